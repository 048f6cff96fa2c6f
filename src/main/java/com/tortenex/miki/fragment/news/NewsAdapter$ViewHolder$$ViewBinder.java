/*
 * Connects a news row holder's five view fields to views looked up by id in the row, and clears
 * them again. bind finds each required view in source, casts it to the field's type and assigns
 * it. It then returns an unbinder that keeps the holder until unbind nulls all five fields.
 */
package com.tortenex.miki.fragment.news;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tortenex.miki.R;

public class NewsAdapter$ViewHolder$$ViewBinder<T extends NewsAdapter.ViewHolder>
    implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder comes from an overridable factory, so a subclass can supply one whose
    // clearFields also clears fields it adds.
    ViewHolderUnbinder<T> unbinder = createUnbinder(target);
    target.mImageDraweeView = finder.castView(
        finder.findRequiredView(source, R.id.eg, "field 'mImageDraweeView'"), R.id.eg,
        "field 'mImageDraweeView'");
    target.mTitleTextView = finder.castView(
        finder.findRequiredView(source, R.id.dy, "field 'mTitleTextView'"), R.id.dy,
        "field 'mTitleTextView'");
    target.mTimeTextView = finder.castView(
        finder.findRequiredView(source, R.id.ei, "field 'mTimeTextView'"), R.id.ei,
        "field 'mTimeTextView'");
    target.mViewTextView = finder.castView(
        finder.findRequiredView(source, R.id.et, "field 'mViewTextView'"), R.id.et,
        "field 'mViewTextView'");
    target.mStarTextView = finder.castView(
        finder.findRequiredView(source, R.id.eq, "field 'mStarTextView'"), R.id.eq,
        "field 'mStarTextView'");
    return unbinder;
  }

  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<T>(target);
  }

  protected static class ViewHolderUnbinder<T extends NewsAdapter.ViewHolder>
      implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, so calling unbind twice throws.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.mImageDraweeView = null;
      target.mTitleTextView = null;
      target.mTimeTextView = null;
      target.mViewTextView = null;
      target.mStarTextView = null;
    }
  }
}
