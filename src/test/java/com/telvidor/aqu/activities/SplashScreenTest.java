/*
 * Robolectric tests check where SplashScreen goes once its delay has run. splashAfterDelay builds
 * the splash, asserts that nothing has started yet, and then advances the main looper two seconds.
 * storeSession must run before that, because it writes the login flag and role into the "userData"
 * store. Started intents are popped most recent first.
 */
package com.telvidor.aqu.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telvidor.aqu.helpers.utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** J2: the launcher waits out the splash and routes by the stored session and role. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    /**
     * Asserting no start before idling shows that the route is taken only after the delay.
     * idleFor(2 s) runs only what was posted within those two seconds.
     */
    private ShadowActivity splashAfterDelay() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        assertEquals(null, shadow.peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadow;
    }

    /**
     * "true" marks a stored session. The role string chooses the screen opened on top of
     * MainActivity.
     */
    private static void storeSession(String role) {
        utility store = new utility(RuntimeEnvironment.getApplication());
        store.setData("LoginCheck", "true", "userData");
        store.setData("LoginPersonType", role, "userData");
    }

    @Test
    public void noSessionOpensLogin() {
        ShadowActivity splash = splashAfterDelay();
        // getNextStartedActivity pops, so each call returns the next earlier launch.
        assertEquals(Login.class.getName(), splash.getNextStartedActivity().getComponent().getClassName());
        assertEquals("Yes", SplashScreen.DirectLogin);
    }

    @Test
    public void farmTechSessionOpensPondDetailsOnTopOfMain() {
        storeSession("Farm Tech");
        ShadowActivity splash = splashAfterDelay();
        // most recent first: the pond screen is started on top of MainActivity
        assertEquals(ExistingFarmer.class.getName(), splash.getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), splash.getNextStartedActivity().getComponent().getClassName());
        // The stored role is copied into Login's static field.
        assertEquals("Farm Tech", Login.loginPersonType);
    }

    @Test
    public void otherRoleSessionOpensTakeSampleOnTopOfMain() {
        storeSession("Farmer");
        ShadowActivity splash = splashAfterDelay();
        // "Farmer" stands for any role other than "Farm Tech".
        assertEquals(TakeSample.class.getName(), splash.getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), splash.getNextStartedActivity().getComponent().getClassName());
    }
}
