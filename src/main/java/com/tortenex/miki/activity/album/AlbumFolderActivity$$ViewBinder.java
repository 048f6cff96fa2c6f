/*
 * Binds the RecyclerView with id db into an AlbumFolderActivity's mRecyclerView field and returns
 * an unbinder that clears it. The lookup is required, so a layout without that view fails at bind
 * time rather than leaving the field null. unbind works once and throws on a second call because
 * it nulls its target.
 */
package com.tortenex.miki.activity.album;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tortenex.miki.R;

public final class AlbumFolderActivity$$ViewBinder<T extends AlbumFolderActivity>
        implements ViewBinder<T> {

    protected static final class AlbumFolderViewUnbinder<T extends AlbumFolderActivity> implements Unbinder {

        private T target;

        protected AlbumFolderViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            T targetT = this.target;
            if (targetT == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                targetT.mRecyclerView = null;
                // Nulling the target is what makes a repeated unbind reach the exception above.
                target = null;
            }
        }
    }

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        AlbumFolderViewUnbinder<T> albumFolderViewUnbinder = new AlbumFolderViewUnbinder<T>(target);
        target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.db, "field 'mRecyclerView'"), R.id.db, "field 'mRecyclerView'");
        return albumFolderViewUnbinder;
    }
}
