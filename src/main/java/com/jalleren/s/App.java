package com.jalleren.s;

import android.app.Application;

public class App extends Application {

    public static App instance;

    @Override
    public final void onCreate() {
        super.onCreate();
        // ExcerciseActivity's static helpers read this, so it must be set before any activity
        // runs.
        instance = this;
    }
}
