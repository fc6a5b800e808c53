/*
 * Lists interested parties with name, relationship and phone, each row with a remove icon. Tapping
 * the icon sends a delete request through CommonRestService for that party's id. When the reply
 * parses to JSON with statusCode 200, the party's current index in the shared list goes to
 * InterestedPartyActivity.removeItem. Every parsed reply is logged, and error callbacks do
 * nothing.
 */
package com.telvidor.aqu.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvidor.aqu.R;
import com.telvidor.aqu.activities.InterestedPartyActivity;
import com.telvidor.aqu.commonRestService.CommonRestService;
import com.telvidor.aqu.constants.Constants;
import com.telvidor.aqu.interfaces.DataTranspoter;
import com.telvidor.aqu.models.InterestedPartyModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class IntrestedPartiesAdapter extends RecyclerView.Adapter<IntrestedPartiesAdapter.ViewHolder> {
    ViewHolder viewHolder;
    View view;
    /**
     * The caller's list is read at bind and searched again when a delete succeeds.
     */
    ArrayList<InterestedPartyModel> interestedPartyModels;
    Context context;

    public IntrestedPartiesAdapter(Context context, ArrayList<InterestedPartyModel> interestedPartyModels){
        this.interestedPartyModels = interestedPartyModels;
        this.context = context;
    }

    @NonNull
    @Override
    public IntrestedPartiesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        view = LayoutInflater.from(context).inflate(R.layout.intrested_parties_list_item, parent, false);
        viewHolder = new IntrestedPartiesAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull IntrestedPartiesAdapter.ViewHolder holder, int position) {
        try {
            // Everything in this bind is caught below, so a bad index or a failing setter only
            // logs.
            InterestedPartyModel interestedParty = interestedPartyModels.get(position);
            holder.name.setText(interestedParty.getName());
            holder.relationship.setText(interestedParty.getRelationship());
            holder.phone.setText(interestedParty.getPhone());
            // setOnClickListener replaces any earlier listener, so a recycled row always acts on
            // the party from its latest bind.
            holder.remove_party.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The endpoint is the removePondParty constant with the party's id
                        // appended directly, so an id of 42 adds 42 to its end. The reply arrives
                        // in transport as a string; if it does not parse as JSON holding
                        // statusCode, JSONException is logged and nothing more happens.
                        CommonRestService.deleteData(context, new DataTranspoter() {
                            @Override
                            public void transport(String data) {
                                try {
                                    JSONObject jsonObject = new JSONObject(data);
                                    Log.e("removeParty", jsonObject.toString());
                                    // Only status 200 leads to removeItem; for any other code
                                    // nothing further happens.
                                    if (jsonObject.getInt("statusCode") == 200){
                                        // The party's place now: an earlier removal may have
                                        // moved it up since the row was bound.
                                        InterestedPartyActivity.removeItem(interestedPartyModels.indexOf(interestedParty));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // Failed requests are ignored, so the row stays on screen.
                            @Override
                            public void transportError(String error) {

                            }
                        }, Constants.removePondParty + interestedParty.getId());
                    } catch (Exception e){
                        // An exception thrown while starting the request is logged, and the tap
                        // does nothing more.
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return interestedPartyModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView relationship;
        TextView phone;
        ImageView remove_party;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            relationship = itemView.findViewById(R.id.relationship);
            phone = itemView.findViewById(R.id.phone);
            remove_party = itemView.findViewById(R.id.remove_party);
        }
    }
}
