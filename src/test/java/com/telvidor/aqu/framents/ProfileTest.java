/*
 * Tests the profile page in MainActivity and its three edits against TestServer. The first test
 * logs in as the farmer and compares each profile field. The two edit tests log in as the Farm
 * Tech, then drive the name/e-mail dialog or the address activity, first with bad input and then
 * with good input. They check the screen, the locally stored userData and the server's person
 * record. Each edit test PUTs FARM_TECH back in a finally block, so the server record is restored
 * even when an assertion fails. openProfile must come after TestServer.logIn, since MainActivity
 * is built with no intent.
 */
package com.telvidor.aqu.framents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.telvidor.aqu.R;
import com.telvidor.aqu.TestServer;
import com.telvidor.aqu.activities.MainActivity;
import com.telvidor.aqu.activities.ProfileAdressEdit;
import com.telvidor.aqu.helpers.utility;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;



/** Profile (J10), edit name / e-mail (J11), edit address (J12). Edits are made on the Farm Tech (person 102) and undone after. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * The Farm Tech's record as the tests expect to find it, for example first name Suresh and
     * street Temple Street. The finally blocks send it as the PUT body to restore those values.
     */
    private static final String FARM_TECH = "{\"firstName\":\"Suresh\",\"lastName\":\"Babu\",\"email\":\"suresh.babu@godavari-aqua.example\","
            + "\"address\":{\"houseNo\":\"3-17\",\"street\":\"Temple Street\",\"landMark\":\"Opposite Bus Stand\",\"city\":\"Akividu\","
            + "\"state\":\"Andhra Pradesh\",\"district\":\"West Godavari\",\"pincode\":\"534235\"}}";

    /** The person record the server holds (PUT with a body writes it). */
    private static JSONObject person(String id, String put) throws Exception {
        // A null put makes this a GET of person id; otherwise it is a PUT with put as its body.
        // The cast expects serverSend to return a JSONObject.
        return (JSONObject) TestServer.serverSend(put == null ? "GET" : "PUT", "/api/tradingcommunity/persons/id/" + id, put);
    }

    private static MainActivity openProfile() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.profile).performClick();
        // Runs the tasks posted on the main looper, so the profile page is shown before any view
        // on it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static void confirm(String message) throws InterruptedException {
        // Waits until the shown dialog carries exactly this message. It then clicks the positive
        // button and idles the looper so that the button's effects on the views are done before
        // the caller asserts.
        TestServer.waitUntil(() -> message.equals(TestServer.dialogMessage()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheLoggedInUsersProfile() throws Exception {
        TestServer.logIn("9876543210", "farmer123");
        MainActivity main = openProfile();
        assertEquals("Ravi Kumar", text(main, R.id.userName));
        assertEquals("ravi.kumar@godavari-aqua.example", text(main, R.id.email));
        assertEquals("9876543210", text(main, R.id.mobile_number));
        // The profile joins the address parts in order with ", ".
        assertEquals("12-4, Canal Road, Near Water Tank, Bhimavaram, Andhra Pradesh, West Godavari, 534201", text(main, R.id.address));
        assertEquals("Godavari Aqua Farms", text(main, R.id.bussines_type));
        assertEquals("2019-01-10", text(main, R.id.contract_start_date));
    }

    @Test
    public void editsNameAndEmail() throws Exception {
        TestServer.logIn("9876543211", "farmtech123");
        MainActivity main = openProfile();
        try {
            main.findViewById(R.id.edit_user_name).performClick();
            Dialog edit = ShadowDialog.getLatestDialog();
            EditText firstName = edit.findViewById(R.id.first_name);
            EditText lastName = edit.findViewById(R.id.last_name);
            assertEquals("Suresh", firstName.getText().toString());
            // A first name of one space is rejected like an empty one. The message is checked at
            // once, without waiting.
            firstName.setText(" ");
            edit.findViewById(R.id.update).performClick();
            assertEquals("Enter FirstName.", TestServer.dialogMessage());
            firstName.setText("Sureshkumar");
            lastName.setText("Babu Rao");
            edit.findViewById(R.id.update).performClick();
            confirm("Username updated successfully.");
            assertEquals("Sureshkumar Babu Rao", text(main, R.id.userName));
            // The new first name is also written to the locally stored userData, not only to the
            // screen.
            assertEquals("Sureshkumar", new utility(main).getData("firstName", "userData"));
            ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
            assertEquals("Sureshkumar Babu Rao", text(main, R.id.user_name));
            JSONObject stored = person("102", null);
            assertEquals("Sureshkumar", stored.getString("firstName"));
            assertEquals("Babu Rao", stored.getString("lastName"));

            main.findViewById(R.id.edit_email).performClick();
            EditText email = edit.findViewById(R.id.email);
            // An address with nothing after the @ is rejected.
            email.setText("suresh.kumar@");
            edit.findViewById(R.id.update).performClick();
            assertEquals("Enter Valid Email.", TestServer.dialogMessage());
            email.setText("suresh.kumar@godavari-aqua.example");
            edit.findViewById(R.id.update).performClick();
            confirm("Email updated successfully.");
            assertEquals("suresh.kumar@godavari-aqua.example", text(main, R.id.email));
            assertEquals("suresh.kumar@godavari-aqua.example", person("102", null).getString("email"));
        } finally {
            // Restores the server record however the test ended.
            person("102", FARM_TECH);
        }
    }

    @Test
    public void editsTheAddress() throws Exception {
        TestServer.logIn("9876543211", "farmtech123");
        MainActivity main = openProfile();
        try {
            main.findViewById(R.id.edit_address).performClick();
            // Editing the address starts ProfileAdressEdit as its own activity, unlike the name
            // and e-mail edits, which use a dialog.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(ProfileAdressEdit.class.getName(), next.getComponent().getClassName());
            ProfileAdressEdit edit = Robolectric.buildActivity(ProfileAdressEdit.class, next).setup().get();
            EditText street = edit.findViewById(R.id.street);
            EditText pincode = edit.findViewById(R.id.pincode);
            assertEquals("Temple Street", street.getText().toString());
            // Five digits fail the pincode check, for example 53423 against the six digits of
            // 534236. The message appears in a snackbar, so it is waited for.
            pincode.setText("53423");
            edit.findViewById(R.id.update).performClick();
            TestServer.waitUntil(() -> "Enter valid pincode".equals(TestServer.snackbar(edit)));

            street.setText("Market Street");
            pincode.setText("534236");
            edit.findViewById(R.id.update).performClick();
            confirm("Address updated successfully.");
            // Confirming the success dialog finishes the edit activity.
            assertTrue(edit.isFinishing());
            // The locally stored address ends with a trailing ", " after the pincode, unlike the
            // joined text the profile page shows.
            assertEquals("3-17, Market Street, Opposite Bus Stand, Akividu, Andhra Pradesh, West Godavari, 534236, ",
                    new utility(edit).getData("address", "userData"));
            // The server gives the address back as an array, and its first element is read. getInt
            // also accepts a numeric string, so the pincode check passes whether it is stored as
            // 534236 or "534236".
            JSONObject address = person("102", null).getJSONArray("address").getJSONObject(0);
            assertEquals("Market Street", address.getString("street"));
            assertEquals(534236, address.getInt("pincode"));
        } finally {
            // Restores the server record however the test ended.
            person("102", FARM_TECH);
        }
    }
}
