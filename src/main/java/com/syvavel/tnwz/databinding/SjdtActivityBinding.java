/*
 * Declares typed handles for the 22 views of the sjdt_activity layout and an SjdtActivityViewModel
 * variable. It also provides static factories that inflate or bind that layout through
 * ViewDataBinding. A concrete subclass locates every view and passes them, in the order listed, to
 * the protected constructor. That subclass also implements setVm, while getVm just returns the
 * stored field. The factories without a component argument use DataBindingUtil's default component
 * and forward to the overloads that take one.
 */
package com.syvavel.tnwz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class SjdtActivityBinding extends ViewDataBinding {

    /**
     * Keeps the located views in final fields. The parameter order is alphabetical by field name,
     * and the subclass's casts must supply views in exactly this order. _localFieldCount goes to
     * ViewDataBinding unchanged.
     */
    protected SjdtActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView back
        , android.widget.TextView bigTitle
        , android.view.View choose1
        , android.view.View choose2
        , android.view.View choose3
        , android.view.View choose4
        , com.syvavel.tnwz.view.elastic.ElasticTextView confirm
        , android.widget.TextView curGold
        , com.airbnb.lottie.LottieAnimationView gold
        , com.privetra.microtalk.view.loading.LoadingView loadingView
        , android.widget.LinearLayout questionLayout
        , android.widget.LinearLayout rateLayout
        , android.widget.TextView rightAnswer
        , android.widget.LinearLayout rightLayout
        , android.widget.TextView rightTimes
        , android.widget.LinearLayout root
        , android.widget.ImageView share
        , android.widget.TextView tili
        , android.widget.TextView title
        , android.widget.RelativeLayout titleLayout
        , android.widget.TextView wrongTimes
        , android.widget.LinearLayout wzLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.back = back;
        this.bigTitle = bigTitle;
        this.choose1 = choose1;
        this.choose2 = choose2;
        this.choose3 = choose3;
        this.choose4 = choose4;
        this.confirm = confirm;
        this.curGold = curGold;
        this.gold = gold;
        this.loadingView = loadingView;
        this.questionLayout = questionLayout;
        this.rateLayout = rateLayout;
        this.rightAnswer = rightAnswer;
        this.rightLayout = rightLayout;
        this.rightTimes = rightTimes;
        this.root = root;
        this.share = share;
        this.tili = tili;
        this.title = title;
        this.titleLayout = titleLayout;
        this.wrongTimes = wrongTimes;
        this.wzLayout = wzLayout;
    }
    @NonNull
    public final android.widget.ImageView back;
    @NonNull
    public final android.widget.TextView bigTitle;
    /**
     * choose1 to choose4 are typed as plain View, so callers needing a specific widget type must
     * cast them themselves.
     */
    @NonNull
    public final android.view.View choose1;
    @NonNull
    public final android.view.View choose2;
    @NonNull
    public final android.view.View choose3;
    @NonNull
    public final android.view.View choose4;
    /**
     * confirm has the type ElasticTextView, a custom view type, not a plain TextView.
     */
    @NonNull
    public final com.syvavel.tnwz.view.elastic.ElasticTextView confirm;
    @NonNull
    public final android.widget.TextView curGold;
    /**
     * gold is a LottieAnimationView from the Lottie library, not an ImageView.
     */
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView gold;
    /**
     * loadingView has the type LoadingView, the same type as the root of package_main_2.
     */
    @NonNull
    public final com.privetra.microtalk.view.loading.LoadingView loadingView;
    @NonNull
    public final android.widget.LinearLayout questionLayout;
    @NonNull
    public final android.widget.LinearLayout rateLayout;
    @NonNull
    public final android.widget.TextView rightAnswer;
    @NonNull
    public final android.widget.LinearLayout rightLayout;
    @NonNull
    public final android.widget.TextView rightTimes;
    /**
     * This field named root is a LinearLayout inside the layout; it is distinct from the root
     * ViewGroup parameter of the inflate overloads, which is the parent container.
     */
    @NonNull
    public final android.widget.LinearLayout root;
    @NonNull
    public final android.widget.ImageView share;
    @NonNull
    public final android.widget.TextView tili;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.RelativeLayout titleLayout;
    @NonNull
    public final android.widget.TextView wrongTimes;
    @NonNull
    public final android.widget.LinearLayout wzLayout;
    /**
     * Holds the view model passed to setVm; getVm returns it as is, so it is null until set.
     */
    @Bindable
    protected com.syvavel.tnwz.viewmodel.SjdtActivityViewModel mVm;

    public abstract void setVm(@Nullable com.syvavel.tnwz.viewmodel.SjdtActivityViewModel Vm);
    @Nullable
    public com.syvavel.tnwz.viewmodel.SjdtActivityViewModel getVm() {
        return mVm;
    }
    @NonNull
    public static SjdtActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated layout is added to the given parent, as with
        // LayoutInflater.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SjdtActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates sjdt_activity and returns its binding already typed as SjdtActivityBinding.
        return ViewDataBinding.<SjdtActivityBinding>inflateInternal(inflater, com.syvavel.tnwz.R.layout.sjdt_activity, root, attachToRoot, component);
    }
    @NonNull
    public static SjdtActivityBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SjdtActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attaching; the caller must place the returned root view,
        // for example with an activity's setContentView.
        return ViewDataBinding.<SjdtActivityBinding>inflateInternal(inflater, com.syvavel.tnwz.R.layout.sjdt_activity, null, false, component);
    }
    public static SjdtActivityBinding bind(@NonNull android.view.View view) {
        // Wraps a view already inflated from sjdt_activity, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SjdtActivityBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast narrows the ViewDataBinding that the layout id sjdt_activity produces.
        return (SjdtActivityBinding)bind(component, view, com.syvavel.tnwz.R.layout.sjdt_activity);
    }
}
