// Stand-in for the RxImagePicker library (not served by any registry): setImageFolder sets the
// folder for picked pictures, with gives a picker, and requestImage takes a photo (CAMERA) or picks
// an image (GALLERY) through HiddenActivity.
package com.mlsdev.rximagepicker;

import android.content.Context;
import android.content.Intent;

import java.io.File;

import rx.Observable;
import rx.subjects.PublishSubject;

public class RxImagePicker {
    public static final int CAMERA = 100;
    public static final int GALLERY = 200;

    static String folder;
    /** The picture of the running request. */
    static PublishSubject<File> picked;

    private final Context context;

    private RxImagePicker(Context context) {
        this.context = context;
    }

    public static void setImageFolder(String folder) {
        RxImagePicker.folder = folder;
    }

    public static RxImagePicker with(Context context) {
        return new RxImagePicker(context);
    }

    /** Emits the picture once the camera or gallery answers OK, then completes. */
    public Observable<File> requestImage(int source) {
        picked = PublishSubject.create();
        context.startActivity(new Intent(context, HiddenActivity.class)
                .putExtra(HiddenActivity.EXTRA_SOURCE, source)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return picked;
    }
}
