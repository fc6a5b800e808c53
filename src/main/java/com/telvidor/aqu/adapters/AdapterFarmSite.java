/*
 * Lists farm-site sections in a RecyclerView for FarmSiteDetailsActivity, one card per
 * FarmSiteDatum showing the section name and its counts of active and inactive ponds. Card widths
 * are computed at bind time from the activity's widthofRecycler, so the cards follow whatever
 * value that field holds when each row is bound.
 */
package com.telvidor.aqu.adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvidor.aqu.R;
import com.telvidor.aqu.activities.FarmSiteDetailsActivity;
import com.telvidor.aqu.models.FarmSiteDetailsModel.FarmSiteDatum;

import java.util.ArrayList;
import java.util.List;

public class AdapterFarmSite extends RecyclerView.Adapter<AdapterFarmSite.ViewHolder> {
    View view;
    ViewHolder viewHolder;
    FarmSiteDetailsActivity context;
    List<FarmSiteDatum> farmSiteDataList = new ArrayList<>();

    public AdapterFarmSite(List<FarmSiteDatum> farmSiteDataList, FarmSiteDetailsActivity context) {
        this.context = context;
        this.farmSiteDataList = farmSiteDataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        view = LayoutInflater.from(context).inflate(R.layout.adapter_farm_site, parent, false);
        viewHolder = new ViewHolder(view);
        Log.e("farmsize",""+farmSiteDataList.size());
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Integer division sets each card to a third of the recycler width with the remainder
        // dropped: 1080 gives 360, and 1000 gives 333. The new params are applied on every bind,
        // so recycled cards pick up the current width.
        holder.click.setLayoutParams(new FrameLayout.LayoutParams(context.widthofRecycler/3, FrameLayout.LayoutParams.WRAP_CONTENT));
        Log.e("width",""+context.widthofRecycler);
        FarmSiteDatum datum = farmSiteDataList.get(position);
        holder.farmSiteName.setText(datum.getSectionName());
        // The counts are list sizes, so two active ponds show "2"; a null ponds object or a null
        // list would throw here.
        holder.farmSiteActive.setText(""+datum.getPonds().getActivePonds().size());
        holder.farmSiteInActive.setText(""+datum.getPonds().getInActivePonds().size());
    }

    @Override
    public int getItemCount() {
        return farmSiteDataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView farmSiteName, farmSiteActive, farmSiteInActive;
        CardView click;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            farmSiteName = itemView.findViewById(R.id.farmSiteName);
            farmSiteActive = itemView.findViewById(R.id.farmSiteActive);
            farmSiteInActive = itemView.findViewById(R.id.farmSiteInActive);
            click = itemView.findViewById(R.id.click);
        }
    }
}
