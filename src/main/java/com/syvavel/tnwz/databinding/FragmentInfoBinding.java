/*
 * Gives typed access to the views of the fragment_info layout and to the InfoViewModel bound to
 * it, and offers static factories that create such a binding. The inflate overloads without a
 * component fetch DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads
 * that take one, which call ViewDataBinding.inflateInternal with R.layout.fragment_info. bind does
 * the same for a view that is already inflated. A subclass looks the views up, passes them to the
 * constructor and implements setVm, so getVm only reads back what that setter stored.
 */
package com.syvavel.tnwz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.privetra.microtalk.view.loading.LoadingView;
import com.syvavel.tnwz.R;
import com.syvavel.tnwz.viewmodel.InfoViewModel;
import com.suke.widget.SwitchButton;

public abstract class FragmentInfoBinding extends ViewDataBinding {
  /**
   * Every view field is final and NonNull, so the subclass must supply each one at construction
   * and none can be replaced afterwards.
   */
  @NonNull
  public final LinearLayout banben;

  @NonNull
  public final TextView banbenm;

  @NonNull
  public final TextView bangdingState;

  @NonNull
  public final TextView canjiapaiwei;

  @NonNull
  public final LinearLayout colorLayout;

  @NonNull
  public final LinearLayout dati;

  @NonNull
  public final ImageView duanweiIcon;

  @NonNull
  public final TextView duanweiName;

  @NonNull
  public final LinearLayout fangshi;

  @NonNull
  public final LinearLayout fankui;

  @NonNull
  public final LinearLayout fenxiang;

  @NonNull
  public final ImageView headImg;

  @NonNull
  public final LinearLayout headLayout;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final LinearLayout meniLayout;

  @NonNull
  public final LinearLayout msg;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final LinearLayout pingjia;

  @NonNull
  public final LinearLayout qianbao;

  @NonNull
  public final TextView saijixinxi;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView unreadMsg;

  @NonNull
  public final LinearLayout wenti;

  @NonNull
  public final LinearLayout xieyi;

  @NonNull
  public final LinearLayout yaoqingma;

  @NonNull
  public final LinearLayout yinxiao;

  @NonNull
  public final SwitchButton yinxiaoBtn;

  @NonNull
  public final LinearLayout zhangdan;

  @NonNull
  public final LinearLayout zhengce;

  /**
   * Bound view model. It is null until setVm is called, and it is protected so the subclass setter
   * can write it directly.
   */
  @Bindable
  protected InfoViewModel mVm;

  /**
   * The view arguments come in alphabetical order of field name, not in layout order, so a caller
   * must pass them by that position. _localFieldCount tells ViewDataBinding how many observable
   * fields to track.
   */
  protected FragmentInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout banben, TextView banbenm, TextView bangdingState, TextView canjiapaiwei,
      LinearLayout colorLayout, LinearLayout dati, ImageView duanweiIcon, TextView duanweiName,
      LinearLayout fangshi, LinearLayout fankui, LinearLayout fenxiang, ImageView headImg,
      LinearLayout headLayout, LoadingView loadingView, LinearLayout meniLayout, LinearLayout msg,
      TextView nickName, LinearLayout pingjia, LinearLayout qianbao, TextView saijixinxi,
      TextView tips, TextView unreadMsg, LinearLayout wenti, LinearLayout xieyi,
      LinearLayout yaoqingma, LinearLayout yinxiao, SwitchButton yinxiaoBtn, LinearLayout zhangdan,
      LinearLayout zhengce) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banben = banben;
    this.banbenm = banbenm;
    this.bangdingState = bangdingState;
    this.canjiapaiwei = canjiapaiwei;
    this.colorLayout = colorLayout;
    this.dati = dati;
    this.duanweiIcon = duanweiIcon;
    this.duanweiName = duanweiName;
    this.fangshi = fangshi;
    this.fankui = fankui;
    this.fenxiang = fenxiang;
    this.headImg = headImg;
    this.headLayout = headLayout;
    this.loadingView = loadingView;
    this.meniLayout = meniLayout;
    this.msg = msg;
    this.nickName = nickName;
    this.pingjia = pingjia;
    this.qianbao = qianbao;
    this.saijixinxi = saijixinxi;
    this.tips = tips;
    this.unreadMsg = unreadMsg;
    this.wenti = wenti;
    this.xieyi = xieyi;
    this.yaoqingma = yaoqingma;
    this.yinxiao = yinxiao;
    this.yinxiaoBtn = yinxiaoBtn;
    this.zhangdan = zhangdan;
    this.zhengce = zhengce;
  }

  public abstract void setVm(@Nullable InfoViewModel vm);

  /**
   * Returns null if no model has been set yet.
   */
  @Nullable
  public InfoViewModel getVm() {
    return mVm;
  }

  /**
   * With attachToRoot true the inflated layout is added to root. With false, root only supplies
   * layout parameters, and a null root supplies none.
   */
  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentInfoBinding>inflateInternal(inflater, R.layout.fragment_info, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to a view
   * hierarchy itself.
   */
  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentInfoBinding>inflateInternal(inflater, R.layout.fragment_info, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_info instead of inflating a new one, using the
   * default binding component.
   */
  public static FragmentInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding for the layout id, so the result is cast to this
    // type.
    return (FragmentInfoBinding)bind(component, view, R.layout.fragment_info);
  }
}
