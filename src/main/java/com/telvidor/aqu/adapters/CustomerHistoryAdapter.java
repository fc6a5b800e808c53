/*
 * Binds one water-test history record per RecyclerView row: the pond section and pond name,
 * culture and its age, sensor readings, the time of the test, a link to any added parameters and a
 * comment that can be shortened. Paging rides on binding: when the last row of a full page is
 * bound, the static CustomerHistory.offset grows by 15 and OffsetInterface.sendOffset asks the
 * host for the next page. Added parameters open in a dialog backed by ExtraParamsAdapter. Binding
 * also turns on the fragment-level tan and uam column labels when a row carries those readings.
 */
package com.telvidor.aqu.adapters;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvidor.aqu.R;
import com.telvidor.aqu.framents.CustomerHistory;
import com.telvidor.aqu.helpers.utility;
import com.telvidor.aqu.interfaces.OffsetInterface;
import com.telvidor.aqu.models.CustomerHistoryModel;
import com.github.florent37.viewtooltip.ViewTooltip;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Each bind reads its model from historyModels by position; the static fields and labels of
 * CustomerHistory are shared with the fragment, so changes here show outside this row.
 */
public class CustomerHistoryAdapter extends RecyclerView.Adapter<CustomerHistoryAdapter.ViewHolder> {
    
    /**
     * Held by reference, not copied, so rows the caller appends are counted by getItemCount once
     * the caller notifies the adapter.
     */
    ArrayList<CustomerHistoryModel> historyModels;
    /**
     * Both this and viewHolder are overwritten on every onCreateViewHolder call, so they only hold
     * the most recently created row.
     */
    View view;
    Context context;
    OffsetInterface offsetInterface;
    ViewHolder viewHolder;
    
    /**
     * These three lists live on the adapter but are cleared and refilled by every ViewHolder
     * constructor, so at any time they hold only the views of the last holder created.
     */
    ArrayList<TextView> paramsIds = new ArrayList<>();
    ArrayList<TextView> paramsLable = new ArrayList<>();
    ArrayList<EditText> paramsEts = new ArrayList<>();
    
    /**
     * Set on every bind, so it is the position bound last, which need not be the row on screen.
     */
    private int currentAdapterPosition;

    /**
     * The last row that asked for the next page; a page that adds rows makes a new last row.
     */
    private int pagedFrom = -1;
    
    public CustomerHistoryAdapter(Context context, ArrayList<CustomerHistoryModel> historyModels, OffsetInterface offsetInterface) {
        this.context = context;
        this.historyModels = historyModels;
        this.offsetInterface = offsetInterface;
    }
    
