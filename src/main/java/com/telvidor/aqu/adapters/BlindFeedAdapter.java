/*
 * Shows a grid of feed entries, pairing each date in feedDates with the size at the same index in
 * feedsizes. Each size is converted to kilograms for display.
 */
package com.telvidor.aqu.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvidor.aqu.R;

import java.util.ArrayList;

public class BlindFeedAdapter extends RecyclerView.Adapter<BlindFeedAdapter.ViewHolder> {
    ArrayList<String> feedsizes, feedDates;
    Context context;
    View view;
    ViewHolder viewHolder;
    /**
     * Scratch value overwritten on every bind; it holds only the last bound size.
     */
    Double feed_size;

    public BlindFeedAdapter(Context context, ArrayList<String> feedDates, ArrayList<String> feedsizes) {
        this.context = context;
        this.feedDates = feedDates;
        this.feedsizes = feedsizes;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        view = LayoutInflater.from(context).inflate(R.layout.blind_feed_list, parent, false);
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.dates.setText(feedDates.get(position));
        // Text that is not a number throws NumberFormatException here and stops the bind.
        feed_size=Double.parseDouble(feedsizes.get(position));
        // The value is divided by 1000 and shown with two decimals: "2500" displays as "2.50 Kgs".
        Double value=feed_size/1000.0;
        // String.format without a Locale uses the device's default locale, so the decimal mark may
        // be a comma.
        holder.feedsize.setText(String.format("%.2f",value)+" Kgs");
    }

    @Override
    public int getItemCount() {
        // The count comes from feedDates, so feedsizes needs at least as many entries or the bind
        // throws IndexOutOfBoundsException.
        return feedDates.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView dates, feedsize;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            dates = itemView.findViewById(R.id.grid_text);
            feedsize = itemView.findViewById(R.id.grid_text_feed);
        }
    }

}
