/*
 * Stores the running Application in a static field during onCreate, so code without a Context can
 * reach it; getInstance returns null until onCreate has run.
 */
package com.app.nobrokerhood.app;

import android.app.Application;

/**
 * The app's Application; getInstance() gives the running one.
 */
public class DoorAppController extends Application {
    private static DoorAppController instance;

    public static DoorAppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
