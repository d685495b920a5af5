/*
 * Abstract binding for the Dtph fragment layout, exposing its LoadingView and RecyclerView as
 * public final fields and holding a DtphViewModel in mVm. The inflate overloads build the tree
 * from dtph_fragment through ViewDataBinding.inflateInternal. The bind overloads wrap a view
 * already inflated from that layout. The overloads without a component argument look up
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated variants. The subclass
 * provides setVm and the actual binding work.
 */
package com.syvavel.tnwz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.syvavel.tnwz.R;

public abstract class DtphFragmentBinding extends androidx.databinding.ViewDataBinding  {

    @NonNull
    public final com.privetra.microtalk.view.loading.LoadingView loadingView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView searchList;
    @Bindable
    protected com.syvavel.tnwz.viewmodel.DtphViewModel mVm;

    /**
     * Only assigns the already-cast views; the subclass passes the count of observable fields for
     * the base class to track.
     */
    protected DtphFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.privetra.microtalk.view.loading.LoadingView loadingView
        , androidx.recyclerview.widget.RecyclerView searchList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingView = loadingView;
        this.searchList = searchList;
    }
    /**
     * Implementations keep the view model in mVm, which getVm returns as is, null until first set.
     */
    public abstract void setVm(@Nullable com.syvavel.tnwz.viewmodel.DtphViewModel Vm);
    @Nullable
    public com.syvavel.tnwz.viewmodel.DtphViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static DtphFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DtphFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the new tree is added to root; when false a non-null root only
        // supplies layout parameters.
        return ViewDataBinding.<DtphFragmentBinding>inflateInternal(inflater, R.layout.dtph_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static DtphFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DtphFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false yields a detached tree without parent layout
        // parameters.
        return ViewDataBinding.<DtphFragmentBinding>inflateInternal(inflater, R.layout.dtph_fragment, null, false, component);
    }
    public static DtphFragmentBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DtphFragmentBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast relies on the base bind resolving a binding for dtph_fragment on the given
        // view.
        return (DtphFragmentBinding)bind(component, view, R.layout.dtph_fragment);
    }
}
