/*
 * Concrete binding for fragment_task. It maps each view id to a slot, lets mapBindings fill those
 * slots from the inflated tree in one walk, and passes the views to FragmentTaskBinding. The root
 * is itself a named view, the LoadingView in slot 0, so no separate root field is kept. Pending
 * work sits in one dirty-flag word guarded by this object's lock. Since no view reads the
 * TaskViewModel, setVm only stores it and executeBindings only clears the flags.
 */
package com.syvavel.tnwz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvavel.tnwz.BR;
import com.syvavel.tnwz.R;

public class FragmentTaskBindingImpl extends FragmentTaskBinding {

    /**
     * No included layouts take part in the mapping.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 35 are listed here. The root fills slot 0, giving the 36 slots requested in
        // the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.task_root, 1);
        sViewsWithIds.put(R.id.title_layout, 2);
        sViewsWithIds.put(R.id.refresh, 3);
        sViewsWithIds.put(R.id.gold, 4);
        sViewsWithIds.put(R.id.cur_gold, 5);
        sViewsWithIds.put(R.id.tili, 6);
        sViewsWithIds.put(R.id.sign_top_layout, 7);
        sViewsWithIds.put(R.id.sign_layout, 8);
        sViewsWithIds.put(R.id.sign_already, 9);
        sViewsWithIds.put(R.id.bb1_layout, 10);
        sViewsWithIds.put(R.id.sign_big_layout, 11);
        sViewsWithIds.put(R.id.day_layout_1, 12);
        sViewsWithIds.put(R.id.day_image_1, 13);
        sViewsWithIds.put(R.id.day_text_1, 14);
        sViewsWithIds.put(R.id.day_layout_2, 15);
        sViewsWithIds.put(R.id.day_image_2, 16);
        sViewsWithIds.put(R.id.day_text_2, 17);
        sViewsWithIds.put(R.id.day_layout_3, 18);
        sViewsWithIds.put(R.id.day_image_3, 19);
        sViewsWithIds.put(R.id.day_text_3, 20);
        sViewsWithIds.put(R.id.day_layout_4, 21);
        sViewsWithIds.put(R.id.day_image_4, 22);
        sViewsWithIds.put(R.id.day_text_4, 23);
        sViewsWithIds.put(R.id.day_layout_5, 24);
        sViewsWithIds.put(R.id.day_image_5, 25);
        sViewsWithIds.put(R.id.day_text_5, 26);
        sViewsWithIds.put(R.id.day_layout_6, 27);
        sViewsWithIds.put(R.id.day_image_6, 28);
        sViewsWithIds.put(R.id.day_text_6, 29);
        sViewsWithIds.put(R.id.day_layout_7, 30);
        sViewsWithIds.put(R.id.day_image_7, 31);
        sViewsWithIds.put(R.id.day_text_7, 32);
        sViewsWithIds.put(R.id.tip_text, 33);
        sViewsWithIds.put(R.id.day_container, 34);
        sViewsWithIds.put(R.id.achi_container, 35);
    }

    /**
     * 36 is the 35 ids plus the root. The array must be at least that long, or the indices used
     * below would run past its end.
     */
    public FragmentTaskBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private FragmentTaskBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's alphabetical field order, while indices follow the map
        // above. For example, achiContainer is read from slot 35 and loaddingView from slot 0, the
        // root.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[35]
            , (com.daasuu.bl.BubbleLayout) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[32]
            , (com.airbnb.lottie.LottieAnimationView) bindings[4]
            , (com.privetra.microtalk.view.loading.LoadingView) bindings[0]
            , (com.syvavel.tnwz.view.refresh.PullToRefreshLayout) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[33]
            , (android.widget.RelativeLayout) bindings[2]
            );
        // Clears the tag the layout gave the root view, now that mapBindings has read it. Here the
        // root is reached through loaddingView.
        this.loaddingView.setTag(null);
        // Stores this binding on the root, so later lookups for that view return this instance.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * A nonzero value marks a pass as pending until executeBindings clears it. The rebind is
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
     * Only BR.vm is accepted, and other ids return false. A value that is not a TaskViewModel
     * makes the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.syvavel.tnwz.viewmodel.TaskViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model only. No dirty bit or rebind follows, since nothing in this binding reads
     * it.
     */
    public void setVm(@Nullable com.syvavel.tnwz.viewmodel.TaskViewModel Vm) {
        this.mVm = Vm;
    }

    /**
     * With a local field count of 0 there are no observed fields, so every change is ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * No views are updated, so the pass just marks the binding clean.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits are set at first. The constructor's invalidateAll overwrites this with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
