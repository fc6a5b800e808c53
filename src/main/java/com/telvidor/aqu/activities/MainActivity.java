/*
 * Main screen after login. It hosts a navigation drawer whose entries swap fragments into one
 * container, and a toolbar whose calendar and date items serve the history view. It also holds the
 * language, logout and exit dialogs. onCreate runs in this order: it finds the views, applies the
 * stored language, shows Home, hooks up the drawer and click handlers, may open the sample screen
 * once, asks for location permission, then checks the store for an update. Most screen changes go
 * through setView, and stored user and session values are read and written through utility.
 */
package com.telvidor.aqu.activities;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import belka.us.androidtoggleswitch.widgets.BaseToggleSwitch;
import belka.us.androidtoggleswitch.widgets.ToggleSwitch;

import com.telvidor.aqu.R;
import com.telvidor.aqu.commonRestService.CommonRestService;
import com.telvidor.aqu.constants.Constants;
import com.telvidor.aqu.framents.AboutUs;
import com.telvidor.aqu.framents.Calibration;
import com.telvidor.aqu.framents.ContinousMonitoring;
import com.telvidor.aqu.framents.CustomerHistory;
import com.telvidor.aqu.framents.CustomizeSensorRanges;
import com.telvidor.aqu.framents.Device;
import com.telvidor.aqu.framents.Home;
import com.telvidor.aqu.framents.PrivacyPolicy;
import com.telvidor.aqu.framents.Profile;
import com.telvidor.aqu.framents.WiFiConfiguration;
import com.telvidor.aqu.helpers.utility;
import com.telvidor.aqu.interfaces.DataTranspoter;
import com.telvidor.aqu.models.SearchPondModel.SearchPondDatum;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements navigation, Google API client, location and date-set callbacks in one class; only the
 * navigation selection and date-set callbacks have bodies that act.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, DatePickerDialog.OnDateSetListener {


    /**
     * Container R.id.parent, the same id that setView and refreshCalibrationFragment replace
     * fragments into.
     */
    FrameLayout fragmentsContainer;
    RelativeLayout profile,history,help,home,add_user,logout;
    RelativeLayout settings;
    /**
     * Static, so there is one value for the whole process; onStart sets it to "main" each time
     * this screen becomes visible.
     */
    public static String CurrentScreen;

    RadioButton telugu_lang,english_lang;


    Toolbar toolbar;
    Context context;
    AlertDialog.Builder builder;
    ToggleSwitch change_lang;

    private AppUpdateManager appUpdateManager;
    private InstallStateUpdatedListener installStateUpdatedListener;
    private static final int REQUEST_APP_UPDATE = 560;

    ExpandableRelativeLayout expandableRelativeLayout;
    TextView device;
    RelativeLayout about_us;
    RelativeLayout account;
    /**
     * Both are read once in onCreate and must each equal the same literal for the add-user entry
     * to be shown.
     */
    String enduserId,customerID;
    DatePickerDialog datePickerDialog;

    TextView user_name,state,city;

    /**
     * These stay null until onCreateOptionsMenu runs; the drawer click handlers and onDateSet call
     * methods on them, so those handlers need the menu to exist before they run.
     */
    MenuItem calenderItem;
    MenuItem selected_date;
    MenuItem notifications;

    TextView params_config;

    TextView calibration;

    /**
     * Reset to the current time each time the date picker opens.
     */
    Calendar now;
    RelativeLayout privacy_policy;

    /**
     * Static reference to the layout of the most recently created instance; a recreate() or a new
     * instance replaces it.
     */
    public static RelativeLayout parentHomeMain;
    /**
     * Static and mutable, so every class in the process sees this same list instance, which starts
     * empty.
     */
    public  static List<SearchPondDatum> searchPondDataListSTATIC = new ArrayList<>();
    TextView sensorRanges;
    TextView continuous_monitoring;
    TextView wifi_configuration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        context = MainActivity.this;
        // Every findViewById call here depends on setContentView having inflated the layout first.
        fragmentsContainer = findViewById(R.id.parent);
        profile = findViewById(R.id.profile);
        history = findViewById(R.id.history);
        help = findViewById(R.id.help);
        home = findViewById(R.id.home);
        parentHomeMain = findViewById(R.id.parentHomeMain);
        privacy_policy = findViewById(R.id.privacy_policy);
        add_user = findViewById(R.id.add_user);
        logout = findViewById(R.id.logout);
        settings= findViewById(R.id.settings);
        device= findViewById(R.id.device);
        expandableRelativeLayout = findViewById(R.id.expandableLayout);
        // The settings sub-list starts closed; the settings click toggles it open and shut.
        expandableRelativeLayout.collapse();
        about_us = findViewById(R.id.about_us);
        telugu_lang = findViewById(R.id.telugu_lang);
        english_lang= findViewById(R.id.english_lang);


        toolbar = findViewById(R.id.toolbar);

        change_lang = findViewById(R.id.change_lang);
        sensorRanges=findViewById(R.id.sensor_ranges);
        continuous_monitoring=findViewById(R.id.continuous_monitoring);
        wifi_configuration=findViewById(R.id.wifi_configuration);
        // The entry is hidden only for the login type "farm tech" in any letter case; any other
        // stored type, including an empty string, shows it.
        if(!new utility(MainActivity.this).getData("LoginPersonType","userData").toLowerCase()
                .equalsIgnoreCase("farm tech")) {
            sensorRanges.setVisibility(View.VISIBLE);
        }else {
            sensorRanges.setVisibility(View.GONE);
        }

        // Reapplies the stored language on every creation: a stored "te" in any case checks the
        // Telugu radio, and anything else falls back to "en" with the English radio checked.
        // changeLanguage also writes the value back.
        if (new utility(this).getData("lang","appLang").equalsIgnoreCase("te")){
            changeLanguage("te");
            telugu_lang.setChecked(true);
        }else{
            changeLanguage("en");
            english_lang.setChecked(true);
        }

        toolbar.setTitle("Home");
        setSupportActionBar(toolbar);

        // Home is shown at once; because setView adds to the back stack, this first screen is a
        // back-stack entry too.
        setView(new Home());


        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle puts the drawer icon on the toolbar and animates it as the drawer moves;
        // syncState matches the icon to the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        customerID = new utility(MainActivity.this).getData("customerID","customerID");
        enduserId = new utility(MainActivity.this).getData("enduserId","enduserId");
        // Both IDs must equal "aqu" exactly, case-sensitive; otherwise the entry keeps the
        // visibility the layout gives it.
        if (enduserId.equals("aqu") && customerID.equals("aqu")) {
            add_user.setVisibility(View.VISIBLE);
        }


        // Must run after the clicked views above are found; it looks up params_config and
        // calibration itself.
        initEvents();

        // The header labels are found only after initEvents because setName is their only user;
        // setName must not run before this point.
        user_name = findViewById(R.id.user_name);
        state = findViewById(R.id.state);
        city = findViewById(R.id.city);

        // A JSONException is only logged, so on failure the labels keep their previous text.
        try {
            setName();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This second drawer listener sits beside the toggle. onDrawerSlide fires on each movement
        // step, so setName rereads the stored names many times per swipe and the header shows the
        // latest stored values.
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                try {
                    setName();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                try {
                    setName();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        // Runs after Home is queued, so the sample screen opens on top of this one.
        launchTestSampleScreen();

        // Asks for both location permissions under request code 1, which
        // onRequestPermissionsResult matches; the answer arrives later, after onCreate has
        // returned.
        ActivityCompat.requestPermissions
                (this,
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION
                        },
                        1);

        // Last step of onCreate; the update check is asynchronous and may show its dialog some
        // time afterwards.
        inAppUpdate();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Only request code 1 is handled, the code both location requests in this class use; other
        // codes fall through and do nothing.
        switch (requestCode) {
            case 1: {

                // Both coarse and fine location must be granted. Any other result, including an
                // empty result array, opens a non-cancelable dialog whose only button asks again,
                // so this repeats after every denial the system can still ask about; after "don't
                // ask again" it is not shown.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED){

                }else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {

                    new AlertDialog.Builder(this)
                            .setMessage("Permission denied to read your location")
                            .setCancelable(false)
                            .setPositiveButton("Allow",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();

                                            // Reuses request code 1, so the new answer comes back
                                            // into this same method.
                                            ActivityCompat.requestPermissions
                                                    (MainActivity.this,
                                                            new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                                                                    Manifest.permission.ACCESS_FINE_LOCATION
                                                            },
                                                            1);

                                        }
                                    }).show();
                }
                return;
            }
        }
    }

    /**
     * Creates the update manager, asks it whether an update exists, and registers a listener for
     * install progress. A positive check only leads to showDialogToUpdateFromPlayStore, which
     * sends the user to the store listing; no in-app update flow is started here.
     */
    private void inAppUpdate() {
        appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());

        installStateUpdatedListener = new InstallStateUpdatedListener() {
            @Override
            public void onStateUpdate(@NonNull InstallState installState) {
                if (installState.installStatus() == InstallStatus.DOWNLOADED){
                    // Nothing to do until the update is installed
                } else if (installState.installStatus() == InstallStatus.INSTALLED){
                    // On INSTALLED the listener removes itself before recreate(); the recreated
                    // activity's onCreate calls inAppUpdate again and registers its own listener.
                    if (appUpdateManager != null){
                        appUpdateManager.unregisterListener(installStateUpdatedListener);
                    }
                    recreate();
                } else {
                    Log.i("InAppUpdate", "InstallStateUpdatedListener: state: " + installState.installStatus());
                }
            }
        };

        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(
                new OnSuccessListener<AppUpdateInfo>() {
                    @Override
                    public void onSuccess(AppUpdateInfo appUpdateInfo) {
                        // Both conditions are needed: an update must be available and the
                        // immediate type must be allowed for it. Otherwise no dialog appears.
                        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)){
                            showDialogToUpdateFromPlayStore();
                        }
                    }
                });

        // Stays registered until an INSTALLED state or onDestroy removes it.
        appUpdateManager.registerListener(installStateUpdatedListener);

    }

    @Override
    protected void onDestroy() {
        // The listener registered in inAppUpdate would keep this screen past its end.
        if (appUpdateManager != null) {
            appUpdateManager.unregisterListener(installStateUpdatedListener);
        }
        super.onDestroy();
    }

    /**
     * Two-button dialog: Dismiss closes it, and Update opens the store listing for this app's
     * package name.
     */
    private void showDialogToUpdateFromPlayStore(){
        new AlertDialog.Builder(this)
                .setTitle("New Update Available!")
                .setMessage("A new version of the app is ready to download. Click Update to proceed.")
                .setNegativeButton(getString(R.string.dismiss), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(getString(R.string.update), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                        try {
                            // Tries the store app's scheme first. When no installed app handles
                            // it, startActivity throws ActivityNotFoundException and the same
                            // listing opens as a web page instead.
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * Opens TakeSample when the stored flag holds anything other than "-1" in any case. The flag
     * is cleared before the activity starts, so a later onCreate, such as after recreate(), does
     * not open the screen again until the flag is set anew.
     */
    public void launchTestSampleScreen(){
        if (!new utility(this).getData("openSampleScreen","sampleScreen").equalsIgnoreCase("-1")){
            new utility(this).clearSession("openSampleScreen","sampleScreen");
            startActivity(new Intent(this, TakeSample.class));
        }
    }

    /**
     * Fills the drawer header from stored user data: first and last name are joined by one space.
     * For city and state, the literal text "null" in any letter case is shown as "NA". For
     * example, a stored city of "NULL" displays "NA", while an empty stored city displays nothing.
     */
    public void setName() throws JSONException {
        String userDetails = new utility(this).getData("firstName", "userData") + " " + new utility(this).getData("lastName", "userData");
        user_name.setText(userDetails);

        String cityName = new utility(this).getData("city", "userData").equalsIgnoreCase("null") ? "NA" : new utility(this).getData("city", "userData");
        city.setText(cityName);

        String stateName = new utility(this).getData("state", "userData").equalsIgnoreCase("null") ? "NA" : new utility(this).getData("state", "userData");
        state.setText(stateName);
    }

    @Override
    protected void onStart() {
        super.onStart();
        CurrentScreen = "main";
        // Refreshes the header each time the screen returns to the foreground, for example after
        // another activity has changed the stored names.
        if (user_name != null) {
            try {
                setName();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Attaches click handlers to the drawer entries and language controls. Entries that switch
     * fragments first hide the two date menu items, since only the History view uses them. They
     * then set the toolbar title and call setView, which also closes the drawer.
     */
    public void initEvents(){

       // Radio taps only store and apply the language; they do not move the toggle switch, and the
       // toggle does not check the radios.
       english_lang.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               changeLanguage("en");
           }
       });

       telugu_lang.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               changeLanguage("te");
           }
       });

       home.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               calenderItem.setVisible(false);
               selected_date.setVisible(false);
               toolbar.setTitle("Home");
               setView(new Home());
           }
       });


        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calenderItem.setVisible(false);
                selected_date.setVisible(false);
                toolbar.setTitle("Profile");
                setView(new Profile());
            }
        });

        // Leaves the fragment and title unchanged; it only opens or closes the settings sub-list
        // that onCreate collapsed.
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calenderItem.setVisible(false);
                selected_date.setVisible(false);
                expandableRelativeLayout.toggle();
            }
        });

        about_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calenderItem.setVisible(false);
                selected_date.setVisible(false);
                toolbar.setTitle("About Us");
                setView(new AboutUs());
            }
        });


        add_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Integer.parseInt throws NumberFormatException if the stored userId is not a
                // whole number, and nothing here catches it.
                Intent isr = new Intent(MainActivity.this, UserActivity.class);
                isr.putExtra("customerId",
                        Integer.parseInt(new utility(MainActivity.this).getData("userId", "userData")));
                startActivity(isr);
            }
        });


        // Found here rather than in onCreate and hidden at once; its handler below still opens
        // PrametersConfigActivity if the view is made visible.
        params_config=findViewById(R.id.params_config);
        params_config.setVisibility(View.GONE);

        params_config.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, PrametersConfigActivity.class));
            }
        });

        calibration=findViewById(R.id.calibration);

        device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calenderItem.setVisible(false);
                selected_date.setVisible(false);
                toolbar.setTitle("Device");
                setView(new Device());
            }
        });

        calibration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calenderItem.setVisible(false);
                selected_date.setVisible(false);
                toolbar.setTitle("Calibration");
                // This local variable shadows the calibration field. The fragment gets
                // selectedDevicePos -1 under the same argument key that refreshCalibrationFragment
                // fills with a caller's position.
                Calibration calibration=new Calibration();
                Bundle arguments = new Bundle();
                arguments.putInt("selectedDevicePos", -1);
                calibration.setArguments(arguments);
                setView(calibration);
            }
        });

        sensorRanges.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calenderItem.setVisible(false);
                selected_date.setVisible(false);
                toolbar.setTitle("Customize Ranges");
                setView(new CustomizeSensorRanges());
            }
        });

        continuous_monitoring.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calenderItem.setVisible(false);
                selected_date.setVisible(false);
                toolbar.setTitle("Continuous Monitoring");
                setView(new ContinousMonitoring());
            }
        });



        wifi_configuration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calenderItem.setVisible(false);
                selected_date.setVisible(false);
                toolbar.setTitle("WiFi Configuration");
                // Builds the fragment through its factory with this activity as the argument,
                // instead of a no-argument constructor.
                setView(WiFiConfiguration.newInstance(MainActivity.this));
            }
        });

        privacy_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calenderItem.setVisible(false);
                selected_date.setVisible(false);
                // Checks connectivity first. With no network the fragment is not shown and only an
                // alert appears, while the date items have already been hidden above.
                if (new utility(MainActivity.this).isNetworkConnected()) {
                    toolbar.setTitle("Privacy Policy");
                    setView(new PrivacyPolicy());
                } else {
                    utility.showAlert(MainActivity.this, "no internet connection please try again later");
                }
            }
        });

        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows today's history. Today is formatted as yyyy-MM-dd in the default time
                // zone, passed to CustomerHistory.newInstance, and shown in readable form as the
                // date item's title. Unlike the other entries, it makes both date items visible,
                // after setView.
                toolbar.setTitle("History");
                Date date = new Date();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String dateFormatter = dateFormat.format(date);
                selected_date.setTitle(utility.getDateWithNames(dateFormatter));
                setView(CustomerHistory.newInstance(dateFormatter));
                calenderItem.setVisible(true);
                selected_date.setVisible(true);
            }
        });

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks for confirmation, then sends the stored loginId as userID to the logout
                // endpoint; the dialog cannot be cancelled by tapping outside it.
                new AlertDialog.Builder(MainActivity.this)
                        .setMessage("Are you sure to logout?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Set before the request, so it holds "logout" even when the
                                // server call fails or returns another status.
                                SplashScreen.DirectLogin="logout";
                                try {
                                    JSONObject obj = new JSONObject();
                                    obj.put("userID", new utility(MainActivity.this).getData("loginId","userData"));

                                    Log.e("logoutObj",""+obj);


                                    CommonRestService.getData(MainActivity.this, MainActivity.this, new DataTranspoter() {
                                        @Override
                                        public void transport(String responseText) {
                                            try {
                                                JSONObject response = new JSONObject(responseText);
                                                // Only status 200 clears the stored login data, both
                                                // tokens and the two IDs, then opens Login and
                                                // finishes. Any other status leaves the user on this
                                                // screen with the session intact. A missing
                                                // statusCode throws JSONException, which is only
                                                // logged.
                                                if (response.getInt("statusCode") == 200) {
                                                    new utility(MainActivity.this).clearSession("loginData", "userData");
                                                    new utility(MainActivity.this).clearSession("token", "tokenData");
                                                    new utility(MainActivity.this).clearSession("refreshToken", "tokenData");
                                                    new utility(MainActivity.this).clearSession("customerID", "customerID");

                                                    new utility(MainActivity.this).clearSession("enduserId", "enduserId");

                                                    startActivity(new Intent(MainActivity.this, Login.class));
                                                    finish();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void transportError(String response) {
                                            // Network or server errors are only logged; the
                                            // session stays and the confirmation dialog is already
                                            // gone.
                                            Log.e("error",response+"logout");
                                        }
                                    }, obj, Constants.logout);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setCancelable(false).show();
            }
        });

        change_lang.setOnToggleSwitchChangeListener(new BaseToggleSwitch.OnToggleSwitchChangeListener() {
            @Override
            public void onToggleSwitchChangeListener(int position, boolean isChecked) {
                // Position 0 selects English; any other position selects Telugu.
                if(position==0){
                    changeLanguage("en");
                }else {
                    changeLanguage("te");
                }

            }
        });

    }

    /**
     * Saves the choice before applying it through setLocale, so the stored value is in place for
     * the next onCreate, which reads it back.
     */
    public void changeLanguage(String lang){
        new utility(this).setData("lang", lang,"appLang");

        new utility(this).setLocale(lang,MainActivity.this);

    }

    /**
     * The back key only closes an open drawer or asks to exit. Because super is never called,
     * fragments that setView added to the back stack are not popped by the back key.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Are you sure you want to exit?");
            builder.setCancelable(false);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                    // finish ends this activity, and finishAffinity also finishes the activities
                    // below it in the task that share its affinity.
                    finishAffinity();
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Keeps references for later showing and hiding; both date items start hidden and appear
        // only through the History entry or a date pick.
        calenderItem = menu.findItem(R.id.calender);
        selected_date = menu.findItem(R.id.selected_date);
        notifications=menu.findItem(R.id.notifications);
        // Notifications appear only for the login type "farmer" in any letter case.
        if(new utility(MainActivity.this).getData("LoginPersonType", "userData").toLowerCase().equalsIgnoreCase("farmer")){
            notifications.setVisible(true);
        }else {
            notifications.setVisible(false);
        }
        calenderItem.setVisible(false);
        selected_date.setVisible(false);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The two checks are separate ifs, and every item, these two included, still reaches
        // super.
        if (id == R.id.calender) {
            showDatePicker();
        }
        if (id == R.id.notifications) {
            startActivity(new Intent(MainActivity.this, NotificationsList.class));
        }

        return super.onOptionsItemSelected(item);
    }




    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Only nav_camera acts. Any item still closes the drawer, and returning true marks it as
        // selected.
        if (id == R.id.nav_camera) {
            setView(new Home());
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Replaces the fragment in R.id.parent with the given one and records the change on the back
     * stack with no name. The commit is asynchronous, and the drawer is then closed. Every call
     * adds one more back-stack entry, even for the screen already shown.
     */
    public void setView(Fragment fragment){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.parent, fragment).addToBackStack(null);
        fragmentTransaction.commit();
        DrawerLayout drawer_layout = findViewById(R.id.drawer_layout);
        drawer_layout.closeDrawer(GravityCompat.START);
    }

    /**
     * Static, so other classes can swap in a Calibration for a chosen device position. The context
     * must be an AppCompatActivity, or the cast throws ClassCastException. Unlike setView, it
     * leaves the drawer and the toolbar title as they are.
     */
    public static void refreshCalibrationFragment(Context context,int selectedPos){
        AppCompatActivity activity = (AppCompatActivity) context;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
        Calibration calibration=new Calibration();
        Bundle arguments = new Bundle();
        arguments.putInt("selectedDevicePos", selectedPos);
        calibration.setArguments(arguments);
        fragmentTransaction.replace(R.id.parent, calibration).addToBackStack(null);
        fragmentTransaction.commit();
    }


    /**
     * These client and location callbacks have empty bodies; the activity takes no action on any
     * of these events.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    /**
     * The picker reports a zero-based month, so one is added. Month and day are then zero-padded
     * to two digits to build yyyy-MM-dd, the same form the History click produces. For example,
     * monthOfYear 2 and dayOfMonth 5 give "03" and "05", while monthOfYear 9 becomes 10 and stays
     * "10".
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        monthOfYear=monthOfYear+1;
        String modiMonth=monthOfYear<=9?"0"+monthOfYear:monthOfYear+"";
        String modiDayOfMonth=dayOfMonth<=9?"0"+dayOfMonth:dayOfMonth+"";
        String dateFormatter = year + "-" + modiMonth + "-" + modiDayOfMonth;
        selected_date.setTitle(utility.getDateWithNames(dateFormatter));
        // Each pick adds a new CustomerHistory to the back stack; the date title keeps the
        // visibility the History click gave it.
        setView(CustomerHistory.newInstance(dateFormatter));
        calenderItem.setVisible(true);
    }

    /**
     * Opens on today's year, zero-based month and day, the convention onDateSet undoes. setMaxDate
     * with a fresh today stops future dates from being picked.
     */
    public void showDatePicker() {
        now = Calendar.getInstance();

        datePickerDialog = DatePickerDialog.newInstance(MainActivity.this,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );

        datePickerDialog.setMaxDate(Calendar.getInstance());
        datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_2);
        // The picker is shown through the support fragment manager, the one setView uses.
        datePickerDialog.show(getSupportFragmentManager(), "Select Date");

    }
}
