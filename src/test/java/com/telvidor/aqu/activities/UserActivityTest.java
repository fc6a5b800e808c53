/*
 * Runs the add-user flow end to end against the test server. MainActivity's Add User row stays
 * hidden until "customerID" and "enduserId" are written to the utility store, after which tapping
 * it starts UserActivity with customer id 101. The form's username and password checks are then
 * tried, an account is created and refused a second time in upper case, and the new account logs
 * in. Logging out is checked to reset both gating stores to "-1".
 */
package com.telvidor.aqu.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.telvidor.aqu.R;
import com.telvidor.aqu.TestServer;
import com.telvidor.aqu.helpers.utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J39 Add user: the drawer row's gate, the form's checks, the new account logging in; logout clears the gate's stores. */
@RunWith(RobolectricTestRunner.class)
public class UserActivityTest {

    /**
     * Fills all three fields and taps the button without waiting, so callers wait for the dialog
     * message that follows.
     */
    private static void addUser(UserActivity form, String username, String password, String confirm) {
        ((EditText) form.findViewById(R.id.username)).setText(username);
        ((EditText) form.findViewById(R.id.password)).setText(password);
        ((EditText) form.findViewById(R.id.confirm_password)).setText(confirm);
        form.findViewById(R.id.add_user_btn).performClick();
    }

    @Test
    public void addsAUserWhoCanLogIn() throws Exception {
        TestServer.logIn("9876543210", "farmer123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, main.findViewById(R.id.add_user).getVisibility());
        // After the two store entries are written, a new MainActivity is built, because the row's
        // visibility is decided when the screen is set up.
        utility store = new utility(main);
        store.setData("customerID", "aqu", "customerID");
        store.setData("enduserId", "aqu", "enduserId");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.add_user).getVisibility());
        main.findViewById(R.id.add_user).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), next.getComponent().getClassName());
        // The customer id travels as an int extra. The same 101 shows up as personId once the new
        // account logs in.
        assertEquals(101, next.getIntExtra("customerId", 0));

        UserActivity form = Robolectric.buildActivity(UserActivity.class, next).setup().get();
        // The nanoTime suffix makes the username unique on each run, so a rerun against the same
        // server does not hit "already exists".
        String username = "farm.office" + System.nanoTime() + "@example.com";
        // "farm.office" alone is refused as a username, while the full address-style name is
        // accepted.
        addUser(form, "farm.office", "pond1234", "pond1234");
        assertEquals("Please enter valid username.", TestServer.dialogMessage());
        addUser(form, username, "pond1234", "pond4321");
        assertEquals("password and confirm password must be same.", TestServer.dialogMessage());
        addUser(form, username, "pond1234", "pond1234");
        TestServer.waitUntil(() -> "User created successfully.".equals(TestServer.dialogMessage()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs what the OK tap posted, after which the form is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, form.isFinishing());

        UserActivity again = Robolectric.buildActivity(UserActivity.class, next).setup().get();
        // The same name in upper case is refused as already existing, so the uniqueness check
        // ignores case.
        addUser(again, username.toUpperCase(), "other123", "other123");
        TestServer.waitUntil(() -> "User Name already exists.".equals(TestServer.dialogMessage()));

        // Started activities are recorded app-wide: drop MainActivity's permission request, which names no class.
        while (shadowOf(again).getNextStartedActivity() != null) {
        }
        TestServer.logIn(username, "pond1234");
        // After login the person id is read from the "userData" store.
        assertEquals("101", store.getData("personId", "userData"));

        // Logging out clears the stores the Add User row is gated on.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // main was reassigned above, so this effectively final copy is what the method reference
        // can capture.
        MainActivity loggedIn = main;
        TestServer.waitUntil(loggedIn::isFinishing);
        // Logout writes "-1" into both stores the Add User row is gated on.
        assertEquals("-1", store.getData("customerID", "customerID"));
        assertEquals("-1", store.getData("enduserId", "enduserId"));
    }
}
