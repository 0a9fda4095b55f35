package app.home.listeners;

import android.app.ProgressDialog;
import android.os.RemoteException;
import android.util.Log;

import com.dorbedex.labourmanagment.home.MainActivity;

import offlinedb.m42;
import app.util.c;

public final class InterstitialAdListener extends e.e.b.b.a.b {
    public final MainActivity activity;
    public final ProgressDialog dialog;

    public InterstitialAdListener(MainActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void a() {
    }

    /**
     * The dialog is closed on failure as well as on load, so it never stays open whichever way
     * loading ends.
     */
    @Override
    public void b(int errorCode) {
        this.dialog.dismiss();
        Log.e(this.activity.tag, "Failed to load interstitial ad");
    }

    /**
     * Closes the dialog before the readiness check, so it is gone even when the ad is not ready.
     */
    @Override
    public void e() {
        Log.e(this.activity.tag, "Loaded interstitial ad");
        this.dialog.dismiss();
        e.e.b.b.a.h_2 interstitialAd = this.activity.interstitialAd;
        if (interstitialAd == null) {
            c.g("mInterstitialAd");
            throw null;
        }
        // asks the ad manager whether the ad is ready to be shown
        m42 adManager = interstitialAd.a;
        if (adManager == null) {
            throw null;
        }
        // Stays false when there is no ready-check object or the call throws, and then nothing
        // further runs.
        boolean loaded = false;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            if (adManager.e_4 != null) {
                loaded = adManager.e_4.o0();
            }
        } catch (RemoteException ex) {
            // A RemoteException is only logged; loaded stays false.
            e.e.b.b.d.s.e_2.P2("#008 Must be called on the main UI thread.", ex);
        }
        if (loaded) {
            // The activity field is read again and checked for null before use.
            e.e.b.b.a.h_2 readyAd = this.activity.interstitialAd;
            if (readyAd == null) {
                c.g("mInterstitialAd");
                throw null;
            }
            readyAd.e();
        }
    }
}
