/*
 * Lists vitamin deficiencies as checkboxes whose checked state mirrors a static list of selected
 * ids held on TakeSample and shared with other code. On bind, the checkbox gets its name and loses
 * its old listener. It is then checked when its model's id is in that list, but only if the list
 * is non-empty. A new listener adds or removes the id on every change, so the static list is where
 * the user's choice is kept.
 */
package com.telvidor.aqu.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.telvidor.aqu.R;
import com.telvidor.aqu.activities.TakeSample;
import com.telvidor.aqu.models.VitaminDeficiencyModel;

import java.util.ArrayList;

public class VitaminDeficiencyAdapter extends RecyclerView.Adapter<VitaminDeficiencyAdapter.ViewHolder> {

    Context context;
    ArrayList<VitaminDeficiencyModel> vitaminDeficiencyArrayList;
    VitaminDeficiencyAdapter.ViewHolder viewHolder;
    View view;


    public VitaminDeficiencyAdapter(Context context, ArrayList<VitaminDeficiencyModel> vitaminDeficiencyArrayList) {
        this.context = context;
        this.vitaminDeficiencyArrayList = vitaminDeficiencyArrayList;
    }

    @Override
    public VitaminDeficiencyAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        view = LayoutInflater.from(context).inflate(R.layout.vitamin_deficiency_list_item, parent, false);
        viewHolder = new VitaminDeficiencyAdapter.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final VitaminDeficiencyAdapter.ViewHolder holder, final int position) {

        final VitaminDeficiencyModel vitaminDeficiencyModel = vitaminDeficiencyArrayList.get(position);
        holder.vitamin_deficiency_name.setText(vitaminDeficiencyArrayList.get(position).getName());
        // drop the listener of a recycled row so setChecked below does not toggle its old item
        holder.vitamin_deficiency_name.setOnCheckedChangeListener(null);

        // With an empty selection, setChecked is skipped and the recycled checkbox keeps the state
        // it had.
        if(TakeSample.selectedDeficienciesIds.size() > 0) {

            if (TakeSample.selectedDeficienciesIds.contains(vitaminDeficiencyModel.getId())) {
                holder.vitamin_deficiency_name.setChecked(true);
            } else {
                holder.vitamin_deficiency_name.setChecked(false);
            }

        }

        holder.vitamin_deficiency_name.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener toggles by membership rather than by isChecked, so the list and the
                // box stay in step only while every change to that id goes through this listener.
                if(TakeSample.selectedDeficienciesIds.contains(vitaminDeficiencyModel.getId())){
                    // Wrapping the id in Integer selects List.remove(Object), which removes the id
                    // value itself; a plain int would select remove(int) and delete the element at
                    // that index.
                    TakeSample.selectedDeficienciesIds.remove(new Integer(vitaminDeficiencyModel.getId()));
                }else {
                    TakeSample.selectedDeficienciesIds.add(vitaminDeficiencyModel.getId());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return this.vitaminDeficiencyArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        CheckBox vitamin_deficiency_name;

        public ViewHolder(View view) {
            super(view);

            vitamin_deficiency_name = (CheckBox)view.findViewById(R.id.vitamin_deficiency_name);

        }
    }
}
