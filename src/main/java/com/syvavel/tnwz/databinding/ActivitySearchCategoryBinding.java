/*
 * Declares the typed binding for the activity_search_category layout. It exposes a back ImageView,
 * a pull-to-refresh container, a search EditText and a results RecyclerView as public final
 * fields, and holds a CategorySearchViewModel in mVm for a subclass to set. The static inflate and
 * bind overloads all reach ViewDataBinding with R.layout.activity_search_category, and the short
 * forms fill in DataBindingUtil's default component. The views are supplied once through the
 * protected constructor and never reassigned.
 */
package com.syvavel.tnwz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.syvavel.tnwz.R;

public abstract class ActivitySearchCategoryBinding extends androidx.databinding.ViewDataBinding  {

    @NonNull
    public final android.widget.ImageView back;
    @NonNull
    public final com.syvavel.tnwz.view.refresh.PullToRefreshLayout refresh;
    @NonNull
    public final android.widget.EditText search;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView searchList;
    @Bindable
    protected com.syvavel.tnwz.viewmodel.CategorySearchViewModel mVm;

    protected ActivitySearchCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView back
        , com.syvavel.tnwz.view.refresh.PullToRefreshLayout refresh
        , android.widget.EditText search
        , androidx.recyclerview.widget.RecyclerView searchList
    ) {
        // The local field count comes from the subclass and gives the number of observables it
        // tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.back = back;
        this.refresh = refresh;
        this.search = search;
        this.searchList = searchList;
    }
    /**
     * Must be implemented by a subclass; getVm returns the last value stored, or null before any
     * call.
     */
    public abstract void setVm(@Nullable com.syvavel.tnwz.viewmodel.CategorySearchViewModel Vm);
    @Nullable
    public com.syvavel.tnwz.viewmodel.CategorySearchViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static ActivitySearchCategoryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // root supplies layout params for the inflated root; attachToRoot decides whether the view
        // is also added to root.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySearchCategoryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The result is cast to ActivitySearchCategoryBinding, so the layout id must stay
        // activity_search_category.
        return ViewDataBinding.<ActivitySearchCategoryBinding>inflateInternal(inflater, R.layout.activity_search_category, root, attachToRoot, component);
    }
    @NonNull
    public static ActivitySearchCategoryBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent, so no parent layout params are applied and the view is not
        // attached.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySearchCategoryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivitySearchCategoryBinding>inflateInternal(inflater, R.layout.activity_search_category, null, false, component);
    }
    public static ActivitySearchCategoryBinding bind(@NonNull android.view.View view) {
        // Wraps an activity_search_category view that was already inflated, forwarding with the
        // default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivitySearchCategoryBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast assumes the view came from activity_search_category.
        return (ActivitySearchCategoryBinding)bind(component, view, R.layout.activity_search_category);
    }
}
