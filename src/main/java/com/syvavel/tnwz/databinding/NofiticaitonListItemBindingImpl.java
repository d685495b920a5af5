/*
 * Connects the notification list item layout to its views and to a Notification variable, on top
 * of androidx data binding. The public constructor has mapBindings walk the inflated view tree
 * into a five-slot array. The private constructor then passes slots 1 to 4 to the superclass in
 * the order the superclass constructor expects. setData only stores the Notification, and
 * executeBindings writes nothing to the views. mDirtyFlags is shared by invalidateAll,
 * hasPendingBindings and executeBindings, always under the instance lock.
 */
package com.syvavel.tnwz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvavel.tnwz.BR;
import com.syvavel.tnwz.R;

public class NofiticaitonListItemBindingImpl extends NofiticaitonListItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills; slot 0 is kept for
        // the root, so the ids take slots 1 to 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.is_un_read, 2);
        sViewsWithIds.put(R.id.content, 3);
        sViewsWithIds.put(R.id.create_time, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public NofiticaitonListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 is the root slot plus the four id slots; a smaller count would leave no room
        // for create_time in slot 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private NofiticaitonListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast picks a slot by the id mapped above: bindings[1] is the view with id title and
        // bindings[3] the one with id content. The order must match the superclass constructor's
        // parameter order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root layout; setRootTag then stores
        // this binding on root so it can be looked up from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so a rebind is pending even before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps the long flag consistent across threads. Its all-ones initial value is
        // replaced with 0x2 by the constructor's call before the instance is returned.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value counts as pending; only executeBindings sets the flag back to
            // zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true only for BR.data. Any other id leaves the binding unchanged, and a non-null
        // value that is not a Notification fails the cast with ClassCastException.
        if (BR.data == variableId) {
            setData((com.syvavel.tnwz.model.Notification) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.syvavel.tnwz.model.Notification Data) {
        // Only stores the value: no dirty flag is set and no rebind is requested, so the views do
        // not change here.
        this.mData = Data;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is no change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole rebind; hasPendingBindings then reports false until
        // invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
