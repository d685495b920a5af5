/*
 * Declares the typed binding for the activity_firend_pk layout: it exposes answerLayout and holds
 * a FriendPkViewModel in mVm, which the subclass writes through setVm. Every inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or bind with R.layout.activity_firend_pk. The
 * short forms only supply DataBindingUtil's default component. Callers get an instance from these
 * factories, because the constructor is protected.
 */
package com.syvavel.tnwz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.syvavel.tnwz.R;

public abstract class ActivityFirendPkBinding extends androidx.databinding.ViewDataBinding  {

    @NonNull
    public final android.view.View answerLayout;
    @Bindable
    protected com.syvavel.tnwz.viewmodel.FriendPkViewModel mVm;

    protected ActivityFirendPkBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View answerLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.answerLayout = answerLayout;
    }
    /**
     * The subclass stores the model, flags it dirty and requests a rebind, so the room text
     * follows the new model.
     */
    public abstract void setVm(@Nullable com.syvavel.tnwz.viewmodel.FriendPkViewModel Vm);
    @Nullable
    public com.syvavel.tnwz.viewmodel.FriendPkViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static ActivityFirendPkBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityFirendPkBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The generic call casts the result to this type, so the layout id must stay
        // activity_firend_pk.
        return ViewDataBinding.<ActivityFirendPkBinding>inflateInternal(inflater, R.layout.activity_firend_pk, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityFirendPkBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityFirendPkBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityFirendPkBinding>inflateInternal(inflater, R.layout.activity_firend_pk, null, false, component);
    }
    /**
     * Wraps a view already inflated from activity_firend_pk instead of inflating a new one.
     */
    public static ActivityFirendPkBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityFirendPkBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (ActivityFirendPkBinding)bind(component, view, R.layout.activity_firend_pk);
    }
}
