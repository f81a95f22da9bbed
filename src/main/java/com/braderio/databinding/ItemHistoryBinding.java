/*
 * Holds direct references to the six views of a history list item without binding any data. There
 * are no variables and no observers, so setVariable and onFieldChange always return false and
 * executeBindings only clears the dirty mask. The inflate overloads build the layout detached from
 * any parent and hand it to bind, which checks the root tag before constructing the binding.
 */
package com.braderio.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.braderio.R;

public class ItemHistoryBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its index in the mapBindings array, so the five child views are found
     * by id rather than by tag.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.select, 1);
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.progress, 3);
        sViewsWithIds.put(R.id.detail, 4);
        sViewsWithIds.put(R.id.option, 5);
    }
    // views
    public final android.widget.TextView detailText;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView nameText;
    public final android.widget.ImageView optionIcon;
    public final android.widget.TextView progressText;
    public final android.widget.ImageView selectIcon;

    private long mDirtyFlags = -1L;

    public ItemHistoryBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observer slots; six views are collected, and the root at index 0 is the only one
        // whose tag is cleared.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.detailText = (android.widget.TextView) bindings[4];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (android.widget.TextView) bindings[2];
        this.optionIcon = (android.widget.ImageView) bindings[5];
        this.progressText = (android.widget.TextView) bindings[3];
        this.selectIcon = (android.widget.ImageView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // With nothing to bind, this bit only keeps hasPendingBindings true until the next
                // executeBindings clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ItemHistoryBinding inflate(android.view.LayoutInflater inflater) {
        // Uses the default binding component held by DataBindingUtil.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemHistoryBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must place the returned
        // root; bind then rejects it unless its tag matches.
        return bind(inflater.inflate(com.braderio.R.layout.item_history, null, false), bindingComponent);
    }
    public static ItemHistoryBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/item_history_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHistoryBinding(bindingComponent, view);
    }
}
