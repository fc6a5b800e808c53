/*
 * Shows a list of locations for the stored business in a RecyclerView. onCreateView reads the
 * business id and two tokens from stored user data and sets a vertical linear layout. It then
 * calls GetLocationDetails, which sends one Retrofit request and, when a usable list comes back,
 * builds a fresh AdapterHomeLocation over it. A spinner covers the wait, and a network failure
 * ends in a blocking alert whose only button closes the task's activities. While the fragment is
 * resumed, its root view holds focus, so a released Back key swaps this fragment for a Home
 * fragment instead of leaving.
 */
package com.telvidor.aqu.framents;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvidor.aqu.R;
import com.telvidor.aqu.adapters.AdapterHomeLocation;
import com.telvidor.aqu.helpers.ProgressSpinnerDialog;
import com.telvidor.aqu.helpers.utility;
import com.telvidor.aqu.models.LogInModel.LoginLocationModel.LocationDatum;
import com.telvidor.aqu.utils.APIClient;
import com.telvidor.aqu.utils.APIInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {
    APIInterface apiInterface;
    RecyclerView recycler_Home2;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Read once in onCreateView and passed unchanged, in this order, to the request
     * GetLocationDetails makes; nothing here refreshes them later.
     */
    String bussinessId, token, refreshtoken;

    /**
     * Starts empty and is replaced, not appended to, by each usable response body; the adapter is
     * then built over that same list object.
     */
    List<LocationDatum> locationDatumList = new ArrayList<>();
    AdapterHomeLocation adapterHomeLocation;

    public HomeFragment() {
        // Required empty public constructor
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home2, container, false);
        // Built before GetLocationDetails calls the static progressShow; the instance itself is
        // not kept.
        new ProgressSpinnerDialog(getActivity(), "Loading..", false);
        apiInterface = APIClient.getClient(getActivity()).create(APIInterface.class);

        recycler_Home2 = view.findViewById(R.id.recycler_Home2);
        // All three reads use the userData group, so the values must be stored there before this
        // screen opens.
        bussinessId = new utility(getActivity()).getData("businessId", "userData");
        token = new utility(getActivity()).getData("token", "userData");
        refreshtoken = new utility(getActivity()).getData("refreshtoken", "userData");
        layoutManager = new LinearLayoutManager(getActivity());
        // The layout manager has to be in place before the adapter arrives in onResponse, since a
        // RecyclerView without one lays out no rows.
        recycler_Home2.setLayoutManager(layoutManager);
        GetLocationDetails();
        return view;
    }


    /**
     * Fires one asynchronous request. The spinner shown here is dismissed on every answer and in
     * onFailure.
     */
    private void GetLocationDetails() {
        ProgressSpinnerDialog.progressShow();
        Log.e("homefrag",bussinessId);
        Call<List<LocationDatum>> exampleLoggedinUserLocationDetailsCall = apiInterface.doGetLoginLocationDetails(bussinessId, token, refreshtoken);
        exampleLoggedinUserLocationDetailsCall.enqueue(new Callback<List<LocationDatum>>() {
            @Override
            public void onResponse(Call<List<LocationDatum>> call, Response<List<LocationDatum>> response) {
                // On 401, 403 or any other answer without a list, the list is not replaced; the
                // spinner is dismissed either way.
                if ((response.code() != 401) && (response.code() != 403) && response.body() != null) {
                    Log.e("homefrag",""+response.message());
                    locationDatumList = response.body();
                    // A new adapter is made on every usable answer; for example, a body of three
                    // items gives three rows and an empty list gives none.
                    adapterHomeLocation = new AdapterHomeLocation(locationDatumList, getActivity());
                    recycler_Home2.setAdapter(adapterHomeLocation);
                    ProgressSpinnerDialog.progressDismiss();
                } else {
                    ProgressSpinnerDialog.progressDismiss();
                }

            }

            @Override
            public void onFailure(Call<List<LocationDatum>> call, Throwable t) {
                Log.e("error", "" + t.getMessage());
                call.cancel();
                ProgressSpinnerDialog.progressDismiss();
                // Left before the answer came: no screen to show the alert on.
                if (getActivity() == null) {
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                builder.setMessage("No internet connection.");

                // Not cancelable, so Back or a tap outside cannot dismiss it; OK is the only way
                // out.
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        dialog.cancel();
                        // finishAffinity closes this activity and the ones below it in the task
                        // with the same affinity, so a failure ends those screens rather than
                        // returning here.
                        getActivity().finishAffinity();


                    }
                });

                AlertDialog alert11 = builder.create();
                alert11.show();

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getView() == null) {
            return;
        }

        // Tell the fragment that we want to handle key events.
        getView().setFocusableInTouchMode(true);
        // Key events only reach the listener of the focused view, so the view must take focus
        // before the listener below can see Back.
        getView().requestFocus();

        // And attach the listener.
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only interested in KEYCODE_BACK.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                     Home home = new Home();
                     FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                     // The container R.id.parent is replaced, and returning true afterwards
                     // consumes the key so the activity's own back handling does not also run.
                     ft.replace(R.id.parent, home);
                     ft.commit();
                    return true;

                }
                return false;
            }
        });
    }
}
