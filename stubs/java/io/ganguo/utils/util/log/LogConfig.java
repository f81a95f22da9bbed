// Stand-in for the io.ganguo Android library (not served by any registry): logging settings.
package io.ganguo.utils.util.log;

import android.util.Log;

public class LogConfig {
    /** Prints the lines that pass PRIORITY. */
    public static Class<? extends LoggerPrinter> LOGGER_CLASS = LoggerPrinter.class;
    /** Lines at or above this go to logcat. */
    public static int PRIORITY = Log.VERBOSE;
    /** Lines at or above this are also appended to the log file. */
    public static int FILE_PRIORITY = Log.ERROR;
}
