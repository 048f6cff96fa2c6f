/*
 * Binds ShareActivity's annotated view fields and click handlers when initViews calls
 * ButterKnife.bind. bind looks up each id in the source, casts the view to the field's type and
 * assigns it, and for the six tappable views also attaches a listener that forwards to
 * target.onClick. The returned ViewBinding keeps those six views, so unbind can detach the
 * listeners and null every bound field in one pass.
 */
package com.tortenex.miki.activity.share;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tortenex.miki.R;

public final class ShareActivity$$ViewBinder<T extends ShareActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created before any lookup so that each clickable view can be recorded in it as soon as it is
    // found; this same object is returned as the Unbinder.
    ShareActivity$$ViewBinder.ViewBinding viewbinding = new ShareActivity$$ViewBinder.ViewBinding(target);

    // findRequiredView throws, naming the quoted field, when the id is missing from the layout, so
    // binding stops at that view and any fields already assigned stay set.
    View view = finder.findRequiredView(source, R.id.d6, "field 'mCoordinatorLayout'");
    target.mCoordinatorLayout = finder.castView(view, R.id.d6, "field 'mCoordinatorLayout'");
    // mTouchOutside is a plain View, so no cast is needed and no listener is attached here;
    // ShareActivity attaches its own in initViews.
    view = finder.findRequiredView(source, R.id.dj, "field 'mTouchOutside'");
    target.mTouchOutside = view;
    view = finder.findRequiredView(source, R.id.ew, "field 'mCancelTextView' and method 'onClick'");
    target.mCancelTextView = finder.castView(view, R.id.ew, "field 'mCancelTextView'");
    // The raw view is stored so unbind can clear its listener even after the matching field on
    // target has been nulled.
    viewbinding.cancelView = view;
    view.setOnClickListener(new CancelClickListener(this, target));
    view = finder.findRequiredView(source, R.id.dk, "field 'mDesignBottomSheet'");
    target.mDesignBottomSheet = finder.castView(view, R.id.dk, "field 'mDesignBottomSheet'");
    view = finder.findRequiredView(source, R.id.d2, "field 'mWeiboTextView' and method 'onClick'");
    target.mWeiboTextView = finder.castView(view, R.id.d2, "field 'mWeiboTextView'");
    viewbinding.weiboView = view;
    view.setOnClickListener(new WeiboClickListener(this, target));
    view = finder.findRequiredView(source, R.id.d3, "field 'mQqTextView' and method 'onClick'");
    target.mQqTextView = finder.castView(view, R.id.d3, "field 'mQqTextView'");
    viewbinding.qqView = view;
    view.setOnClickListener(new QqClickListener(this, target));
    view = finder.findRequiredView(source, R.id.dm, "field 'mQzoneTextView' and method 'onClick'");
    target.mQzoneTextView = finder.castView(view, R.id.dm, "field 'mQzoneTextView'");
    viewbinding.qzoneView = view;
    view.setOnClickListener(new QzoneClickListener(this, target));
    view = finder.findRequiredView(source, R.id.d4, "field 'mWechatTextView' and method 'onClick'");
    target.mWechatTextView = finder.castView(view, R.id.d4, "field 'mWechatTextView'");
    viewbinding.wechatView = view;
    view.setOnClickListener(new WechatClickListener(this, target));
    view = finder.findRequiredView(source, R.id.dn, "field 'mFriendTextView' and method 'onClick'");
    target.mFriendTextView = finder.castView(view, R.id.dn, "field 'mFriendTextView'");
    viewbinding.friendView = view;
    view.setOnClickListener(new FriendClickListener(this, target));

    return viewbinding;
  }

  /**
   * Holds the target and the six clickable views; target becomes null at the end of the first
   * unbind, which is how a repeated call is detected.
   */
  protected static final class ViewBinding<T extends ShareActivity> implements Unbinder {
    private T target;

    View cancelView;

    View weiboView;

    View qqView;

    View qzoneView;

    View wechatView;

    View friendView;

    protected ViewBinding(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws here because the last step of the first call nulled target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mCoordinatorLayout = null;
      target.mTouchOutside = null;
      // Listeners are cleared on the stored views rather than through the target's fields, so
      // these views no longer reference listeners that hold the activity.
      cancelView.setOnClickListener(null);
      target.mCancelTextView = null;
      target.mDesignBottomSheet = null;
      weiboView.setOnClickListener(null);
      target.mWeiboTextView = null;
      qqView.setOnClickListener(null);
      target.mQqTextView = null;
      qzoneView.setOnClickListener(null);
      target.mQzoneTextView = null;
      wechatView.setOnClickListener(null);
      target.mWechatTextView = null;
      friendView.setOnClickListener(null);
      target.mFriendTextView = null;

      target = null;
    }
  }
}
