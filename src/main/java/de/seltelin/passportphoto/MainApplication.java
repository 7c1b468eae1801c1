/*
 * Application entry point that registers one set of activity lifecycle callbacks when the process
 * creates the application.
 */
package de.seltelin.passportphoto;

import android.app.Application;

import unnamed.AppLifecycleCallbacks;

public class MainApplication extends Application {
    public static final int MODE_DEFAULT;

    static {
        MODE_DEFAULT = 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
// Register activity lifecycle callbacks.
        registerActivityLifecycleCallbacks(new AppLifecycleCallbacks());
    }
}
