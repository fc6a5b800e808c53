package com.telvidor.aqu.framents;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.telvidor.aqu.R;

/**
 * Shows the app's name and description (R.string.app_name, R.string.description; set in the
 * layout).
 */
public class AboutUs extends Fragment {

    public AboutUs() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about_us, container, false);
    }
}
