/*
 * Binds the completion screen's layout to a CompleteViewModel: three text views show the file's
 * extension, name and size, and two views forward clicks to the view model. Changes set bits in
 * mDirtyFlags and request a rebind. executeBindings later reads and clears those bits under the
 * lock and updates only the views they affect. Clicks come through two OnClickListener stubs, and
 * their source ids route through _internalCallbackOnClick to onClose or onMore.
 */
package com.braderio.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braderio.viewmodel.CompleteViewModel;

public class ActivityCompleteBinding extends ViewDataBinding implements OnClickListener.Listener {
    
    /**
     * There are no included layouts and no views found only by id, so every view is located
     * through its binding tag.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    
    /**
     * Bit 0x1 means the view model was set or changed, and bit 0x2 means a full rebind. The
     * constructor's invalidateAll replaces the initial -1 with 0x2.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;
    private final ImageView mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView3;
    private final TextView mboundView4;
    private final TextView mboundView5;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback1;
    private CompleteViewModel mViewModel;
    
    public ActivityCompleteBinding(DataBindingComponent bindingComponent, View root) {
        // The final 1 reserves one observed-field slot, slot 0, which holds the view model.
        super(bindingComponent, root, 1);
        // Expects six views, and indices 0 to 5 match the fields below.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Each view's tag is cleared once the view has been located.
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        mCallback1 = new OnClickListener(this, 1);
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
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids follow DataBinderMapper's key table. Only 2 ("data") is accepted; any other id
        // returns false and leaves the binding unchanged.
        switch (variableId) {
            // the "data" variable
            case 2 :
                setViewModel((CompleteViewModel) variable);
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
     * Only a whole-object notification (field id 0) marks the texts dirty. A notification for any
     * single field id returns false, and nothing is rebound.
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
        // Flags are copied and cleared inside the lock, so a change that arrives during the update
        // sets fresh bits and needs another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelFileExt = null;
        java.lang.String viewModelFileName = null;
        java.lang.String viewModelFileSize = null;
        com.braderio.viewmodel.CompleteViewModel viewModel = mViewModel;
        // Mask 0x3 refreshes the text on either a view-model change or a full rebind. With a null
        // view model the three strings stay null, and the texts are set to null.
        if ((dirtyFlags & 0x3L) != 0) {
            
                if (viewModel != null) {
                    // read viewModel.fileExt()
                    viewModelFileExt = viewModel.getFileExt();
                    // read viewModel.fileName()
                    viewModelFileName = viewModel.getFileName();
                    // read viewModel.fileSize()
                    viewModelFileSize = viewModel.getFileSize();
                }
        }
        // The listeners depend on no variable, so they are attached only on a full rebind (0x2).
        // For example, after setViewModel alone the flags are 0x1, so only the texts change.
        if ((dirtyFlags & 0x2L) != 0) {
            
                this.mboundView1.setOnClickListener(mCallback1);
                this.mboundView5.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            
            TextViewBindingAdapter.setText(this.mboundView2, viewModelFileExt);
            TextViewBindingAdapter.setText(this.mboundView3, viewModelFileName);
            TextViewBindingAdapter.setText(this.mboundView4, viewModelFileSize);
        }
    }
    // Listener Stub Implementations
    private void _internalCallbackOnClick0(int sourceId , View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.braderio.viewmodel.CompleteViewModel viewModel = mViewModel;
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // viewModel != null
        if (viewModelJavaLangObjectNull) {
            
            
            // Reached only when a view model is set, so a click on mboundView1 before setViewModel
            // does nothing.
            viewModel.onClose();
        }
    }
    /**
     * Handles source id 2, the stub attached to mboundView5. It has the same null guard and calls
     * onMore.
     */
    private void _internalCallbackOnClick1(int sourceId , View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.braderio.viewmodel.CompleteViewModel viewModel = mViewModel;
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // viewModel != null
        if (viewModelJavaLangObjectNull) {
            
            
            viewModel.onMore();
        }
    }
    /**
     * Both stubs call back here, and an unknown source id is ignored.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View mView) {
        switch(sourceId) {
            case 1: {
                _internalCallbackOnClick0(sourceId, mView);
                break;
            }
            case 2: {
                _internalCallbackOnClick1(sourceId, mView);
                break;
            }
        }
    }

    /**
     * Rejects any view whose tag isn't this layout's root tag, which is the same tag
     * DataBinderMapper.getLayoutId maps to this layout.
     */
    public static ActivityCompleteBinding bind(View view, DataBindingComponent bindingComponent) {
        // view must have a tag
        if (!"layout/activity_complete_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCompleteBinding(bindingComponent, view);
    }

    public void setViewModel(CompleteViewModel ViewModel) {
        // Moves the observer in slot 0 from the old view model to the new one, so the new one's
        // notifications reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1;
        }
        // Notifies this binding's listeners under id 2, the "data" variable.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
}
