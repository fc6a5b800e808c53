/*
 * Feeds a list of Bluetooth devices to a spinner, showing each device's name and address. The
 * closed view uses spinner_devices and the open list uses the padded layout. Both read rows from
 * the devices list passed to the constructor, which is also the list ArrayAdapter counts from.
 */
package com.telvidor.aqu.adapters;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telvidor.aqu.R;

import java.util.ArrayList;

public class BTDeviceAdapter extends ArrayAdapter<BluetoothDevice> {
    private ArrayList<BluetoothDevice> devices;
    private LayoutInflater inflater;

    public BTDeviceAdapter(Context context, int textViewResourceId,
                           ArrayList<BluetoothDevice> devices) {
        super(context, textViewResourceId, devices);
        this.devices = devices;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public BluetoothDevice getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is never reused, so each call
        // costs one inflation.
        View view = inflater.inflate(R.layout.spinner_devices_padded, parent, false);
        BluetoothDevice device = devices.get(position);
        TextView name = (TextView) view.findViewById(R.id.name_label);
        TextView address = (TextView) view.findViewById(R.id.address_label);

        // getName may return null for a device whose name is not known; setText(null) then leaves
        // the name blank.
        name.setText(device.getName());
        address.setText(device.getAddress());

        return view;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Same inflate-per-call pattern as the drop-down row, with the unpadded layout for the
        // closed spinner.
        View rowView = inflater.inflate(R.layout.spinner_devices, parent, false);
        BluetoothDevice device = devices.get(position);
        TextView name = (TextView) rowView.findViewById(R.id.name_label);
        TextView address = (TextView) rowView.findViewById(R.id.address_label);
        name.setText(device.getName());
        address.setText(device.getAddress());

        return rowView;
    }




}
