/*
 * Gives typed access to the 36 views of the fragment_task layout and to the TaskViewModel bound to
 * it, with static factories that build such a binding from R.layout.fragment_task. The inflate
 * overloads without a component use DataBindingUtil.getDefaultComponent() and forward to overloads
 * that call ViewDataBinding.inflateInternal, while bind attaches a binding to a view already
 * inflated. A subclass finds the views, passes them to the constructor and implements setVm, and
 * getVm only returns the stored model.
 */
package com.syvavel.tnwz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.privetra.microtalk.view.loading.LoadingView;
import com.daasuu.bl.BubbleLayout;
import com.syvavel.tnwz.R;
import com.syvavel.tnwz.view.refresh.PullToRefreshLayout;
import com.syvavel.tnwz.viewmodel.TaskViewModel;

public abstract class FragmentTaskBinding extends ViewDataBinding {
  /**
   * All view fields are final and NonNull and must be supplied at construction.
   */
  @NonNull
  public final LinearLayout achiContainer;

  @NonNull
  public final BubbleLayout bb1Layout;

  @NonNull
  public final TextView curGold;

  @NonNull
  public final LinearLayout dayContainer;

  /**
   * dayImage1 to dayImage7 pair by number with dayLayout1 to 7 and dayText1 to 7, giving seven
   * matching groups of layout, image and text.
   */
  @NonNull
  public final ImageView dayImage1;

  @NonNull
  public final ImageView dayImage2;

  @NonNull
  public final ImageView dayImage3;

  @NonNull
  public final ImageView dayImage4;

  @NonNull
  public final ImageView dayImage5;

  @NonNull
  public final ImageView dayImage6;

  @NonNull
  public final ImageView dayImage7;

  @NonNull
  public final LinearLayout dayLayout1;

  @NonNull
  public final LinearLayout dayLayout2;

  @NonNull
  public final LinearLayout dayLayout3;

  @NonNull
  public final LinearLayout dayLayout4;

  @NonNull
  public final LinearLayout dayLayout5;

  @NonNull
  public final LinearLayout dayLayout6;

  @NonNull
  public final LinearLayout dayLayout7;

  @NonNull
  public final TextView dayText1;

  @NonNull
  public final TextView dayText2;

  @NonNull
  public final TextView dayText3;

  @NonNull
  public final TextView dayText4;

  @NonNull
  public final TextView dayText5;

  @NonNull
  public final TextView dayText6;

  @NonNull
  public final TextView dayText7;

  @NonNull
  public final LottieAnimationView gold;

  /**
   * This is the layout's root view (slot 0 in the subclass), so it is the same object getRoot()
   * returns.
   */
  @NonNull
  public final LoadingView loaddingView;

  @NonNull
  public final PullToRefreshLayout refresh;

  @NonNull
  public final TextView signAlready;

  @NonNull
  public final LinearLayout signBigLayout;

  @NonNull
  public final LinearLayout signLayout;

  @NonNull
  public final CardView signTopLayout;

  @NonNull
  public final LinearLayout taskRoot;

  @NonNull
  public final TextView tili;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final RelativeLayout titleLayout;

  /**
   * Bound model. It is null until setVm stores one.
   */
  @Bindable
  protected TaskViewModel mVm;

  /**
   * View arguments come in alphabetical order of field name, which differs from their order in the
   * layout, so a subclass must match them by position.
   */
  protected FragmentTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout achiContainer, BubbleLayout bb1Layout, TextView curGold,
      LinearLayout dayContainer, ImageView dayImage1, ImageView dayImage2, ImageView dayImage3,
      ImageView dayImage4, ImageView dayImage5, ImageView dayImage6, ImageView dayImage7,
      LinearLayout dayLayout1, LinearLayout dayLayout2, LinearLayout dayLayout3,
      LinearLayout dayLayout4, LinearLayout dayLayout5, LinearLayout dayLayout6,
      LinearLayout dayLayout7, TextView dayText1, TextView dayText2, TextView dayText3,
      TextView dayText4, TextView dayText5, TextView dayText6, TextView dayText7,
      LottieAnimationView gold, LoadingView loaddingView, PullToRefreshLayout refresh,
      TextView signAlready, LinearLayout signBigLayout, LinearLayout signLayout,
      CardView signTopLayout, LinearLayout taskRoot, TextView tili, TextView tipText,
      RelativeLayout titleLayout) {
    // Must run first. It records the component, the root view and the number of observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.achiContainer = achiContainer;
    this.bb1Layout = bb1Layout;
    this.curGold = curGold;
    this.dayContainer = dayContainer;
    this.dayImage1 = dayImage1;
    this.dayImage2 = dayImage2;
    this.dayImage3 = dayImage3;
    this.dayImage4 = dayImage4;
    this.dayImage5 = dayImage5;
    this.dayImage6 = dayImage6;
    this.dayImage7 = dayImage7;
    this.dayLayout1 = dayLayout1;
    this.dayLayout2 = dayLayout2;
    this.dayLayout3 = dayLayout3;
    this.dayLayout4 = dayLayout4;
    this.dayLayout5 = dayLayout5;
    this.dayLayout6 = dayLayout6;
    this.dayLayout7 = dayLayout7;
    this.dayText1 = dayText1;
    this.dayText2 = dayText2;
    this.dayText3 = dayText3;
    this.dayText4 = dayText4;
    this.dayText5 = dayText5;
    this.dayText6 = dayText6;
    this.dayText7 = dayText7;
    this.gold = gold;
    this.loaddingView = loaddingView;
    this.refresh = refresh;
    this.signAlready = signAlready;
    this.signBigLayout = signBigLayout;
    this.signLayout = signLayout;
    this.signTopLayout = signTopLayout;
    this.taskRoot = taskRoot;
    this.tili = tili;
    this.tipText = tipText;
    this.titleLayout = titleLayout;
  }

  public abstract void setVm(@Nullable TaskViewModel vm);

  /**
   * Returns null before any model is set.
   */
  @Nullable
  public TaskViewModel getVm() {
    return mVm;
  }

  /**
   * attachToRoot true adds the inflated tree to root, while false only uses root for layout
   * parameters.
   */
  @NonNull
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that lets the caller choose the binding component. The other overloads
   * pass the default one.
   */
  @NonNull
  @Deprecated
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTaskBinding>inflateInternal(inflater, R.layout.fragment_task, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and without attaching, so the caller adds getRoot() to the
   * hierarchy.
   */
  @NonNull
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTaskBinding>inflateInternal(inflater, R.layout.fragment_task, null, false, component);
  }

  /**
   * Binds to a view already inflated from fragment_task rather than inflating a new tree.
   */
  public static FragmentTaskBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTaskBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding, so the result is cast to this type.
    return (FragmentTaskBinding)bind(component, view, R.layout.fragment_task);
  }
}
