// Stand-in for the io.ganguo Android library (not served by any registry): leaving the app.
package io.ganguo.library;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.widget.Toast;

public class AppManager {
    private static final long EXIT_WINDOW_MS = 2000;
    private static long lastBackPress;

    /**
     * The first press asks for a second one; a second press within two seconds finishes the
     * app's activities.
     */
    public static void exitByDoublePressed(Context context) {
        long now = SystemClock.elapsedRealtime();
        if (lastBackPress > 0 && now - lastBackPress < EXIT_WINDOW_MS) {
            lastBackPress = 0;
            ((Activity) context).finishAffinity();
        } else {
            lastBackPress = now;
            Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT).show();
        }
    }
}
