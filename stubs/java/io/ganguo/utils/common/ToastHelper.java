// Stand-in for the io.ganguo Android library (not served by any registry): toasts.
package io.ganguo.utils.common;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
