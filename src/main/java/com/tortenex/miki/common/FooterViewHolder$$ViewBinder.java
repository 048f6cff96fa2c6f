/*
 * Looks up a footer holder's progress bar and loading text by id, assigns them to the holder, and
 * returns an unbinder that later clears both fields.
 */
package com.tortenex.miki.common;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tortenex.miki.R;

public final class FooterViewHolder$$ViewBinder<T extends FooterViewHolder> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder keeps the same target, so its unbind nulls exactly the fields assigned below.
    FooterViewHolderUnbinder<T> unbinder = new FooterViewHolderUnbinder<T>(target);
    // If the view is missing, findRequiredView throws, and the quoted field name appears in the
    // error message.
    View progressBarView = finder.findRequiredView(source, R.id.fu, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(progressBarView, R.id.fu, "field 'mProgressBar'");
    View loadingTextView = finder.findRequiredView(source, R.id.fv, "field 'mLoadingText'");
    target.mLoadingText = finder.castView(loadingTextView, R.id.fv, "field 'mLoadingText'");
    return unbinder;
  }
  
  protected static final class FooterViewHolderUnbinder<T extends FooterViewHolder> implements Unbinder {
    private T target;
    
    protected FooterViewHolderUnbinder(T target) {
      this.target = target;
    }
    
    @Override
    public final void unbind() {
      // A second unbind call fails here, because the first call already cleared the target
      // reference.
      if (this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      } else {
        T holder = this.target;
        holder.mProgressBar = null;
        holder.mLoadingText = null;
        // Dropping the reference stops the unbinder from keeping the holder reachable.
        this.target = null;
      }
    }
  }
  
}
