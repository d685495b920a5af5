/*
 * Declares typed handles for five views of the package_main_2 layout and a TaskViewModel variable,
 * plus static factories that inflate or bind that layout through ViewDataBinding. Callers get an
 * instance from inflate or bind. The concrete subclass finds the views, passes them to the
 * protected constructor and implements setVm. The non-deprecated factories route to the overloads
 * that take a component, supplying DataBindingUtil's default component.
 */
package com.syvavel.tnwz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class PackageMain2Binding extends ViewDataBinding {

    /**
     * Receives views the subclass has already located and keeps them in the final fields;
     * _localFieldCount goes to ViewDataBinding unchanged.
     */
    protected PackageMain2Binding(Object _bindingComponent, View _root, int _localFieldCount
        , com.privetra.microtalk.view.loading.LoadingView loaddingView
        , com.syvavel.tnwz.view.refresh.PullToRefreshLayout refresh
        , android.widget.LinearLayout signLayout
        , android.widget.LinearLayout taskRoot
        , android.widget.RelativeLayout titleLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loaddingView = loaddingView;
        this.refresh = refresh;
        this.signLayout = signLayout;
        this.taskRoot = taskRoot;
        this.titleLayout = titleLayout;
    }
    @NonNull
    public final com.privetra.microtalk.view.loading.LoadingView loaddingView;
    @NonNull
    public final com.syvavel.tnwz.view.refresh.PullToRefreshLayout refresh;
    @NonNull
    public final android.widget.LinearLayout signLayout;
    @NonNull
    public final android.widget.LinearLayout taskRoot;
    @NonNull
    public final android.widget.RelativeLayout titleLayout;
    /**
     * Holds the view model given to setVm; getVm returns it as is, so it is null until set.
     */
    @Bindable
    protected com.syvavel.tnwz.viewmodel.TaskViewModel mVm;

    public abstract void setVm(@Nullable com.syvavel.tnwz.viewmodel.TaskViewModel Vm);
    @Nullable
    public com.syvavel.tnwz.viewmodel.TaskViewModel getVm() {
        return mVm;
    }
    @NonNull
    public static PackageMain2Binding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated layout is added to root, as LayoutInflater does.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PackageMain2Binding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates package_main_2 and returns its binding, already typed as PackageMain2Binding.
        return ViewDataBinding.<PackageMain2Binding>inflateInternal(inflater, com.syvavel.tnwz.R.layout.package_main_2, root, attachToRoot, component);
    }
    @NonNull
    public static PackageMain2Binding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PackageMain2Binding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Passes no parent and does not attach, so the caller must add the returned root view to a
        // container itself.
        return ViewDataBinding.<PackageMain2Binding>inflateInternal(inflater, com.syvavel.tnwz.R.layout.package_main_2, null, false, component);
    }
    public static PackageMain2Binding bind(@NonNull android.view.View view) {
        // Takes a view already inflated from package_main_2 and returns its binding, using the
        // default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PackageMain2Binding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast narrows the ViewDataBinding that the layout id package_main_2 produces.
        return (PackageMain2Binding)bind(component, view, com.syvavel.tnwz.R.layout.package_main_2);
    }
}
