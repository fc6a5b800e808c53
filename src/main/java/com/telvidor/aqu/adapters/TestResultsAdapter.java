/*
 * Shows test readings as rows of parameter name, measured value and acceptable maximum and
 * minimum, read by position from a list of result models. Each bind builds a utility helper from
 * the context and passes it the position as text before reading the model. A value of "-1" is
 * shown as "NA", and "%20" in a parameter name becomes a space. An exception during a bind is
 * printed, and that row keeps whatever its remaining fields showed before. A private helper can
 * wire an image button to swap a reading between a text view and an edit field, using one editing
 * flag for the whole adapter.
 */
package com.telvidor.aqu.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvidor.aqu.R;
import com.telvidor.aqu.helpers.utility;
import com.telvidor.aqu.models.TestResultsModel;

import java.util.ArrayList;

public class TestResultsAdapter extends RecyclerView.Adapter<TestResultsAdapter.ViewHolder> {

    ArrayList<TestResultsModel> testResults = new ArrayList<>();
    Context context;
    ViewHolder viewHolder;
    View view;
    /**
     * A single flag for the whole adapter, not one per row: it records whether the last tap on an
     * edit/save button began an edit, so the next tap on any such button saves.
     */
    private boolean isEditing;

    public TestResultsAdapter(Context context, ArrayList<TestResultsModel> testResults) {
        this.testResults = testResults;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        view = LayoutInflater.from(context).inflate(R.layout.final_results_list_item, parent, false);
        viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        try {

            utility utility = new utility(this.context);
            // The position is turned into a string by concatenating it with an empty string, so
            // row 3 passes "3".
            utility.checkConfigParams(position+"");
            TestResultsModel testResultsModel = testResults.get(position);
            if (testResultsModel.getPrameterValue() != null && testResultsModel.getPrameterValue() != "null" && !testResultsModel.getPrameterValue().equalsIgnoreCase(null)) {
                testResultsModel.getPrameterValue().equalsIgnoreCase("null");
            }

            String parVal =  testResultsModel.getPrameterValue();
            // "-1" marks a missing reading, so a value of -1 displays as NA; any other string is
            // shown as it is.
            holder.parameter_value.setText(parVal.equalsIgnoreCase("-1")? "NA": parVal);
            // Only the literal sequence "%20" becomes a space; any other URL escape is left in the
            // name.
            holder.parameter.setText((testResultsModel.getPrameter()).replace("%20", " "));
            holder.acceptable_max.setText(testResultsModel.getAcceptableMax());
            holder.acceptable_min.setText(testResultsModel.getAcceptableMin());


        } catch (Exception e) {
            e.printStackTrace();
        }



    }

    @Override
    public int getItemCount() {

        return testResults.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView parameter_value;
        TextView parameter;
        TextView acceptable_max;
        TextView acceptable_min;
        LinearLayout parent_layout, reading_layout;
        ImageView editSave;
        EditText parameter_value_edit;


        public ViewHolder(View view) {
            super(view);

            parameter = (TextView) view.findViewById(R.id.parameter);
            parameter_value = (TextView) view.findViewById(R.id.parameter_value);
            acceptable_max = (TextView) view.findViewById(R.id.acceptable_max);
            acceptable_min = (TextView) view.findViewById(R.id.acceptable_min);
            parent_layout = (LinearLayout) view.findViewById(R.id.parent_layout);
            reading_layout = (LinearLayout) view.findViewById(R.id.reading_layout);
        }
    }

    /**
     * The first tap copies the shown text into the edit field, shows the field and a check icon,
     * and hides the text. The second tap writes the edited text back, restores the pencil icon and
     * hides the field.
     */
    private void saveEdits(final TextView tvTestResult, final EditText changedTestResult, final ImageView editSave) {
        editSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String resultValue = tvTestResult.getText().toString();

                if(!isEditing) {
                    changedTestResult.setText(resultValue);
                    editSave.setImageResource(R.mipmap.check);
                    tvTestResult.setVisibility(View.GONE);
                    changedTestResult.setVisibility(View.VISIBLE);
                    isEditing = true;
                } else {
                    tvTestResult.setText(changedTestResult.getText().toString());
                    editSave.setImageResource(R.drawable.pencil);
                    tvTestResult.setVisibility(View.VISIBLE);
                    changedTestResult.setVisibility(View.GONE);
                    isEditing = false;
                }
            }
        });

    }
}
