/*
 * Binds a menu layout of eight views to a MainMenuViewModel, so that icons, click targets and
 * clickability follow the model's observable fields. A dirty mask records what changed.
 * setViewModel and the per-field handlers set bits, and invalidateAll sets the rebind-everything
 * bit. executeBindings then takes and clears the mask, re-reads only the affected model values and
 * pushes them into the views. The observer slots 0 to 4 passed to updateRegistration are the same
 * ids onFieldChange dispatches on, so each slot must stay paired with its bit, and every change to
 * the mask is made under the binding's own lock.
 */
package com.braderio.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.ViewBindingAdapter;
import android.view.View;

public class IncludeMainMenuBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    public final android.widget.ImageView backwardIcon;
    public final android.widget.ImageView forwardIcon;
    public final android.widget.LinearLayout backwardLayout;
    public final android.widget.LinearLayout homeLayout;
    public final android.widget.LinearLayout forwardLayout;
    public final android.widget.LinearLayout shareLayout;
    public final android.widget.LinearLayout rootLayout;
    public final android.widget.LinearLayout drawerLayout;
    // variables
    private com.braderio.viewmodel.MainMenuViewModel viewModel;

    // 0x1..0x10: observed fields and view model changed, 0x20: rebind everything
    private long mDirtyFlags = -1L;

    /**
     * The 5 passed to the base class is the number of observer slots, matching ids 0 to 4 used
     * with updateRegistration; mapBindings collects 8 views into an array by binding index, with
     * the root at index 0.
     */
    public IncludeMainMenuBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 5);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.backwardIcon = (android.widget.ImageView) bindings[2];
        // Clears the tag that mapBindings used to find this view; each bound view below is treated
        // the same way.
        this.backwardIcon.setTag(null);
        this.forwardIcon = (android.widget.ImageView) bindings[4];
        this.forwardIcon.setTag(null);
        this.backwardLayout = (android.widget.LinearLayout) bindings[1];
        this.backwardLayout.setTag(null);
        this.homeLayout = (android.widget.LinearLayout) bindings[7];
        this.homeLayout.setTag(null);
        this.forwardLayout = (android.widget.LinearLayout) bindings[3];
        this.forwardLayout.setTag(null);
        this.shareLayout = (android.widget.LinearLayout) bindings[6];
        this.shareLayout.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.drawerLayout = (android.widget.LinearLayout) bindings[5];
        this.drawerLayout.setTag(null);
        setRootTag(root);
        // Schedules the first full rebind, so the views get their values without waiting for a
        // model change.
        invalidateAll();
    }

    /**
     * Accepts only a root whose tag is exactly this layout's tag; a different or null tag throws a
     * RuntimeException naming the tag found.
     */
    public static IncludeMainMenuBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/include_main_menu_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeMainMenuBinding(bindingComponent, view);
    }

    /**
     * Replaces the mask with 0x20 rather than adding to it; every test in executeBindings includes
     * 0x20, so the next pass re-reads and re-applies every value.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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
     * Only variable id 2, the view model, is recognized; a value of another type fails the cast
     * with ClassCastException, and any other id returns false without changing state.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            case 2 :
                setViewModel((com.braderio.viewmodel.MainMenuViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Registers the model in slot 3 so its own change notices reach onFieldChange, then marks bit
     * 0x8 and schedules a rebind. Bit 0x8 is in every mask in executeBindings, so a new model, or
     * null, refreshes all views.
     */
    public void setViewModel(com.braderio.viewmodel.MainMenuViewModel ViewModel) {
        updateRegistration(3, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBackwardClickable((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeForwardBackground((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeBackwardBackground((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModel((com.braderio.viewmodel.MainMenuViewModel) object, fieldId);
            case 4 :
                return onChangeForwardClickable((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler sets its bit only for field id 0, the id an ObservableField sends when set; any
     * other id returns false and leaves the mask alone.
     */
    private boolean onChangeBackwardClickable(android.databinding.ObservableField<java.lang.Boolean> BackwardClickable, int fieldId) {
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
    private boolean onChangeForwardBackground(android.databinding.ObservableField<java.lang.Integer> ForwardBackground, int fieldId) {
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
    private boolean onChangeBackwardBackground(android.databinding.ObservableField<java.lang.Integer> BackwardBackground, int fieldId) {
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
    /**
     * Only a whole-object notice sets 0x8; notices for single model properties are ignored, so the
     * fields read from it refresh only through their own slots.
     */
    private boolean onChangeViewModel(com.braderio.viewmodel.MainMenuViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeForwardClickable(android.databinding.ObservableField<java.lang.Boolean> ForwardClickable, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes the mask and zeroes it in one locked step, so a change arriving mid-pass sets a
        // fresh bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableField<java.lang.Boolean> backwardClickable = null;
        java.lang.Boolean backwardClickableGet = null;
        java.lang.Integer forwardBackgroundGet = null;
        com.braderio.viewmodel.MainMenuViewModel viewModel = this.viewModel;
        android.databinding.ObservableField<java.lang.Integer> forwardBackground = null;
        android.databinding.ObservableField<java.lang.Integer> backwardBackground = null;
        android.view.View.OnClickListener viewModelClickListener = null;
        android.databinding.ObservableField<java.lang.Boolean> forwardClickable = null;
        java.lang.Integer backwardBackgroundGet = null;
        java.lang.Boolean forwardClickableGet = null;

        // Each block below runs when its own bit, the model bit 0x8 or the full bit 0x20 is set.
        // Example: a new forward background sets only 0x2, which passes just the 0x2a test, so
        // only the forward icon is read and updated.
        if ((dirtyFlags & 0x3fL) != 0) {


                if ((dirtyFlags & 0x29L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.backwardClickable
                            backwardClickable = viewModel.backwardClickable;
                        }
                        // Re-subscribes slot 0 to the field the current model holds, or to null
                        // when there is no model, so a replaced field no longer triggers rebinds.
                        updateRegistration(0, backwardClickable);


                        if (backwardClickable != null) {
                            // read viewModel.backwardClickable.get()
                            backwardClickableGet = backwardClickable.get();
                        }
                }
                if ((dirtyFlags & 0x2aL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.forwardBackground
                            forwardBackground = viewModel.forwardBackground;
                        }
                        updateRegistration(1, forwardBackground);


                        if (forwardBackground != null) {
                            // read viewModel.forwardBackground.get()
                            forwardBackgroundGet = forwardBackground.get();
                        }
                }
                if ((dirtyFlags & 0x2cL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.backwardBackground
                            backwardBackground = viewModel.backwardBackground;
                        }
                        updateRegistration(2, backwardBackground);


                        if (backwardBackground != null) {
                            // read viewModel.backwardBackground.get()
                            backwardBackgroundGet = backwardBackground.get();
                        }
                }
                // The listener is read under 0x39, which contains every bit of the 0x29, 0x28 and
                // 0x38 tests that use it, so any layout given a listener below gets a freshly read
                // one.
                if ((dirtyFlags & 0x39L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.getClickListener()
                            viewModelClickListener = viewModel.getClickListener();
                        }
                }
                if ((dirtyFlags & 0x38L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.forwardClickable
                            forwardClickable = viewModel.forwardClickable;
                        }
                        updateRegistration(4, forwardClickable);


                        if (forwardClickable != null) {
                            // read viewModel.forwardClickable.get()
                            forwardClickableGet = forwardClickable.get();
                        }
                }
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            // A null resource id becomes 0 rather than being unboxed, which would throw
            // NullPointerException.
            this.backwardIcon.setImageResource(backwardBackgroundGet == null ? 0 : backwardBackgroundGet);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            this.forwardIcon.setImageResource(forwardBackgroundGet == null ? 0 : forwardBackgroundGet);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // setOnClick sets the listener and clickability together; a null or false flag leaves
            // the layout not clickable.
            ViewBindingAdapter.setOnClick(this.backwardLayout, viewModelClickListener, Boolean.TRUE.equals(backwardClickableGet));
        }
        if ((dirtyFlags & 0x28L) != 0) {

            // These three layouts have no clickable flag and change only with the model or a full
            // rebind, sharing the model's single listener.
            this.homeLayout.setOnClickListener(viewModelClickListener);
            this.shareLayout.setOnClickListener(viewModelClickListener);
            this.drawerLayout.setOnClickListener(viewModelClickListener);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            ViewBindingAdapter.setOnClick(this.forwardLayout, viewModelClickListener, Boolean.TRUE.equals(forwardClickableGet));
        }
    }
}
