/*
 * Assigns a banner header holder's banner view and title view from views found by id, and returns
 * an unbinder that nulls them.
 */
package com.tortenex.miki.fragment.news;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tortenex.miki.R;

public class NewsFragment$BannerHolder$$ViewBinder<T extends NewsFragment.BannerHolder>
    implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    BannerHolderUnbinder<T> unbinder = createUnbinder(target);
    target.mConvenientBanner = finder.castView(
        finder.findRequiredView(source, R.id.fw, "field 'mConvenientBanner'"), R.id.fw,
        "field 'mConvenientBanner'");
    target.mTitleTextView = finder.castView(
        finder.findRequiredView(source, R.id.dy, "field 'mTitleTextView'"), R.id.dy,
        "field 'mTitleTextView'");
    return unbinder;
  }

  /**
   * Overridable so a subclass can return an unbinder whose clearFields clears more fields.
   */
  protected BannerHolderUnbinder<T> createUnbinder(T target) {
    return new BannerHolderUnbinder<T>(target);
  }

  protected static class BannerHolderUnbinder<T extends NewsFragment.BannerHolder>
      implements Unbinder {
    private T target;

    protected BannerHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Only the first unbind clears the fields; later calls throw because target is then null.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      clearFields(target);
      target = null;
    }

    /**
     * clearFields runs before target is nulled, so an override still receives the holder.
     */
    protected void clearFields(T target) {
      target.mConvenientBanner = null;
      target.mTitleTextView = null;
    }
  }
}
