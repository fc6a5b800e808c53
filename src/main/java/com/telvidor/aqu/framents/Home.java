package com.telvidor.aqu.framents;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.telvidor.aqu.R;
import com.telvidor.aqu.activities.ExistingFarmer;
import com.telvidor.aqu.activities.Login;
import com.telvidor.aqu.activities.TakeSample;
import com.telvidor.aqu.helpers.utility;

/**
 * MainActivity's start page. Start Water Test opens the same screen SplashScreen opens for the
 * stored login type: ExistingFarmer for "Farm Tech", TakeSample for every other type.
 */
public class Home extends Fragment {
    /**
     * The screen that checked a device's status last: "CM" (continuous monitoring, calibration)
     * or "Existing" (pond details). CommonRestService reads it when a device call gets no answer.
     */
    public static String Sec5ComppletedScreen = "";
    Button start_water_test;

    public Home() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        start_water_test = view.findViewById(R.id.start_water_test);
        start_water_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Login.loginPersonType = new utility(getActivity()).getData("LoginPersonType", "userData");
                if (Login.loginPersonType.equalsIgnoreCase("Farm Tech")) {
                    startActivity(new Intent(getActivity(), ExistingFarmer.class));
                } else {
                    startActivity(new Intent(getActivity(), TakeSample.class));
                }
            }
        });
        return view;
    }
}
