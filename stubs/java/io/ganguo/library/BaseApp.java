// Stand-in for the io.ganguo Android library (not served by any registry): the application base.
package io.ganguo.library;

import android.app.Application;

public class BaseApp extends Application {
    private static BaseApp instance;

    public static BaseApp me() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
