/*
 * Wires LoginActivity's @BindView fields for ButterKnife. The constructor looks up each id under a
 * source view and casts the result where a concrete view type is needed. unbind clears the same
 * fields, so the activity no longer holds the views. Every lookup is required, so a layout missing
 * any of these ids makes the constructor throw, with the field named in the message.
 */
package com.syvavel.tnwz.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvavel.tnwz.R;
import com.syvavel.tnwz.view.custom.CommonTitleView;
import com.mixiaoxiao.smoothcompoundbutton.SmoothCheckBox;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Defaults the source to the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", CommonTitleView.class);
    target.mWechatLogin = Utils.findRequiredView(source, R.id.wechat_layout, "field 'mWechatLogin'");
    target.mUserProtocol = Utils.findRequiredView(source, R.id.user_protocol, "field 'mUserProtocol'");
    target.mPrivacyBtn = Utils.findRequiredView(source, R.id.privacy_btn, "field 'mPrivacyBtn'");
    target.mAppName = Utils.findRequiredViewAsType(source, R.id.tips2, "field 'mAppName'", TextView.class);
    target.mAgree = Utils.findRequiredViewAsType(source, R.id.agree, "field 'mAgree'", SmoothCheckBox.class);
    target.mAgreeLayout = Utils.findRequiredView(source, R.id.agree_layout, "field 'mAgreeLayout'");
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of doing nothing; this works because target is cleared right
    // after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mWechatLogin = null;
    target.mUserProtocol = null;
    target.mPrivacyBtn = null;
    target.mAppName = null;
    target.mAgree = null;
    target.mAgreeLayout = null;
  }
}
