/*
 * Checks logging in through the Login screen against the test server. A valid farmer login must
 * store the profile, role, ids and tokens in the utility store under "userData" and "tokenData"
 * and start MainActivity. A wrong password or a blank username is refused with a snackbar.
 * tryLogIn only types and clicks, so each caller, including other tests, waits for the outcome
 * itself.
 */
package com.telvidor.aqu.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.telvidor.aqu.R;
import com.telvidor.aqu.TestServer;
import com.telvidor.aqu.helpers.utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J1: logging in stores the profile, role, tokens and business, and opens MainActivity; bad input is refused. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** Types into a fresh Login screen and presses Login. */
    static Login tryLogIn(String username, String password) {
        // A fresh Login screen each call, so fields and snackbars from an earlier attempt do not
        // carry over.
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.userName)).setText(username);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        // Returns without waiting for the server's answer; callers pass the screen to
        // TestServer.waitUntil.
        login.findViewById(R.id.login).performClick();
        return login;
    }

    @Test
    public void farmerLogsInAndLandsOnMain() throws Exception {
        Login login = TestServer.logIn("9876543210", "farmer123");
        utility store = new utility(login);
        assertEquals("Farmer", store.getData("LoginPersonType", "userData"));
        assertEquals("1", store.getData("loginId", "userData"));
        assertEquals("101", store.getData("userId", "userData"));
        assertEquals("5e19b7a20f9e9e25c06c7b11", store.getData("businessId", "userData"));
        assertEquals("Godavari Aqua Farms", store.getData("business_name", "userData"));
        assertEquals("12-4, Canal Road, Near Water Tank, Bhimavaram, Andhra Pradesh, West Godavari, 534201", store.getData("address", "userData"));
        // "-1" is the value read after a failed login or a logout, so a real token must differ
        // from it.
        assertNotEquals("-1", store.getData("token", "userData"));
        // Each token is stored in both "userData" and "tokenData"; the refresh token's key is
        // "refreshtoken" in one and "refreshToken" in the other.
        assertEquals(store.getData("token", "userData"), store.getData("token", "tokenData"));
        assertEquals(store.getData("refreshtoken", "userData"), store.getData("refreshToken", "tokenData"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        assertEquals("Ravi Kumar", ((TextView) main.findViewById(R.id.user_name)).getText().toString());
        assertEquals("Bhimavaram", ((TextView) main.findViewById(R.id.city)).getText().toString());
    }

    @Test
    public void wrongPasswordAndEmptyUsernameAreRefused() throws Exception {
        // Started explicitly because no successful TestServer.logIn runs before these attempts.
        TestServer.start();
        Login wrong = tryLogIn("9876543210", "farmer124");
        TestServer.waitUntil(() -> "Enter valid Username and Password".equals(TestServer.snackbar(wrong)));
        // A refused login starts no activity and leaves LoginCheck at "-1".
        assertEquals(null, shadowOf(wrong).getNextStartedActivity());
        assertEquals("-1", new utility(wrong).getData("LoginCheck", "userData"));

        // A username of a single space counts as empty.
        Login empty = tryLogIn(" ", "farmer123");
        TestServer.waitUntil(() -> "Please enter username.".equals(TestServer.snackbar(empty)));
    }
}
