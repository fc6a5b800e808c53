/*
 * Binds a list of service request models into cards showing the number, topic, action description
 * and status, with the status text coloured by its value. Each bind reads the model at the row's
 * position, sets the texts, then picks a colour by comparing the status, ignoring case, against
 * four known values. Only rows whose status is resolved get a click handler on the card, which
 * shows or hides the details layout. Every other row clears any handler and keeps its details
 * visible.
 */
package com.telvidor.aqu.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvidor.aqu.R;
import com.telvidor.aqu.models.ServiceListModel;

import java.util.ArrayList;

public class ServiceListAdapter extends RecyclerView.Adapter<ServiceListAdapter.ViewHolder> {

    Context context;
    /**
     * Only the reference is stored, so changes the caller makes to this list reach the screen once
     * the caller notifies the adapter.
     */
    ArrayList<ServiceListModel> servicesList;
    View view;
    ViewHolder viewHolder;

    public ServiceListAdapter(Context context, ArrayList<ServiceListModel> servicesList) {
        this.context = context;
        this.servicesList = servicesList;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself while the
        // parent still supplies the layout params.
        view = LayoutInflater.from(context).inflate(R.layout.activity_service_request_list_items, parent, false);
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final ServiceListModel serviceListModel = servicesList.get(position);

        holder.number.setText(serviceListModel.getNumber());
        holder.topicName.setText(serviceListModel.getTopicname());
        holder.actionDescription.setText(serviceListModel.getActionDescription());
        holder.status.setText(serviceListModel.getStatus());

        // Case is ignored, so "Resolved" or "RESOLVED" also take this branch; a status matching
        // none of the four values keeps whatever text colour the recycled view last had.
        if (serviceListModel.getStatus().equalsIgnoreCase("resolved")) {
            holder.status.setTextColor(context.getResources().getColor(R.color.resolved));

            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap flips the details: gone becomes visible, and visible or invisible
                    // becomes gone.
                    if(holder.srRelativeLayout.getVisibility() == View.GONE){
                        holder.srRelativeLayout.setVisibility(View.VISIBLE);

                    }else {
                        holder.srRelativeLayout.setVisibility(View.GONE);
                    }
                }
            });

        } else {
            if (serviceListModel.getStatus().equalsIgnoreCase("open")) {
                holder.status.setTextColor(context.getResources().getColor(R.color.open));
            } else if (serviceListModel.getStatus().equalsIgnoreCase("in-progress")) {
                holder.status.setTextColor(context.getResources().getColor(R.color.inProgress));
            } else if (serviceListModel.getStatus().equalsIgnoreCase("closed")) {
                holder.status.setTextColor(context.getResources().getColor(R.color.closed));
            }

            // Non-resolved rows have no toggle, so their details are always shown; a recycled
            // row drops the toggle of a resolved row it showed before.
            holder.cardView.setOnClickListener(null);
            holder.srRelativeLayout.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public int getItemCount() {

        // The count follows the list size at the moment RecyclerView asks.
        return servicesList.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so later binds only set their contents.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView customerName, topicDescription, number, topicName, actionDescription, status;
        CardView cardView;
        RelativeLayout srRelativeLayout;

        public ViewHolder(View view) {
            super(view);
            number = (TextView) view.findViewById(R.id.deviceNumber);
            topicName = (TextView) view.findViewById(R.id.topicname);
            actionDescription = (TextView) view.findViewById(R.id.actionDescription);
            status = (TextView) view.findViewById(R.id.statusDescription);
            cardView = view.findViewById(R.id.srCardView);
            srRelativeLayout = view.findViewById(R.id.srDetailsLayout);
        }
    }

}
