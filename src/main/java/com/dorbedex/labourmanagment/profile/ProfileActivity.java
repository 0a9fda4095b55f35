/*
 * Shows the profile screen with the stored user name and offers sharing, logout and account
 * deletion, each through a method bound to a view click. A bottom navigation listener, built in
 * the constructor and attached in onCreate, switches to the dashboard or home screen and finishes
 * this one. Logout asks for confirmation in a custom dialog that cannot be cancelled. Confirming
 * signs out of Firebase Authentication, clears the preferences and restarts at SplashActivity on a
 * fresh task. Account deletion is handed to DeleteAccountActivity.
 */
package com.dorbedex.labourmanagment.profile;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.BaseActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.dorbedex.labourmanagment.R;
import com.dorbedex.labourmanagment.SplashActivity;
import com.dorbedex.labourmanagment.dashboard.DashBoardActivity;
import com.dorbedex.labourmanagment.home.MainActivity;

public final class ProfileActivity extends BaseActivity {
    public LinearLayout ll_logout;
    public LinearLayout ll_remove_account;
    public LinearLayout ll_share_app;
    public View llProgressBar;
    public TextView usernametxt;
    public String userName;
    public final BottomNavigationView.OnNavigationItemSelectedListener navigationListener;

    public ProfileActivity() {
        this.navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public final boolean onNavigationItemSelected(final MenuItem item) {
                final Intent intent;
                // Returning true shows the tapped item as selected; returning false leaves the
                // selection unchanged.
                switch (item.getItemId()) {
                    case R.id.nav_dashboard:
                        intent = new Intent(ProfileActivity.this, DashBoardActivity.class);
                        break;
                    case R.id.nav_home:
                        intent = new Intent(ProfileActivity.this, MainActivity.class);
                        // Home starts on an empty back stack.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        break;
                    // Profile is already showing, so the item is only reported as selected and
                    // nothing is started.
                    case R.id.nav_profile:
                        return true;
                    default:
                        return false;
                }
                // Dashboard and home both start their screen and then finish this one, so it is
                // not left beneath them.
                ProfileActivity.this.startActivity(intent);
                ProfileActivity.this.finish();
                return false;
            }
        };
    }

    /**
     * Runs when the logout dialog's yes button is tapped. Starting with NEW_TASK and CLEAR_TASK
     * removes this activity along with the rest of the task, so no finish call is needed.
     */
    public static final void access$signOutAndRestart(
            final ProfileActivity activity) {
        FirebaseAuth.getInstance().signOut();
        activity.getPrefsEditor().clear();
        activity.getPrefsEditor().commit();
        final Intent intent = new Intent(activity, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    /**
     * Opens the deletion screen on top of this one; this activity stays on the back stack, so
     * backButton there returns here.
     */
    public final void deleteAcount(final View view) {
        if (view != null) {
            this.startActivity(new Intent(this, DeleteAccountActivity.class));
        } else {
            throw null;
        }
    }

    public final void logoutFromApp(final View view) {
        if (view != null) {
            final String titleText = this.getResources()
                    .getString(R.string.logout);
            final String bodyText = this.getResources()
                    .getString(R.string.logout_body);
            final Dialog dialog = new Dialog(this);
            // It must be requested before setContentView, otherwise
            // the request throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Because the dialog is not cancelable, back or a tap outside does not close it; only
            // the yes and no views do.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.custom_alert);
            // These views come from custom_alert; if an id is missing, the casts or setText calls
            // below throw.
            final View titleView = dialog.findViewById(R.id.title);
            final TextView bodyView = (TextView) dialog.findViewById(R.id.alert_body);
            final TextView noView = (TextView) dialog.findViewById(R.id.no_txt);
            final TextView yesView = (TextView) dialog.findViewById(R.id.yes_txt);
            ((TextView) titleView).setText((CharSequence) titleText);
            bodyView.setText((CharSequence) bodyText);
            yesView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(final View clicked) {
                    ProfileActivity.this.logEvent("logout", "logout");
                    dialog.dismiss();
                    ProfileActivity.access$signOutAndRestart(ProfileActivity.this);
                }
            });
            // The no view only closes the dialog and leaves the session and preferences untouched.
            noView.setOnClickListener((View.OnClickListener) new DismissListener(dialog));
            dialog.show();
        } else {
            throw null;
        }
    }

    public final void shareApp(final View view) {
        if (view != null) {
            this.logEvent("shareApp", "share");
            // A plain-text SEND intent lets any app that accepts shared text receive the message;
            // it is started directly, without a chooser.
            final Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.TEXT",
                    "Easy to manage daily labour data from this app. \n "
                            + "check out this app at https://play.google.com/store/apps/details?id="
                            + "YOUR_APP_ID");
            intent.setType("text/plain");
            this.startActivity(intent);
            return;
        }
        throw null;
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_profile);
        final BottomNavigationView bnv = (BottomNavigationView) this.findViewById(R.id.navigation);
        // The profile item is selected before the listener is attached, so this first selection
        // never reaches navigationListener.
        bnv.setSelectedItemId(R.id.nav_profile);
        bnv.setOnNavigationItemSelectedListener(this.navigationListener);
        final View usernameView = this.findViewById(R.id.username);
        this.usernametxt = (TextView) usernameView;
        final View shareAppView = this.findViewById(R.id.ll_share_app);
        this.ll_share_app = (LinearLayout) shareAppView;
        final View logoutView = this.findViewById(R.id.ll_logout);
        this.ll_logout = (LinearLayout) logoutView;
        final View removeAccountView = this.findViewById(R.id.ll_remove_account);
        this.ll_remove_account = (LinearLayout) removeAccountView;
        final View progressView = this.findViewById(R.id.llProgressBar);
        this.llProgressBar = progressView;
        // Reads the same userName key as DeleteAccountActivity and shows it in the username view;
        // if that view is missing, a NullPointerException is thrown.
        this.userName = String.valueOf(this.getLoginPrefs().getString("userName", ""));
        final TextView usernametxt = this.usernametxt;
        if (usernametxt != null) {
            usernametxt.setText((CharSequence) this.userName);
        } else {
            throw null;
        }
    }
}
