/*
 * Declares the typed binding for the activity_pps layout. It exposes three plain View fields,
 * answerLayout, matchLayout and preapre, and holds a PpsViewModel in mVm that the subclass writes
 * through setVm. All inflate and bind overloads end in ViewDataBinding with R.layout.activity_pps;
 * those without a component argument pass DataBindingUtil's default component. The constructor is
 * protected, so callers use the factories.
 */
package com.syvavel.tnwz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.syvavel.tnwz.R;

public abstract class ActivityPpsBinding extends androidx.databinding.ViewDataBinding  {

    @NonNull
    public final android.view.View answerLayout;
    @NonNull
    public final android.view.View matchLayout;
    @NonNull
    public final android.view.View preapre;
    @Bindable
    protected com.syvavel.tnwz.viewmodel.PpsViewModel mVm;

    protected ActivityPpsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View answerLayout
        , android.view.View matchLayout
        , android.view.View preapre
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.answerLayout = answerLayout;
        this.matchLayout = matchLayout;
        this.preapre = preapre;
    }
    /**
     * The subclass stores the model in mVm; getVm then returns that value, or null if none was
     * set.
     */
    public abstract void setVm(@Nullable com.syvavel.tnwz.viewmodel.PpsViewModel Vm);
    @Nullable
    public com.syvavel.tnwz.viewmodel.PpsViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static ActivityPpsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // root supplies layout params for the inflated root; attachToRoot decides whether the view
        // is also added to root.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityPpsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The result is cast to ActivityPpsBinding, so the layout id must stay activity_pps.
        return ViewDataBinding.<ActivityPpsBinding>inflateInternal(inflater, R.layout.activity_pps, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityPpsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent, so no parent layout params are applied and the view is not
        // attached.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityPpsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityPpsBinding>inflateInternal(inflater, R.layout.activity_pps, null, false, component);
    }
    public static ActivityPpsBinding bind(@NonNull android.view.View view) {
        // Wraps a view that was already inflated from activity_pps.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityPpsBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (ActivityPpsBinding)bind(component, view, R.layout.activity_pps);
    }
}
