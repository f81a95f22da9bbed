// Stand-in for the io.ganguo Android library (not served by any registry): the logger, which
// honours LogConfig.
package io.ganguo.utils.util.log;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Writes messages to logcat through a printer that is made again whenever LogConfig.LOGGER_CLASS
 * changes, and appends messages at or above FILE_PRIORITY to log.txt once init has run.
 */
public class Logger {
    private static final String TAG = "Logger";
    private static File logFile;
    private static LoggerPrinter printer;

    public static void init(Context context) {
        logFile = new File(context.getFilesDir(), "log.txt");
    }

    public static void i(String message) {
        log(Log.INFO, message);
    }

    public static void e(String message) {
        log(Log.ERROR, message);
    }

    private static synchronized void log(int priority, String message) {
        if (priority >= LogConfig.PRIORITY) {
            printer().print(priority, TAG, message);
        }
        if (priority >= LogConfig.FILE_PRIORITY && logFile != null) {
            try (FileWriter writer = new FileWriter(logFile, true)) {
                writer.write(message + "\n");
            } catch (IOException e) {
                Log.w(TAG, "log file not written", e);
            }
        }
    }

    private static LoggerPrinter printer() {
        if (printer == null || printer.getClass() != LogConfig.LOGGER_CLASS) {
            try {
                printer = LogConfig.LOGGER_CLASS.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + LogConfig.LOGGER_CLASS, e);
            }
        }
        return printer;
    }
}
