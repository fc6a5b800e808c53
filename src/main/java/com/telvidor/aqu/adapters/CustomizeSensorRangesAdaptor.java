/*
 * Turns a JSON array of parameter ranges into editable rows. Each row shows the name under qp, a
 * min and a max field, and the unit. Edits are written back into that row's object in the array
 * passed in and are reported to the DataTranspoter as a JSON string of position, min and max. Each
 * bind detaches the watchers of the row's previous bind, fills the fields, then attaches a new
 * pair, min first. The holder keeps that pair so the next bind can detach it.
 */
package com.telvidor.aqu.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvidor.aqu.R;
import com.telvidor.aqu.helpers.utility;
import com.telvidor.aqu.interfaces.DataTranspoter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomizeSensorRangesAdaptor extends RecyclerView.Adapter<CustomizeSensorRangesAdaptor.ViewHolder> {
    /**
     * Hold only the most recently inflated row and its holder. Each onCreateViewHolder overwrites
     * both, and binding works on the holder it is given.
     */
    ViewHolder viewHolder;
    View view;
    /**
     * Shared with the caller: rows read their objects from it, and edits write min_acc_range and
     * max_acc_range back into those objects.
     */
    JSONArray paramRangesList;
    Context context;
    DataTranspoter dataTranspoter;


    public CustomizeSensorRangesAdaptor(Context context, JSONArray paramRangesList, DataTranspoter dataTranspoter){
        this.paramRangesList = paramRangesList;
        this.context = context;
        this.dataTranspoter = dataTranspoter;
    }

    @NonNull
    @Override
    public CustomizeSensorRangesAdaptor.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        view = LayoutInflater.from(context).inflate(R.layout.customize_ranges_list_item, parent, false);
        viewHolder = new CustomizeSensorRangesAdaptor.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CustomizeSensorRangesAdaptor.ViewHolder holder, int position) {
        try {
            // A missing key or a non-object entry throws, and the catch at the end of this method
            // skips every step after the failing one for this bind.
            JSONObject paramRange = paramRangesList.getJSONObject(position);
            // A recycled row still has the watchers of its previous position: they go first, so
            // the setText calls below report nothing and later edits report this position only.
            holder.minAcceptableValue.removeTextChangedListener(holder.minWatcher);
            holder.maxAcceptableValue.removeTextChangedListener(holder.maxWatcher);
            holder.sensorName.setText(paramRange.getJSONObject("qp").getString("name"));
            holder.minAcceptableValue.setText(paramRange.getString("min_acc_range"));
            // The watcher keeps this bind's paramRange and position. The holder field is assigned
            // in the same expression, so the next bind removes exactly this watcher.
            holder.minAcceptableValue.addTextChangedListener(holder.minWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // The row keeps what was typed, so binding it again after a scroll shows it.
                        paramRange.put("min_acc_range", s.toString());
                        // Both fields hold text, so both values are sent. A lone ".", "," or "-"
                        // is a half-typed number, and text such as "-." or "1,5" is no number
                        // either: utility.getDouble sends these as -1 instead. For example, min
                        // "-" and max "7.5" at position 3 sends {"position":3,"min":-1,"max":7.5}.
                        if (!holder.minAcceptableValue.getText().toString().isEmpty() && !holder.maxAcceptableValue.getText().toString().isEmpty()){
                            double receivedMinValue = !holder.minAcceptableValue.getText().toString().equals(".") && !holder.minAcceptableValue.getText().toString().equals(",") && !holder.minAcceptableValue.getText().toString().equals("-") ? utility.getDouble(holder.minAcceptableValue.getText().toString()) : -1;
                            double receivedMaxValue = !holder.maxAcceptableValue.getText().toString().equals(".") && !holder.maxAcceptableValue.getText().toString().equals(",") && !holder.maxAcceptableValue.getText().toString().equals("-") ? utility.getDouble(holder.maxAcceptableValue.getText().toString()) : -1;
                            dataTranspoter.transport(new JSONObject().put("position", position).put("min", receivedMinValue).put("max", receivedMaxValue).toString());
                        }
                        // Min is empty here, so a toast asks for data and min goes out as -1. For
                        // example, clearing min with max "6.5" at position 2 sends
                        // {"position":2,"min":-1,"max":6.5}. With min filled and max empty,
                        // neither block runs and this watcher sends nothing; the max watcher
                        // reports that state.
                        if (holder.minAcceptableValue.getText().toString().isEmpty()){
                            Toast.makeText(context, "Provide valid data", Toast.LENGTH_LONG).show();
                            if (holder.maxAcceptableValue.getText().toString().isEmpty()){
                                dataTranspoter.transport(new JSONObject().put("position", position).put("min", -1).put("max", -1).toString());
                            }else {
                                double receivedMaxValue = !holder.maxAcceptableValue.getText().toString().equals(".") && !holder.maxAcceptableValue.getText().toString().equals(",") && !holder.maxAcceptableValue.getText().toString().equals("-") ? utility.getDouble(holder.maxAcceptableValue.getText().toString()) : -1;
                                dataTranspoter.transport(new JSONObject().put("position", position).put("min", -1).put("max", receivedMaxValue).toString());
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            // Max is filled after the min watcher is attached, but that watcher listens only to
            // the min field, and the max watcher is not attached yet, so nothing is reported.
            holder.maxAcceptableValue.setText(paramRange.getString("max_acc_range"));
            // Mirrors the min watcher with the fields swapped. It stores max_acc_range, sends both
            // values when both fields hold text, and when max is empty shows the toast and sends
            // max as -1.
            holder.maxAcceptableValue.addTextChangedListener(holder.maxWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        paramRange.put("max_acc_range", s.toString());
                        if (!holder.minAcceptableValue.getText().toString().isEmpty() && !holder.maxAcceptableValue.getText().toString().isEmpty()){
                            double receivedMinValue = !holder.minAcceptableValue.getText().toString().equals(".") && !holder.minAcceptableValue.getText().toString().equals(",") && !holder.minAcceptableValue.getText().toString().equals("-") ? utility.getDouble(holder.minAcceptableValue.getText().toString()) : -1;
                            double receivedMaxValue = !holder.maxAcceptableValue.getText().toString().equals(".") && !holder.maxAcceptableValue.getText().toString().equals(",") && !holder.maxAcceptableValue.getText().toString().equals("-") ? utility.getDouble(holder.maxAcceptableValue.getText().toString()) : -1;
                            dataTranspoter.transport(new JSONObject().put("position", position).put("min", receivedMinValue).put("max", receivedMaxValue).toString());
                        }
                        // Max is empty here. For example, clearing max with min "6.5" at position
                        // 0 sends {"position":0,"min":6.5,"max":-1}. With max filled and min
                        // empty, nothing is sent from this watcher.
                        if (holder.maxAcceptableValue.getText().toString().isEmpty()){
                            Toast.makeText(context, "Provide valid data", Toast.LENGTH_LONG).show();
                            if (holder.minAcceptableValue.getText().toString().isEmpty()){
                                dataTranspoter.transport(new JSONObject().put("position", position).put("min", -1).put("max", -1).toString());
                            }else {
                                double receivedMinValue = !holder.minAcceptableValue.getText().toString().equals(".") && !holder.minAcceptableValue.getText().toString().equals(",") && !holder.minAcceptableValue.getText().toString().equals("-") ? utility.getDouble(holder.minAcceptableValue.getText().toString()) : -1;
                                dataTranspoter.transport(new JSONObject().put("position", position).put("min", receivedMinValue).put("max", -1).toString());
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });;
            // A unit_code whose text is "null", as getString gives for a JSON null, shows as NA;
            // any other value shows as it is.
            holder.uom.setText(!"null".equals(paramRange.getJSONObject("qp").getString("unit_code")) ? paramRange.getJSONObject("qp").getString("unit_code") : "NA");
        } catch (Exception e){
            // Catches any exception, not only JSONException, so a malformed row is logged and the
            // list keeps drawing the others.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // This is the live length of the shared array, so rows added to it appear once the owner
        // notifies the adapter.
        return paramRangesList.length();
    }

    /**
     * Looks up the row's four views once per inflated row. The watcher fields start null, and
     * removing a null watcher on the first bind changes nothing.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView sensorName;
        TextView uom;
        EditText minAcceptableValue;
        EditText maxAcceptableValue;
        /**
         * The watchers the latest bind put on the two fields.
         */
        TextWatcher minWatcher;
        TextWatcher maxWatcher;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            sensorName = itemView.findViewById(R.id.sensor_name);
            uom = itemView.findViewById(R.id.uom);
            minAcceptableValue = itemView.findViewById(R.id.min_value);
            maxAcceptableValue = itemView.findViewById(R.id.max_value);
        }
    }
}
