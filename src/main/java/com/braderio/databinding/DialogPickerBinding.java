/*
 * Wires the two options of a photo picker dialog to a PickerDialog. Both text views get numbered
 * click listeners once, on the full-rebind pass, and each click goes to the dialog object held at
 * that moment. Setting the dialog only stores it and marks bit 0x1, which no view update depends
 * on, because the callbacks look up the current dialog when clicked. While no dialog is set,
 * clicks do nothing.
 */
package com.braderio.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.view.View;

import com.braderio.view.dialog.PickerDialog;

public class DialogPickerBinding extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * Rejects any root whose tag is not this layout's with a RuntimeException that names the tag
     * it found.
     */
    public static DialogPickerBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/dialog_picker_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogPickerBinding(bindingComponent, view);
    }
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final android.util.SparseIntArray viewsWithIds = null;
    // views
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView takePhotoView;
    public final android.widget.TextView choosePhotoView;
    // variables
    private PickerDialog pickerDialog;
    // listeners
    private final android.view.View.OnClickListener choosePhotoClickListener;
    private final android.view.View.OnClickListener takePhotoClickListener;

    /**
     * Bits: 0x1 means the dialog was replaced and 0x2 means a full rebind. The starting value -1
     * is replaced by 0x2 in the constructor's invalidateAll.
     */
    private long dirtyFlags = -1;
    public DialogPickerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.takePhotoView = (android.widget.TextView) bindings[1];
        this.takePhotoView.setTag(null);
        this.choosePhotoView = (android.widget.TextView) bindings[2];
        this.choosePhotoView.setTag(null);
        setRootTag(root);
        // listeners
        choosePhotoClickListener = new OnClickListener(this, 2);
        takePhotoClickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 2 is accepted; a non-null value that is not a PickerDialog fails the cast with
        // ClassCastException.
        boolean variableSet = true;
            // 2 is the variable id of the dialog in this layout
            if (2 == variableId) {
                setPickerDialog((PickerDialog) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    /**
     * The dialog is not registered as an observable, so changes inside it never trigger a rebind;
     * only this setter does.
     */
    public void setPickerDialog(PickerDialog PickerDialog) {
        this.pickerDialog = PickerDialog;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only the full-rebind bit attaches the listeners. A new dialog needs no reattachment
        // because the callbacks read this.pickerDialog at click time.
        if ((dirtyFlags & 0x2L) != 0) {

            this.takePhotoView.setOnClickListener(takePhotoClickListener);
            this.choosePhotoView.setOnClickListener(choosePhotoClickListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // Each case reads the current dialog and skips the call when it is null.
    switch(sourceId) {
        case 2: {
            // pickerDialog != null
            boolean pickerDialogJavaLangObjectNull = false;
            // pickerDialog
            PickerDialog pickerDialog = this.pickerDialog;



            pickerDialogJavaLangObjectNull = (pickerDialog) != (null);
            if (pickerDialogJavaLangObjectNull) {




                pickerDialog.onChoosePhoto();
            }
            break;
        }
        case 1: {
            // pickerDialog != null
            boolean pickerDialogJavaLangObjectNull = false;
            // pickerDialog
            PickerDialog pickerDialog = this.pickerDialog;



            pickerDialogJavaLangObjectNull = (pickerDialog) != (null);
            if (pickerDialogJavaLangObjectNull) {




                pickerDialog.onTakePhoto();
            }
            break;
        }
    }
}
}
