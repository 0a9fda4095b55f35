/*
 * Drives an interstitial ad for MainActivity. When loading fails, it dismisses the progress dialog
 * and logs an error. When loading succeeds, it dismisses the dialog and shows the activity's
 * mInterstitialAd if that ad reports it is loaded. Closing the ad does nothing.
 */
package app.home.listeners;

import android.app.ProgressDialog;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.dorbedex.labourmanagment.home.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class InterstitialAdListener extends AdListener {
    public final MainActivity activity;
    public final ProgressDialog dialog;

    public InterstitialAdListener(MainActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // The dialog is dismissed on failure as well, so it does not stay up after a load that
        // went wrong.
        this.dialog.dismiss();
        Log.e(this.activity.logTag, "Failed to load interstitial ad");
    }

    @Override
    public void onAdLoaded() {
        Log.e(this.activity.logTag, "Loaded interstitial ad");
        this.dialog.dismiss();
        InterstitialAd interstitialAd = this.activity.mInterstitialAd;
        // An unset mInterstitialAd throws an uninitialized-property exception before anything is
        // shown; by then the dialog has already been dismissed.
        if (interstitialAd == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mInterstitialAd");
            throw null;
        }
        // asks the ad whether it is ready to be shown; when it is not, nothing further runs
        boolean loaded = interstitialAd.isLoaded();
        if (loaded) {
            InterstitialAd readyAd = this.activity.mInterstitialAd;
            if (readyAd == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mInterstitialAd");
                throw null;
            }
            readyAd.show();
        }
    }
}