    //toggle edit and save by visibility
    private void editAndSave(boolean isEditing, TextView textView, EditText editText) {
        // Limits input to digits, a minus sign and a decimal point; applied on both the edit and
        // the save path.
        editText.setKeyListener(DigitsKeyListener.getInstance("-.0123456789"));
        if (isEditing) {
            
            // Starts editing from the text currently shown, which may be "NA".
            editText.setText(textView.getText());
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    // On gaining focus, an "NA" or empty field becomes "0" so editing starts from
                    // a number.
                    if (b) {
                        if (editText.getText().toString().equalsIgnoreCase("NA") || editText.getText().toString().equalsIgnoreCase("")) {
                            editText.setText("0");
                        }
                    }
                }
            });
            editText.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
        } else {
            // Any of "NA", "0.0", "0" or empty shows as "NA"; for example "0" displays "NA" while
            // "0.5" displays "0.5".
            if (editText.getText().toString().equalsIgnoreCase("NA") || editText.getText().toString().equalsIgnoreCase("0.0") || editText.getText().toString().equalsIgnoreCase("0") || editText.getText().toString().equalsIgnoreCase("")) {
                textView.setText("NA");
            } else {
                textView.setText(editText.getText().toString());
            }
            editText.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
        }
        
        
    }
    @NonNull
    @Override
    public CustomerHistoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to its parent itself.
        view = LayoutInflater.from(context).inflate(R.layout.item_tank_history, parent, false);
        
        viewHolder = new ViewHolder(view);
        
        return viewHolder;
    }
    
    @Override
    public void onBindViewHolder(@NonNull final CustomerHistoryAdapter.ViewHolder holder, int position) {
        currentAdapterPosition = position;
        final CustomerHistoryModel historyModel = historyModels.get(position);
        
        // Both branches hide the edit label and icon, so whatever the position, the row shows
        // neither.
        if (position == 0) {
            holder.edit_result.setVisibility(View.GONE);
            holder.iv_edit.setVisibility(View.GONE);
        } else {
            holder.edit_result.setVisibility(View.GONE);
            holder.iv_edit.setVisibility(View.GONE);
        }
        
        holder.line.setVisibility(View.VISIBLE);
        try {
            // Reads PondSection.section_name from the pond JSON into farmerName and the pond's
            // name into pondName; a missing key throws JSONException, which is printed and skips
            // the rest of this block.
            holder.farmerName.setText(historyModel.getPond().getJSONObject("PondSection").getString("section_name"));
            holder.pondName.setText(historyModel.getPond().getString("name"));
            if (historyModel.getPond().getString("name").equalsIgnoreCase("NA")) {
                holder.culture_name.setText("NA");
            } else {
                if (historyModel.getAge().equalsIgnoreCase("NA")) {
                    holder.culture_name.setText("NA");
                } else {
                    holder.culture_name.setText(historyModel.getCulture());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

            // The culture name is shown only when the age is known; an "NA" age shows "NA"
            // instead.
            if (historyModel.getAge().equalsIgnoreCase("NA")) {
                holder.culture_name.setText("NA");
            } else {
                holder.culture_name.setText(historyModel.getCulture());
            }

            holder.quick_test.setText(historyModel.getQuickTest());
            
        // The value is shown with one trailing space after it.
        holder.csd.setText(historyModel.getCsd() + " ");
        
        String culture_age;
            if (historyModel.getAge().equalsIgnoreCase("NA")) {
                culture_age = "NA";
            } else {
                // The stored age is offset by one for display: an age of "4" gives 4 + 1 = 5 and
                // then "5 Days". An age that is neither "NA" nor an integer throws
                // NumberFormatException here.
                culture_age = Integer.parseInt(historyModel.getAge()) + 1 + " Days";
            }
            holder.culture_age.setText(culture_age);

        // when binding the last item, increment the offset and request the next page, once for
        // that row: binding it again after scrolling away and back asks for nothing
        if ((historyModels.size() - 1 == position) && historyModels.size() >= 15 && position != pagedFrom) {
            pagedFrom = position;
            // Worked example: with offset 0 and 15 rows, binding row 14 sets pagedFrom to 14,
            // offset to 15 and sends 15; once the next page makes 30 rows, binding row 29 sends
            // 30. A list of fewer than 15 rows never asks for more.
            CustomerHistory.offset = CustomerHistory.offset + 15;
            offsetInterface.sendOffset(CustomerHistory.offset);
        }
        
        holder.temp.setText(utility.checkNull(historyModel.getTemp()));
        
        // Parses the stored date with a 12-hour clock and AM/PM marker, then reformats it as the
        // time only. If parsing fails, date stays null and time_stamp is not set on this bind.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
        
        Date date = null;
        try {
            date = dateFormat.parse(historyModel.getDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        dateFormat = new SimpleDateFormat("hh:mm a");
        if (date != null) {
            holder.time_stamp.setText(dateFormat.format(date));
        }
        
        holder.orp.setText(utility.checkNull(historyModel.getOrp()));
        holder.ph.setText(utility.checkNull(historyModel.getPh()));
        holder.conductivity.setText(utility.checkNull(historyModel.getConductivity()));
        holder.turbidity.setText(utility.checkNull(historyModel.getTurbidity()));
        holder.salinity.setText(utility.checkNull(historyModel.getSalinity()));
        holder.tds.setText(utility.checkNull(historyModel.getTds()));
        holder.do2.setText(utility.checkNull(historyModel.getDo2()));
        holder.nitrite.setText(utility.checkNull(historyModel.getNitrite()));
        holder.sg.setText(historyModel.getT_ammonia().equalsIgnoreCase("-1.0") ? "NA" : utility.checkNull(historyModel.getSg()));
        //calcium,magnisium,hardness,alkanity,carbonates,bicarbonates
        holder.calcium.setText(utility.checkNull(historyModel.getCalcium().toString()));
        holder.magnisium.setText(utility.checkNull(historyModel.getMagnisium().toString()));
        holder.hardness.setText(utility.checkNull(historyModel.getHardness().toString()));
        holder.alkanity.setText(utility.checkNull(historyModel.getAlkanity().toString()));
        holder.carbonates.setText(utility.checkNull(historyModel.getCarbonates().toString()));
        holder.bicarbonates.setText(utility.checkNull(historyModel.getBicarbonates().toString()));
        
        // "-1" and "-1.0" mean no reading and show "NA"; any other value is shown as stored,
        // without checkNull.
        holder.t_ammonia.setText(historyModel.getT_ammonia().equalsIgnoreCase("-1.0") || historyModel.getT_ammonia().equalsIgnoreCase("-1") ? "NA" : historyModel.getT_ammonia());
        //if tan not null and not==-1 make its visibility visible
        
        if (historyModel.getTan() != null && !historyModel.getTan().equalsIgnoreCase("-1")) {
            // The tan label is a static view of the CustomerHistory fragment, shared by all rows;
            // this method only ever makes it and the row's value visible, never hides them.
            CustomerHistory.tan_label.setVisibility(View.VISIBLE);
            holder.tan.setVisibility(View.VISIBLE);
        }
        // No value and the same "-1" and "-1.0" markers are treated as no reading here.
        holder.tan.setText(historyModel.getTan() == null || historyModel.getTan().equalsIgnoreCase("-1.0") || historyModel.getTan().equalsIgnoreCase("-1") ? "NA" : historyModel.getTan());
        
        //if uam not null and greater than 0 make its visibility visible
        if (historyModel.getUam() != null && Double.parseDouble(historyModel.getUam()) > 0) {
            CustomerHistory.uam_label.setVisibility(View.VISIBLE);
            holder.uam.setVisibility(View.VISIBLE);
        }
        // No value, zero or negative uam displays as "NA".
        holder.uam.setText(historyModel.getUam() == null || Double.parseDouble(historyModel.getUam()) <= 0 ? "NA" : historyModel.getUam());
        
        Log.d("inAdap-->", "uam = " + historyModel.getUam());
        Log.d("inAdap-->", "tan = " + historyModel.getTan());
        Log.d("inAdap-->", "temp = " + historyModel.getTemp());
        //check if has any added params
        
        if (historyModel.getAddedParamsList().length() > 0) {
            holder.added_params_layout.setVisibility(View.VISIBLE);
            holder.added_params.setText("View");
        } else {
            holder.added_params_layout.setVisibility(View.VISIBLE);
            // added_params_layout and added_params are found by the same id, so this sets the text
            // of that one view to "NA".
            holder.added_params_layout.setText("NA");
        }
        
        // A new listener is set on every bind so it captures this row's model rather than the one
        // a recycled holder last showed. The click checks the list again and shows an alert when
        // it is empty.
        holder.added_params.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (historyModel.getAddedParamsList().length() > 0) {
                    //show the added params in a dialog
                    initAddedParamsDialog(context, historyModel.getAddedParamsList());
                } else {
                    utility.showAlert(context, "No Parameters Available");
                }
            }
        });
        
        //if comment is longer than 30 characters show its first half with "...More", which shows the full comment in a tooltip
        
        if (historyModel.getComment().length() > 30) {
            // Worked example: a 40-character comment keeps its first 40 / 2 = 20 characters, then
            // "...More" is appended, giving 27 characters. A comment of exactly 30 characters or
            // fewer is shown whole.
            String comment = historyModel.getComment().substring(0, historyModel.getComment().length() / 2);
            
            SpannableString ss = new SpannableString(comment + "...More");
            
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    // Casts context to AppCompatActivity, so the click throws ClassCastException
                    // if the adapter was built with any other Context. The tooltip shows the full
                    // comment and hides after 4 * 1000 = 4000 ms.
                    ViewTooltip
                            .on(((AppCompatActivity) context), holder.comment)
                            .autoHide(true, 4 * 1000)
                            .corner(30)
                            .position(ViewTooltip.Position.LEFT)
                            .text(historyModel.getComment())
                            .show();
                }
            };
            // The span runs from the end of the shortened text to the end of the string, so only
            // "...More" is clickable; in the example, characters 20 to 27.
            ss.setSpan(clickableSpan, comment.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.comment.setText(ss);
            // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
            holder.comment.setMovementMethod(LinkMovementMethod.getInstance());
            
        } else {
            holder.comment.setText(historyModel.getComment());
        }
    }
    
    @Override
    public int getItemCount() {
        
        
        // The row count is the live size of the shared list, so it grows as pages are appended.
        return historyModels.size();
    }
    
    /**
     * Looks up each view of a row once when the row is inflated; binding then only sets text and
     * visibility on these references.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView farmerName, pondName, carbonates_label, csd, culture_name, culture_age, bicarbonates_label, alkanity_label, hardness_label, tan_label, uam_label, magnisium_label, magnisium2_label, calcium_label, calcium2_label, orp, temp_lab, ph_lab, conductivity_lab, turbidity_lab, tds_lab, salinity_lab, do2_lab, sg_lab, ammonia_lab, tds, do2, nitrite, nitrite_lab, temp, sg,
                bicarbonates, t_ammonia, t_ammonia_label, carbonates, alkanity, hardness, tan, uam, ph, conductivity, turbidity, salinity, magnisium, magnisium2, calcium,
                calcium2, ammonia, comment, quick_test, edit_result;
        
        TextView added_params, time_stamp, added_params_layout;
        RelativeLayout rlEditTestResult;
        
        ImageView iv_edit;
        View line;
        
        EditText et_ph, et_salinity, et_do2, et_turbidity, et_conductivity, et_tds, et_temp, et_sg, et_tan, et_uam, et_carbonates, et_bicarbonates,
                et_alkanity, et_hardness, et_magnisium, et_magnisium2, et_calcium, et_calcium2, et_t_ammonia, et_nitrite_presence, et_orp, et_nitrite, et_quick_test;
        
        
        HorizontalScrollView hsv;
        
        private boolean isEditing = false;
        
        LinearLayout rootView;
        
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            
            orp = itemView.findViewById(R.id.orp);
            
            uam = itemView.findViewById(R.id.uam);
            
            tan = itemView.findViewById(R.id.tan);
            
            csd = itemView.findViewById(R.id.csd);
            
            culture_age = itemView.findViewById(R.id.culture_age);
            
            culture_name = itemView.findViewById(R.id.culture);
            
            bicarbonates = itemView.findViewById(R.id.bicarbonates);
            
            carbonates = itemView.findViewById(R.id.carbonates);
            
            carbonates_label = itemView.findViewById(R.id.carbonates_label);
            
            bicarbonates_label = itemView.findViewById(R.id.bicarbonates_label);
            
            tan_label = itemView.findViewById(R.id.tan_label);
            
            uam_label = itemView.findViewById(R.id.uam_label);
            
            farmerName = itemView.findViewById(R.id.farmerName);
            
            alkanity = itemView.findViewById(R.id.alkanity);
            
            hardness = itemView.findViewById(R.id.hardness);
            
            calcium = itemView.findViewById(R.id.calcium);
            
            calcium2 = itemView.findViewById(R.id.calcium2);
            
            magnisium = itemView.findViewById(R.id.magnisium);
            
            magnisium2 = itemView.findViewById(R.id.magnisium2);
            
            alkanity_label = itemView.findViewById(R.id.alkanity_lable);
            
            hardness_label = itemView.findViewById(R.id.hardness_label);
            
            calcium_label = itemView.findViewById(R.id.calcium_label);
            
            calcium2_label = itemView.findViewById(R.id.calcium2_label);
            
            magnisium_label = itemView.findViewById(R.id.magnisium_label);
            
            magnisium2_label = itemView.findViewById(R.id.magnisium2_label);
            
            temp = itemView.findViewById(R.id.temp);
            
            ph = itemView.findViewById(R.id.ph);
            
            conductivity = itemView.findViewById(R.id.conductivity);
            
            turbidity = itemView.findViewById(R.id.turbidity);
            
            salinity = itemView.findViewById(R.id.salinity);
            
            tds = itemView.findViewById(R.id.tds);
            
            do2 = itemView.findViewById(R.id.do2);
            
            ammonia = itemView.findViewById(R.id.ammonia);
            
            nitrite = itemView.findViewById(R.id.nitrite);
            
            sg = itemView.findViewById(R.id.sg);
            
            pondName = itemView.findViewById(R.id.pondName);
            
            comment = itemView.findViewById(R.id.comment);
            
            added_params = itemView.findViewById(R.id.added_params);
            
            rootView = itemView.findViewById(R.id.root_view);
            
            // Uses the same id as added_params, so added_params and added_params_layout both point
            // to the same TextView.
            added_params_layout = itemView.findViewById(R.id.added_params);
            
            time_stamp = itemView.findViewById(R.id.time_stamp);
            
            t_ammonia = itemView.findViewById(R.id.t_ammonia);
            
            temp_lab = itemView.findViewById(R.id.temp_lab);
            
            ph_lab = itemView.findViewById(R.id.ph_lab);
            
            conductivity_lab = itemView.findViewById(R.id.conductivity_lab);
            
            turbidity_lab = itemView.findViewById(R.id.turbidity_lab);
            
            tds_lab = itemView.findViewById(R.id.turbidity_lab);
            
            salinity_lab = itemView.findViewById(R.id.salinity_lab);
            
            tds_lab = itemView.findViewById(R.id.tds_lab);
            
            do2_lab = itemView.findViewById(R.id.do2_lab);
            
            ammonia_lab = itemView.findViewById(R.id.ammonia_lab);
            
            nitrite_lab = itemView.findViewById(R.id.nitrite_label);
            
            sg_lab = itemView.findViewById(R.id.sg_lab);
            
            t_ammonia_label = itemView.findViewById(R.id.t_ammonia_label);
            
            line = itemView.findViewById(R.id.view);
            
            quick_test = itemView.findViewById(R.id.quick_test);
            
            
            et_ph = itemView.findViewById(R.id.et_ph);
            et_salinity = itemView.findViewById(R.id.et_salinity);
            et_do2 = itemView.findViewById(R.id.et_do2);
            et_turbidity = itemView.findViewById(R.id.et_turbidity);
            et_conductivity = itemView.findViewById(R.id.et_conductivity);
            et_tds = itemView.findViewById(R.id.et_tds);
            et_temp = itemView.findViewById(R.id.et_temp);
            et_sg = itemView.findViewById(R.id.et_sg);
            et_tan = itemView.findViewById(R.id.et_tan);
            et_uam = itemView.findViewById(R.id.et_uam);
            et_carbonates = itemView.findViewById(R.id.et_carbonates);
            et_bicarbonates = itemView.findViewById(R.id.et_bicarbonates);
            et_alkanity = itemView.findViewById(R.id.et_alkanity);
            et_hardness = itemView.findViewById(R.id.et_hardness);
            et_magnisium = itemView.findViewById(R.id.et_magnisium);
            et_magnisium2 = itemView.findViewById(R.id.et_magnisium2);
            et_calcium = itemView.findViewById(R.id.et_calcium);
            et_calcium2 = itemView.findViewById(R.id.et_calcium2);
            et_t_ammonia = itemView.findViewById(R.id.et_t_ammonia);
            et_nitrite_presence = itemView.findViewById(R.id.et_nitrite_presence);
            et_orp = itemView.findViewById(R.id.et_orp);
            et_nitrite = itemView.findViewById(R.id.et_nitrite);
            et_quick_test = itemView.findViewById(R.id.et_quick_test);
        
            rlEditTestResult = itemView.findViewById(R.id.rl_edit_result);
            iv_edit = itemView.findViewById(R.id.iv_edit);
            edit_result = itemView.findViewById(R.id.edit_result);
            
            // Clearing first keeps each list from growing across holders; after this block they
            // hold 12, 12 and 18 views of this row.
            paramsEts.clear();
            // paramsEts and paramsIds are filled in the same order, ph, salinity, tan, uam,
            // nitrite, do2, conductivity, temp, turbidity, tds, sg, orp, so index i of one matches
            // index i of the other.
            paramsEts.add(et_ph);
            paramsEts.add(et_salinity);
            paramsEts.add(et_tan);
            paramsEts.add(et_uam);
            paramsEts.add(et_nitrite);
            paramsEts.add(et_do2);
            paramsEts.add(et_conductivity);
            paramsEts.add(et_temp);
            paramsEts.add(et_turbidity);
            paramsEts.add(et_tds);
            paramsEts.add(et_sg);
            paramsEts.add(et_orp);
            
            
            paramsIds.clear();
            paramsIds.add(ph);
            paramsIds.add(salinity);
            paramsIds.add(tan);
            paramsIds.add(uam);
            paramsIds.add(nitrite);
            paramsIds.add(do2);
            paramsIds.add(conductivity);
            paramsIds.add(temp);
            paramsIds.add(turbidity);
            paramsIds.add(tds);
            paramsIds.add(sg);
            paramsIds.add(orp);
            
            
            // The 18 labels follow their own order and include carbonates, bicarbonates, alkanity,
            // hardness, magnisium, calcium and t_ammonia labels, so they are not index-aligned
            // with the two value lists.
            paramsLable.clear();
            paramsLable.add(ph_lab);
            paramsLable.add(salinity_lab);
            paramsLable.add(carbonates_label);
            paramsLable.add(bicarbonates_label);
            paramsLable.add(alkanity_label);
            paramsLable.add(hardness_label);
            paramsLable.add(magnisium_label);
            paramsLable.add(calcium_label);
            paramsLable.add(t_ammonia_label);
            paramsLable.add(tan_label);
            paramsLable.add(uam_label);
            paramsLable.add(nitrite_lab);
            paramsLable.add(do2_lab);
            paramsLable.add(conductivity_lab);
            paramsLable.add(temp_lab);
            paramsLable.add(turbidity_lab);
            paramsLable.add(tds_lab);
            paramsLable.add(sg_lab);

        }
    }
    
    
    public void initAddedParamsDialog(Context context, JSONArray addedParamsList) {
        
        // Builds a fresh dialog for each click, so earlier dialogs keep no state for the next one.
        final Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The content view must be set before the findViewById calls below, or they return null.
        dialog.setContentView(R.layout.added_params_dialog);
        
        RecyclerView recyclerView = dialog.findViewById(R.id.added_params_list);
        
        TextView close = dialog.findViewById(R.id.close);
        
        // Close only dismisses the dialog; nothing is saved or passed back.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        
        // The dialog is passed along so it is shown only after the list has its adapter and data.
        initExtraParamsList(recyclerView, context, addedParamsList, dialog);
        
    }
    
    public void initExtraParamsList(RecyclerView recyclerView, Context context, JSONArray addedParamsList, Dialog dialog) {
        // Lists the added parameters vertically, one item under another.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        ExtraParamsAdapter adapter = new ExtraParamsAdapter(context, addedParamsList);
        recyclerView.setAdapter(adapter);
        // Clearing the recycled-view pool drops any cached item views before the new adapter's
        // data is bound.
        recyclerView.getRecycledViewPool().clear();
        adapter.notifyDataSetChanged();
        // Showing happens here rather than in initAddedParamsDialog, so calling this method always
        // opens the dialog it is given.
        dialog.show();
    }
    
    //when label visible param by id also should be visible
    public void toggleView(TextView visibleLabel, TextView textView, Boolean isVisible) {
        // isVisible is a boxed Boolean, so passing null throws NullPointerException when it is
        // unboxed here.
        if (isVisible) {
            visibleLabel.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
        } else {
            visibleLabel.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
        }
    }
}
