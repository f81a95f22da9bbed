// Stand-in for the io.ganguo Android library (not served by any registry): the main thread.
package io.ganguo.utils.util;

import android.os.Handler;
import android.os.Looper;

public class UiThreadHelper {

    public static Handler getHandler() {
        return new Handler(Looper.getMainLooper());
    }

    public static void post(Runnable runnable) {
        getHandler().post(runnable);
    }
}
