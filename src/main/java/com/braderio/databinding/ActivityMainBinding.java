/*
 * Binds the main screen's views to a MainViewModel. It keeps the view model's observable fields
 * subscribed and records which of them changed as bits in one dirty-flag word. On each rebind it
 * pushes only the affected values into the views. Setters and field-change callbacks mark bits and
 * request a rebind; executeBindings later takes and clears the whole word under the object's lock,
 * so changes made between two passes are merged into one. Clicks on the menu views arrive through
 * numbered callback listeners and go to the current view model at click time, doing nothing while
 * none is set.
 */
package com.braderio.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.view.View;

import com.braderio.R;
import com.braderio.viewmodel.MainViewModel;

import io.ganguo.library.ui.bindingadapter.view.BaseBindingAdapter;

public class ActivityMainBinding extends ViewDataBinding implements OnClickListener.Listener {
    
    /**
     * Accepts only a root view carrying this layout's tag, checked before any view lookup. Any
     * other or missing tag throws a RuntimeException whose message includes the tag it found.
     */
    public static ActivityMainBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps view ids to slots in the bindings array for views that have no binding expression and
     * are found by id rather than by tag. Their slots 11 to 14 follow the tagged views' slots 0 to
     * 10 in the array of 15.
     */
    private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
    static {
        viewsWithIds.put(R.id.lly_container, 11);
        viewsWithIds.put(R.id.drag_frame_layout, 12);
        viewsWithIds.put(R.id.web_view, 13);
        viewsWithIds.put(R.id.lly_sub_menu, 14);
    }
    // views
    public final com.braderio.view.widget.DragFrameLayout dragFrameLayout;
    public final android.widget.ImageView assistantView;
    public final android.widget.LinearLayout container;
    public final android.widget.LinearLayout mainMenu;
    public final android.widget.LinearLayout subMenu;
    public final android.widget.LinearLayout tinyMenu;
    public final android.view.View mask;
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.ImageView backwardButton;
    private final android.widget.ImageView refreshButton;
    private final android.widget.ImageView shareButton;
    private final android.widget.ImageView exitFullscreenButton;
    private final android.widget.ImageView downButton;
    public final android.widget.ProgressBar progressBar;
    public final android.webkit.WebView webView;
    // variables
    private MainViewModel viewModel;
    // listeners
    private final android.view.View.OnClickListener shareClickListener;
    private final android.view.View.OnClickListener refreshClickListener;
    private final android.view.View.OnClickListener backwardClickListener;
    private final android.view.View.OnClickListener maskClickListener;
    private final android.view.View.OnClickListener toggleTinyMenuClickListener;
    private final android.view.View.OnClickListener downClickListener;
    private final android.view.View.OnClickListener exitFullscreenClickListener;

