/*
 * Lets the user edit a seven-part postal address, prefilled from the locally stored address, and
 * sends it to the server as a PUT request. onCreate looks up the views before wiring the button
 * and prefilling, since both steps use those fields. Pressing update runs validation, which checks
 * every field in turn. Only when all pass does it build a JSON body with the person id and an
 * address object and call CommonRestService.putData with this activity as the callback. transport
 * passes the response to parseJson. On status 200 a dialog confirms, and its Ok button saves the
 * address back in the same comma-joined form that setData reads, then closes the screen.
 */
package com.telvidor.aqu.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.telvidor.aqu.R;
import com.telvidor.aqu.commonRestService.CommonRestService;
import com.telvidor.aqu.constants.Constants;
import com.telvidor.aqu.helpers.utility;
import com.telvidor.aqu.interfaces.DataTranspoter;
import com.telvidor.aqu.interfaces.ShadowStateInterface;

import org.json.JSONObject;

public class ProfileAdressEdit extends AppCompatActivity implements ShadowStateInterface, DataTranspoter {

    EditText houseNumber,street,landmark,state,city,district,pincode;
    Button update;
    LinearLayout parent;
    String FinalAddress;

    int addressId;
    JSONObject addressObj;

    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_address_edit);

        initViews();
        initEvents();
        setData();
        initToolBar();

    }

    /**
     * This is method used to customize toolbar
     */
    public void initToolBar(){

        toolbar=(Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Edit Address");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white_color));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    public void setData(){

        // The address comes from the userData store, and the literal "No Address Provided" marks
        // that none has been saved.
        String address=new utility(this).getData("address", "userData");

        Log.e("add", address);
        if (!address.equalsIgnoreCase("No Address Provided")) {

            // The saved form ends with ", ", for example "12, Main Rd, Near Park, Town, State,
            // Region, 123456, ". split drops the trailing empty piece, leaving seven parts in the
            // order house, street, landmark, city, state, district, pincode.
            String addressArr[] = address.split(", ");

            // the stored address holds seven comma separated parts
            if (addressArr.length >= 7) {
                // With fewer than seven parts every field is left empty and no message is shown.
                houseNumber.setText(addressArr[0]);
                street.setText(addressArr[1]);
                landmark.setText(addressArr[2]);
                city.setText(addressArr[3]);
                state.setText(addressArr[4]);
                district.setText(addressArr[5]);
                pincode.setText(addressArr[6]);

            }
        }
        else {
            utility.showSnak(parent,"Add the fields");
        }

    }

    /**
     * This method used to initialize all the views in the XML layout
     */
    public void initViews(){

        district=(EditText)findViewById(R.id.district);
        city=(EditText)findViewById(R.id.city);
        state=(EditText)findViewById(R.id.state);
        pincode=(EditText)findViewById(R.id.pincode);
        landmark=(EditText)findViewById(R.id.landMark);
        houseNumber=(EditText)findViewById(R.id.houseNumber);
        street=(EditText)findViewById(R.id.street);
        parent=(LinearLayout)findViewById(R.id.parent);
        update=(Button)findViewById(R.id.update);
    }

    /**
     * This method used to initialize view events
     */
    public void initEvents(){

        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validation();

            }
        });
    }

    public void validation()
    {
        // Checks stop at the first field that is empty after trimming, so each press shows at most
        // one snackbar, in the order house, street, landmark, city, state, district, pincode.
        if(houseNumber.getText().toString().trim().length()==0)
        {
            utility.showSnak(parent,"Enter House Number");

        }else if(street.getText().toString().trim().length()==0)
        {
            utility.showSnak(parent,"Enter Street");
        }
        else if(landmark.getText().toString().trim().length()==0)
        {
            utility.showSnak(parent,"Enter Landmark");
        }
        else if(city.getText().toString().trim().length()==0)
        {
            utility.showSnak(parent,"Enter City");
        }
        else if(state.getText().toString().trim().length()==0)
        {
            utility.showSnak(parent,"Enter State");
        }
        else if(district.getText().toString().trim().length()==0)
        {
            utility.showSnak(parent,"Enter District");
        }
        else if(pincode.getText().toString().trim().length()==0)
        {
            utility.showSnak(parent,"Enter pincode");
        }
        else if(pincode.getText().toString().trim().length()!=6){
            // Reached when the trimmed pincode is not exactly six characters long, for example 5
            // or 7.
            utility.showSnak(parent, "Enter valid pincode");
        }
        else {

            JSONObject profileObj;

            try {

                profileObj = new JSONObject();

                // The id is the personId value from userData, and the same value is appended to
                // the URL below.
                profileObj.put("id",new utility(ProfileAdressEdit.this).getData("personId","userData"));

                addressObj=new JSONObject();

                // The values are sent as typed, untrimmed, although the checks above used trimmed
                // lengths.
                addressObj.put("houseNo",houseNumber.getText().toString());
                addressObj.put("street",street.getText().toString());
                addressObj.put("landMark",landmark.getText().toString());
                addressObj.put("city",city.getText().toString());
                addressObj.put("state",state.getText().toString());
                addressObj.put("district",district.getText().toString());
                addressObj.put("pincode",pincode.getText().toString());

                Log.e("addressObj",addressObj.toString());

                profileObj.put("address",addressObj);

                // The URL is addressUpdateUrl followed by "id/" and the person id. Failures while
                // building the JSON are only printed, so the user sees nothing.
                CommonRestService.putData(this,
                        this,
                        ProfileAdressEdit.this,
                        profileObj,
                        Constants.addressUpdateUrl + "id/" + new utility(this).getData("personId", "userData"));

            }catch(Exception e)
            {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void transport(String data) {
        Log.e("data",data);
        parseJson(data);
    }

    @Override
    public void transportError(String data) {
        Log.e("error",data);
        // The error text is handed to utility.parseErrorAndShowMessage together with the parent
        // layout.
        utility.parseErrorAndShowMessage(parent, data);
    }

    /**
     * The shadow callbacks of ShadowStateInterface take no action on this screen.
     */
    @Override
    public void shadowSuccess(String response) {

    }

    @Override
    public void shadowError(String error) {

    }

    public void parseJson(String response)
    {
        try {

            JSONObject jobj=new JSONObject(response);


            // Any other status code leaves the screen as is. A body without statusCode makes
            // getInt throw, and that is only printed.
            if(jobj.getInt("statusCode")==200)
            {

                // The dialog cannot be cancelled, so the address is stored and the screen closed
                // only through Ok.
                new AlertDialog.Builder(ProfileAdressEdit.this).setMessage("Address updated successfully.").setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {

                      dialog.dismiss();
                      // The saved string joins the seven fields with ", " and adds a trailing ",
                      // ", which is the layout setData splits on the next visit.
                      new utility(ProfileAdressEdit.this).setData("address",houseNumber.getText().toString()+", "+street.getText().toString()+", "+landmark.getText().toString()
                              +", "+city.getText().toString()+", "+state.getText().toString()+", "+district.getText().toString()+", "+pincode.getText().toString()+", ","userData");
                      finish();

                  }
              }).setCancelable(false).show();
            }

        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        if(item.getItemId()== android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
