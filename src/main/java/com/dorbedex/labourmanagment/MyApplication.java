package com.dorbedex.labourmanagment;

import android.app.Application;

import e.e.d.d_2;

public final class MyApplication extends Application {
    public static boolean flag;

    @Override
    public void onCreate() {
        // Runs once per process before any activity is created, so the call below happens before
        // SplashActivity.onCreate.
        super.onCreate();
        d_2.g(this);
    }
}
