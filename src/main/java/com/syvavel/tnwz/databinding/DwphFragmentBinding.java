/*
 * Abstract binding for the Dwph fragment layout, exposing its LoadingView and RecyclerView as
 * public final fields and holding a DwphViewModel in mVm. The inflate overloads create the tree
 * from dwph_fragment through ViewDataBinding.inflateInternal. The bind overloads attach to a view
 * already built from it. Overloads lacking a component parameter pass
 * DataBindingUtil.getDefaultComponent() to the deprecated variants, and the subclass supplies
 * setVm and the rebind behaviour.
 */
package com.syvavel.tnwz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.syvavel.tnwz.R;

public abstract class DwphFragmentBinding extends androidx.databinding.ViewDataBinding  {

    @NonNull
    public final com.privetra.microtalk.view.loading.LoadingView loadingView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView searchList;
    @Bindable
    protected com.syvavel.tnwz.viewmodel.DwphViewModel mVm;

    /**
     * Only assigns views already located and cast by the subclass, together with its
     * observable-field count.
     */
    protected DwphFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.privetra.microtalk.view.loading.LoadingView loadingView
        , androidx.recyclerview.widget.RecyclerView searchList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingView = loadingView;
        this.searchList = searchList;
    }
    /**
     * Implementations keep the model in mVm; getVm returns that reference, null before any call.
     */
    public abstract void setVm(@Nullable com.syvavel.tnwz.viewmodel.DwphViewModel Vm);
    @Nullable
    public com.syvavel.tnwz.viewmodel.DwphViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static DwphFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DwphFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the new tree under root; false with a non-null root borrows only
        // its layout parameters.
        return ViewDataBinding.<DwphFragmentBinding>inflateInternal(inflater, R.layout.dwph_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static DwphFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DwphFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Null parent and false produce a detached tree lacking parent layout parameters.
        return ViewDataBinding.<DwphFragmentBinding>inflateInternal(inflater, R.layout.dwph_fragment, null, false, component);
    }
    public static DwphFragmentBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DwphFragmentBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast depends on the base bind resolving a dwph_fragment binding for the supplied
        // view.
        return (DwphFragmentBinding)bind(component, view, R.layout.dwph_fragment);
    }
}
