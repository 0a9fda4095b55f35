/*
 * Robolectric tests of where the splash screen sends the user: to the phone-number screen when no
 * user name is stored, and home when one is. routeAfterPause advances the main looper's clock to
 * check the timing as well as the target.
 */
package com.dorbedex.labourmanagment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorbedex.labourmanagment.home.MainActivity;
import com.dorbedex.labourmanagment.user_auth.MobileNumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private String routeAfterPause() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // Nothing has started after 2.5 s, and something has started by 3 s, so the route is taken
        // between the two.
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void noStoredUserGoesToPhoneNumberScreen() {
        assertEquals(MobileNumActivity.class.getName(), routeAfterPause());
    }

    @Test
    public void storedUserGoesHome() {
        // Stored before the splash screen is built, so the screen finds it when it routes.
        AppTestSupport.storeUser("+919800000001");
        assertEquals(MainActivity.class.getName(), routeAfterPause());
    }
}
