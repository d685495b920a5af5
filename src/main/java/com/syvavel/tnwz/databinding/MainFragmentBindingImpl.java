/*
 * Connects the main_fragment views to the binding fields and manages a single dirty-flag value
 * under the instance lock. The constructor requests 23 slots from mapBindings: sViewsWithIds
 * places slots 2 to 22, and layout tags place slots 0 and 1. It passes 22 of those views to the
 * parent constructor and keeps the LinearLayout in slot 1 in a private field. invalidateAll sets
 * the flags and schedules a rebind, executeBindings clears them, and setVm only records the view
 * model.
 */
package com.syvavel.tnwz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syvavel.tnwz.BR;
import com.syvavel.tnwz.R;

public class MainFragmentBindingImpl extends MainFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tuijian1, 2);
        sViewsWithIds.put(R.id.tuijian2, 3);
        sViewsWithIds.put(R.id.tuijian3, 4);
        sViewsWithIds.put(R.id.search_layout, 5);
        sViewsWithIds.put(R.id.search, 6);
        sViewsWithIds.put(R.id.rand_gold_layout, 7);
        sViewsWithIds.put(R.id.gold, 8);
        sViewsWithIds.put(R.id.next_gold_time, 9);
        sViewsWithIds.put(R.id.refresh, 10);
        sViewsWithIds.put(R.id.tili_layout, 11);
        sViewsWithIds.put(R.id.tili, 12);
        sViewsWithIds.put(R.id.sjdt_layout, 13);
        sViewsWithIds.put(R.id.sjdt, 14);
        sViewsWithIds.put(R.id.phb, 15);
        sViewsWithIds.put(R.id.rank_lottie, 16);
        sViewsWithIds.put(R.id.pps, 17);
        sViewsWithIds.put(R.id.pws, 18);
        sViewsWithIds.put(R.id.room, 19);
        sViewsWithIds.put(R.id.container, 20);
        sViewsWithIds.put(R.id.tili_tip_layout, 21);
        // The highest slot is 22, so the array that mapBindings builds needs 23 entries. Raising a
        // slot or adding a view means raising that count as well.
        sViewsWithIds.put(R.id.Iknow, 22);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public MainFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private MainFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, so the indices jump: Iknow reads
        // bindings[22], container bindings[20], gold bindings[8] and loaddingView bindings[0].
        super(bindingComponent, root, 0
            , (com.syvavel.tnwz.view.elastic.ElasticTextView) bindings[22]
            , (android.widget.LinearLayout) bindings[20]
            , (com.airbnb.lottie.LottieAnimationView) bindings[8]
            , (com.privetra.microtalk.view.loading.LoadingView) bindings[0]
            , (android.widget.TextView) bindings[9]
            , (com.syvavel.tnwz.view.elastic.ElasticFrameLayout) bindings[15]
            , (com.syvavel.tnwz.view.elastic.ElasticFrameLayout) bindings[17]
            , (com.syvavel.tnwz.view.elastic.ElasticFrameLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[16]
            , (com.syvavel.tnwz.view.refresh.PullToRefreshLayout) bindings[10]
            , (com.syvavel.tnwz.view.elastic.ElasticFrameLayout) bindings[19]
            , (android.widget.TextView) bindings[6]
            , (android.widget.FrameLayout) bindings[5]
            , (com.syvavel.tnwz.view.elastic.ElasticFrameLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[21]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            );
        // Slots 0 and 1 were found through their binding tags, so those tags are cleared here once
        // the views are held in fields.
        this.loaddingView.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Called last, so every field is set before a rebind is scheduled. It replaces the
        // all-ones initial flags with 0x2.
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
            // Any non-zero value, including the initial one, means executeBindings has not run
            // since the last invalidation.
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
            // A null value passes the cast and clears mVm; an object that is not a
            // MainCategoryViewModel throws ClassCastException.
            setVm((com.syvavel.tnwz.viewmodel.MainCategoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable com.syvavel.tnwz.viewmodel.MainCategoryViewModel Vm) {
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every notification because no observable fields were registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Uses the same lock as invalidateAll. A concurrent invalidation therefore either
            // lands before this reset or leaves the flags non-zero after it.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
