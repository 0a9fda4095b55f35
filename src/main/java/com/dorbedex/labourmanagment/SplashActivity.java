/*
 * Shows a splash layout for three seconds, then routes on saved login state. An empty or absent
 * "userName" in the private "LoginData" preferences opens MobileNumActivity; any other value opens
 * MainActivity. onCreate loads the preferences into the field that the delayed Runnable later
 * reads, and checks that Crashlytics is present before scheduling.
 */
package com.dorbedex.labourmanagment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.dorbedex.labourmanagment.home.MainActivity;
import com.dorbedex.labourmanagment.user_auth.MobileNumActivity;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.jvm.internal.Intrinsics;

public final class SplashActivity extends AppCompatActivity {  public final long delayMillis;

    
    public SharedPreferences sharedPreferences;

    public SplashActivity() {
        // Delay before routing, in milliseconds; 3000 gives the three-second splash.
        delayMillis = 3000L;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        SharedPreferences sharedPreferences = this.getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "this.getSharedPreference…xt.MODE_PRIVATE\n        )");
        // The field must be set before the Runnable runs, because the Runnable reads the field and
        // not this local.
        this.sharedPreferences = sharedPreferences;
        sharedPreferences = this.sharedPreferences;
        if(sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
            throw null;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "sharedPreferences.edit()");

        // A null instance means the Crashlytics component is absent, so launch fails here with a
        // NullPointerException rather than later.
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        if (crashlytics == null) {
            throw new NullPointerException("FirebaseCrashlytics component is not present.");
        }
        // The Handler is bound to this thread's looper, so run executes on the main thread after
        // delayMillis.
        new Handler().postDelayed(new Runnable() {
            public final void run() {
                SharedPreferences sharedPreferences = SplashActivity.this.sharedPreferences;
                if (sharedPreferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                    throw null;
                } else {
                    // getString falls back to "" when the key is absent, so a first launch counts
                    // as empty and goes to MobileNumActivity.
                    Boolean user_name_empty = String.valueOf(sharedPreferences.getString("userName", "")).length() == 0;
                    if (user_name_empty == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    if (user_name_empty) {
                        startActivity(new Intent(SplashActivity.this, MobileNumActivity.class));
                    } else {
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(intent);
                    }
                    // Finishing removes the splash from the back stack, so Back from the next
                    // screen does not return here.
                    finish();
                }
            }
        }, delayMillis);
    }
}
