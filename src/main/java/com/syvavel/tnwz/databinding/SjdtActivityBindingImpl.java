/*
 * Concrete binding for sjdt_activity: mapBindings fills a 22-slot array, which the private
 * constructor casts and passes to SjdtActivityBinding. Twenty views are found by the ids mapped
 * below. Slots 0 and 1 are not in that map, so those two views, root and questionLayout, must be
 * reached through their tags. setVm only stores the view model, and executeBindings only clears
 * mDirtyFlags, so no view is written from the view model.
 */
package com.syvavel.tnwz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvavel.tnwz.BR;
import com.syvavel.tnwz.R;

public class SjdtActivityBindingImpl extends SjdtActivityBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids start at slot 2 because slots 0 and 1 are taken by views found through their tags,
        // not their ids.
        sViewsWithIds.put(R.id.choose1, 2);
        sViewsWithIds.put(R.id.choose2, 3);
        sViewsWithIds.put(R.id.choose3, 4);
        sViewsWithIds.put(R.id.choose4, 5);
        sViewsWithIds.put(R.id.title_layout, 6);
        sViewsWithIds.put(R.id.back, 7);
        sViewsWithIds.put(R.id.big_title, 8);
        sViewsWithIds.put(R.id.share, 9);
        sViewsWithIds.put(R.id.wz_layout, 10);
        sViewsWithIds.put(R.id.gold, 11);
        sViewsWithIds.put(R.id.cur_gold, 12);
        sViewsWithIds.put(R.id.tili, 13);
        sViewsWithIds.put(R.id.loading_view, 14);
        sViewsWithIds.put(R.id.title, 15);
        sViewsWithIds.put(R.id.rate_layout, 16);
        sViewsWithIds.put(R.id.right_times, 17);
        sViewsWithIds.put(R.id.wrong_times, 18);
        sViewsWithIds.put(R.id.right_layout, 19);
        sViewsWithIds.put(R.id.right_answer, 20);
        sViewsWithIds.put(R.id.confirm, 21);
    }

    public SjdtActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 slots cover indexes 0 to 21; the highest mapped id, confirm, sits in slot 21, so a
        // smaller count would drop it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private SjdtActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast picks a slot by the id map. For example, R.id.back maps to 7, so bindings[7]
        // becomes back, and R.id.confirm maps to 21, giving confirm. A view of another type in the
        // layout fails its cast with ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[5]
            , (com.syvavel.tnwz.view.elastic.ElasticTextView) bindings[21]
            , (android.widget.TextView) bindings[12]
            , (com.airbnb.lottie.LottieAnimationView) bindings[11]
            , (com.privetra.microtalk.view.loading.LoadingView) bindings[14]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[20]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[10]
            );
        // Clears the tags that located the two unmapped views. this.root is the field from slot 0,
        // while the bare root passed to setRootTag is the constructor parameter.
        this.questionLayout.setTag(null);
        this.root.setTag(null);
        setRootTag(root);
        // Leaves a rebind pending from the start.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The lock keeps the long flag consistent across threads; 0x2 is non-zero, so a
                // rebind counts as pending.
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
        // Returns true only for BR.vm; any other id returns false and leaves mVm unchanged.
        if (BR.vm == variableId) {
            setVm((com.syvavel.tnwz.viewmodel.SjdtActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.syvavel.tnwz.viewmodel.SjdtActivityViewModel Vm) {
        // Stores the view model only; no flag is set and no rebind is requested.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is ever handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is all a rebind does; hasPendingBindings then reports false until
        // invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
