/*
 * Declares typed handles for the five views of the search_category_item layout and a Category
 * variable, plus static factories that inflate or bind that layout through ViewDataBinding. A
 * concrete subclass finds the views, passes them to the protected constructor and implements
 * setData. The factories without a component argument supply DataBindingUtil's default component
 * and forward to the overloads that take one.
 */
package com.syvavel.tnwz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class SearchCategoryItemBinding extends ViewDataBinding {

    /**
     * Stores the views the subclass located, one per final field; the parameter order is the
     * contract the subclass's casts must follow.
     */
    protected SearchCategoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView answerTotal
        , android.widget.ImageView icon
        , android.widget.TextView questionTotal
        , android.widget.TextView tips
        , android.widget.TextView title
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.answerTotal = answerTotal;
        this.icon = icon;
        this.questionTotal = questionTotal;
        this.tips = tips;
        this.title = title;
    }
    @NonNull
    public final android.widget.TextView answerTotal;
    /**
     * The only image view among the five handles; the other four are TextViews.
     */
    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final android.widget.TextView questionTotal;
    @NonNull
    public final android.widget.TextView tips;
    @NonNull
    public final android.widget.TextView title;
    /**
     * The Category given to setData; getData returns it as is, so it is null until set.
     */
    @Bindable
    protected com.syvavel.tnwz.model.Category mData;

    public abstract void setData(@Nullable com.syvavel.tnwz.model.Category Data);
    @Nullable
    public com.syvavel.tnwz.model.Category getData() {
        return mData;
    }
    @NonNull
    public static SearchCategoryItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated item is added to root at once, as with
        // LayoutInflater.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SearchCategoryItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates search_category_item and returns the binding already typed as
        // SearchCategoryItemBinding.
        return ViewDataBinding.<SearchCategoryItemBinding>inflateInternal(inflater, com.syvavel.tnwz.R.layout.search_category_item, root, attachToRoot, component);
    }
    @NonNull
    public static SearchCategoryItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SearchCategoryItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attaching, so the caller must add the returned root view,
        // for example as a list row, itself.
        return ViewDataBinding.<SearchCategoryItemBinding>inflateInternal(inflater, com.syvavel.tnwz.R.layout.search_category_item, null, false, component);
    }
    public static SearchCategoryItemBinding bind(@NonNull android.view.View view) {
        // Wraps a view already inflated from search_category_item, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SearchCategoryItemBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast narrows the ViewDataBinding that the layout id search_category_item produces.
        return (SearchCategoryItemBinding)bind(component, view, com.syvavel.tnwz.R.layout.search_category_item);
    }
}
