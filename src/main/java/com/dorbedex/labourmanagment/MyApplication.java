/*
 * Initializes the default Firebase app when the process starts, before any activity can make a
 * Firebase call.
 */
package com.dorbedex.labourmanagment;

import android.app.Application;

import com.google.firebase.FirebaseApp;

public final class MyApplication extends Application {
    public static boolean initialized;

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
    }
}
