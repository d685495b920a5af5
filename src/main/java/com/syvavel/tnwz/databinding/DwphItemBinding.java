/*
 * Abstract binding for one Dwph list row. It exposes two ImageViews and three TextViews as public
 * final fields and holds the row's User in mData. Static inflate overloads build the tree from
 * dwph_item through ViewDataBinding.inflateInternal, while the bind overloads wrap a view already
 * inflated from that layout. Variants without a component fetch
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones. The concrete subclass
 * implements setData and rebinding.
 */
package com.syvavel.tnwz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.syvavel.tnwz.R;

public abstract class DwphItemBinding extends androidx.databinding.ViewDataBinding  {

    @NonNull
    public final android.widget.ImageView dwIcon;
    @NonNull
    public final android.widget.TextView dwText;
    @NonNull
    public final android.widget.ImageView headImg;
    @NonNull
    public final android.widget.TextView nickName;
    @NonNull
    public final android.widget.TextView num;
    @Bindable
    protected com.syvavel.tnwz.model.User mData;

    /**
     * Stores the views the subclass has already cast, in parameter order dwIcon, dwText, headImg,
     * nickName, num.
     */
    protected DwphItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView dwIcon
        , android.widget.TextView dwText
        , android.widget.ImageView headImg
        , android.widget.TextView nickName
        , android.widget.TextView num
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dwIcon = dwIcon;
        this.dwText = dwText;
        this.headImg = headImg;
        this.nickName = nickName;
        this.num = num;
    }
    /**
     * Implementations put the User into mData; getData hands back that reference, or null before
     * the first call.
     */
    public abstract void setData(@Nullable com.syvavel.tnwz.model.User Data);
    @Nullable
    public com.syvavel.tnwz.model.User getData() {
        return mData;
    }

    @NonNull
    public static DwphItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DwphItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated tree joins root; with false a non-null root
        // contributes only layout parameters.
        return ViewDataBinding.<DwphItemBinding>inflateInternal(inflater, R.layout.dwph_item, root, attachToRoot, component);
    }
    @NonNull
    public static DwphItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DwphItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Passing null and false leaves the tree detached and without parent layout parameters.
        return ViewDataBinding.<DwphItemBinding>inflateInternal(inflater, R.layout.dwph_item, null, false, component);
    }
    public static DwphItemBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DwphItemBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The base bind finds or creates the dwph_item binding for the view; the cast assumes the
        // view was inflated from that layout.
        return (DwphItemBinding)bind(component, view, R.layout.dwph_item);
    }
}
