/*
 * Looks up a holder's RecyclerView and SwipeRefreshLayout by id, assigns them to the holder, and
 * returns an unbinder that later clears both fields.
 */
package com.tortenex.miki.common;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tortenex.miki.R;

public final class SwipeViewHolder$$ViewBinder<T extends SwipeViewHolder> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder keeps the same target, so unbind nulls exactly the two fields set here.
    SwipeViewHolderUnbinder<T> unbinder = new SwipeViewHolderUnbinder<T>(target);
    // If the view is missing, findRequiredView throws, and the quoted field name appears in the
    // error message.
    View recyclerView = finder.findRequiredView(source, R.id.db, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(recyclerView, R.id.db, "field 'mRecyclerView'");
    View swipeRefreshView = finder.findRequiredView(source, R.id.ck, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(swipeRefreshView, R.id.ck, "field 'mSwipeRefreshLayout'");
    return unbinder;
  }
  
  protected static final class SwipeViewHolderUnbinder<T extends SwipeViewHolder> implements Unbinder {
    private T target;
    
    protected SwipeViewHolderUnbinder(T target) {
      this.target = target;
    }
    
    @Override
    public final void unbind() {
      // A second unbind call fails here, because the first call already cleared the target.
      if (this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      } else {
        T holder = this.target;
        holder.mRecyclerView = null;
        holder.mSwipeRefreshLayout = null;
        // Clearing the target stops the unbinder from keeping the holder reachable.
        this.target = null;
      }
    }
  }
  
}
