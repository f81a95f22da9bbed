/*
 * Keeps a sub-menu layout in step with a SubMenuViewModel: an icon and a text label follow two
 * observable fields, and five layouts share the model's click listener. Model and field changes
 * set bits in a dirty mask through setViewModel and the onFieldChange handlers, and invalidateAll
 * sets the full-rebind bit. executeBindings takes and clears the mask and updates only the views
 * tied to the bits that are set. Observer slots 0, 1 and 2 pair with bits 0x1, 0x2 and 0x4, and
 * 0x8 forces everything.
 */
package com.braderio.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public class IncludeSubMenuBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    public final android.widget.ImageView icon;
    public final android.widget.LinearLayout refreshLayout;
    public final android.widget.LinearLayout downLayout;
    public final android.widget.LinearLayout clearCacheLayout;
    public final android.widget.LinearLayout pictureModeLayout;
    public final android.widget.LinearLayout fullscreenLayout;
    public final android.widget.LinearLayout container;
    public final android.widget.TextView label;
    // variables
    private com.braderio.viewmodel.SubMenuViewModel viewModel;

    // 0x1..0x4: observed fields and view model changed, 0x8: rebind everything
    private long mDirtyFlags = -1L;

    /**
     * Three observer slots: 0 the icon field, 1 the model, 2 the text field; eight views are
     * collected, with the container at index 0.
     */
    public IncludeSubMenuBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.icon = (android.widget.ImageView) bindings[3];
        this.icon.setTag(null);
        this.refreshLayout = (android.widget.LinearLayout) bindings[6];
        this.refreshLayout.setTag(null);
        this.downLayout = (android.widget.LinearLayout) bindings[7];
        this.downLayout.setTag(null);
        this.clearCacheLayout = (android.widget.LinearLayout) bindings[5];
        this.clearCacheLayout.setTag(null);
        this.pictureModeLayout = (android.widget.LinearLayout) bindings[2];
        this.pictureModeLayout.setTag(null);
        this.fullscreenLayout = (android.widget.LinearLayout) bindings[1];
        this.fullscreenLayout.setTag(null);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.label = (android.widget.TextView) bindings[4];
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Throws a RuntimeException unless the root carries exactly this layout's tag; a null tag
     * fails too.
     */
    public static IncludeSubMenuBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/include_sub_menu_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeSubMenuBinding(bindingComponent, view);
    }

    /**
     * Sets the mask to 0x8, a bit every test in executeBindings includes, so the next pass rebinds
     * all views.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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

    /**
     * Id 2 is the view model; any other id returns false and changes nothing.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            case 2 :
                setViewModel((com.braderio.viewmodel.SubMenuViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Slot 1 watches the model itself; bit 0x2 lies in every mask in executeBindings, so swapping
     * the model, even to null, refreshes the icon, the listeners and the label.
     */
    public void setViewModel(com.braderio.viewmodel.SubMenuViewModel ViewModel) {
        updateRegistration(1, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePicModeIcon((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModel((com.braderio.viewmodel.SubMenuViewModel) object, fieldId);
            case 2 :
                return onChangePicModeText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 marks the icon bit; any other id is ignored.
     */
    private boolean onChangePicModeIcon(android.databinding.ObservableField<java.lang.Integer> PicModeIcon, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Only a whole-object notice with id 0 marks the model dirty.
     */
    private boolean onChangeViewModel(com.braderio.viewmodel.SubMenuViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangePicModeText(android.databinding.ObservableField<java.lang.String> PicModeText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock, so a change arriving during the pass sets a new bit
        // for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableField<java.lang.Integer> picModeIcon = null;
        android.view.View.OnClickListener viewModelClickListener = null;
        java.lang.Integer picModeIconGet = null;
        android.databinding.ObservableField<java.lang.String> picModeText = null;
        com.braderio.viewmodel.SubMenuViewModel viewModel = this.viewModel;
        java.lang.String picModeTextGet = null;

        // Example: a new label text sets only 0x4, which matches 0xe but not 0xb or 0xa, so only
        // the text is re-read and set, and the icon and listeners stay untouched.
        if ((dirtyFlags & 0xfL) != 0) {


                if ((dirtyFlags & 0xbL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.picModeIcon
                            picModeIcon = viewModel.picModeIcon;
                        }
                        // Moves slot 0 onto the current model's icon field, or to null when there
                        // is no model, so later changes to that field set bit 0x1.
                        updateRegistration(0, picModeIcon);


                        if (picModeIcon != null) {
                            // read viewModel.picModeIcon.get()
                            picModeIconGet = picModeIcon.get();
                        }
                }
                // The listener depends only on the model, so changes to the icon or text field
                // never reassign it.
                if ((dirtyFlags & 0xaL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.getClickListener()
                            viewModelClickListener = viewModel.getClickListener();
                        }
                }
                if ((dirtyFlags & 0xeL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.picModeText
                            picModeText = viewModel.picModeText;
                        }
                        updateRegistration(2, picModeText);


                        if (picModeText != null) {
                            // read viewModel.picModeText.get()
                            picModeTextGet = picModeText.get();
                        }
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // A null icon id becomes 0 rather than being unboxed.
            this.icon.setImageResource(picModeIconGet == null ? 0 : picModeIconGet);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // All five layouts get the same listener, so the listener must tell them apart by the
            // clicked view.
            this.refreshLayout.setOnClickListener(viewModelClickListener);
            this.downLayout.setOnClickListener(viewModelClickListener);
            this.clearCacheLayout.setOnClickListener(viewModelClickListener);
            this.pictureModeLayout.setOnClickListener(viewModelClickListener);
            this.fullscreenLayout.setOnClickListener(viewModelClickListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.label, picModeTextGet);
        }
    }
}
