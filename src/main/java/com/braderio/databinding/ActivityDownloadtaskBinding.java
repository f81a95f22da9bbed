/*
 * Binds the download-task screen's layout. One click listener is attached to the select-all,
 * delete and close texts, and the list view is exposed so the caller can fill it. setClickListener
 * marks a dirty bit and requests a rebind, and executeBindings then attaches the listener to all
 * three texts.
 */
package com.braderio.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.braderio.R;
import com.braderio.viewmodel.CompleteViewModel;

public class ActivityDownloadtaskBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    
    static {
        sIncludes = null;
        // The list has no binding tag, so it is found by its id and stored at index 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.down_list, 4);
    }
    
    /**
     * Bit 0x1 means a view-model change, 0x2 a new click listener, and 0x4 a full rebind.
     * invalidateAll replaces the initial -1 with 0x4.
     */
    private long mDirtyFlags = -1L;
    public final ListView downList;
    public final TextView selectAllText;
    public final TextView deleteText;
    public final TextView closeText;
    private final LinearLayout mboundView0;
    private View.OnClickListener mClickListener;
    
    public ActivityDownloadtaskBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Index mapping: 0 is the root, 1 close, 2 select all, 3 delete and 4 the list.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.selectAllText = (TextView) bindings[2];
        this.selectAllText.setTag(null);
        this.deleteText = (TextView) bindings[3];
        this.deleteText.setTag(null);
        // No tag is cleared on the list, because it was located by id rather than by tag.
        this.downList = (ListView) bindings[4];
        this.closeText = (TextView) bindings[1];
        this.closeText.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 3 ("onClickListener" in DataBinderMapper's table) sets the listener. Any id other
        // than 2 or 3 returns false.
        switch (variableId) {
            // the "onClickListener" variable
            case 3 :
                setClickListener((View.OnClickListener) variable);
                break;
            // the "data" variable is accepted but not bound in this layout
            case 2 :
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((CompleteViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 sets bit 0x1. That bit is outside the 0x6 mask checked in executeBindings,
     * so no view changes because of it.
     */
    private boolean onChangeViewModel(CompleteViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // "_all"
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;
        // Mask 0x6 re-attaches the listener when a new one is set or on a full rebind. Setting
        // null removes the listener from all three texts.
        if ((dirtyFlags & 0x6L) != 0) {
            
                this.selectAllText.setOnClickListener(clickListener);
                this.deleteText.setOnClickListener(clickListener);
                this.closeText.setOnClickListener(clickListener);
        }
    }
    /**
     * Uses the same tag as DataBinderMapper.getLayoutId; a wrong or missing tag throws.
     */
    public static ActivityDownloadtaskBinding bind(View view, DataBindingComponent bindingComponent) {
        // view must have a tag
        if (!"layout/activity_downloadtask_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDownloadtaskBinding(bindingComponent, view);
    }
    /**
     * Setting the same listener again still marks bit 0x2, and the listener is re-attached on the
     * next pass.
     */
    public void setClickListener(android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2;
        }
        // Id 3 is "onClickListener" in DataBinderMapper's key table.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
}
