/*
 * Base binding for microtalk_main_topic_item, whose layout id comes from the com.syvavel.tnwz R
 * class. Every inflate overload ends in ViewDataBinding.inflateInternal with that id, and every
 * bind overload ends in ViewDataBinding.bind, whose result the registered mappers build from the
 * root view's tag. The shorter forms fill in DataBindingUtil's default component.
 */
package com.privetra.microtalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract, so the mapper returns the Impl subclass while callers hold this type.
 */
public abstract class MicrotalkMainTopicItemBinding extends ViewDataBinding {

    protected MicrotalkMainTopicItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    @NonNull
    public static MicrotalkMainTopicItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MicrotalkMainTopicItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout params and the inflated view is not
        // added to it.
        return ViewDataBinding.<MicrotalkMainTopicItemBinding>inflateInternal(inflater, com.syvavel.tnwz.R.layout.microtalk_main_topic_item, root, attachToRoot, component);
    }
    @NonNull
    public static MicrotalkMainTopicItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MicrotalkMainTopicItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the root's layout_ attributes in the XML are not applied.
        return ViewDataBinding.<MicrotalkMainTopicItemBinding>inflateInternal(inflater, com.syvavel.tnwz.R.layout.microtalk_main_topic_item, null, false, component);
    }
    public static MicrotalkMainTopicItemBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MicrotalkMainTopicItemBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The view's tag must be this layout's variant 0, or the mapper throws instead of
        // returning a binding.
        return (MicrotalkMainTopicItemBinding)bind(component, view, com.syvavel.tnwz.R.layout.microtalk_main_topic_item);
    }
}
