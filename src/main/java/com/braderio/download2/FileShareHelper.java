/*
 * Both share methods build an ACTION_SEND intent, one with text and one with a file stream, and
 * wrap it in a chooser. The chooser is started from the application context, so callers need no
 * activity.
 */
package com.braderio.download2;

import android.content.Intent;
import android.net.Uri;

import com.braderio.AppContext;

import java.io.File;

/**
 * Opens the system's share chooser from the application context.
 */
public class FileShareHelper {

    public static void share(String title, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, url);
        startChooser(intent);
    }

    public static void share(File file, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        startChooser(intent);
    }

    private static void startChooser(Intent intent) {
        Intent chooser = Intent.createChooser(intent, "分享");
        // Starting an activity from a context that is not an activity requires
        // FLAG_ACTIVITY_NEW_TASK; without it the start fails.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getInstance().startActivity(chooser);
    }
}
