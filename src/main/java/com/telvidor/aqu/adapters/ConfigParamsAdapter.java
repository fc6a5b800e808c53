/*
 * Shows one checkbox per entry of parmsList and stores which positions are checked through
 * utility, keyed by the position as a string. Each bind reads the stored state, shows it, and
 * attaches a listener that adds or removes that position when the user toggles the box. Selections
 * are tied to list positions, not entry text, so reordering parmsList changes which entries they
 * mean.
 */
package com.telvidor.aqu.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvidor.aqu.R;
import com.telvidor.aqu.helpers.utility;

import java.util.ArrayList;

public class ConfigParamsAdapter extends RecyclerView.Adapter<ConfigParamsAdapter.ViewHolder> {
    View view;
    ViewHolder viewHolder;
    Context context;
    /**
     * A raw list: each entry is shown through its toString.
     */
    ArrayList parmsList;


    public ConfigParamsAdapter(Context context, ArrayList parmsList) {
        this.context = context;
        this.parmsList = parmsList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        view = LayoutInflater.from(context).inflate(R.layout.config_parms_list_item, parent, false);
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.pram.setText(parmsList.get(position).toString());
        new utility(context).getData("selectedParams", "ConfigParams");

        final boolean isSelected = new utility(context).checkConfigParams(position + "");
        // a recycled holder still carries the listener of its previous position
        holder.pram.setOnCheckedChangeListener(null);
        // The box is set while no listener is attached, so showing the stored state writes nothing
        // back to storage.
        holder.pram.setChecked(isSelected);
        // Positions 0, 1, 12, 14, 15 and 16 are locked against toggling but still show their
        // stored state.
        if (position == 0 || position == 1 || position == 12 || position == 14 || position == 15 || position == 16) {
            holder.pram.setEnabled(false);
        } else {
            // Re-enabling matters because a holder recycled from a locked position would otherwise
            // stay disabled.
            holder.pram.setEnabled(true);
        }
        holder.pram.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.e("isChecked", "" + isChecked);
                if (isChecked) {
                    // The stored state is read at tap time, so a position already stored is not
                    // added again, and one unchecked since the bind is added back.
                    if (!new utility(context).checkConfigParams(position + "")) {
                        new utility(context).setConfigParams(position + "");
                    }
                } else {
                    // Unchecking removes the stored position, so the box shows unchecked on the
                    // next bind.
                    new utility(context).removeConfigParam(position + "");
                }
            }
        });


    }


    @Override
    public int getItemCount() {
        return parmsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        CheckBox pram;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            pram = itemView.findViewById(R.id.parm);
        }
    }
}
