/*
 * Screen whose view model is built from a file name and MIME type read from the launching intent's
 * extras.
 */
package com.braderio.view.activity;

import android.content.Context;
import android.content.Intent;

import com.braderio.databinding.ActivityCompleteBinding;
import com.braderio.viewmodel.CompleteViewModel;

import io.ganguo.library.viewmodel.ViewModelActivity;

public class CompleteActivity extends ViewModelActivity<ActivityCompleteBinding, CompleteViewModel> {

    /**
     * The intent carries no extras; callers add "extra_file_name" and "extra_mime_type"
     * themselves.
     */
    public static Intent intentFor(Context context) {
        return new Intent(context, CompleteActivity.class);
    }

    @Override
    public void onViewAttached(CompleteViewModel viewModel) {

    }

    @Override
    public CompleteViewModel createViewModel() {
        // A missing extra reads as null and is passed to the view model as is.
        String fileName = getIntent().getStringExtra("extra_file_name");
        String mimeType = getIntent().getStringExtra("extra_mime_type");
        return new CompleteViewModel(fileName, mimeType);
    }
}
