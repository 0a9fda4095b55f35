/*
 * Robolectric tests of phone sign-in, from typing a number through submitting the texted code to
 * landing home, with and without an existing profile. smsCodes reads the sent codes back from log
 * lines tagged PhoneAuthProvider, not from any screen. askCode drives the number screen and
 * returns the intent it started. codeScreen builds the code screen from that intent, and submit
 * types a code, presses submit and returns the next started intent, or null when the code is
 * refused. click, type and profiles are package-visible because PasswordSignInTest reuses them.
 */
package com.dorbedex.labourmanagment.auth;

import static com.dorbedex.labourmanagment.AppTestSupport.idle;
import static com.dorbedex.labourmanagment.AppTestSupport.lastToast;
import static com.dorbedex.labourmanagment.AppTestSupport.storedUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorbedex.labourmanagment.R;
import com.dorbedex.labourmanagment.home.MainActivity;
import com.dorbedex.labourmanagment.user_auth.MobileNumActivity;
import com.dorbedex.labourmanagment.user_auth.OtpActivity;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PhoneSignInTest {

    /** Clicks the view showing this text (the layouts' buttons and links have no ids). */
    static void click(Activity activity, int text) {
        // Collects every view whose text contains the label, ignoring case, and clicks the first;
        // with no match, get(0) throws.
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(text),
                View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        // Runs queued main-looper work, so everything the click posted, such as task listeners,
        // has happened before the caller asserts.
        idle();
    }

    /**
     * setText fires the field's text watchers just as typing would.
     */
    static void type(Activity activity, int field, String text) {
        ((TextView) activity.findViewById(field)).setText(text);
    }

    static List<QueryDocumentSnapshot> profiles(String number) {
        List<QueryDocumentSnapshot> found = new ArrayList<>();
        // getResult is read without waiting, so the query's task must be complete when get
        // returns; an unfinished task makes getResult throw.
        FirebaseFirestore.getInstance().collection("profiles").whereEqualTo("number", number).get()
                .getResult().forEach(found::add);
        return found;
    }

    /** The codes the sign-in stand-in "sent" to this number, oldest first. */
    private static List<String> smsCodes(String number) {
        // A line "SMS to +919811100001: 123456 is …" yields "123456": the code runs from the end
        // of the prefix to the first " is ".
        String prefix = "SMS to " + number + ": ";
        List<String> codes = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PhoneAuthProvider")) {
            if (item.msg.startsWith(prefix)) {
                codes.add(item.msg.substring(prefix.length(), item.msg.indexOf(" is ")));
            }
        }
        return codes;
    }

    /** Types the number on the phone-number screen and asks for a code; the intent it started. */
    private static Intent askCode(String countryCode, String typed) {
        MobileNumActivity mobile = Robolectric.buildActivity(MobileNumActivity.class).setup().get();
        // The number screen opens a number hint picker when it is created; taking that intent off
        // the queue here means the last call returns the code screen's intent.
        shadowOf(mobile).getNextStartedActivity(); // the number hint picker, left unanswered
        // The country is set by its two-letter name code before typing; the GB case below shows
        // that the chosen country decides the prefix.
        mobile.countryCodePicker.setCountryForNameCode(countryCode);
        type(mobile, R.id.mobile_number, typed);
        click(mobile, R.string.get_code);
        // Null when the screen refuses the number, as in the empty and short cases.
        return shadowOf(mobile).getNextStartedActivity();
    }

    private static OtpActivity codeScreen(String typed) {
        // The country is always India, so typing "9811100001" reaches the code screen as
        // "+919811100001".
        return Robolectric.buildActivity(OtpActivity.class, askCode("IN", typed)).setup().get();
    }

    private static Intent submit(OtpActivity otp, String code) {
        type(otp, R.id.otp_number, code);
        click(otp, R.string.submit);
        return shadowOf(otp).getNextStartedActivity();
    }

    @Test
    public void numberThenCodeSignsInWithNewProfile() {
        OtpActivity otp = codeScreen("9811100001");
        assertEquals("We sent a code by SMS to +919811100001",
                ((TextView) otp.findViewById(R.id.number_text)).getText().toString());
        // opening the code screen asks again for the number: the code already sent stays good
        assertEquals(1, smsCodes("+919811100001").size());

        Intent home = submit(otp, smsCodes("+919811100001").get(0));

        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Masking keeps just the two bits under test; both must be set, so home starts in a new
        // task with the old task cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                home.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertTrue(otp.isFinishing());
        assertEquals("+919811100001", storedUser());
        // A first sign-in creates a profile whose id is the number, with an empty name and
        // password.
        List<QueryDocumentSnapshot> profiles = profiles("+919811100001");
        assertEquals("+919811100001", profiles.get(0).getId());
        assertEquals("", profiles.get(0).getString("name"));
        assertEquals("", profiles.get(0).getString("password"));
    }

    @Test
    public void emptyOrMalformedNumberSendsNothing() {
        // Three spaces count as empty: nothing starts, the enter-mobile toast shows and no
        // PhoneAuthProvider line is logged, so no code was sent.
        assertNull(askCode("IN", "   "));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.enter_mobile), lastToast());
        assertTrue(ShadowLog.getLogsForTag("PhoneAuthProvider").isEmpty());

        // Five digits pass the empty check but fail the format check, which shows a toast of its
        // own.
        assertNull(askCode("IN", "98111"));
        assertEquals("please enter valid mobile number", lastToast());
        assertTrue(ShadowLog.getLogsForTag("PhoneAuthProvider").isEmpty());
    }

    @Test
    public void pastedFullNumberLosesItsPrefixAndCountryChangeCounts() {
        MobileNumActivity mobile = Robolectric.buildActivity(MobileNumActivity.class).setup().get();
        TextView field = mobile.findViewById(R.id.mobile_number);
        // Setting a full number keeps only the national digits: "+919811100002" loses "+91", and
        // "+9719811100002" below loses "+971".
        field.setText("+919811100002");
        assertEquals("9811100002", field.getText().toString());
        field.setText("+9719811100002");
        assertEquals("9811100002", field.getText().toString());

        // With GB picked, the number extra is "+44" followed by the typed digits.
        assertEquals("+447700900123", askCode("GB", "7700900123").getStringExtra("number"));
    }

    @Test
    public void pickedPhoneNumberFillsTheFieldAndGetsTheCode() {
        MobileNumActivity mobile = Robolectric.buildActivity(MobileNumActivity.class).setup().get();
        // Creating the screen starts the credential picker for a result, with request code 2.
        ShadowActivity.IntentForResult picker = shadowOf(mobile).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.auth.api.credentials.PICKER", picker.intent.getAction());
        assertEquals(2, picker.requestCode);
        TextView field = mobile.findViewById(R.id.mobile_number);

        // A cancelled result leaves the field empty; an OK result carrying a Credential with id
        // "+919876500011" fills the field with "9876500011".
        shadowOf(mobile).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertEquals("", field.getText().toString());
        shadowOf(mobile).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putExtra(Credential.EXTRA_KEY, new Credential.Builder("+919876500011").build()));
        assertEquals("9876500011", field.getText().toString());

        // The picked number then gets exactly one code, sent to the rebuilt full number.
        click(mobile, R.string.get_code);
        assertEquals("+919876500011", shadowOf(mobile).getNextStartedActivity().getStringExtra("number"));
        assertEquals(1, smsCodes("+919876500011").size());
    }

    @Test
    public void emptyOrWrongCodeDoesNotSignIn() {
        OtpActivity otp = codeScreen("9811100003");
        assertNull(submit(otp, " "));
        assertEquals(otp.getString(R.string.enter_otp), lastToast());

        String sent = smsCodes("+919811100003").get(0);
        // Chooses a code that surely differs from the one sent: "111111", or "222222" when
        // "111111" was sent.
        assertNull(submit(otp, sent.equals("111111") ? "222222" : "111111"));
        assertEquals("Please enter valid code", lastToast());
        // After the refusal the progress bar is hidden again, and neither a user nor a profile is
        // saved.
        assertEquals(View.GONE, otp.findViewById(R.id.llProgressBar).getVisibility());
        assertNull(storedUser());
        assertTrue(profiles("+919811100003").isEmpty());
    }

    @Test
    public void knownNumberGoesHomeWithoutNewProfile() {
        // Seeds a profile keyed by the number before sign-in, so the profile query finds it.
        FirebaseFirestore.getInstance().collection("profiles").document("+919811100004")
                .set(Map.of("name", "Ravi", "number", "+919811100004", "password", "secret"));

        OtpActivity otp = codeScreen("9811100004");
        assertEquals(MainActivity.class.getName(),
                submit(otp, smsCodes("+919811100004").get(0)).getComponent().getClassName());
        assertEquals("+919811100004", storedUser());
        // The profile keeps its "secret" password, so a known number's profile is not rewritten.
        assertEquals("secret", profiles("+919811100004").get(0).getString("password"));
    }

    @Test
    public void resendAfterCountdownSendsNewCodeAndChangeNumberGoesBack() {
        OtpActivity otp = codeScreen("9811100005");
        View resend = otp.findViewById(R.id.resend_code);
        // The resend link starts hidden and shows after 30 s of main-looper time, when the
        // countdown text hides.
        assertEquals(View.GONE, resend.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(View.VISIBLE, resend.getVisibility());
        assertEquals(View.GONE, otp.findViewById(R.id.resend_code_count).getVisibility());

        click(otp, R.string.resend_code);
        // the new code is good only with the new verification the resend started
        List<String> codes = smsCodes("+919811100005");
        // Resending logs a second code and hides the link again.
        assertEquals(2, codes.size());
        assertEquals(View.GONE, resend.getVisibility());
        // The old code can be tested only when the two codes differ: it is refused, and then the
        // new one opens home.
        if (!codes.get(0).equals(codes.get(1))) {
            assertNull(submit(otp, codes.get(0)));
        }
        assertEquals(MainActivity.class.getName(), submit(otp, codes.get(1)).getComponent().getClassName());

        OtpActivity other = codeScreen("9811100006");
        click(other, R.string.change_number);
        assertTrue(other.isFinishing());
    }
}