    /**
     * Bit set of pending work: 0x1 progress, 0x2 assistantVisible, 0x4 tinyMenuVisible, 0x8
     * backwardClickable, 0x10 maskVisible, 0x20 mainMenuVisible, 0x40 backwardBackground, 0x80
     * view model replaced, 0x100 progressBarVisible, and 0x200 full rebind including click
     * listeners. It is read and written only under the object's lock. The starting value -1 is
     * replaced by 0x200 in the constructor.
     */
    private long dirtyFlags = -1;
    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        // Nine observed local fields, ids 0 to 8, matching the registration ids used in
        // onFieldChange and executeBindings.
        super(bindingComponent, root, 9);
        // Collects the 15 views of the tree, both tagged ones and those listed in viewsWithIds,
        // into slots whose indices the casts below rely on, so each slot and its cast type must
        // agree.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, includedLayouts, viewsWithIds);
        this.dragFrameLayout = (com.braderio.view.widget.DragFrameLayout) bindings[12];
        this.assistantView = (android.widget.ImageView) bindings[9];
        // The tag on each bound view serves only to locate it in mapBindings and is cleared once
        // found; views fetched by id (container, drag frame, sub menu, web view) keep their tags.
        this.assistantView.setTag(null);
        this.container = (android.widget.LinearLayout) bindings[11];
        this.mainMenu = (android.widget.LinearLayout) bindings[10];
        this.mainMenu.setTag(null);
        this.subMenu = (android.widget.LinearLayout) bindings[14];
        this.tinyMenu = (android.widget.LinearLayout) bindings[3];
        this.tinyMenu.setTag(null);
        this.mask = (android.view.View) bindings[2];
        this.mask.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.backwardButton = (android.widget.ImageView) bindings[4];
        this.backwardButton.setTag(null);
        this.refreshButton = (android.widget.ImageView) bindings[5];
        this.refreshButton.setTag(null);
        this.shareButton = (android.widget.ImageView) bindings[6];
        this.shareButton.setTag(null);
        this.exitFullscreenButton = (android.widget.ImageView) bindings[7];
        this.exitFullscreenButton.setTag(null);
        this.downButton = (android.widget.ImageView) bindings[8];
        this.downButton.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[1];
        this.progressBar.setTag(null);
        this.webView = (android.webkit.WebView) bindings[13];
        // Ties this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        shareClickListener = new OnClickListener(this, 4);
        refreshClickListener = new OnClickListener(this, 3);
        backwardClickListener = new OnClickListener(this, 2);
        maskClickListener = new OnClickListener(this, 1);
        toggleTinyMenuClickListener = new OnClickListener(this, 7);
        downClickListener = new OnClickListener(this, 6);
        exitFullscreenClickListener = new OnClickListener(this, 5);
        // Schedules the first pass, which reads every field and attaches the click listeners,
        // because 0x200 matches every mask in executeBindings.
        invalidateAll();
    }

    /**
     * Sets the word to 0x200, replacing rather than adding to any pending bits. Because every
     * field mask in executeBindings includes 0x200, that one bit is enough to reread all nine
     * fields, reset all views and reattach the click listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x200L;
        }
        requestRebind();
    }

    /**
     * Reports true while any change bit waits for executeBindings, which zeroes the word when it
     * starts.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts variable id 2 only and returns false for any other id without changing state. A
     * non-null value under id 2 that is not a MainViewModel fails the cast with
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // 2 is the variable id of the view model in this layout
            if (2 == variableId) {
                setViewModel((MainViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    /**
     * Registers the new view model as observed field 7, so its whole-object notifications reach
     * onChangeViewModel.
     */
    public void setViewModel(MainViewModel ViewModel) {
        updateRegistration(7, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x80 is part of all nine field masks, so the next pass rereads every field from
            // the new object and re-subscribes to each one. The full-rebind bit is not set, so
            // click listeners are left as they are.
            dirtyFlags |= 0x80L;
        }
        // Announces the change under the same id 2 that setVariable accepts.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Routes a change notification to the handler for its registration id (0 to 8, as assigned in
     * executeBindings and setViewModel). Returning true tells the base class to schedule a rebind;
     * an unknown id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelProgress((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelAssistantVisible((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelTinyMenuVisible((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelBackwardClickable((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelMaskVisible((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelMainMenuVisible((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelBackwardBackground((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeViewModel((MainViewModel) object, fieldId);
            case 8 :
                return onChangeViewModelProgressBarVisible((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler below reacts only to field id 0 and ORs in its own bit (here 0x1), leaving the
     * rest of the word intact. Several changes before one pass therefore accumulate. Any other
     * field id returns false and changes nothing.
     */
    private boolean onChangeViewModelProgress(android.databinding.ObservableField<java.lang.Integer> ViewModelProgress, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelAssistantVisible(android.databinding.ObservableField<java.lang.Boolean> ViewModelAssistantVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelTinyMenuVisible(android.databinding.ObservableField<java.lang.Boolean> ViewModelTinyMenuVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelBackwardClickable(android.databinding.ObservableField<java.lang.Boolean> ViewModelBackwardClickable, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelMaskVisible(android.databinding.ObservableField<java.lang.Boolean> ViewModelMaskVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelMainMenuVisible(android.databinding.ObservableField<java.lang.Boolean> ViewModelMainMenuVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelBackwardBackground(android.databinding.ObservableField<java.lang.Integer> ViewModelBackwardBackground, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Unlike the single-field handlers, bit 0x80 matches all nine field masks, so one whole-object
     * notification from the view model rereads every field.
     */
    private boolean onChangeViewModel(MainViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelProgressBarVisible(android.databinding.ObservableField<java.lang.Boolean> ViewModelProgressBarVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies the pending bits and clears the field inside one lock. A change that arrives
        // while views are being updated sets a fresh bit and requests another pass instead of
        // being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Every value starts as null. When the view model or one of its fields is null, the view
        // gets the empty value: no image, progress 0, hidden and not clickable.
        java.lang.Boolean androidDatabindingObservableFieldGetViewModelAssistantVisible = null;
        java.lang.Integer androidDatabindingObservableFieldGetViewModelProgress = null;
        java.lang.Boolean androidDatabindingObservableFieldGetViewModelTinyMenuVisible = null;
        android.databinding.ObservableField<java.lang.Boolean> viewModelProgressBarVisible = null;
        android.databinding.ObservableField<java.lang.Boolean> viewModelBackwardClickable = null;
        android.databinding.ObservableField<java.lang.Integer> viewModelBackwardBackground = null;
        android.databinding.ObservableField<java.lang.Boolean> viewModelAssistantVisible = null;
        android.databinding.ObservableField<java.lang.Boolean> viewModelMainMenuVisible = null;
        android.databinding.ObservableField<java.lang.Boolean> viewModelMaskVisible = null;
        MainViewModel viewModel = this.viewModel;
        java.lang.Boolean androidDatabindingObservableFieldGetViewModelBackwardClickable = null;
        java.lang.Boolean androidDatabindingObservableFieldGetViewModelMaskVisible = null;
        java.lang.Integer androidDatabindingObservableFieldGetViewModelBackwardBackground = null;
        java.lang.Boolean androidDatabindingObservableFieldGetViewModelMainMenuVisible = null;
        android.databinding.ObservableField<java.lang.Integer> viewModelProgress = null;
        android.databinding.ObservableField<java.lang.Boolean> viewModelTinyMenuVisible = null;
        java.lang.Boolean androidDatabindingObservableFieldGetViewModelProgressBarVisible = null;

        // 0x3ff is the union of all ten bits, so the whole reading block is skipped when nothing
        // is pending.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // Each field is reread when its own bit, 0x80 or 0x200 is set. For example, a progress
            // change alone leaves 0x1, which matches 0x281 but none of the other masks, so only
            // the progress bar is updated below.
            if ((dirtyFlags & 0x281L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.progress
                        viewModelProgress = viewModel.progress;
                    }
                    // Re-subscribing on each read moves slot 0 from a replaced view model's field
                    // to the current one, or drops it when the current value is null. Slots 1 to 8
                    // below work the same way.
                    updateRegistration(0, viewModelProgress);


                    if (viewModelProgress != null) {
                        // read viewModel.progress.get()
                        androidDatabindingObservableFieldGetViewModelProgress = viewModelProgress.get();
                    }
            }
            if ((dirtyFlags & 0x282L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.assistantVisible
                        viewModelAssistantVisible = viewModel.assistantVisible;
                    }
                    updateRegistration(1, viewModelAssistantVisible);


                    if (viewModelAssistantVisible != null) {
                        // read viewModel.assistantVisible.get()
                        androidDatabindingObservableFieldGetViewModelAssistantVisible = viewModelAssistantVisible.get();
                    }
            }
            if ((dirtyFlags & 0x284L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tinyMenuVisible
                        viewModelTinyMenuVisible = viewModel.tinyMenuVisible;
                    }
                    updateRegistration(2, viewModelTinyMenuVisible);


                    if (viewModelTinyMenuVisible != null) {
                        // read viewModel.tinyMenuVisible.get()
                        androidDatabindingObservableFieldGetViewModelTinyMenuVisible = viewModelTinyMenuVisible.get();
                    }
            }
            if ((dirtyFlags & 0x288L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.backwardClickable
                        viewModelBackwardClickable = viewModel.backwardClickable;
                    }
                    updateRegistration(3, viewModelBackwardClickable);


                    if (viewModelBackwardClickable != null) {
                        // read viewModel.backwardClickable.get()
                        androidDatabindingObservableFieldGetViewModelBackwardClickable = viewModelBackwardClickable.get();
                    }
            }
            if ((dirtyFlags & 0x290L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.maskVisible
                        viewModelMaskVisible = viewModel.maskVisible;
                    }
                    updateRegistration(4, viewModelMaskVisible);


                    if (viewModelMaskVisible != null) {
                        // read viewModel.maskVisible.get()
                        androidDatabindingObservableFieldGetViewModelMaskVisible = viewModelMaskVisible.get();
                    }
            }
            if ((dirtyFlags & 0x2a0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mainMenuVisible
                        viewModelMainMenuVisible = viewModel.mainMenuVisible;
                    }
                    updateRegistration(5, viewModelMainMenuVisible);


                    if (viewModelMainMenuVisible != null) {
                        // read viewModel.mainMenuVisible.get()
                        androidDatabindingObservableFieldGetViewModelMainMenuVisible = viewModelMainMenuVisible.get();
                    }
            }
            if ((dirtyFlags & 0x2c0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.backwardBackground
                        viewModelBackwardBackground = viewModel.backwardBackground;
                    }
                    updateRegistration(6, viewModelBackwardBackground);


                    if (viewModelBackwardBackground != null) {
                        // read viewModel.backwardBackground.get()
                        androidDatabindingObservableFieldGetViewModelBackwardBackground = viewModelBackwardBackground.get();
                    }
            }
            // Progress bar visibility uses bit 0x100 and slot 8, because bit 0x80 and slot 7
            // belong to the view model itself.
            if ((dirtyFlags & 0x380L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.progressBarVisible
                        viewModelProgressBarVisible = viewModel.progressBarVisible;
                    }
                    updateRegistration(8, viewModelProgressBarVisible);


                    if (viewModelProgressBarVisible != null) {
                        // read viewModel.progressBarVisible.get()
                        androidDatabindingObservableFieldGetViewModelProgressBarVisible = viewModelProgressBarVisible.get();
                    }
            }
        }
        // Click listeners never depend on view model data, so they are attached only on a full
        // rebind. The backward button is left out here because its listener and its clickable
        // state are applied together with backwardClickable below.
        if ((dirtyFlags & 0x200L) != 0) {

                this.assistantView.setOnClickListener(toggleTinyMenuClickListener);
                this.mask.setOnClickListener(maskClickListener);
                this.refreshButton.setOnClickListener(refreshClickListener);
                this.shareButton.setOnClickListener(shareClickListener);
                this.exitFullscreenButton.setOnClickListener(exitFullscreenClickListener);
                this.downButton.setOnClickListener(downClickListener);
        }
        if ((dirtyFlags & 0x282L) != 0) {

                BaseBindingAdapter.visible(this.assistantView, androidDatabindingObservableFieldGetViewModelAssistantVisible);
        }
        if ((dirtyFlags & 0x2a0L) != 0) {

                BaseBindingAdapter.visible(this.mainMenu, androidDatabindingObservableFieldGetViewModelMainMenuVisible);
        }
        if ((dirtyFlags & 0x284L) != 0) {

                BaseBindingAdapter.visible(this.tinyMenu, androidDatabindingObservableFieldGetViewModelTinyMenuVisible);
        }
        if ((dirtyFlags & 0x290L) != 0) {

                BaseBindingAdapter.visible(this.mask, androidDatabindingObservableFieldGetViewModelMaskVisible);
        }
        if ((dirtyFlags & 0x2c0L) != 0) {

                // Unboxing a null Integer would throw, so the conditional substitutes 0 before the
                // call.
                this.backwardButton.setImageResource(androidDatabindingObservableFieldGetViewModelBackwardBackground == null ? 0 : androidDatabindingObservableFieldGetViewModelBackwardBackground);
        }
        if ((dirtyFlags & 0x288L) != 0) {

                // The adapter sets the listener together with the view's clickable state.
                // Boolean.TRUE.equals turns a null value into false, so the button stays
                // unclickable until the view model reports true.
                android.databinding.adapters.ViewBindingAdapter.setOnClick(this.backwardButton, backwardClickListener, Boolean.TRUE.equals(androidDatabindingObservableFieldGetViewModelBackwardClickable));
        }
        if ((dirtyFlags & 0x281L) != 0) {

                // The same unboxing guard as for the image: a null progress becomes 0 instead of a
                // NullPointerException.
                this.progressBar.setProgress(androidDatabindingObservableFieldGetViewModelProgress == null ? 0 : androidDatabindingObservableFieldGetViewModelProgress);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            BaseBindingAdapter.visible(this.progressBar, androidDatabindingObservableFieldGetViewModelProgressBarVisible);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // Each case reads this.viewModel at click time, so a click goes to the view model set most
    // recently, and a click while none is set is ignored. The cases differ only in the method they
    // call.
    switch(sourceId) {
        case 4: {
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            MainViewModel viewModel = this.viewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.onShare();
            }
            break;
        }
        case 3: {
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            MainViewModel viewModel = this.viewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.onRefresh();
            }
            break;
        }
        case 2: {
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            MainViewModel viewModel = this.viewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.onBackward();
            }
            break;
        }
        case 1: {
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            MainViewModel viewModel = this.viewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.onMaskClick();
            }
            break;
        }
        // Source 7 comes from the assistant view, whose own visibility follows assistantVisible.
        case 7: {
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            MainViewModel viewModel = this.viewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.toggleTinyMenu();
            }
            break;
        }
        case 6: {
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            MainViewModel viewModel = this.viewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.onDown();
            }
            break;
        }
        case 5: {
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            MainViewModel viewModel = this.viewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.onExitFullscreen();
            }
            break;
        }
    }
}
}
