/*
 * Defines the typed binding for the nofiticaiton_list_item layout: four final TextView handles
 * (content, createTime, isUnRead and title) and a bindable Notification kept in mData. Static
 * inflate and bind methods create or look up an instance for that layout. The overloads without a
 * component argument supply DataBindingUtil's default component. setData is abstract, so a
 * concrete subclass decides how a Notification reaches the views.
 */
package com.syvavel.tnwz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.syvavel.tnwz.R;

public abstract class NofiticaitonListItemBinding extends androidx.databinding.ViewDataBinding  {

    @NonNull
    public final android.widget.TextView content;
    @NonNull
    public final android.widget.TextView createTime;
    @NonNull
    public final android.widget.TextView isUnRead;
    @NonNull
    public final android.widget.TextView title;
    /**
     * Returned by getData; it stays null until setData stores a notification.
     */
    @Bindable
    protected com.syvavel.tnwz.model.Notification mData;

    protected NofiticaitonListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView content
        , android.widget.TextView createTime
        , android.widget.TextView isUnRead
        , android.widget.TextView title
    ) {
        // The base constructor runs first; then the four view references are stored once and never
        // reassigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.createTime = createTime;
        this.isUnRead = isUnRead;
        this.title = title;
    }
    public abstract void setData(@Nullable com.syvavel.tnwz.model.Notification Data);
    @Nullable
    public com.syvavel.tnwz.model.Notification getData() {
        return mData;
    }

    @NonNull
    public static NofiticaitonListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static NofiticaitonListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters, and the caller attaches
        // the returned root view.
        return ViewDataBinding.<NofiticaitonListItemBinding>inflateInternal(inflater, R.layout.nofiticaiton_list_item, root, attachToRoot, component);
    }
    @NonNull
    public static NofiticaitonListItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static NofiticaitonListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<NofiticaitonListItemBinding>inflateInternal(inflater, R.layout.nofiticaiton_list_item, null, false, component);
    }
    public static NofiticaitonListItemBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static NofiticaitonListItemBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast assumes the view came from nofiticaiton_list_item, the layout id handed to the
        // base bind.
        return (NofiticaitonListItemBinding)bind(component, view, R.layout.nofiticaiton_list_item);
    }
}
