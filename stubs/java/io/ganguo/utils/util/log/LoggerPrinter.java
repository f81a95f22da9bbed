// Stand-in for the io.ganguo Android library (not served by any registry): prints log lines to
// logcat.
package io.ganguo.utils.util.log;

import android.util.Log;

public class LoggerPrinter {

    public void print(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }
}
