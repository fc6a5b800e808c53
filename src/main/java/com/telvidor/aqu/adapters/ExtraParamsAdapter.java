/*
 * Shows a JSON array of key/value objects as read-only rows, with the key followed by " : " and
 * the value beside it.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExtraParamsAdapter extends RecyclerView.Adapter<ExtraParamsAdapter.ViewHolder> {
    ViewHolder viewHolder;
    View view;
    JSONArray addedParamsList;
    Context context;

    public ExtraParamsAdapter(Context context, JSONArray addedParamsList){
        this.context = context;
        this.addedParamsList = addedParamsList;
    }

    @NonNull
    @Override
    public ExtraParamsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        view = LayoutInflater.from(context).inflate(R.layout.extra_params_list_item, parent, false);
        viewHolder = new ExtraParamsAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ExtraParamsAdapter.ViewHolder holder, int position) {
        try {
            JSONObject addedParam = addedParamsList.getJSONObject(position);
            // Only the sequence %20 becomes a space and other escapes stay; for example, the key
            // "pond%20depth" shows as "pond depth : ".
            holder.paramName.setText(addedParam.getString("key").replace("%20", " ") + " : ");
            holder.paramValue.setText(addedParam.getString("value"));
        } catch (JSONException e) {
            // A missing key or a non-object entry is logged and ends this bind, so any view not
            // yet set keeps the text of its previous bind.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Reads the array passed in, so the caller's changes to it show after a notify call.
        return addedParamsList.length();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView paramName;
        TextView paramValue;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            paramName = itemView.findViewById(R.id.param_name);
            paramValue = itemView.findViewById(R.id.param_value);
        }
    }

}
