/*
 * Gives typed access to the 22 views of the main_fragment layout and to a bindable
 * MainCategoryViewModel. The views include ElasticFrameLayout and ElasticTextView elements, a
 * Lottie animation view, a loading view, a pull-to-refresh layout and a CardView. The rest are
 * text views, layouts, an ImageView and three plain View fields. A subclass maps the inflated tree
 * onto these final fields through the protected constructor and implements setVm. Callers reach an
 * instance through the static inflate and bind methods, all of which fix the layout to
 * main_fragment.
 */
package com.syvavel.tnwz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.syvavel.tnwz.R;

public abstract class MainFragmentBinding extends androidx.databinding.ViewDataBinding  {

    /**
     * The subclass fills this from slot 22, the highest slot, even though it is the first
     * constructor argument.
     */
    @NonNull
    public final com.syvavel.tnwz.view.elastic.ElasticTextView Iknow;
    @NonNull
    public final android.widget.LinearLayout container;
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView gold;
    /**
     * In the subclass this is bindings[0], the slot mapBindings uses for the layout's root view.
     */
    @NonNull
    public final com.privetra.microtalk.view.loading.LoadingView loaddingView;
    @NonNull
    public final android.widget.TextView nextGoldTime;
    @NonNull
    public final com.syvavel.tnwz.view.elastic.ElasticFrameLayout phb;
    @NonNull
    public final com.syvavel.tnwz.view.elastic.ElasticFrameLayout pps;
    @NonNull
    public final com.syvavel.tnwz.view.elastic.ElasticFrameLayout pws;
    @NonNull
    public final android.widget.LinearLayout randGoldLayout;
    @NonNull
    public final android.widget.ImageView rankLottie;
    @NonNull
    public final com.syvavel.tnwz.view.refresh.PullToRefreshLayout refresh;
    @NonNull
    public final com.syvavel.tnwz.view.elastic.ElasticFrameLayout room;
    @NonNull
    public final android.widget.TextView search;
    @NonNull
    public final android.widget.FrameLayout searchLayout;
    @NonNull
    public final com.syvavel.tnwz.view.elastic.ElasticFrameLayout sjdt;
    @NonNull
    public final android.widget.LinearLayout sjdtLayout;
    @NonNull
    public final android.widget.TextView tili;
    @NonNull
    public final android.widget.LinearLayout tiliLayout;
    @NonNull
    public final androidx.cardview.widget.CardView tiliTipLayout;
    /**
     * Declared as View, while tuijian2 and tuijian3 use the fully qualified android.view.View; all
     * three have the same type.
     */
    @NonNull
    public final View tuijian1;
    @NonNull
    public final android.view.View tuijian2;
    @NonNull
    public final android.view.View tuijian3;
    /**
     * Holds the view model passed to setVm; getVm returns null until one is set.
     */
    @Bindable
    protected com.syvavel.tnwz.viewmodel.MainCategoryViewModel mVm;

    protected MainFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.syvavel.tnwz.view.elastic.ElasticTextView Iknow
        , android.widget.LinearLayout container
        , com.airbnb.lottie.LottieAnimationView gold
        , com.privetra.microtalk.view.loading.LoadingView loaddingView
        , android.widget.TextView nextGoldTime
        , com.syvavel.tnwz.view.elastic.ElasticFrameLayout phb
        , com.syvavel.tnwz.view.elastic.ElasticFrameLayout pps
        , com.syvavel.tnwz.view.elastic.ElasticFrameLayout pws
        , android.widget.LinearLayout randGoldLayout
        , android.widget.ImageView rankLottie
        , com.syvavel.tnwz.view.refresh.PullToRefreshLayout refresh
        , com.syvavel.tnwz.view.elastic.ElasticFrameLayout room
        , android.widget.TextView search
        , android.widget.FrameLayout searchLayout
        , com.syvavel.tnwz.view.elastic.ElasticFrameLayout sjdt
        , android.widget.LinearLayout sjdtLayout
        , android.widget.TextView tili
        , android.widget.LinearLayout tiliLayout
        , androidx.cardview.widget.CardView tiliTipLayout
        , View tuijian1
        , android.view.View tuijian2
        , android.view.View tuijian3
    ) {
        // Java requires the base constructor to run before these assignments. The count it
        // receives is 0 from the subclass, so no observable fields are tracked.
        super(_bindingComponent, _root, _localFieldCount);
        this.Iknow = Iknow;
        this.container = container;
        this.gold = gold;
        this.loaddingView = loaddingView;
        this.nextGoldTime = nextGoldTime;
        this.phb = phb;
        this.pps = pps;
        this.pws = pws;
        this.randGoldLayout = randGoldLayout;
        this.rankLottie = rankLottie;
        this.refresh = refresh;
        this.room = room;
        this.search = search;
        this.searchLayout = searchLayout;
        this.sjdt = sjdt;
        this.sjdtLayout = sjdtLayout;
        this.tili = tili;
        this.tiliLayout = tiliLayout;
        this.tiliTipLayout = tiliTipLayout;
        this.tuijian1 = tuijian1;
        this.tuijian2 = tuijian2;
        // Each final field is assigned exactly once here. Arguments arrive in declaration order,
        // which differs from the slot order used in the subclass.
        this.tuijian3 = tuijian3;
    }
    public abstract void setVm(@Nullable com.syvavel.tnwz.viewmodel.MainCategoryViewModel Vm);
    @Nullable
    public com.syvavel.tnwz.viewmodel.MainCategoryViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static MainFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Forwards to the four-argument overload with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MainFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates main_fragment, adds it to root only when attachToRoot is true,
        // and returns the binding created for that tree.
        return ViewDataBinding.<MainFragmentBinding>inflateInternal(inflater, R.layout.main_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static MainFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MainFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the root view stays detached and its layout parameters are not
        // resolved against a container.
        return ViewDataBinding.<MainFragmentBinding>inflateInternal(inflater, R.layout.main_fragment, null, false, component);
    }
    public static MainFragmentBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MainFragmentBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Returns the binding for a view already inflated from main_fragment. The cast assumes the
        // base bind produced a MainFragmentBinding for that layout id.
        return (MainFragmentBinding)bind(component, view, R.layout.main_fragment);
    }
}
