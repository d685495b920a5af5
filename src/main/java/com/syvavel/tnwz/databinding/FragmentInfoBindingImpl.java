/*
 * Concrete binding for fragment_info. It finds the layout's views once by id, hands them to
 * FragmentInfoBinding, and keeps pending work in one dirty-flag word guarded by this object's
 * lock. No view reads the model, so setVm only stores it and executeBindings only clears the
 * flags.
 */
package com.syvavel.tnwz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvavel.tnwz.BR;
import com.syvavel.tnwz.R;

public class FragmentInfoBindingImpl extends FragmentInfoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 29 are named here. With the root in slot 0, that makes the 30 slots requested
        // in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.loading_view, 1);
        sViewsWithIds.put(R.id.color_layout, 2);
        sViewsWithIds.put(R.id.head_layout, 3);
        sViewsWithIds.put(R.id.head_img, 4);
        sViewsWithIds.put(R.id.nick_name, 5);
        sViewsWithIds.put(R.id.duanwei_icon, 6);
        sViewsWithIds.put(R.id.duanwei_name, 7);
        sViewsWithIds.put(R.id.tips, 8);
        sViewsWithIds.put(R.id.saijixinxi, 9);
        sViewsWithIds.put(R.id.canjiapaiwei, 10);
        sViewsWithIds.put(R.id.meni_layout, 11);
        sViewsWithIds.put(R.id.qianbao, 12);
        sViewsWithIds.put(R.id.dati, 13);
        sViewsWithIds.put(R.id.zhangdan, 14);
        sViewsWithIds.put(R.id.fankui, 15);
        sViewsWithIds.put(R.id.pingjia, 16);
        sViewsWithIds.put(R.id.fenxiang, 17);
        sViewsWithIds.put(R.id.yaoqingma, 18);
        sViewsWithIds.put(R.id.bangding_state, 19);
        sViewsWithIds.put(R.id.msg, 20);
        sViewsWithIds.put(R.id.unread_msg, 21);
        sViewsWithIds.put(R.id.yinxiao, 22);
        sViewsWithIds.put(R.id.yinxiao_btn, 23);
        sViewsWithIds.put(R.id.xieyi, 24);
        sViewsWithIds.put(R.id.zhengce, 25);
        sViewsWithIds.put(R.id.fangshi, 26);
        sViewsWithIds.put(R.id.wenti, 27);
        sViewsWithIds.put(R.id.banben, 28);
        sViewsWithIds.put(R.id.banbenm, 29);
    }
    /**
     * Root LinearLayout from slot 0. It has no id entry above and is kept so its tag can be
     * cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings walks the view tree under root once and stores each view whose id appears in
     * sViewsWithIds at its slot, returning an array of 30.
     */
    public FragmentInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private FragmentInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument is read from the slot its id was given above. For example, banben comes
        // from slot 28 because R.id.banben is put at 28, so changing a slot in the map means
        // changing the index here.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (com.privetra.microtalk.view.loading.LoadingView) bindings[1]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[21]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[22]
            , (com.suke.widget.SwitchButton) bindings[23]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[25]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the layout gave the root view, now that mapBindings has read it.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so a later lookup of the binding for that view
        // returns this instance.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Any nonzero value counts as pending work until executeBindings clears it. The rebind is
     * requested after the lock is released.
     */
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

    /**
     * Only BR.vm is accepted, and any other id returns false. A value that is not an InfoViewModel
     * makes the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.syvavel.tnwz.viewmodel.InfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the model. No flag is set and no rebind is requested, since nothing in this
     * binding reads it.
     */
    public void setVm(@Nullable com.syvavel.tnwz.viewmodel.InfoViewModel Vm) {
        this.mVm = Vm;
    }

    /**
     * No observable fields are tracked (the local field count is 0), so no change triggers a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There are no view updates to apply, so the pass only marks the binding clean.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set. The constructor's invalidateAll replaces this with 0x2 before any
     * pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
