/*
 * Gives typed access to the amount and createTime text views of the get_cash_record_item layout
 * and to the GetCashRecord bound to it. The inflate overloads without a component use
 * DataBindingUtil.getDefaultComponent() and forward to those that call
 * ViewDataBinding.inflateInternal. bind wraps a view already inflated from that layout. setData is
 * left to a subclass, and getData only returns what it stored.
 */
package com.syvavel.tnwz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvavel.tnwz.R;
import com.syvavel.tnwz.model.GetCashRecord;

public abstract class GetCashRecordItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView createTime;

  /**
   * Bound record. It is null until setData is called.
   */
  @Bindable
  protected GetCashRecord mData;

  protected GetCashRecordItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView amount, TextView createTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amount = amount;
    this.createTime = createTime;
  }

  public abstract void setData(@Nullable GetCashRecord data);

  @Nullable
  public GetCashRecord getData() {
    return mData;
  }

  /**
   * With attachToRoot false the row is not added to root, which then only supplies layout
   * parameters.
   */
  @NonNull
  public static GetCashRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GetCashRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GetCashRecordItemBinding>inflateInternal(inflater, R.layout.get_cash_record_item, root, attachToRoot, component);
  }

  @NonNull
  public static GetCashRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GetCashRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GetCashRecordItemBinding>inflateInternal(inflater, R.layout.get_cash_record_item, null, false, component);
  }

  /**
   * Binds a view already inflated from get_cash_record_item, using the default component.
   */
  public static GetCashRecordItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GetCashRecordItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding, so the result is cast to this type.
    return (GetCashRecordItemBinding)bind(component, view, R.layout.get_cash_record_item);
  }
}
