/*
 * Declares the typed binding for activity_notification_list and exposes four views as public final
 * fields: a loading view, a pull-to-refresh container, a RecyclerView and a title view. The layout
 * declares no variables, so there is no view model field or setter. The static inflate and bind
 * overloads all reach ViewDataBinding with R.layout.activity_notification_list; the short forms
 * pass DataBindingUtil's default component. The subclass supplies the views, in constructor order,
 * from its bindings array.
 */
package com.syvavel.tnwz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syvavel.tnwz.R;

public abstract class ActivityNotificationListBinding extends androidx.databinding.ViewDataBinding  {

    @NonNull
    public final com.privetra.microtalk.view.loading.LoadingView loadingView;
    @NonNull
    public final com.syvavel.tnwz.view.refresh.PullToRefreshLayout refresh;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView searchList;
    @NonNull
    public final com.syvavel.tnwz.view.custom.CommonTitleView titleview;

    protected ActivityNotificationListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.privetra.microtalk.view.loading.LoadingView loadingView
        , com.syvavel.tnwz.view.refresh.PullToRefreshLayout refresh
        , androidx.recyclerview.widget.RecyclerView searchList
        , com.syvavel.tnwz.view.custom.CommonTitleView titleview
    ) {
        // The subclass passes 0 as the local field count because this layout observes nothing.
        super(_bindingComponent, _root, _localFieldCount);
        // The fields are final and set only here, so they keep pointing to the views found when
        // the binding was created.
        this.loadingView = loadingView;
        this.refresh = refresh;
        this.searchList = searchList;
        this.titleview = titleview;
    }

    @NonNull
    public static ActivityNotificationListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // root supplies layout params for the inflated root; attachToRoot decides whether the new
        // view is also added to root.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityNotificationListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The result is cast to this type, so the layout id must match the layout this class
        // describes.
        return ViewDataBinding.<ActivityNotificationListBinding>inflateInternal(inflater, R.layout.activity_notification_list, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityNotificationListBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent, so the root view is neither given parent layout params nor
        // attached.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityNotificationListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityNotificationListBinding>inflateInternal(inflater, R.layout.activity_notification_list, null, false, component);
    }
    public static ActivityNotificationListBinding bind(@NonNull android.view.View view) {
        // Wraps a view that was already inflated from activity_notification_list.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityNotificationListBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (ActivityNotificationListBinding)bind(component, view, R.layout.activity_notification_list);
    }
}
