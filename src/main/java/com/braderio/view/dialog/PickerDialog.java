/*
 * Bottom sheet that lets the user take or choose a photo and hands the resulting File to the
 * onPicked callback. Both choices set dirty and close the sheet, and the file arrives later
 * through the picker's subscription. Closing without a choice calls the callback with null, so a
 * caller can tell a cancel from a pick.
 */
package com.braderio.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;

import com.braderio.R;
import com.braderio.databinding.DialogPickerBinding;
import com.mlsdev.rximagepicker.RxImagePicker;

import java.io.File;

import rx.functions.Action1;

public class PickerDialog extends BottomSheetDialog {
    /**
     * True once a choice has started; the dismiss listener reads it to skip the null callback.
     */
    boolean dirty = false;

    public PickerDialog(@NonNull Context context) {
        super(context);
        beforeInitView();
        // Pictures go to a "BRADERIO" folder on external storage.
        RxImagePicker.setImageFolder(Environment.getExternalStorageDirectory() + File.separator + "BRADERIO");
    }

    private void beforeInitView() {
        DialogPickerBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_picker, null, false);
        setContentView(binding.getRoot());
        binding.setPickerDialog(this);
        setDismissListener();
    }

    public void onTakePhoto() {
        // Set before dismiss so the dismiss listener does not report a cancel.
        dirty = true;
        RxImagePicker.with(getContext())
                .requestImage(RxImagePicker.CAMERA)
                .subscribe(new Action1<File>() {
                    @Override
                    public void call(File file) {
                        // The callback is read when the file arrives, not when the request starts.
                        if (onPicked != null) {
                            onPicked.call(file);
                        }
                    }
                });
        dismiss();

    }

    public void onChoosePhoto() {
        dirty = true;
        RxImagePicker.with(getContext())
                .requestImage(RxImagePicker.GALLERY)
                .subscribe(new Action1<File>() {
                    @Override
                    public void call(File file) {
                        if (onPicked != null) {
                            onPicked.call(file);
                        }
                    }
                });
        dismiss();
    }

    /**
     * Set through onPicked(), which returns this for chaining; while it is null, results are
     * dropped.
     */
    Action1<File> onPicked;

    public PickerDialog onPicked(Action1<File> onPicked) {
        this.onPicked = onPicked;
        return this;
    }

    private void setDismissListener() {
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Only a dismiss with no choice made sends null.
                if (!dirty) {
                    if (onPicked != null) {
                        onPicked.call(null);
                    }
                }
            }
        });
    }
}
