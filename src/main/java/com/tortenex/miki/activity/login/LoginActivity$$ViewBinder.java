/*
 * Connects LoginActivity's layout to its fields and click handling. bind looks up each view by id,
 * casts it into the matching field, and gives clickable views a listener that forwards to onClick.
 * It also records those views in a ViewBinding, which it returns. That object's unbind later
 * removes the listeners and nulls the fields, so bind must run first, and unbind works only once.
 */
package com.tortenex.miki.activity.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tortenex.miki.R;

/**
 * Wires every bound view and click listener. findRequiredView throws if a view is absent from the
 * layout.
 */
public final class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created before any lookup so that each clickable view can be stored in it as soon as it is
    // wired.
    LoginActivity$$ViewBinder.ViewBinding viewbinding = new LoginActivity$$ViewBinder.ViewBinding(target);

    // The description string ends up in the exception message when the id is missing from the
    // layout, naming the field and method that needed it.
    View view = finder.findRequiredView(source, R.id.phone_edit_text, "field 'mPhoneEditText'");
    target.mPhoneEditText = finder.castView(view, R.id.phone_edit_text, "field 'mPhoneEditText'");
    view = finder.findRequiredView(source, R.id.code_edit_text, "field 'mCodeEditText'");
    target.mCodeEditText = finder.castView(view, R.id.code_edit_text, "field 'mCodeEditText'");
    // Here one view serves both as a field and as a click source, so it is cast, recorded and
    // given a listener in turn.
    view = finder.findRequiredView(source, R.id.sms_button, "field 'mSmsButton' and method 'onClick'");
    target.mSmsButton = finder.castView(view, R.id.sms_button, "field 'mSmsButton'");
    viewbinding.smsView = view;
    view.setOnClickListener(new SmsClickListener(this, target));
    view = finder.findRequiredView(source, R.id.login_button, "field 'mLoginButton' and method 'onClick'");
    target.mLoginButton = finder.castView(view, R.id.login_button, "field 'mLoginButton'");
    viewbinding.loginView = view;
    view.setOnClickListener(new LoginButtonClickListener(this, target));
    view = finder.findRequiredView(source, R.id.d3, "field 'mQqTextView' and method 'onClick'");
    target.mQqTextView = finder.castView(view, R.id.d3, "field 'mQqTextView'");
    viewbinding.qqView = view;
    view.setOnClickListener(new QqClickListener(this, target));
    view = finder.findRequiredView(source, R.id.d4, "field 'mWechatTextView' and method 'onClick'");
    target.mWechatTextView = finder.castView(view, R.id.d4, "field 'mWechatTextView'");
    viewbinding.wechatView = view;
    view.setOnClickListener(new WechatClickListener(this, target));
    view = finder.findRequiredView(source, R.id.d2, "field 'mWeiboTextView' and method 'onClick'");
    target.mWeiboTextView = finder.castView(view, R.id.d2, "field 'mWeiboTextView'");
    viewbinding.weiboView = view;
    view.setOnClickListener(new WeiboClickListener(this, target));
    // The protocol and close views have no field; they are only recorded and given a listener.
    view = finder.findRequiredView(source, R.id.protocol_text_view, "method 'onClick'");
    viewbinding.protocolView = view;
    view.setOnClickListener(new ProtocolClickListener(this, target));
    view = finder.findRequiredView(source, R.id.close_image_view, "method 'onClick'");
    viewbinding.closeView = view;
    view.setOnClickListener(new CloseClickListener(this, target));

    return viewbinding;
  }

  /**
   * Keeps the target and every view that received a listener, because unbind has to reach those
   * same views to clear them.
   */
  protected static final class ViewBinding<T extends LoginActivity> implements Unbinder {
    private T target;

    View smsView;

    View loginView;

    View qqView;

    View wechatView;

    View weiboView;

    View protocolView;

    View closeView;

    protected ViewBinding(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target already null and throws instead of clearing anything twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mPhoneEditText = null;
      target.mCodeEditText = null;
      // Removing each listener drops the view's link back to the activity through the listener's
      // activity field.
      smsView.setOnClickListener(null);
      target.mSmsButton = null;
      loginView.setOnClickListener(null);
      target.mLoginButton = null;
      qqView.setOnClickListener(null);
      target.mQqTextView = null;
      wechatView.setOnClickListener(null);
      target.mWechatTextView = null;
      weiboView.setOnClickListener(null);
      target.mWeiboTextView = null;
      protocolView.setOnClickListener(null);
      closeView.setOnClickListener(null);

      // Nulling target marks the bindings as cleared, which the check at the top relies on.
      target = null;
    }
  }
}
