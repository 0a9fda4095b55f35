/*
 * Robolectric tests for the profile screen and the account-deletion screen. Each test seeds a
 * stored user, and sometimes records, through the AppTestSupport helpers. It then drives the
 * activities by clicking their views and checks the stored state and the intents they start. A
 * shared helper checks that logout and deletion both restart the app through the splash screen,
 * which then opens the phone-number screen.
 */
package com.dorbedex.labourmanagment.profile;

import static com.dorbedex.labourmanagment.AppTestSupport.idle;
import static com.dorbedex.labourmanagment.AppTestSupport.record;
import static com.dorbedex.labourmanagment.AppTestSupport.records;
import static com.dorbedex.labourmanagment.AppTestSupport.storeUser;
import static com.dorbedex.labourmanagment.AppTestSupport.storedUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorbedex.labourmanagment.R;
import com.dorbedex.labourmanagment.SplashActivity;
import com.dorbedex.labourmanagment.user_auth.MobileNumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {
    private static final int CLEAR_TASK = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;

    /**
     * Callers clear the stored user first, so the splash started with this intent must go on to
     * open MobileNumActivity.
     */
    private static void assertRestartsAtPhoneNumberScreen(Intent started) {
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(CLEAR_TASK, started.getFlags() & CLEAR_TASK);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, started).setup().get();
        // The main looper is paused, so its clock is advanced by three seconds to let work the
        // splash posts with a delay of up to that run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MobileNumActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void profileSharesAndLogsOutAfterConfirmation() {
        storeUser("+919811100001");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals("+919811100001", ((TextView) profile.findViewById(R.id.username)).getText().toString());

        profile.findViewById(R.id.ll_share_app).performClick();
        Intent share = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Easy to manage daily labour data"));

        profile.findViewById(R.id.ll_logout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Logout", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        // Pressing "no" must close the dialog, keep the stored number and start nothing.
        dialog.findViewById(R.id.no_txt).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("+919811100001", storedUser());
        // Null here means the "no" path launched no activity.
        assertNull(shadowOf(profile).getNextStartedActivity());

        profile.findViewById(R.id.ll_logout).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // Pressing "yes" must clear the stored user and restart the app with a cleared task.
        dialog.findViewById(R.id.yes_txt).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertNull(storedUser());
        assertRestartsAtPhoneNumberScreen(shadowOf(profile).getNextStartedActivity());
    }

    @Test
    public void deleteAccountRemovesEveryRecordOfTheUserOnly() throws Exception {
        storeUser("+919811100002");
        // User 0002 gets two records and user 0003 one, so the test can show deletion touches only
        // the signed-in user's rows.
        record("+919811100002", "1001", "Ramesh", "Mason", "01/03/2024", "500", "500");
        record("+919811100002", "1002", "Suresh", "Helper", "02/03/2024", "300", "0");
        record("+919811100003", "1003", "Mahesh", "Mason", "02/03/2024", "400", "0");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        profile.findViewById(R.id.ll_remove_account).performClick();
        Intent open = shadowOf(profile).getNextStartedActivity();
        // The clicked intent is reused to build the delete screen, so it starts exactly as the app
        // would start it.
        DeleteAccountActivity delete = Robolectric.buildActivity(DeleteAccountActivity.class, open).setup().get();

        ((EditText) delete.findViewById(R.id.delete_et)).setText("DELETE");
        delete.findViewById(R.id.delete_btn).performClick();
        idle();
        assertTrue(records("+919811100002").get().getResult().isEmpty());
        assertFalse(records("+919811100003").get().getResult().isEmpty());
        assertNull(storedUser());
        assertRestartsAtPhoneNumberScreen(shadowOf(delete).getNextStartedActivity());
    }

    @Test
    public void deleteButtonWorksOnlyWhileTheConfirmationMatches() {
        storeUser("+919811100004");
        // This screen is built without an intent and relies only on the stored user.
        DeleteAccountActivity delete = Robolectric.buildActivity(DeleteAccountActivity.class).setup().get();
        EditText field = delete.findViewById(R.id.delete_et);
        Button button = delete.findViewById(R.id.delete_btn);
        assertFalse(button.isEnabled());
        // Near misses: a missing letter, lowercase, an extra word and an empty field.
        String[] refused = {"DELET", "delete", "DELETE NOW", ""};
        for (String text : refused) {
            field.setText(text);
            assertFalse(text, button.isEnabled());
        }
        // Surrounding spaces still enable the button, so the text is trimmed before the
        // case-sensitive match.
        field.setText("  DELETE ");
        assertTrue(button.isEnabled());
        // The enabled state follows each edit, so a matching field that is changed again disables
        // the button.
        field.setText("DELETEX");
        assertFalse(button.isEnabled());
    }
}
