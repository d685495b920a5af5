/*
 * Exposes the main_activity layout as typed views (the content LinearLayout, a SmartTabLayout and
 * a NoScrollViewPager) together with a bindable MainActivityViewModel. Callers obtain an instance
 * through inflate or bind. The non-deprecated overloads supply
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones, which pass
 * R.layout.main_activity to the base class. The view fields are final and set once by the
 * protected constructor, and setVm is left to a subclass.
 */
package com.syvavel.tnwz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.syvavel.tnwz.R;

public abstract class MainActivityBinding extends androidx.databinding.ViewDataBinding  {

    @NonNull
    public final android.widget.LinearLayout content;
    @NonNull
    public final com.ogaclejapan.smarttablayout.SmartTabLayout smartTab;
    @NonNull
    public final com.syvavel.tnwz.view.custom.NoScrollViewPager viewPager;
    /**
     * Read by getVm and written only by the subclass's setVm; it stays null until a view model is
     * set.
     */
    @Bindable
    protected com.syvavel.tnwz.viewmodel.MainActivityViewModel mVm;

    protected MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout content
        , com.ogaclejapan.smarttablayout.SmartTabLayout smartTab
        , com.syvavel.tnwz.view.custom.NoScrollViewPager viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.smartTab = smartTab;
        this.viewPager = viewPager;
    }
    public abstract void setVm(@Nullable com.syvavel.tnwz.viewmodel.MainActivityViewModel Vm);
    @Nullable
    public com.syvavel.tnwz.viewmodel.MainActivityViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static MainActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MainActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root is the parent for layout parameters; the inflated views join it only when
        // attachToRoot is true.
        return ViewDataBinding.<MainActivityBinding>inflateInternal(inflater, R.layout.main_activity, root, attachToRoot, component);
    }
    @NonNull
    public static MainActivityBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MainActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the returned root view is detached and the caller
        // must add it.
        return ViewDataBinding.<MainActivityBinding>inflateInternal(inflater, R.layout.main_activity, null, false, component);
    }
    public static MainActivityBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MainActivityBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The downcast relies on the view having been inflated from main_activity, the layout id
        // given to the base bind.
        return (MainActivityBinding)bind(component, view, R.layout.main_activity);
    }
}
