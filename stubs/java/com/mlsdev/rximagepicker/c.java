// Stand-in for the RxImagePicker library (not served by any registry), under the name the app
// calls: a(String) sets the folder for picked pictures, a(Context) gives a picker, and a(int)
// takes a photo (100) or picks an image (200) through HiddenActivity.
package com.mlsdev.rximagepicker;

import android.content.Context;
import android.content.Intent;

import java.io.File;

import rx.Observable;
import rx.subjects.PublishSubject;

public class c {
    static final int CAMERA = 100;
    static final int GALLERY = 200;

    static String folder;
    /** The picture of the running request. */
    static PublishSubject<File> picked;

    private final Context context;

    private c(Context context) {
        this.context = context;
    }

    public static void a(String folder) {
        c.folder = folder;
    }

    public static c a(Context context) {
        return new c(context);
    }

    /** Emits the picture once the camera or gallery answers OK, then completes. */
    public Observable<File> a(int source) {
        picked = PublishSubject.create();
        context.startActivity(new Intent(context, HiddenActivity.class)
                .putExtra(HiddenActivity.EXTRA_SOURCE, source)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return picked;
    }
}
