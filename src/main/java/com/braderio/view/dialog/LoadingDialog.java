/*
 * Untitled dialog that shows a bound layout with the text given to its constructor.
 */
package com.braderio.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.Window;

import com.braderio.R;
import com.braderio.databinding.DialogLoadingBinding;

public class LoadingDialog extends Dialog {
    private String content;

    public LoadingDialog(@NonNull Context context, String content) {
        super(context);
        // Stored first because beforeInitView binds it into the layout.
        this.content = content;
        // A window feature must be requested before content is set, and beforeInitView sets the
        // content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        beforeInitView();
    }

    private void beforeInitView() {
        DialogLoadingBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_loading, null, false);
        setContentView(binding.getRoot());
        binding.setText(content);
    }
}
