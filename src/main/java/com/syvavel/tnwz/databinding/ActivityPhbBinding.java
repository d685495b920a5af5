/*
 * Declares the typed binding for the activity_phb layout and exposes a rule TextView, a
 * SmartTabLayout, a title view and a ViewPager as public final fields. The layout has no
 * variables, so no setter or model field exists. Instances come only from the static factories:
 * each inflate or bind overload ends in ViewDataBinding with R.layout.activity_phb, and the
 * overloads without a component parameter supply DataBindingUtil's default one.
 */
package com.syvavel.tnwz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syvavel.tnwz.R;

public abstract class ActivityPhbBinding extends androidx.databinding.ViewDataBinding  {

    @NonNull
    public final android.widget.TextView rule;
    @NonNull
    public final com.ogaclejapan.smarttablayout.SmartTabLayout smartTab;
    @NonNull
    public final com.syvavel.tnwz.view.custom.CommonTitleView titleview;
    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;

    protected ActivityPhbBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView rule
        , com.ogaclejapan.smarttablayout.SmartTabLayout smartTab
        , com.syvavel.tnwz.view.custom.CommonTitleView titleview
        , androidx.viewpager.widget.ViewPager viewPager
    ) {
        // The subclass passes 0 as the local field count, since nothing here is observed.
        super(_bindingComponent, _root, _localFieldCount);
        this.rule = rule;
        this.smartTab = smartTab;
        this.titleview = titleview;
        this.viewPager = viewPager;
    }

    @NonNull
    public static ActivityPhbBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Forwards to the deprecated overload with the default component; root gives layout params
        // and attachToRoot controls adding the view to root.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityPhbBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal casts the result to ActivityPhbBinding, so the layout id has to stay
        // activity_phb.
        return ViewDataBinding.<ActivityPhbBinding>inflateInternal(inflater, R.layout.activity_phb, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityPhbBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent: no parent layout params are applied and the view is not
        // attached.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityPhbBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityPhbBinding>inflateInternal(inflater, R.layout.activity_phb, null, false, component);
    }
    public static ActivityPhbBinding bind(@NonNull android.view.View view) {
        // Wraps an already inflated activity_phb view instead of creating a new tree.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityPhbBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (ActivityPhbBinding)bind(component, view, R.layout.activity_phb);
    }
}
