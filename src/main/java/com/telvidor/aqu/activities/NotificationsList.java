/*
 * Shows the user's notifications for one day, starting with the current date and fetching again
 * whenever a day is chosen from the calendar menu item. getNotifications posts the receiver id and
 * the date through CommonRestService. Its callback either binds the returned array through
 * initNotificationsList or, when the array is empty or the request fails, binds an empty list and
 * tells the user why. onDateSet turns the picker's choice into a year-month-day string and passes
 * it back into getNotifications, so the notifications field holds the rows of the last request.
 */
package com.telvidor.aqu.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvidor.aqu.R;
import com.telvidor.aqu.adapters.NotificationAdapter;
import com.telvidor.aqu.commonRestService.CommonRestService;
import com.telvidor.aqu.constants.Constants;
import com.telvidor.aqu.helpers.utility;
import com.telvidor.aqu.interfaces.DataTranspoter;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationsList extends AppCompatActivity implements DatePickerDialog.OnDateSetListener{

    Toolbar toolbar;
    RecyclerView notificationsList;
    /**
     * Rows for the date last requested; replaced by a new array on each request and handed to a
     * new adapter.
     */
    JSONArray notifications;
    NotificationAdapter notificationAdapter;
    DatePickerDialog datePickerDialog;
    Calendar now;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications_list);
        initView();
    }

    /**
     * Looks up the views before initToolBar uses toolbar, then requests the notifications for the
     * date that utility.returnCurrentDate gives.
     */
    void initView(){
        toolbar = findViewById(R.id.toolbar);
        notificationsList = findViewById(R.id.notifications_list);

        initToolBar();
        try {
            getNotifications(utility.returnCurrentDate());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void initToolBar() {
        toolbar.setTitle("Notifications");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white_color));
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * Builds a new adapter over the current notifications array on each call, so the rows shown
     * come from the latest request, empty or not.
     */
    void initNotificationsList() throws JSONException {
        notificationsList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        notificationAdapter = new NotificationAdapter(this,notifications);
        notificationsList.setAdapter(notificationAdapter);
        notificationAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen and the calendar item opens the date picker; either way
        // the superclass still sees the item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }else if(item.getItemId() == R.id.calender){
            showDatePicker();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The shared main menu is reused here: the notifications and selected-date items are
        // hidden so only the calendar item shows.
        getMenuInflater().inflate(R.menu.main, menu);
        MenuItem item = menu.findItem(R.id.calender);
        MenuItem selDate = menu.findItem(R.id.selected_date);
        menu.findItem(R.id.notifications).setVisible(false);
        selDate.setVisible(false);
        item.setVisible(true);
        return true;
    }

    void getNotifications(String date) throws JSONException {

        // Cleared before the call, so any path that rebuilds the list before a reply is parsed
        // shows no rows from the previous date.
        notifications = new JSONArray();
        JSONObject dataRequestObj = new JSONObject();
        // The receiver is the loginId held in the userData store, and the date is sent as given,
        // in year-month-day form when it comes from onDateSet.
        dataRequestObj.put("receiverId",new utility(this).getData("loginId","userData"));
        dataRequestObj.put("date",date);
        Log.e("notificationReqObj",dataRequestObj.toString());
        CommonRestService.getData(this, this, new DataTranspoter() {
            @Override
            public void transport(String answerObject) {
                Log.e("getNotifications",answerObject);
                try {
                    JSONObject response = new JSONObject(answerObject);
                    // The reply's data field is read as a string and parsed again as an array; if
                    // it is missing or not an array, the catch below leaves the list as it was.
                    notifications = new JSONArray(response.getString("data"));
                    utility.logInfo("notifications",notifications.toString());
                    if(notifications.length() > 0){
                        initNotificationsList();
                    }else{
                        // With no rows the empty list is bound and a dialog says so; both touch
                        // views, so they run on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    initNotificationsList();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                new AlertDialog.Builder(NotificationsList.this)
                                        .setMessage("Notifications are not available.")
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).show();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void transportError(String volleyError) {
                // The earlier date's rows go, and the server's message says why.
                try {
                    initNotificationsList();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                utility.parseErrorAndShowMessage(notificationsList, volleyError);
            }
        }, dataRequestObj, Constants.getNotifications);
    }

    void showDatePicker(){
        // The picker opens on today, and setMaxDate stops any later day from being chosen.
        now = Calendar.getInstance();
        datePickerDialog = DatePickerDialog.newInstance(this, now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setMaxDate(Calendar.getInstance());
        datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_2);
        datePickerDialog.show(getSupportFragmentManager(), "Select Date");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        String selectedDate = "";
        // The picker's month counts from zero, so one is added, and single-digit months and days
        // get a leading zero: monthOfYear 2 with dayOfMonth 5 gives year-03-05.
        int month = monthOfYear+1;
        String sMonth = "";
        String sDay = "";
        if (month <= 9) {
            sMonth = "" + "0" + (month);
        } else {
            sMonth = "" + (month);
        }
        if (dayOfMonth <= 9) {
            sDay = "" + "0" + (dayOfMonth);
        } else {
            sDay = "" + (dayOfMonth);
        }
        selectedDate =  year + "-" + sMonth + "-" + sDay;
        try {
            getNotifications(selectedDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
