/*
 * Shows the signed-in user's service requests in a list and offers a button to create a new one.
 * Each time the screen starts, getServicesList reads the stored userId and calls
 * CommonRestService.sendData for Constants.servicesList with that id appended. It turns each array
 * entry into a ServiceListModel holding customer name, device number, topic and status text. The
 * RecyclerView and its ServiceListAdapter are set up only once a response with at least one entry
 * arrives; an empty result shows an alert instead.
 */
package com.telvidor.aqu.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvidor.aqu.R;
import com.telvidor.aqu.adapters.ServiceListAdapter;
import com.telvidor.aqu.commonRestService.CommonRestService;
import com.telvidor.aqu.constants.Constants;
import com.telvidor.aqu.helpers.utility;
import com.telvidor.aqu.interfaces.DataTranspoter;
import com.telvidor.aqu.models.ServiceListModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ServiceRequestList extends AppCompatActivity{
    /**
     * Replaced by a new list on every load, so entries never pile up across reloads.
     */
    ArrayList<ServiceListModel> srList;
    ServiceListAdapter serviceListAdapter;
    RecyclerView srRecyclerView;
    RecyclerView.LayoutManager layoutManager;
    Toolbar toolbar;
    FloatingActionButton fab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_request_list);
        initToolbar();
        initfab();

    }

    @Override
    protected void onStart() {
        // Loading in onStart rather than onCreate refreshes the list each time the screen becomes
        // visible, such as on return from CreateServiceRequest.
        super.onStart();
        getServicesList();
    }

    public void initToolbar(){
        toolbar = findViewById(R.id.serviceListToolbar);
        toolbar.setTitle("ServiceRequestsList");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white_color));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }
    public void initfab(){
        fab = findViewById(R.id.srFAB);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ServiceRequestList.this,CreateServiceRequest.class));
            }
        });
    }

    public void getServicesList() {
        // A stored userId that is not a whole number makes parseInt throw NumberFormatException
        // before any request is made. With id 42 the endpoint is Constants.servicesList followed
        // by 42.
        int id = Integer.parseInt(new utility(this).getData("userId","userData"));

        String serviceAPI=Constants.servicesList+id;
        srList=new ArrayList<>();

        try {
            CommonRestService.sendData(ServiceRequestList.this,ServiceRequestList.this, new DataTranspoter() {
                @Override
                public void transport(String data) {

                        // utility.parseResponse turns the raw response text into the array of
                        // requests.
                        JSONArray array = utility.parseResponse(data);
                        if(array.length()>0) {
                            for (int i = 0; i <= array.length() - 1; i++) {
                                // Each entry has its own try, so an entry missing any customer,
                                // device, srTopics or ssCode field is skipped and the rest are
                                // still listed.
                                try {
                                    // Example: first_name Ana and last_name Ruiz give "Ana Ruiz";
                                    // topic name Leak with description Pipe gives "Leak - Pipe";
                                    // an ssCode code of "open" is shown as "OPEN".
                                    String name =  array.getJSONObject(i).getJSONObject("customer").getString("first_name") + " " + array.getJSONObject(i).getJSONObject("customer").getString("last_name");
                                    String deviceNo = array.getJSONObject(i).getJSONObject("device").getString("number");
                                    String srTopicName = array.getJSONObject(i).getJSONObject("srTopics").getString("name") + " - " + array.getJSONObject(i).getJSONObject("srTopics").getString("description");
                                    String SSCodeDescription=array.getJSONObject(i).getJSONObject("ssCode").getString("description");
                                    String SSCodeCode=array.getJSONObject(i).getJSONObject("ssCode").getString("code").toUpperCase();
                                    srList.add(new ServiceListModel(name,deviceNo,srTopicName,SSCodeDescription,SSCodeCode));

                                }catch (JSONException e){e.printStackTrace();}
                            }
                            // The view setup, layout manager and adapter are created anew on each
                            // successful load, replacing any earlier adapter.
                            srRecyclerView=findViewById(R.id.srRecyclerView);
                            srRecyclerView.setHasFixedSize(true);
                            layoutManager=new LinearLayoutManager(getApplicationContext());

                            srRecyclerView.setLayoutManager(layoutManager);
                            serviceListAdapter = new ServiceListAdapter(getApplicationContext(),srList);
                            srRecyclerView.setAdapter(serviceListAdapter);

                        }else {
                            utility.showAlert(ServiceRequestList.this,"Data not available.");
                        }



                }

                @Override
                public void transportError(String data) {

                }
            },serviceAPI);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar up arrow closes the screen, and the call still goes on to the superclass
            // handler.
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
