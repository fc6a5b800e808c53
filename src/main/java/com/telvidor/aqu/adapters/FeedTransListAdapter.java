/*
 * Fills a row of nine text views from each FeedTransModel in the caller's list, one getter per
 * view, with no other logic.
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
import com.telvidor.aqu.models.FeedTransModel;

import java.util.ArrayList;

public class FeedTransListAdapter extends RecyclerView.Adapter<FeedTransListAdapter.ViewHolder> {
    /**
     * Hold only the most recently created row; binding uses the holder passed in.
     */
    ViewHolder viewHolder;
    View view;
    ArrayList<FeedTransModel> feedTransModels;
    Context context;

    public FeedTransListAdapter(Context context, ArrayList<FeedTransModel> feedTransModels){
        this.feedTransModels = feedTransModels;
        this.context = context;
    }

    @NonNull
    @Override
    public FeedTransListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        view = LayoutInflater.from(context).inflate(R.layout.feed_trans_list_item, parent, false);
        viewHolder = new FeedTransListAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull FeedTransListAdapter.ViewHolder holder, int position) {
        // Unlike the JSON adapters, nothing here is caught, so an index past the end of the list
        // throws out of the bind.
        FeedTransModel feedTrans = feedTransModels.get(position);
        holder.date.setText(feedTrans.getDate());
        // The field named awb is bound to the view with id abw and shows getAbw.
        holder.awb.setText(feedTrans.getAbw());
        holder.seed_count.setText(feedTrans.getSeedCount());
        holder.actual_feed_rate.setText(feedTrans.getActualFeedRate());
        holder.survival_rate.setText(feedTrans.getSurvivalRate());
        holder.total_biomass.setText(feedTrans.getTotalBiomass());
        holder.total_feed_recommended.setText(feedTrans.getFeedRecommended());
        holder.total_feed_consumed.setText(feedTrans.getTotalFeedConsumed());
        holder.genral_biomass.setText(feedTrans.getGenralBiomass());
    }

    @Override
    public int getItemCount() {
        // This is the size of the shared list, so after the caller changes the list the adapter
        // must be notified before new rows are bound.
        return feedTransModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView date;
        TextView awb;
        TextView seed_count;
        TextView actual_feed_rate;
        TextView survival_rate;
        TextView total_biomass;
        TextView total_feed_recommended;
        TextView total_feed_consumed;
        TextView genral_biomass;
        /**
         * Finds all nine views once per inflated row, so binding does no lookups.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.date);
            awb = itemView.findViewById(R.id.abw);
            seed_count = itemView.findViewById(R.id.seed_count);
            actual_feed_rate = itemView.findViewById(R.id.actual_feed_rate);
            survival_rate = itemView.findViewById(R.id.survival_rate);
            total_biomass = itemView.findViewById(R.id.total_biomass);
            total_feed_recommended = itemView.findViewById(R.id.total_feed_recommended);
            total_feed_consumed = itemView.findViewById(R.id.total_feed_consumed);
            genral_biomass = itemView.findViewById(R.id.genral_biomass);
        }
    }
}
