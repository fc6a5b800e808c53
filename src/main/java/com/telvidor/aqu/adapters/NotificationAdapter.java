/*
 * Lists notifications from a JSON array. Each row shows the message and the createdAt time,
 * converted from UTC to the device's zone and reformatted through utility helpers. Tapping a row's
 * card opens NotificationDetails with the entry's activity_id passed as the readingId extra. Each
 * bind sets a new click listener that holds this row's object.
 */
package com.telvidor.aqu.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvidor.aqu.R;
import com.telvidor.aqu.activities.NotificationDetails;
import com.telvidor.aqu.helpers.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {
    ViewHolder viewHolder;
    View view;
    JSONArray notifications;
    Context context;

    public NotificationAdapter(Context context, JSONArray notifications){
        this.notifications = notifications;
        this.context = context;
    }

    @NonNull
    @Override
    public NotificationAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        view = LayoutInflater.from(context).inflate(R.layout.notifications_list_item, parent, false);
        viewHolder = new NotificationAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationAdapter.ViewHolder holder, int position) {
        try {
            JSONObject notificationObj = notifications.getJSONObject(position);
            String oDate = "" + notificationObj.getString("createdAt"), date = "";
            // Starts as a single empty element and is reassigned twice: first to the date and time
            // halves, then to the parts of the named date.
            String[] dateArray = {""};
            String time = "";
            try {
                // The Z is quoted as a literal, so the formatter does not read it as a zone.
                // Setting UTC next is what keeps the time from being read in the device's zone.
                SimpleDateFormat oDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                oDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date istDate = oDateFormat.parse(oDate);
                SimpleDateFormat targetDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm");
                // Formats the same instant in the device's zone as "dd-MM-yyyy HH:mm", which
                // splits on the space into date and time.
                targetDateFormat.setTimeZone(TimeZone.getDefault());
                String targetDateString = targetDateFormat.format(istDate);
                dateArray = targetDateString.split(" ");
                // Hours and minutes are joined again as "HH:mm" for the 12-hour conversion. Its
                // ParseException is caught on its own, so the date part still goes on.
                String[] orgTimeArray = dateArray[1].split(":");
                try {
                    time = utility._24HrTo12(orgTimeArray[0] + ":" + orgTimeArray[1]);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                date = utility.getDateWithNames(dateArray[0]) + "";
                Log.e("DateEE", date + " " + time);
                // The named date is split on "-" and shown with its second and third parts first,
                // then its first part, then the time.
                dateArray = date.split("-");
                Log.e("DateEE", dateArray[1] + " " + dateArray[2] + ", " + dateArray[0] + " " + time);
            }catch (Exception ex){
                // Appending "" turns a null message into the text "null" before logging.
                Log.e("DateEx", ex.getMessage() + "");
            }
            holder.date.setText(dateArray[1] + " " + dateArray[2] + ", " + dateArray[0] + " " + time);
            holder.message.setText(notificationObj.getString("message"));
            holder.notificationCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // activity_id is read at tap time from this bind's object; if the key is
                        // missing, the JSONException is logged and nothing opens.
                        context.startActivity(new Intent(context, NotificationDetails.class).putExtra("readingId", notificationObj.getString("activity_id")));
                    } catch (JSONException e) {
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
        return notifications.length();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView date;
        TextView message;
        CardView notificationCard;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.date);
            message = itemView.findViewById(R.id.notification_msg);
            notificationCard = itemView.findViewById(R.id.notification_item_card);
        }
    }
}
