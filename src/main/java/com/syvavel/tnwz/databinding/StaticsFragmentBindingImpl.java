/*
 * Finds the views of statics_fragment, passes them to the parent constructor and tracks whether a
 * rebind is pending. mapBindings fills a 21-slot array, with the LoadingView in slot 0 and every
 * id-mapped view at the slot that sViewsWithIds gives it. The private constructor then casts each
 * slot to its field type. mDirtyFlags is guarded by the object's lock: invalidateAll sets it and
 * schedules a rebind, and executeBindings clears it.
 */
package com.syvavel.tnwz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syvavel.tnwz.BR;
import com.syvavel.tnwz.R;

public class StaticsFragmentBindingImpl extends StaticsFragmentBinding  {

    /**
     * There are no included layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slots 1 to 20 must match the
        // indices cast in the private constructor; for example, bar_chat goes to 13, and
        // bindings[13] becomes the BarChart.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 1);
        sViewsWithIds.put(R.id.test_data, 2);
        sViewsWithIds.put(R.id.line_bar_top_text, 3);
        sViewsWithIds.put(R.id.line_bar_top_text2, 4);
        sViewsWithIds.put(R.id.line_bar_top_text3, 5);
        sViewsWithIds.put(R.id.line_chat, 6);
        sViewsWithIds.put(R.id.line_chart_emoji, 7);
        sViewsWithIds.put(R.id.line_pingjia, 8);
        sViewsWithIds.put(R.id.zhu_bar_top_text, 9);
        sViewsWithIds.put(R.id.zhu_bar_top_text2, 10);
        sViewsWithIds.put(R.id.zhu_bar_top_text3, 11);
        sViewsWithIds.put(R.id.zhu_bar_top_text4, 12);
        sViewsWithIds.put(R.id.bar_chat, 13);
        sViewsWithIds.put(R.id.bar_chat_emoji, 14);
        sViewsWithIds.put(R.id.bar_pingjia, 15);
        sViewsWithIds.put(R.id.pie_bar_top_text, 16);
        sViewsWithIds.put(R.id.pie_bar_top_text2, 17);
        sViewsWithIds.put(R.id.pie_chart, 18);
        sViewsWithIds.put(R.id.pie_chart_emoji, 19);
        sViewsWithIds.put(R.id.pie_pingjia, 20);
    }

    public StaticsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 slots: slot 0 plus the twenty mapped ids, the highest of which is 20.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private StaticsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: no observable fields are registered, which is why onFieldChange can
        // always return false.
        super(bindingComponent, root, 0
            , (com.github.mikephil.charting.charts.BarChart) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (com.github.mikephil.charting.charts.LineChart) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (com.privetra.microtalk.view.loading.LoadingView) bindings[0]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (com.github.mikephil.charting.charts.PieChart) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ScrollView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            );
        // Clears the LoadingView's layout tag, which mapBindings needed only to locate the view.
        this.loaddingView.setTag(null);
        // Stores this binding on the root, so the runtime can find it from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value makes hasPendingBindings true until executeBindings resets
                // it.
                mDirtyFlags = 0x2L;
        }
        // Requested after the flag is set, so the scheduled pass sees pending work.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the 64-bit flag under the same lock as its writers, so it cannot see a torn value.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for the vm id. A value that is not a StaticsViewModel throws
        // ClassCastException, while null is passed through.
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.syvavel.tnwz.viewmodel.StaticsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable com.syvavel.tnwz.viewmodel.StaticsViewModel Vm) {
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flags under the lock and touches no view; hasPendingBindings then
            // returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
