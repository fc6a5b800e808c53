/*
 * Tests MainActivity as the drawer host. Each test builds it with open(), swaps fragments in the
 * R.id.parent container with pick(), and checks the toolbar title, the fragment shown or the
 * started intent. Role-dependent cases log in through TestServer.logIn before open(). The update
 * test hands in a fake Play update manager through ShadowAppUpdateManagerFactory.next. Dialogs are
 * read through ShadowDialog, which is reset wherever an earlier dialog would spoil a null check.
 */
package com.telvidor.aqu.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.telvidor.aqu.R;
import com.telvidor.aqu.ShadowAppUpdateManagerFactory;
import com.telvidor.aqu.TestServer;
import com.telvidor.aqu.constants.Constants;
import com.telvidor.aqu.framents.AboutUs;
import com.telvidor.aqu.framents.Device;
import com.telvidor.aqu.framents.Home;
import com.telvidor.aqu.framents.PrivacyPolicy;
import com.telvidor.aqu.framents.Profile;
import com.telvidor.aqu.framents.WiFiConfiguration;
import com.telvidor.aqu.helpers.utility;

import belka.us.androidtoggleswitch.widgets.ToggleSwitch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Collections;

/** The drawer host: Home (J9), update check (J8), language (J7), About (J40), Privacy policy (J41), Device (J33), Wi-Fi configuration (J34). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idles the main looper so work posted during setup has run before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Clicks a drawer row and lets the fragment transaction run. */
    private static Fragment pick(MainActivity main, int row) {
        main.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The shown fragment is whatever now sits in R.id.parent, which is why the looper is idled
        // first.
        return main.getSupportFragmentManager().findFragmentById(R.id.parent);
    }

    private static String title(MainActivity main) {
        return ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString();
    }

    /** The message of the latest dialog, or null when it has none. */
    @Test
    public void opensOnHomeWithNoUpdateOfferedAndStartsAWaterTestByRole() throws Exception {
        TestServer.logIn("9876543210", "farmer123");
        // Reset after logging in, so only a dialog raised by MainActivity can make the null check
        // below fail.
        ShadowDialog.reset();
        MainActivity main = open();
        assertEquals("Home", title(main));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.parent) instanceof Home);
        // J8: Play reports no update, so no "New Update Available!" dialog and MainActivity goes on.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(main.isFinishing());

        main.findViewById(R.id.start_water_test).performClick();
        // A farmer's water test opens TakeSample; a farm tech's opens ExistingFarmer instead, as
        // the next test shows.
        assertEquals(TakeSample.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        assertTrue(pick(main, R.id.profile) instanceof Profile);
        assertTrue(pick(main, R.id.home) instanceof Home);
        assertEquals("Home", title(main));
        pick(main, R.id.profile);
        // The nav_camera menu item also returns the container to Home.
        main.onNavigationItemSelected(new RoboMenuItem(R.id.nav_camera));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.parent) instanceof Home);
    }

    @Test
    public void availableUpdateIsOfferedAndUpdateOpensTheStoreListing() throws Exception {
        FakeAppUpdateManager play = new FakeAppUpdateManager(RuntimeEnvironment.getApplication());
        // Reports an update with available version code 2, which makes MainActivity show its
        // update dialog.
        play.setUpdateAvailable(2);
        ShadowAppUpdateManagerFactory.next = play;
        TestServer.logIn("9876543210", "farmer123");
        MainActivity main = open();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals("New Update Available!", ((TextView) offer.findViewById(R.id.alertTitle)).getText().toString());
        // Clears earlier start intents so the next one read is the store listing opened by the
        // positive button.
        shadowOf(main).clearNextStartedActivities();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.telvidor.aqu", store.getDataString());
    }

    @Test
    public void farmTechStartsAWaterTestOnPondDetails() throws Exception {
        TestServer.logIn("9876543211", "farmtech123");
        MainActivity main = open();
        main.findViewById(R.id.start_water_test).performClick();
        assertEquals(ExistingFarmer.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deniedLocationIsAskedAgainUntilTheUserSaysNeverAsk() {
        MainActivity main = open();
        String[] location = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        ShadowDialog.reset();
        // Request code 1 with both location permissions denied; because a rationale should show, a
        // dialog explains the denial.
        main.onRequestPermissionsResult(1, location, denied);
        assertEquals("Permission denied to read your location",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        // denied with "don't ask again": the system refuses at once, so no dialog asks again
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, false);
        ShadowDialog.reset();
        main.onRequestPermissionsResult(1, location, denied);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void languageSwitchesAndIsRestoredAtTheNextStart() {
        MainActivity main = open();
        assertTrue(((RadioButton) main.findViewById(R.id.english_lang)).isChecked());
        // The toggle switch's second child is the Telugu button.
        ToggleButton telugu = (ToggleButton) ((ToggleSwitch) main.findViewById(R.id.change_lang)).getChildAt(1);
        assertEquals("Telugu", telugu.getText().toString());
        telugu.performClick();
        // The choice is stored as "lang" in "appLang" and applied to the configuration, so strings
        // resolve to the Telugu resources.
        assertEquals("te", new utility(main).getData("lang", "appLang"));
        assertEquals("te", main.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("పీహెచ్", main.getString(R.string.ph));

        // A second MainActivity reads the stored "te", checks the Telugu radio button and applies
        // the locale on start.
        MainActivity again = open();
        assertTrue(((RadioButton) again.findViewById(R.id.telugu_lang)).isChecked());
        assertEquals("te", again.getResources().getConfiguration().getLocales().get(0).getLanguage());
        again.findViewById(R.id.english_lang).performClick();
        assertEquals("en", new utility(again).getData("lang", "appLang"));
        assertEquals("en", again.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void aboutUsAndPrivacyPolicyOnlineAndOffline() {
        MainActivity main = open();
        assertTrue(pick(main, R.id.about_us) instanceof AboutUs);
        assertEquals("About Us", title(main));
        assertEquals(main.getString(R.string.app_name), ((TextView) main.findViewById(R.id.about_app_name)).getText().toString());

        assertTrue(pick(main, R.id.privacy_policy) instanceof PrivacyPolicy);
        assertEquals("Privacy Policy", title(main));
        assertEquals(Constants.privacyPolicyUrl, shadowOf((WebView) main.findViewById(R.id.privacy_policy_web_view)).getLastLoadedUrl());

        pick(main, R.id.about_us);
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // Offline, the privacy policy is refused with a dialog and the container keeps AboutUs.
        assertTrue(pick(main, R.id.privacy_policy) instanceof AboutUs);
        assertEquals("no internet connection please try again later", TestServer.dialogMessage());
    }

    @Test
    public void deviceListsTheBusinessDevicesAndSendsRebootOrShutdown() throws Exception {
        TestServer.logIn("9876543210", "farmer123");
        MainActivity main = open();
        assertTrue(pick(main, R.id.device) instanceof Device);
        assertEquals("Device", title(main));
        Spinner devices = main.findViewById(R.id.devices_list);
        // Waits until the server's device list has filled the spinner with at least three entries.
        TestServer.waitUntil(() -> devices.getAdapter() != null && devices.getAdapter().getCount() >= 3);
        int online = -1;
        int offline = -1;
        // Finds the positions of the online and offline devices by name; a name that is absent
        // leaves its position at -1.
        for (int i = 0; i < devices.getAdapter().getCount(); i++) {
            online = devices.getAdapter().getItem(i).equals("AQU1001") ? i : online;
            offline = devices.getAdapter().getItem(i).equals("AQU1002") ? i : offline;
        }
        devices.setSelection(online);
        main.findViewById(R.id.reboot_device).performClick();
        // The online device accepts the reboot.
        TestServer.waitUntil(() -> "Device reboot sent.".equals(TestServer.snackbar(main)));

        devices.setSelection(offline);
        main.findViewById(R.id.shutdown_device).performClick();
        // The offline device's shutdown is refused with a message naming it.
        TestServer.waitUntil(() -> "Device AQU1002 is offline.".equals(TestServer.snackbar(main)));
    }

    @Test
    public void wifiConfigurationListsThePairedBluetoothDevices() {
        BluetoothDevice paired = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(paired).setName("AQU1001");
        // The bonded devices are set before open(), so the fragment lists them when it is created.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(paired));
        MainActivity main = open();
        assertTrue(pick(main, R.id.wifi_configuration) instanceof WiFiConfiguration);
        assertEquals("WiFi Configuration", title(main));
        Spinner devices = main.findViewById(R.id.bt_devices_list);
        // Only the single paired device is offered, and its name and address fill the selected
        // row.
        assertEquals(1, devices.getAdapter().getCount());
        View shown = devices.getSelectedView();
        assertEquals("AQU1001", ((TextView) shown.findViewById(R.id.name_label)).getText().toString());
        assertEquals("00:11:22:33:44:55", ((TextView) shown.findViewById(R.id.address_label)).getText().toString());
    }
}
