/*
 * Base binding for activity_feed_back. It exposes the title bar, the EditText named content and
 * the TextView named confirm, and has no variables. Inflate overloads build the layout through
 * ViewDataBinding.inflateInternal, and bind overloads attach to an already inflated view through
 * ViewDataBinding.bind; both are keyed by R.layout.activity_feed_back.
 */
package com.syvavel.tnwz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syvavel.tnwz.R;

public abstract class ActivityFeedBackBinding extends androidx.databinding.ViewDataBinding  {

    @NonNull
    public final android.widget.TextView confirm;
    /**
     * An EditText that the binding only holds, since no variables feed it.
     */
    @NonNull
    public final android.widget.EditText content;
    @NonNull
    public final com.syvavel.tnwz.view.custom.CommonTitleView titleview;

    protected ActivityFeedBackBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView confirm
        , android.widget.EditText content
        , com.syvavel.tnwz.view.custom.CommonTitleView titleview
    ) {
        // The base constructor runs first; the three fields are then set once and never change.
        super(_bindingComponent, _root, _localFieldCount);
        this.confirm = confirm;
        this.content = content;
        this.titleview = titleview;
    }

    @NonNull
    public static ActivityFeedBackBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityFeedBackBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityFeedBackBinding>inflateInternal(inflater, R.layout.activity_feed_back, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityFeedBackBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityFeedBackBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attach, so the caller must add the root view itself.
        return ViewDataBinding.<ActivityFeedBackBinding>inflateInternal(inflater, R.layout.activity_feed_back, null, false, component);
    }
    public static ActivityFeedBackBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityFeedBackBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // bind does not inflate; the view must already be the root of this layout.
        return (ActivityFeedBackBinding)bind(component, view, R.layout.activity_feed_back);
    }
}
