// Stand-in for the RxImagePicker library (not served by any registry): starts the camera or the
// gallery app for a result and hands the picture to the running request of RxImagePicker.
package com.mlsdev.rximagepicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class HiddenActivity extends Activity {
    static final String EXTRA_SOURCE = "source";

    private File target;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File dir = new File(RxImagePicker.folder);
        dir.mkdirs();
        target = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        int source = getIntent().getIntExtra(EXTRA_SOURCE, RxImagePicker.GALLERY);
        Intent intent;
        if (source == RxImagePicker.CAMERA) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(target));
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        }
        startActivityForResult(intent, source);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            try {
                if (requestCode == RxImagePicker.GALLERY) {
                    copy(data.getData(), target);
                }
                RxImagePicker.picked.onNext(target);
            } catch (IOException e) {
                Log.w("HiddenActivity", "picture not copied", e);
            }
        }
        RxImagePicker.picked.onCompleted();
        finish();
    }

    private void copy(Uri uri, File file) throws IOException {
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
    }
}
