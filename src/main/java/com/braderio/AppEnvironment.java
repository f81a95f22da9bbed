/*
 * Holds the debug flag and configures the logger, then writes the build settings to the log;
 * AppContext calls it once at startup, after Logger.init.
 */
package com.braderio;

import android.content.Context;

import io.ganguo.utils.util.Strings;
import io.ganguo.utils.util.log.LogConfig;
import io.ganguo.utils.util.log.Logger;
import io.ganguo.utils.util.log.LoggerPrinter;

public class AppEnvironment {

    /**
     * True only when the build type is exactly "debug"; with the release BuildConfig it is false.
     */
    public static final boolean isDebug = Strings.isEquals("debug", BuildConfig.BUILD_TYPE);

    public static void logEnvironment(Context context) {
        // The log settings are applied before the first Logger.i call, so every line below uses
        // this printer and these priorities.
        LogConfig.LOGGER_CLASS = LoggerPrinter.class;
        LogConfig.PRIORITY = android.util.Log.VERBOSE;
        LogConfig.FILE_PRIORITY = android.util.Log.ERROR;
        Logger.i("****** AppEnvironment ******");
        Logger.i(" APPLICATION_ID: " + BuildConfig.APPLICATION_ID);
        Logger.i(" isStage: " + BuildConfig.isStage);
        Logger.i(" FLAVOR: " + BuildConfig.FLAVOR);
        Logger.i(" BUILD_TYPE: " + BuildConfig.BUILD_TYPE);
        Logger.i(" isDebug: " + isDebug);
        Logger.i(" VERSION_CODE: " + BuildConfig.VERSION_CODE);
        Logger.i(" VERSION_NAME: " + BuildConfig.VERSION_NAME);
        Logger.i(" BASE_URL: " + BuildConfig.BASE_URL);
        Logger.i(" LOG_CONSOLE: " + LogConfig.PRIORITY);
        Logger.i(" LOG_FILE: " + LogConfig.FILE_PRIORITY);
        Logger.i("***************************");
    }
}
