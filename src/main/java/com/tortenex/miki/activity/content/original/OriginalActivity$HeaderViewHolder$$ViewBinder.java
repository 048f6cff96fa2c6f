/*
 * Connects the five header fields of OriginalActivity.HeaderViewHolder to views inside the given
 * source, each through a required lookup followed by a cast to the field's type. The returned
 * unbinder keeps the holder only until unbind, which nulls all five fields and then drops its own
 * reference so the header views can be released. Calling unbind a second time throws
 * IllegalStateException.
 */
package com.tortenex.miki.activity.content.original;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tortenex.miki.R;

public final class OriginalActivity$HeaderViewHolder$$ViewBinder<T extends OriginalActivity.HeaderViewHolder>
        implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder,
                                        final T target,
                                        final Object source) {
    HeaderViewHolderUnbinder<T> unbinder = new HeaderViewHolderUnbinder<>(target);

    View view;
    // Each description string names its field, so a failed lookup or cast can report which field
    // it was for.
    view = finder.findRequiredView(source, R.id.eg, "field 'mImageDraweeView'");
    target.mImageDraweeView = finder.castView(view, R.id.eg, "field 'mImageDraweeView'");

    view = finder.findRequiredView(source, R.id.dq, "field 'mHeadDraweeView'");
    target.mHeadDraweeView = finder.castView(view, R.id.dq, "field 'mHeadDraweeView'");

    view = finder.findRequiredView(source, R.id.dy, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.dy, "field 'mTitleTextView'");

    view = finder.findRequiredView(source, R.id.ed, "field 'mNameTextView'");
    target.mNameTextView = finder.castView(view, R.id.ed, "field 'mNameTextView'");

    view = finder.findRequiredView(source, R.id.eh, "field 'mDescriptionTextView'");
    target.mDescriptionTextView = finder.castView(view, R.id.eh, "field 'mDescriptionTextView'");

    return unbinder;
  }

  protected static final class HeaderViewHolderUnbinder<T extends OriginalActivity.HeaderViewHolder> implements Unbinder {
    private T holder;

    protected HeaderViewHolderUnbinder(final T holder) {
      this.holder = holder;
    }

    @Override
    public final void unbind() {
      if (holder == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      holder.mImageDraweeView = null;
      holder.mHeadDraweeView = null;
      holder.mTitleTextView = null;
      holder.mNameTextView = null;
      holder.mDescriptionTextView = null;

      // Clearing the holder last marks this unbinder as used, and the null check above relies on
      // that.
      this.holder = null;
    }
  }
}
