/*
 * Keeps the running Application in a static field when it is created, so static code can reach a
 * context, and shows short toasts.
 */
package com.jalleren.s;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

public class App extends Application {

    public static App instance;

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static void toast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
