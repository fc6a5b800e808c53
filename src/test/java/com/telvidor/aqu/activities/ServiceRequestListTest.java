/*
 * Robolectric tests drive the service request list and the form that raises a request, against
 * TestServer after a TestServer.logIn. openList builds the list and waits until its RecyclerView
 * has a laid-out row, and row reads one TextView from such a row. The first test must store the
 * devices first, by showing the Device fragment in MainActivity, before the form can offer one. It
 * then checks the form's messages in order (issue type, device, description), the success dialog,
 * and the list reopened from the intent the form starts. Another test counts Volley dispatcher
 * threads across repeated loads.
 */
package com.telvidor.aqu.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.telvidor.aqu.R;
import com.telvidor.aqu.TestServer;
import com.telvidor.aqu.framents.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** U2: a user's service requests, and raising a new one. */
@RunWith(RobolectricTestRunner.class)
public class ServiceRequestListTest {

    /**
     * Both conditions are checked because the list is filled only after the server answers. Each
     * call builds a fresh activity, so every call loads the list again.
     */
    private static ServiceRequestList openList(Intent intent) throws Exception {
        ServiceRequestList list = Robolectric.buildActivity(ServiceRequestList.class, intent).setup().get();
        TestServer.waitUntil(() -> list.findViewById(R.id.srRecyclerView) != null
                && ((RecyclerView) list.findViewById(R.id.srRecyclerView)).getChildCount() > 0);
        return list;
    }

    /**
     * getChildAt indexes the laid-out child views, not adapter positions, so the index only
     * reaches rows currently on screen.
     */
    private static String row(ServiceRequestList list, int index, int id) {
        return ((TextView) ((RecyclerView) list.findViewById(R.id.srRecyclerView)).getChildAt(index).findViewById(id)).getText().toString();
    }

    @Test
    public void farmerRaisesARequestThatIsThenListed() throws Exception {
        // The returned Login activity's next started intent is the MainActivity launch used on the
        // next line.
        Login login = TestServer.logIn("9876543210", "farmer123");
        // the business's device list (Settings ▸ Device) is what stores the devices a request can name
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        main.setView(new Device());
        TestServer.waitUntil(() -> main.findViewById(R.id.devices_list) != null
                && ((Spinner) main.findViewById(R.id.devices_list)).getCount() > 0);

        ServiceRequestList list = openList(new Intent());
        RecyclerView rows = list.findViewById(R.id.srRecyclerView);
        // The adapter's count is taken before the new request, so the reopened list can be checked
        // for exactly one more row.
        int before = rows.getAdapter().getItemCount();
        assertEquals("AQU-D-1002", row(list, 0, R.id.deviceNumber));
        assertEquals("Connectivity - Device does not connect to WiFi", row(list, 0, R.id.topicname));

        list.findViewById(R.id.srFAB).performClick();
        Intent create = shadowOf(list).getNextStartedActivity();
        CreateServiceRequest form = Robolectric.buildActivity(CreateServiceRequest.class, create).setup().get();
        Spinner issues = form.findViewById(R.id.services_list);
        Spinner devices = form.findViewById(R.id.devices_list);
        // The spinner is filled only when the server's issue types arrive, five entries in all.
        // Device position 1 holds "AQU1001", while the new row later shows "AQU-D-1001".
        TestServer.waitUntil(() -> issues.getCount() == 5);
        assertEquals("AQU1001", devices.getItemAtPosition(1));
        View submit = form.findViewById(R.id.serviceSubmit);
        // Each tap reports only the first field still missing, so the three messages come in this
        // order as the fields are filled one by one.
        submit.performClick();
        assertEquals("please select any one IssueType", TestServer.snackbar(form));
        issues.setSelection(2);
        submit.performClick();
        assertEquals("please select any one Device", TestServer.snackbar(form));
        devices.setSelection(1);
        submit.performClick();
        assertEquals("Please enter description.", TestServer.snackbar(form));
        ((EditText) form.findViewById(R.id.servicetext)).setText("pH reads 14 in clean water.");
        submit.performClick();
        // Calling equals on the literal keeps a null message, before the dialog appears, from
        // throwing.
        TestServer.waitUntil(() -> "ServiceRequest created successfully.".equals(TestServer.dialogMessage()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The dialog's OK button starts ServiceRequestList again, and that intent reopens the
        // list.
        Intent back = shadowOf(form).getNextStartedActivity();
        assertEquals(ServiceRequestList.class.getName(), back.getComponent().getClassName());
        ServiceRequestList after = openList(back);
        TestServer.waitUntil(() -> ((RecyclerView) after.findViewById(R.id.srRecyclerView)).getChildCount() == before + 1);
        // The new request is read at index "before", the old count, so it is the last row.
        assertEquals("AQU-D-1001", row(after, before, R.id.deviceNumber));
        assertEquals("Sensor - Sensor readings look wrong", row(after, before, R.id.topicname));
    }

    /**
     * Threads are matched by Volley's class name string, so only request-queue dispatcher threads
     * count.
     */
    private static long networkThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.getClass().getName().equals("com.android.volley.NetworkDispatcher")).count();
    }

    @Test
    public void reopeningTheListStartsNoFurtherNetworkThreads() throws Exception {
        TestServer.logIn("9876543210", "farmer123");
        // The baseline is taken after login, so threads the login started are not counted against
        // the list.
        long before = networkThreads();
        openList(new Intent());
        openList(new Intent());
        openList(new Intent());
        // at most the four network threads of one request queue, however often the list loads
        assertTrue(networkThreads() - before <= 4);
    }

    @Test
    public void formTappedBeforeItsListsAreThereAsksForThem() throws Exception {
        // the device list was never opened, so no devices are stored; the first tap comes before the issue types
        TestServer.logIn("9876543210", "farmer123");
        CreateServiceRequest form = Robolectric.buildActivity(CreateServiceRequest.class).setup().get();
        View submit = form.findViewById(R.id.serviceSubmit);
        // This tap comes straight after setup, before any wait, so the issue spinner may still be
        // empty.
        submit.performClick();
        assertEquals("please select any one IssueType", TestServer.snackbar(form));
        Spinner issues = form.findViewById(R.id.services_list);
        TestServer.waitUntil(() -> issues.getCount() == 5);
        issues.setSelection(2);
        submit.performClick();
        // Even with an issue chosen, no device can be picked, because no device list was stored in
        // this test.
        assertEquals("please select any one Device", TestServer.snackbar(form));
    }

    @Test
    public void userWithoutRequestsIsTold() throws Exception {
        // This account has no requests, so only the dialog message is checked and the activity is
        // not kept.
        TestServer.logIn("9876543211", "farmtech123");
        Robolectric.buildActivity(ServiceRequestList.class).setup();
        TestServer.waitUntil(() -> "Data not available.".equals(TestServer.dialogMessage()));
    }
}
