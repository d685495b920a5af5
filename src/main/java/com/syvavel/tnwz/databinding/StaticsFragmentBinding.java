/*
 * Gives typed access to the views of the statics_fragment layout and holds a StaticsViewModel for
 * it. Every static inflate and bind factory ends in the data-binding runtime's inflateInternal or
 * bind with that layout id. The runtime builds the concrete subclass and returns it, and the
 * overloads without a component argument pass DataBindingUtil's default component. The constructor
 * stores each view the subclass hands it in a final field, and the subclass decides which layout
 * position fills which field. setVm is left to the subclass, while getVm reads back the protected
 * mVm field that setVm writes.
 */
package com.syvavel.tnwz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.syvavel.tnwz.R;

/**
 * Abstract because setVm is left to a subclass; callers obtain instances through the static
 * inflate and bind methods rather than through a constructor.
 */
public abstract class StaticsFragmentBinding extends androidx.databinding.ViewDataBinding  {

    /**
     * Every view field is final and non-null: the constructor receives each one once from the
     * subclass, and nothing reassigns it afterwards.
     */
    @NonNull
    public final com.github.mikephil.charting.charts.BarChart barChat;
    @NonNull
    public final android.widget.ImageView barChatEmoji;
    @NonNull
    public final android.widget.TextView barPingjia;
    @NonNull
    public final android.widget.TextView lineBarTopText;
    @NonNull
    public final android.widget.TextView lineBarTopText2;
    @NonNull
    public final android.widget.TextView lineBarTopText3;
    @NonNull
    public final android.widget.ImageView lineChartEmoji;
    @NonNull
    public final com.github.mikephil.charting.charts.LineChart lineChat;
    @NonNull
    public final android.widget.TextView linePingjia;
    @NonNull
    public final com.privetra.microtalk.view.loading.LoadingView loaddingView;
    @NonNull
    public final android.widget.TextView pieBarTopText;
    @NonNull
    public final android.widget.TextView pieBarTopText2;
    @NonNull
    public final com.github.mikephil.charting.charts.PieChart pieChart;
    @NonNull
    public final android.widget.ImageView pieChartEmoji;
    @NonNull
    public final android.widget.TextView piePingjia;
    @NonNull
    public final android.widget.ScrollView scrollView;
    @NonNull
    public final android.widget.TextView testData;
    @NonNull
    public final android.widget.TextView zhuBarTopText;
    @NonNull
    public final android.widget.TextView zhuBarTopText2;
    @NonNull
    public final android.widget.TextView zhuBarTopText3;
    @NonNull
    public final android.widget.TextView zhuBarTopText4;
    @Bindable
    protected com.syvavel.tnwz.viewmodel.StaticsViewModel mVm;

    /**
     * _localFieldCount tells the base class how many observable fields to track. The view
     * parameters arrive in a fixed order, which must match the order in which the subclass casts
     * its bindings array, or views end up in the wrong fields.
     */
    protected StaticsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.github.mikephil.charting.charts.BarChart barChat
        , android.widget.ImageView barChatEmoji
        , android.widget.TextView barPingjia
        , android.widget.TextView lineBarTopText
        , android.widget.TextView lineBarTopText2
        , android.widget.TextView lineBarTopText3
        , android.widget.ImageView lineChartEmoji
        , com.github.mikephil.charting.charts.LineChart lineChat
        , android.widget.TextView linePingjia
        , com.privetra.microtalk.view.loading.LoadingView loaddingView
        , android.widget.TextView pieBarTopText
        , android.widget.TextView pieBarTopText2
        , com.github.mikephil.charting.charts.PieChart pieChart
        , android.widget.ImageView pieChartEmoji
        , android.widget.TextView piePingjia
        , android.widget.ScrollView scrollView
        , android.widget.TextView testData
        , android.widget.TextView zhuBarTopText
        , android.widget.TextView zhuBarTopText2
        , android.widget.TextView zhuBarTopText3
        , android.widget.TextView zhuBarTopText4
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barChat = barChat;
        this.barChatEmoji = barChatEmoji;
        this.barPingjia = barPingjia;
        this.lineBarTopText = lineBarTopText;
        this.lineBarTopText2 = lineBarTopText2;
        this.lineBarTopText3 = lineBarTopText3;
        this.lineChartEmoji = lineChartEmoji;
        this.lineChat = lineChat;
        this.linePingjia = linePingjia;
        this.loaddingView = loaddingView;
        this.pieBarTopText = pieBarTopText;
        this.pieBarTopText2 = pieBarTopText2;
        this.pieChart = pieChart;
        this.pieChartEmoji = pieChartEmoji;
        this.piePingjia = piePingjia;
        this.scrollView = scrollView;
        this.testData = testData;
        this.zhuBarTopText = zhuBarTopText;
        this.zhuBarTopText2 = zhuBarTopText2;
        this.zhuBarTopText3 = zhuBarTopText3;
        this.zhuBarTopText4 = zhuBarTopText4;
    }
    public abstract void setVm(@Nullable com.syvavel.tnwz.viewmodel.StaticsViewModel Vm);
    /**
     * Returns the last value passed to setVm, or null before any call.
     */
    @Nullable
    public com.syvavel.tnwz.viewmodel.StaticsViewModel getVm() {
        return mVm;
    }

    /**
     * With attachToRoot true the inflated tree is added to root; with false, root only supplies
     * layout parameters. The default component is filled in here.
     */
    @NonNull
    public static StaticsFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Deprecated overload that takes an explicit component; it performs the actual inflation of
     * statics_fragment for the parent-aware path.
     */
    @NonNull
    @Deprecated
    public static StaticsFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<StaticsFragmentBinding>inflateInternal(inflater, R.layout.statics_fragment, root, attachToRoot, component);
    }
    /**
     * Inflates without a parent, so the result has no container layout parameters until it is
     * added to one.
     */
    @NonNull
    public static StaticsFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static StaticsFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Uses a null root and attachToRoot false, the same as the parentless overload.
        return ViewDataBinding.<StaticsFragmentBinding>inflateInternal(inflater, R.layout.statics_fragment, null, false, component);
    }
    /**
     * Wraps a root view that was already inflated from statics_fragment, instead of inflating a
     * new one.
     */
    public static StaticsFragmentBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static StaticsFragmentBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast is needed because the inherited bind returns the general ViewDataBinding type.
        return (StaticsFragmentBinding)bind(component, view, R.layout.statics_fragment);
    }
}
