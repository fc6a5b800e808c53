/*
 * Shows each element of a plain ArrayList in a final-results row by writing the element's toString
 * into the parameter view. The list comes from the caller and is read at each bind.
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

public class MobileNumberFilteringAdapter extends RecyclerView.Adapter<MobileNumberFilteringAdapter.ViewHolder> {
    ViewHolder viewHolder;
    View view;
    /**
     * The constructor replaces this empty list with its argument.
     */
    ArrayList testResults = new ArrayList<>();
    Context context;

    public MobileNumberFilteringAdapter(Context context, ArrayList testResults){
        this.testResults = testResults;
        this.context = context;
    }

    @NonNull
    @Override
    public MobileNumberFilteringAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        view = LayoutInflater.from(context).inflate(R.layout.final_results_list_item, parent, false);
        viewHolder = new MobileNumberFilteringAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MobileNumberFilteringAdapter.ViewHolder holder, int position) {
        // Elements may be of any type because the list is raw. A null element makes toString
        // throw, and nothing here catches it.
        holder.parameter.setText(testResults.get(position).toString());
    }

    @Override
    public int getItemCount() {
        // Reads the caller's list, so changes to it need a notify call to show.
        return testResults.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView parameter;
        TextView parameter_value;
        TextView acceptable_max;
        TextView acceptable_min;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            parameter = itemView.findViewById(R.id.parameter);
            parameter_value = itemView.findViewById(R.id.parameter_value);
            acceptable_max = itemView.findViewById(R.id.acceptable_max);
            acceptable_min = itemView.findViewById(R.id.acceptable_min);
        }
    }
}
