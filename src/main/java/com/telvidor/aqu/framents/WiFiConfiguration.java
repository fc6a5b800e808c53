package com.telvidor.aqu.framents;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.telvidor.aqu.R;
import com.telvidor.aqu.adapters.BTDeviceAdapter;

import java.util.ArrayList;

/**
 * Lists the paired Bluetooth devices (name and address) to pick the device whose WiFi is to be
 * configured.
 */
public class WiFiConfiguration extends Fragment {
    Context context;
    Spinner bt_devices_list;

    public WiFiConfiguration() {
        // Required empty public constructor
    }

    public static WiFiConfiguration newInstance(Context context) {
        WiFiConfiguration fragment = new WiFiConfiguration();
        fragment.context = context;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wifi_configuration, container, false);
        bt_devices_list = view.findViewById(R.id.bt_devices_list);
        ArrayList<BluetoothDevice> devices = new ArrayList<>();
        // A device without Bluetooth has no default adapter, and then the list stays empty.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            devices.addAll(bluetoothAdapter.getBondedDevices());
        }
        bt_devices_list.setAdapter(new BTDeviceAdapter(context, R.layout.spinner_devices, devices));
        return view;
    }
}
