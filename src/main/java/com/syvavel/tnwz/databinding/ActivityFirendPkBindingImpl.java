/*
 * Implements the friend PK binding: it finds answer_layout, the root FrameLayout and a TextView
 * without an id, and shows a room label built from the view model's token in that TextView. setVm
 * stores the model, sets dirty bit 0x1 and requests a rebind; invalidateAll sets bit 0x2.
 * executeBindings copies and clears the flags under the lock and rewrites the text if either bit
 * is set. No observables are registered, so a changed token shows only after setVm or
 * invalidateAll runs again.
 */
package com.syvavel.tnwz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syvavel.tnwz.BR;
import com.syvavel.tnwz.R;

public class ActivityFirendPkBindingImpl extends ActivityFirendPkBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // answer_layout takes slot 1. Slot 0 is the root and slot 2 is a TextView found by its
        // binding tag rather than an id, which makes 3 slots in all.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.answer_layout, 1);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ActivityFirendPkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityFirendPkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // mboundView2 is the TextView whose text executeBindings sets.
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full refresh and 0x1 a new vm; executeBindings tests both with the
                // mask 0x3.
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
        // BR.vm is the only variable; any other id returns false so the caller knows the value was
        // not taken.
        if (BR.vm == variableId) {
            setVm((com.syvavel.tnwz.viewmodel.FriendPkViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable com.syvavel.tnwz.viewmodel.FriendPkViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // OR keeps any pending 0x2 bit, so a refresh that is already queued is not lost.
            mDirtyFlags |= 0x1L;
        }
        // Schedules executeBindings instead of running it now, so several setVm calls can collapse
        // into one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared inside the lock, so a setVm that arrives during the
            // view writes sets a fresh bit and causes another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syvavel.tnwz.viewmodel.FriendPkViewModel vm = mVm;
        java.lang.String vmToken = null;
        java.lang.String javaLangStringVmToken = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null vm, vmToken stays null and Java concatenation appends the text null
                // to the label. A token such as 1234 gives the label followed by 1234.
                if (vm != null) {
                    // read vm.token
                    vmToken = vm.getToken();
                }
                // read ("房间号：") + (vm.token)
                javaLangStringVmToken = ("房间号：") + (vmToken);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Runs only when bit 0x1 or 0x2 was set, so a pass with no pending change skips the
            // view write.
            this.mboundView2.setText(javaLangStringVmToken);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
