/*
 * Logs a provider in, opens MainActivity from the login's start intent, and confirms the drawer's
 * logout dialog. It then checks that the session values in the utility store read "-1" and that
 * Login opens with a snackbar. Finally it checks that SplashScreen then routes to Login. The steps
 * share the store and must run in this order.
 */
package com.telvidor.aqu.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.telvidor.aqu.TestServer;
import com.telvidor.aqu.R;
import com.telvidor.aqu.helpers.utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** J3: the drawer's Logout, confirmed, ends the session on the server and here, and opens Login. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityLogoutTest {

    @Test
    public void logoutClearsTheSessionAndOpensLogin() throws Exception {
        Login login = TestServer.logIn("9876543212", "provider123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        main.findViewById(R.id.logout).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure to logout?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Logout answers asynchronously, so the test waits until MainActivity finishes itself
        // before reading the store.
        TestServer.waitUntil(main::isFinishing);

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        // A store opened on the finished activity still reads the values logout wrote.
        utility store = new utility(main);
        assertEquals("-1", store.getData("LoginCheck", "userData"));
        assertEquals("-1", store.getData("token", "userData"));
        assertEquals("-1", store.getData("token", "tokenData"));
        // The "Logged out successfully" snackbar comes from the intent MainActivity started, so
        // Login is built from that intent.
        Login loggedOut = Robolectric.buildActivity(Login.class, next).setup().get();
        assertEquals("Logged out successfully", TestServer.snackbar(loggedOut));

        // the launcher now finds no session
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // SplashScreen routes only after looper time passes; two seconds of idling let it start
        // its next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Login.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
