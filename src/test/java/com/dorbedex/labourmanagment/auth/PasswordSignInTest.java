/*
 * Robolectric tests of registration and password sign-in, driven through the screens' fields and
 * labelled buttons. They check what each screen finishes, starts and toasts, the stored user and
 * the profiles collection. click idles the main looper, so the write and query listeners have run
 * before any assertion. refusal is the shared check for a rejected attempt: the screen keeps
 * running, starts nothing, and its toast text is returned. The number goes into the field with id
 * email, and several messages still name an email.
 */
package com.dorbedex.labourmanagment.auth;

import static com.dorbedex.labourmanagment.AppTestSupport.lastToast;
import static com.dorbedex.labourmanagment.AppTestSupport.storedUser;
import static com.dorbedex.labourmanagment.auth.PhoneSignInTest.click;
import static com.dorbedex.labourmanagment.auth.PhoneSignInTest.profiles;
import static com.dorbedex.labourmanagment.auth.PhoneSignInTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorbedex.labourmanagment.R;
import com.dorbedex.labourmanagment.home.MainActivity;
import com.dorbedex.labourmanagment.user_auth.LoginActivity;
import com.dorbedex.labourmanagment.user_auth.RegistrationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PasswordSignInTest {

    /**
     * The intent is null when the screen is opened directly, or it is the intent the sign-in
     * screen started; all four fields are filled before sign-up is pressed.
     */
    private static RegistrationActivity register(Intent intent, String name, String number, String password,
                                                 String confirm) {
        RegistrationActivity registration = Robolectric.buildActivity(RegistrationActivity.class, intent).setup().get();
        type(registration, R.id.name, name);
        type(registration, R.id.email, number);
        type(registration, R.id.password, password);
        type(registration, R.id.cnfm_password, confirm);
        click(registration, R.string.sign_up);
        return registration;
    }

    private static LoginActivity signIn(LoginActivity login, String number, String password) {
        type(login, R.id.username, number);
        type(login, R.id.password, password);
        click(login, R.string.sign_in);
        return login;
    }

    /** The toast of a refused registration or sign-in, which keeps the screen open and opens nothing. */
    private static String refusal(android.app.Activity screen) {
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        return lastToast();
    }

    /**
     * A fresh sign-in screen for each refusal keeps one attempt's started activity and finishing
     * state out of the next check.
     */
    private static String refusedSignIn(String number, String password) {
        return refusal(signIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), number, password));
    }

    private static String refusedRegistration(String name, String number, String password, String confirm) {
        return refusal(register(null, name, number, password, confirm));
    }

    @Test
    public void registerThenSignIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.string.create_account);
        RegistrationActivity registration = register(shadowOf(login).getNextStartedActivity(),
                " ram  kumar ", "9822200001", "pass01", "pass01");
        assertEquals("Registered successfully, please sign in", lastToast());
        assertTrue(registration.isFinishing());
        assertEquals("9822200001", profiles("9822200001").get(0).getId());
        // The name is stored trimmed, with the double space collapsed and each word capitalized: "
        // ram  kumar " becomes "Ram Kumar".
        assertEquals("Ram Kumar", profiles("9822200001").get(0).getString("name"));
        // The stored password must not contain the typed one, so plain text in that field fails
        // this check.
        assertFalse(profiles("9822200001").get(0).getString("password").contains("pass01"));

        // Signing in on the same sign-in screen opens home, finishes the screen and stores the
        // number as the current user.
        signIn(login, "9822200001", "pass01");
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals("9822200001", storedUser());
    }

    @Test
    public void registrationChecksInOrder() {
        // Each call fills one more field, so the toasts show the order of the checks: name, number
        // present, number format, password, confirmation, match. A single space counts as empty,
        // and the nine-digit "982220000" fails the format check that ten digits pass.
        assertEquals("Please enter name", refusedRegistration(" ", "", "", ""));
        assertEquals("Please enter email address", refusedRegistration("Ram", " ", "", ""));
        assertEquals("Please enter valid email address", refusedRegistration("Ram", "982220000", "", ""));
        assertEquals("Please enter password", refusedRegistration("Ram", "9822200002", " ", ""));
        assertEquals("Please enter confirm password", refusedRegistration("Ram", "9822200002", "pass01", ""));
        assertEquals("The passwords do not match", refusedRegistration("Ram", "9822200002", "pass01", "pass02"));
        // None of the refused attempts wrote a profile.
        assertTrue(profiles("9822200002").isEmpty());
    }

    @Test
    public void knownNumberIsNotRegisteredAgain() {
        assertTrue(register(null, "Sita", "9822200003", "first1", "first1").isFinishing());
        // A second registration of the same number is refused, and the first profile keeps its
        // name.
        assertEquals("this email already registered", refusedRegistration("Gita", "9822200003", "other1", "other1"));
        assertEquals("Sita", profiles("9822200003").get(0).getString("name"));
    }

    @Test
    public void signInRefusals() {
        // The sign-in checks run in this order: blank number, blank password, unknown number,
        // then, once a profile exists, wrong password; the value stored in the profile, typed as
        // the password, is refused too.
        assertEquals("Please enter email address", refusedSignIn(" ", "pass01"));
        assertEquals("please enter password", refusedSignIn("9822200004", " "));
        assertEquals("this email not registered", refusedSignIn("9822200004", "pass01"));
        register(null, "Mohan", "9822200004", "pass01", "pass01");
        assertEquals("Please enter valid password", refusedSignIn("9822200004", "pass02"));
        // what the profile holds is no password
        assertEquals("Please enter valid password", refusedSignIn("9822200004", profiles("9822200004").get(0).getString("password")));
        assertNull(storedUser());
    }
}
