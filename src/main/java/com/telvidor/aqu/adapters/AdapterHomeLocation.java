/*
 * Lists locations in a RecyclerView as village and mandal text, and opens FarmSiteDetailsActivity
 * for the tapped location, passing its id as the "farmSiteId" extra.
 */
package com.telvidor.aqu.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvidor.aqu.R;
import com.telvidor.aqu.activities.FarmSiteDetailsActivity;
import com.telvidor.aqu.models.LogInModel.LoginLocationModel.LocationDatum;

import java.util.ArrayList;
import java.util.List;

public class AdapterHomeLocation extends RecyclerView.Adapter<AdapterHomeLocation.ViewHolder> {
    View view;
    ViewHolder viewHolder;
    Context context;
    List<LocationDatum> locationDatumList = new ArrayList<>();

    public AdapterHomeLocation(List<LocationDatum> locationDatumList, Context context) {
        this.context = context;
        this.locationDatumList = locationDatumList;
    }

    @NonNull
    @Override
    public AdapterHomeLocation.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        view = LayoutInflater.from(context).inflate(R.layout.adapter_home_location, parent, false);
        viewHolder = new AdapterHomeLocation.ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull AdapterHomeLocation.ViewHolder holder, int position) {
        LocationDatum locationDatum = locationDatumList.get(position);
        // For a village "A" and mandal "B", the row reads "(V) A ,(M) B".
        holder.VillageMandalName.setText("(V) "+locationDatum.getAddress().getVillage() + " " + ",(M) "+locationDatum.getAddress().getMandal());
        // Each bind replaces the card's listener, so a recycled card opens the location now bound
        // to it rather than its old one.
        holder.click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, FarmSiteDetailsActivity.class);
                // The adapter holds a plain Context, and starting an activity from a context that
                // is not an Activity requires FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The id is sent as a string (id 42 becomes "42"), so the receiver must read it
                // with getString.
                intent.putExtra("farmSiteId", "" + locationDatum.getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return locationDatumList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView VillageMandalName;
        CardView click;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            VillageMandalName = itemView.findViewById(R.id.VillageMandalName);
            click = itemView.findViewById(R.id.click);
        }


    }
}
