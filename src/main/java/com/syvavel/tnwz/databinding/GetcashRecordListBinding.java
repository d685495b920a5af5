/*
 * Declares the typed view handles and factory methods for the getcash_record_list layout: a
 * loading view, a pull-to-refresh layout, a RecyclerView and a title view, plus a bindable
 * AnswerListViewModel held in mVm. The inflate overloads without a component argument fill in
 * DataBindingUtil's default component and forward to the deprecated overloads. Those overloads
 * call ViewDataBinding.inflateInternal with the layout id, and bind does the same for a view that
 * already exists. A concrete subclass supplies setVm and fills the view fields through the
 * protected constructor.
 */
package com.syvavel.tnwz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.syvavel.tnwz.R;

public abstract class GetcashRecordListBinding extends androidx.databinding.ViewDataBinding  {

    @NonNull
    public final com.privetra.microtalk.view.loading.LoadingView loadingView;
    @NonNull
    public final com.syvavel.tnwz.view.refresh.PullToRefreshLayout refresh;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView searchList;
    @NonNull
    public final com.syvavel.tnwz.view.custom.CommonTitleView titleview;
    /**
     * Written only through the abstract setVm, so getVm returns whatever the subclass stored, or
     * null before any call.
     */
    @Bindable
    protected com.syvavel.tnwz.viewmodel.AnswerListViewModel mVm;

    protected GetcashRecordListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.privetra.microtalk.view.loading.LoadingView loadingView
        , com.syvavel.tnwz.view.refresh.PullToRefreshLayout refresh
        , androidx.recyclerview.widget.RecyclerView searchList
        , com.syvavel.tnwz.view.custom.CommonTitleView titleview
    ) {
        // _localFieldCount tells the base class how many observable fields to track. The subclass
        // passes 0, so none are tracked.
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingView = loadingView;
        this.refresh = refresh;
        this.searchList = searchList;
        this.titleview = titleview;
    }
    public abstract void setVm(@Nullable com.syvavel.tnwz.viewmodel.AnswerListViewModel Vm);
    @Nullable
    public com.syvavel.tnwz.viewmodel.AnswerListViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static GetcashRecordListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static GetcashRecordListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the inflated layout is added to root. Otherwise root only
        // supplies layout parameters, and the caller attaches the returned view.
        return ViewDataBinding.<GetcashRecordListBinding>inflateInternal(inflater, R.layout.getcash_record_list, root, attachToRoot, component);
    }
    @NonNull
    public static GetcashRecordListBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static GetcashRecordListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view itself.
        return ViewDataBinding.<GetcashRecordListBinding>inflateInternal(inflater, R.layout.getcash_record_list, null, false, component);
    }
    public static GetcashRecordListBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static GetcashRecordListBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast assumes the view was inflated from getcash_record_list, the layout id the base
        // bind uses to look up the binding.
        return (GetcashRecordListBinding)bind(component, view, R.layout.getcash_record_list);
    }
}
