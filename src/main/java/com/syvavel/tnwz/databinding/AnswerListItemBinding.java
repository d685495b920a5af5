/*
 * Abstract binding for the answer list item layout, exposing its three TextViews as public final
 * fields and holding the bindable Analyse record in mData. Static inflate overloads build the view
 * tree through ViewDataBinding.inflateInternal with the answer_list_item layout. The bind
 * overloads attach to a view that was already inflated from it. Overloads without a component
 * argument fetch DataBindingUtil.getDefaultComponent() and forward to the deprecated ones, and the
 * concrete subclass supplies setData and the rebind logic.
 */
package com.syvavel.tnwz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.syvavel.tnwz.R;

public abstract class AnswerListItemBinding extends androidx.databinding.ViewDataBinding  {

    @NonNull
    public final android.widget.TextView createTime;
    @NonNull
    public final android.widget.TextView isRight;
    @NonNull
    public final android.widget.TextView title;
    @Bindable
    protected com.syvavel.tnwz.model.Analyse mData;

    /**
     * Only stores views that the subclass has already located and cast; _localFieldCount is the
     * number of observable fields the base class tracks.
     */
    protected AnswerListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView createTime
        , android.widget.TextView isRight
        , android.widget.TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.createTime = createTime;
        this.isRight = isRight;
        this.title = title;
    }
    /**
     * Implementations store the record in mData; getData returns whatever was last stored, or null
     * before any call.
     */
    public abstract void setData(@Nullable com.syvavel.tnwz.model.Analyse Data);
    @Nullable
    public com.syvavel.tnwz.model.Analyse getData() {
        return mData;
    }

    @NonNull
    public static AnswerListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AnswerListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false and a non-null root, the root only supplies layout parameters;
        // with true, the inflated tree is added to it.
        return ViewDataBinding.<AnswerListItemBinding>inflateInternal(inflater, R.layout.answer_list_item, root, attachToRoot, component);
    }
    @NonNull
    public static AnswerListItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AnswerListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the inflated tree gets no parent layout parameters
        // and is not attached anywhere.
        return ViewDataBinding.<AnswerListItemBinding>inflateInternal(inflater, R.layout.answer_list_item, null, false, component);
    }
    public static AnswerListItemBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AnswerListItemBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The base bind resolves the binding for answer_list_item on this view; the cast assumes
        // the view came from that layout.
        return (AnswerListItemBinding)bind(component, view, R.layout.answer_list_item);
    }
}
