/*
 * Builds the main_activity binding from an inflated view tree and keeps a dirty-flag field that
 * drives hasPendingBindings. mapBindings fills three slots, and the root LinearLayout in slot 0 is
 * passed up as the public content field. setVm stores the view model, and executeBindings only
 * resets the flags.
 */
package com.syvavel.tnwz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syvavel.tnwz.BR;
import com.syvavel.tnwz.R;

public class MainActivityBindingImpl extends MainActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.viewPager, 1);
        // smart_tab sits in slot 2 and viewPager in slot 1, so the parent's smartTab and viewPager
        // arguments read bindings[2] and bindings[1] respectively.
        sViewsWithIds.put(R.id.smart_tab, 2);
    }

    public MainActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MainActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (com.ogaclejapan.smarttablayout.SmartTabLayout) bindings[2]
            , (com.syvavel.tnwz.view.custom.NoScrollViewPager) bindings[1]
            );
        // Clears the binding tag on the root view, which mapBindings used to place it in slot 0;
        // the view is now held in content.
        this.content.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x2 after the field initializer has run, so hasPendingBindings returns
        // true until the scheduled executeBindings clears them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.syvavel.tnwz.viewmodel.MainActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable com.syvavel.tnwz.viewmodel.MainActivityViewModel Vm) {
        // Stores the view model without marking anything dirty, so this call alone is not followed
        // by a rebind.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
