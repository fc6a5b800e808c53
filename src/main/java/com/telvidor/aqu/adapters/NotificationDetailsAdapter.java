/*
 * Shows one row per water reading with its name, value and acceptable min and max. It hides
 * certain readings whose value is "-1", and it colours the name and value red when the value falls
 * outside the range. Both visibility and colour are set again at each bind, so a recycled row
 * starts from the state of its current reading.
 */
package com.telvidor.aqu.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvidor.aqu.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationDetailsAdapter extends RecyclerView.Adapter<NotificationDetailsAdapter.ViewHolder> {
    ViewHolder viewHolder;
    View view;
    JSONArray waterReadings;
    Context context;

    public NotificationDetailsAdapter(Context context, JSONArray waterReadings){
        this.waterReadings = waterReadings;
        this.context = context;
    }

    @NonNull
    @Override
    public NotificationDetailsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        view = LayoutInflater.from(context).inflate(R.layout.notification_details_item, parent, false);
        viewHolder = new NotificationDetailsAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationDetailsAdapter.ViewHolder holder, int position) {
        try {
            // A missing key or an unparsable number throws into the catch at the end, which skips
            // the remaining steps.
            JSONObject readings = waterReadings.getJSONObject(position);
            holder.sensorName.setText(readings.getString("name"));
            holder.minAcceptableValue.setText(readings.getString("min_acc_range"));
            holder.maxAcceptableValue.setText(readings.getString("max_acc_range"));
            holder.sensorValue.setText(readings.getString("value"));
            // && binds tighter than ||, so this hides the row when qp_id is 11, 12 or 16 and the
            // value is "-1". For example, qp_id 12 with "-1" is hidden, while qp_id 5 with "-1"
            // stays visible.
            if (readings.getInt("qp_id") == 11 && readings.getString("value").equalsIgnoreCase("-1") || readings.getInt("qp_id") == 12 && readings.getString("value").equalsIgnoreCase("-1") || readings.getInt("qp_id") == 16 && readings.getString("value").equalsIgnoreCase("-1")){
                holder.parent.setVisibility(View.GONE);
            }else {
                // Needed because a recycled row may still be GONE from an earlier reading.
                holder.parent.setVisibility(View.VISIBLE);
            }

            // A recycled row may still be red from an out-of-range reading: the colours start
            // from the row's own again.
            holder.sensorName.setTextColor(holder.textColors);
            holder.sensorValue.setTextColor(holder.textColors);
            // Compares the texts just set, parsed as doubles, with strict bounds, so a value equal
            // to min or max stays uncoloured. With min 6.5 and max 8.5, a value of 8.5 is normal
            // and 9 turns red. Text that is not a number throws NumberFormatException, which is
            // caught below, so the colours reset above remain.
            if ((Double.parseDouble(holder.sensorValue.getText().toString()) < Double.parseDouble(holder.minAcceptableValue.getText().toString())) || (Double.parseDouble(holder.sensorValue.getText().toString()) > Double.parseDouble(holder.maxAcceptableValue.getText().toString()))){
                Log.d("shouldRedColor-->", holder.sensorName.getText().toString());
                Log.d("shouldRedColorVal-->", holder.sensorValue.getText().toString());
                holder.sensorName.setTextColor(context.getResources().getColor(R.color.red_color));
                holder.sensorValue.setTextColor(context.getResources().getColor(R.color.red_color));
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return waterReadings.length();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView sensorName;
        TextView sensorValue;
        TextView minAcceptableValue;
        TextView maxAcceptableValue;
        RelativeLayout parent;
        /**
         * The name's and value's colours as inflated, before any red.
         */
        ColorStateList textColors;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            sensorName = itemView.findViewById(R.id.sensor_name);
            sensorValue = itemView.findViewById(R.id.sensor_value);
            minAcceptableValue = itemView.findViewById(R.id.min_value);
            // Read from the value view alone, right after inflation and before any bind recolours
            // it, and applied to the name as well.
            textColors = sensorValue.getTextColors();
            maxAcceptableValue = itemView.findViewById(R.id.max_value);
            parent = itemView.findViewById(R.id.parent);
        }
    }
}
