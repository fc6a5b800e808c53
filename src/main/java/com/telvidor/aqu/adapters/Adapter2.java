/*
 * Shows one row of water readings per HistoryModel in a RecyclerView for ReadingsHistoryActivity,
 * filling temperature, salinity, pH and DO from each model.
 */
package com.telvidor.aqu.adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvidor.aqu.R;
import com.telvidor.aqu.activities.ReadingsHistoryActivity;
import com.telvidor.aqu.models.HistoryModel;

import java.util.ArrayList;

public  class Adapter2 extends RecyclerView.Adapter<Adapter2.ViewHolder>{
    View view;
    ViewHolder viewHolder;

    ReadingsHistoryActivity context;
    /**
     * The constructor replaces this default with the caller's list reference, so later changes to
     * that list show only after the caller notifies the adapter.
     */
    ArrayList<HistoryModel> historyList= new ArrayList<>();
    public Adapter2(ArrayList<HistoryModel> historyList, ReadingsHistoryActivity context) {
        this.context = context;
        this.historyList = historyList;
    }

    @NonNull
    @Override
    public Adapter2.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Passing parent with attachToRoot false gives the row its layout params while leaving
        // attachment to the RecyclerView.
        view = LayoutInflater.from(context).inflate(R.layout.adapeter2, parent, false);
        viewHolder = new Adapter2.ViewHolder(view);
        Log.e("farmsize",""+historyList.size());
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull Adapter2.ViewHolder holder, int position) {

       HistoryModel datum = historyList.get(position);

        // Appending "" turns each reading into its text form before setText.
        holder.temprature_adap2.setText(datum.getTemp()+"");
        holder.salinity_adapter2.setText(datum.getSalinity()+"");
        holder.ph_adapter2.setText(datum.getPh()+"");
        holder.do_adapter2.setText(datum.getDo2()+"");
    }

    @Override
    public int getItemCount() {
        // The row count follows the list, so an empty list shows no rows.
        return historyList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView ph_adapter2,salinity_adapter2, do_adapter2, temprature_adap2;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ph_adapter2 = itemView.findViewById(R.id.ph_adapter2);
            salinity_adapter2 = itemView.findViewById(R.id.salinity_adapter2);
            do_adapter2 = itemView.findViewById(R.id.do_adapter2);
            temprature_adap2= itemView.findViewById(R.id.temprature_adap2);
        }
    }
}
