/*
 * Binds a list of tank water-test history records to rows, turning stored readings into display
 * text (mostly "-1" or the word "null" shows as "NA"), and gives only the first row an edit
 * control. That control flips a per-holder flag: the first tap swaps twelve reading TextViews for
 * EditTexts through editAndSave, and the second swaps them back, writes the typed values into the
 * row's HistoryModel and posts it on the default EventBus. Separately, sendFeedback takes one
 * record as JSON and asks formateModel for an ordered list of labelled values. It builds a
 * URL-encoded SMS from them, sends it through CommonRestService and reports the recipients in a
 * dialog from showDialog. Several views, dialogs and the formateModel result list are held in
 * adapter fields, and each later call replaces them.
 */
package com.telvidor.aqu.adapters;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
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
import android.widget.Button;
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
import com.telvidor.aqu.activities.ReadingsHistoryActivity;
import com.telvidor.aqu.commonRestService.CommonRestService;
import com.telvidor.aqu.constants.Constants;
import com.telvidor.aqu.helpers.utility;
import com.telvidor.aqu.interfaces.DataTranspoter;
import com.telvidor.aqu.models.HistoryModel;
import com.telvidor.aqu.models.TestResultsModel;
import com.github.florent37.viewtooltip.ViewTooltip;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows come from historyModels, which the adapter reads by position and also changes in place on
 * save, so any caller holding the same list sees the edits.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {

    /**
     * Used to inflate rows and build dialogs; the comment tooltip casts it to AppCompatActivity,
     * so it must be an activity of that type for that tap to work.
     */
    Context context;
    /**
     * smsStatusDialog, new_test and dialog_label are set by each showDialog call and point at the
     * latest dialog only.
     */
    Dialog smsStatusDialog;
    ArrayList<HistoryModel> historyModels;
    Button new_test;
    /**
     * viewHolder and view hold only the most recently created row and are overwritten by every
     * onCreateViewHolder call.
     */
    ViewHolder viewHolder;
    View view;

    TextView dialog_label;

    ArrayList<TextView> paramsIds = new ArrayList<>();
    ArrayList<TextView> paramsEts = new ArrayList<>();
    ArrayList<TextView> paramsLable = new ArrayList<>();

    /**
     * Keeps the given list reference rather than a copy, so later changes the caller makes to that
     * list show once the adapter is notified.
     */
    public HistoryAdapter(Context context, ArrayList<HistoryModel> historyModels) {

        this.context = context;

        this.historyModels = historyModels;
    }

    /**
     * Switches one reading between display and edit form. The key listener is applied in both
     * modes, and the focus listener is replaced, not added, on each entry into edit mode, so
     * repeated edit cycles do not stack listeners. Leaving edit mode copies EditText text into the
     * TextView but never the reverse, so the EditText keeps the raw typed text that the save step
     * reads afterwards.
     */
    private void editAndSave(boolean showEditTav, TextView tv, EditText et) {

        final EditText editText = et;

        // Keyed input is limited to digits, a minus sign and a decimal point, so readings can be
        // typed but letters cannot.
        editText.setKeyListener(DigitsKeyListener.getInstance("-.0123456789"));
        if (showEditTav) {
            // Edit mode starts from what is displayed, so a missing reading begins as the text NA
            // until the field gains focus.
            editText.setText(tv.getText());
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // When a field that showed "NA" gets focus, it is emptied for the user to
                    // type into; left empty, it is saved as no reading, not as 0.
                    if (hasFocus) {
                        if (editText.getText().toString().equalsIgnoreCase("NA") || editText.getText().toString().equalsIgnoreCase("")) {
                            editText.setText("");
                        }
                    }
                }
            });
            // Only one widget of the pair is visible at a time; GONE also frees the hidden
            // widget's space in the row.
            editText.setVisibility(View.VISIBLE);
            tv.setVisibility(View.GONE);
        } else {
            // "NA", "0", "0.0" and empty all display as "NA". Example: a field showing NA that was
            // tapped holds "". The TextView shows "NA" again, and the save step reads "" from the
            // EditText, which is sent as no reading (-1).
            tv.setText(!editText.getText().toString().equalsIgnoreCase("NA") && !editText.getText().toString().equalsIgnoreCase("0.0") && !editText.getText().toString().equalsIgnoreCase("0") && !editText.getText().toString().equalsIgnoreCase("") ? editText.getText().toString() : "NA");
            editText.setVisibility(View.GONE);
            tv.setVisibility(View.VISIBLE);

        }
    }

    /**
     * The row layout is inflated with attachToRoot false because RecyclerView attaches the view
     * itself.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        view = LayoutInflater.from(context).inflate(R.layout.item_tank_readings_history, parent, false);
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Everything runs inside one try block. An exception in any step stops binding at that point,
     * and the row's later fields keep whatever text this recycled holder showed before.
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        final HistoryModel historyModel = historyModels.get(position);
        try {
            // Only the first item offers the edit icon and label. Rows at other positions hide
            // them, which also resets a recycled holder that was once at position 0.
            if (position == 0) {
                holder.edit_result.setVisibility(View.VISIBLE);
                holder.iv_edit.setVisibility(View.VISIBLE);

            } else {
                holder.edit_result.setVisibility(View.GONE);
                holder.iv_edit.setVisibility(View.GONE);
            }

            Log.d("histModel--ph-->",historyModel.getPh());
            Log.d("histModel--date-->",historyModel.getDate()+"");

            // utility.splitDateAndTime must return text in the 12-hour pattern below, with an
            // AM/PM marker. SimpleDateFormat built from a pattern alone uses the device's default
            // locale for that marker and for month names.
            String datetime = utility.splitDateAndTime(historyModel.getDate());

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
            Date date;
            date = null;
            // If parsing fails, the error is printed and date stays null. Formatting null then
            // throws, so the outer catch ends binding for the row before any reading is shown.
            try {
                date = format.parse(datetime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The one parsed instant is shown twice: as a day-month-year date with an abbreviated
            // month name, and as a 12-hour time.
            SimpleDateFormat displayFormat_date = new SimpleDateFormat("dd-MMM-yyyy");
            SimpleDateFormat displayFormat_time = new SimpleDateFormat("hh:mm a");

            holder.date.setText(displayFormat_date.format(date));
            holder.time.setText(displayFormat_time.format(date));

            if (!historyModel.getCulture_age().equalsIgnoreCase("NA")) {
                historyModel.getCulture();

            }

            // The quick test text is shown as stored, with no NA substitution.
            holder.quick_test.setText(historyModel.getQuickTest());

            // Each reading below follows one rule: the stored text "-1" or the word "null" (any
            // case) displays as "NA", and any other text, "0" included, is shown unchanged. A Java
            // null value throws on the first equalsIgnoreCase call and ends binding through the
            // outer catch.
            holder.temp.setText(!historyModel.getTemp().equalsIgnoreCase("-1") && !historyModel.getTemp().equalsIgnoreCase("null") && historyModel.getTemp() != null ? historyModel.getTemp() : "NA");

            holder.orp.setText(!historyModel.getOrp().equalsIgnoreCase("-1") && !historyModel.getOrp().equalsIgnoreCase("null") && historyModel.getOrp() != null ? historyModel.getOrp() : "NA");

            holder.ph.setText(!historyModel.getPh().equalsIgnoreCase("-1") && !historyModel.getPh().equalsIgnoreCase("null") && historyModel.getPh() != null ? historyModel.getPh() : "NA");

            holder.conductivity.setText(!historyModel.getConductivity().equalsIgnoreCase("-1") && !historyModel.getConductivity().equalsIgnoreCase("null") && historyModel.getConductivity() != null ? historyModel.getConductivity() : "NA");

            holder.turbidity.setText(!historyModel.getTurbidity().equalsIgnoreCase("-1") && !historyModel.getTurbidity().equalsIgnoreCase("null") && historyModel.getTurbidity() != null ? historyModel.getTurbidity() : "NA");

            holder.salinity.setText(!historyModel.getSalinity().equalsIgnoreCase("-1") && !historyModel.getSalinity().equalsIgnoreCase("null") && historyModel.getSalinity() != null ? historyModel.getSalinity() : "NA");

            holder.tds.setText(!historyModel.getTds().equalsIgnoreCase("-1") && !historyModel.getTds().equalsIgnoreCase("null") && historyModel.getTds() != null ? historyModel.getTds() : "NA");

            holder.do2.setText(!historyModel.getDo2().equalsIgnoreCase("-1") && !historyModel.getDo2().equalsIgnoreCase("null") && historyModel.getDo2() != null ? historyModel.getDo2() : "NA");

            // Nitrite presence is read from getNitrate and mapped by number. A negative value
            // shows "Nil", 0 shows "No", 1 shows "Yes" and any other number is shown as stored;
            // for example "1.0" parses to 1 and shows "Yes", while "0.5" stays "0.5". The local
            // catch means non-numeric text only skips this field, and binding goes on.
            try {
                if (!historyModel.getNitrate().equalsIgnoreCase("null")) {

                    if (Double.parseDouble(historyModel.getNitrate()) < 0) {
                        holder.nitritePresence.setText("Nil");
                    } else if (Double.parseDouble(historyModel.getNitrate()) == 0) {
                        holder.nitritePresence.setText("No");
                    } else if (Double.parseDouble(historyModel.getNitrate()) == 1) {
                        holder.nitritePresence.setText("Yes");
                    } else {
                        holder.nitritePresence.setText(historyModel.getNitrate());
                    }
                } else {
                    holder.nitritePresence.setText("NA");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.sg.setText(!historyModel.getSg().equalsIgnoreCase("-1") && !historyModel.getSg().equalsIgnoreCase("null") && historyModel.getSg() != null ? historyModel.getSg() : "NA");

            holder.calcium.setText(!historyModel.getCalcium().equalsIgnoreCase("-1") && !historyModel.getCalcium().equalsIgnoreCase("null") && historyModel.getCalcium() != null ? historyModel.getCalcium() : "NA");

            holder.magnisium.setText(!historyModel.getMagnisium().equalsIgnoreCase("-1") && !historyModel.getMagnisium().equalsIgnoreCase("null") && historyModel.getMagnisium() != null ? historyModel.getMagnisium() : "NA");

            holder.hardness.setText(!historyModel.getHardness().equalsIgnoreCase("-1") && !historyModel.getHardness().equalsIgnoreCase("null") && historyModel.getHardness() != null ? historyModel.getHardness() : "NA");

            holder.alkanity.setText(!historyModel.getAlkanity().equalsIgnoreCase("-1") && !historyModel.getAlkanity().equalsIgnoreCase("null") && historyModel.getAlkanity() != null ? historyModel.getAlkanity() : "NA");

            holder.carbonates.setText(!historyModel.getCarbonates().equalsIgnoreCase("-1") && !historyModel.getCarbonates().equalsIgnoreCase("null") && historyModel.getCarbonates() != null ? historyModel.getCarbonates() : "NA");

            holder.bicarbonates.setText(!historyModel.getBicarbonates().equalsIgnoreCase("-1") && !historyModel.getBicarbonates().equalsIgnoreCase("null") && historyModel.getBicarbonates() != null ? historyModel.getBicarbonates() : "NA");

            // TAN is made visible whenever a value other than "-1" exists. A stored "-1.0" still
            // makes it visible, and the next line then shows it as "NA".
            if ( historyModel.getTan() != null && !historyModel.getTan().equalsIgnoreCase("-1")) {
                holder.tan.setVisibility(View.VISIBLE);
            }
            holder.tan.setText(!historyModel.getTan().equalsIgnoreCase("-1") && !historyModel.getTan().equalsIgnoreCase("null") && historyModel.getTan() != null && !historyModel.getTan().equalsIgnoreCase("-1.0") ? historyModel.getTan() : "NA");

            // Nitrite concentration uses the same rule as the readings above and also treats
            // "-1.0" as "NA".
            holder.nitrite.setText(!historyModel.getNitrite().equalsIgnoreCase("-1") && !historyModel.getNitrite().equalsIgnoreCase("null") && historyModel.getNitrite() != null && !historyModel.getNitrite().equalsIgnoreCase("-1.0") ? historyModel.getNitrite() : "NA");

            // UAM is compared numerically. Example: "0.25" shows as is, while "0", "-1", "null" or
            // no value shows "NA". Other non-numeric text throws into the outer catch.
            if (historyModel.getUam() != null && !historyModel.getUam().equalsIgnoreCase("null") && Double.parseDouble(historyModel.getUam()) > 0) {
                holder.uam.setVisibility(View.VISIBLE);
            }
            holder.uam.setText(historyModel.getUam() == null || historyModel.getUam().equalsIgnoreCase("null") || Double.parseDouble(historyModel.getUam()) <= 0 ? "NA" : historyModel.getUam());

            // Comments longer than 30 characters are cut to their first half and end in a
            // clickable "...More"; for example, a 40-character comment shows its first 20
            // characters followed by "...More". Tapping the link shows the full comment in a
            // tooltip, left of the text, that hides itself after 4000 ms.
            if (historyModel.getComment().length() > 30) {
                try {
                    String title = historyModel.getComment().substring(0, historyModel.getComment().length() / 2);
                    SpannableString spanableText = new SpannableString(title + "...More");
                    ClickableSpan span = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // The tooltip anchors to this row's comment view, and the cast works
                            // only when the adapter's context is an AppCompatActivity.
                            ViewTooltip.on((AppCompatActivity) context, holder.comment)
                                    .autoHide(true, 4000)
                                    .corner(30)
                                    .position(ViewTooltip.Position.LEFT)

                                    .text(historyModel.getComment())
                                    .show();
                        }
                    };
                    // The span covers only the "...More" suffix, from the end of the shortened
                    // text to the end, so tapping the comment text itself does nothing.
                    spanableText.setSpan(span, title.length(), spanableText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    holder.comment.setText(spanableText);
                    // Without LinkMovementMethod the TextView does not pass taps to the
                    // ClickableSpan, and the More link would not respond.
                    holder.comment.setMovementMethod(LinkMovementMethod.getInstance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                holder.comment.setText(historyModel.getComment());
            }

            // getAddedParamsList is a JSONArray. The field is shown either way, reading "View"
            // when the array has entries and "NA" when it is empty.
            if (historyModel.getAddedParamsList().length() > 0) {
                holder.added_params.setVisibility(View.VISIBLE);
                holder.added_params.setText("View");
            } else {
                holder.added_params.setVisibility(View.VISIBLE);
                holder.added_params.setText("NA");
            }

            // The listener checks the array again at tap time and either opens the list dialog or
            // shows an alert. It captures this row's model, so a rebound holder gets a new
            // listener for its new item.
            holder.added_params.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (historyModel.getAddedParamsList().length() > 0) {
                        initAddedParamsDialog(context, historyModel.getAddedParamsList());
                    } else {
                        utility.showAlert(context, "No Parameters Available");
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Row count follows the list's current size; RecyclerView only sees changes to the list after
     * the adapter is notified.
     */
    @Override
    public int getItemCount() {
        return historyModels.size();
    }

    /**
     * An inner class, so its click handler can reach the adapter's historyModels and editAndSave.
     * It looks up every view once in the constructor, then wires the edit/save toggle whose state
     * lives per holder in isEditing.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView time, date, culture, temp, ph, conductivity, turbidity, salinity, tds, do2, ammonia,
                nitritePresence, sg, resend, comment, quick_test;
        HorizontalScrollView hsv;
        TextView added_params;
        TextView calcium, calcium2, magnisium, magnisium2, alkanity, hardness, carbonates, bicarbonates, t_ammonia, tan, uam;
        TextView culture_age, startDate, added_params_layout;


        TextView alkanity_label, hardness_label, calcium_label, calcium2_label, magnisium_label, magnisium2_label,
                carbonates_label, bicarbonates_label, t_ammonia_label, tan_label, uam_label;

        LinearLayout rootView;
        TextView temp_lab, ph_lab, conductivity_lab, turbidity_lab, tds_lab, salinity_lab,
                do2_lab, ammonia_lab, nitrite_lab, sg_lab, orp_label, orp;

        TextView nitrite_label, nitrite;

        /**
         * Starts false, so the first tap on the edit area enters edit mode. A recycled holder
         * keeps this flag from whichever row it showed before.
         */
        private boolean isEditing;
        RelativeLayout rlEditTestResult;
        ImageView iv_edit;
        TextView edit_result;

        EditText et_orp, et_ph, et_salinity, et_tds, et_do2, et_temp, et_turbidity,
                et_carbonates, et_bicarbonates, et_alkanity, et_hardness, et_magnisium,
                et_magnisium2, et_calcium, et_calcium2, et_conductivity, et_sg, et_t_ammonia, et_tan, et_nitrite_presence, et_uam, et_nitrite,et_quick_test;


        public ViewHolder(View itemView) {
            super(itemView);
            try {

                uam = (TextView) itemView.findViewById(R.id.uam);
                tan = (TextView) itemView.findViewById(R.id.tan);
                bicarbonates = (TextView) itemView.findViewById(R.id.bicarbonates);
                carbonates = (TextView) itemView.findViewById(R.id.carbonates);

                carbonates_label = (TextView) itemView.findViewById(R.id.carbonates_label);
                bicarbonates_label = (TextView) itemView.findViewById(R.id.bicarbonates_label);
                tan_label = (TextView) itemView.findViewById(R.id.tan_label);
                uam_label = (TextView) itemView.findViewById(R.id.uam_label);

                alkanity = (TextView) itemView.findViewById(R.id.alkanity);
                hardness = (TextView) itemView.findViewById(R.id.hardness);

                calcium = (TextView) itemView.findViewById(R.id.calcium);
                calcium2 = (TextView) itemView.findViewById(R.id.calcium2);
                magnisium = (TextView) itemView.findViewById(R.id.magnisium);
                magnisium2 = (TextView) itemView.findViewById(R.id.magnisium2);

                alkanity_label = (TextView) itemView.findViewById(R.id.alkanity_lable);
                hardness_label = (TextView) itemView.findViewById(R.id.hardness_label);

                calcium_label = (TextView) itemView.findViewById(R.id.calcium_label);
                calcium2_label = (TextView) itemView.findViewById(R.id.calcium2_label);
                magnisium_label = (TextView) itemView.findViewById(R.id.magnisium_label);
                magnisium2_label = (TextView) itemView.findViewById(R.id.magnisium2_label);


                time = (TextView) itemView.findViewById(R.id.time_stamp);
                date = (TextView) itemView.findViewById(R.id.date);
                temp = (TextView) itemView.findViewById(R.id.temp);
                culture_age = (TextView) itemView.findViewById(R.id.culture_age);

                ph = (TextView) itemView.findViewById(R.id.ph);
                conductivity = (TextView) itemView.findViewById(R.id.conductivity);
                turbidity = (TextView) itemView.findViewById(R.id.turbidity);
                salinity = (TextView) itemView.findViewById(R.id.salinity);
                tds = (TextView) itemView.findViewById(R.id.tds);
                do2 = (TextView) itemView.findViewById(R.id.do2);
                ammonia = (TextView) itemView.findViewById(R.id.ammonia);
                nitritePresence = (TextView) itemView.findViewById(R.id.nitrite_presence);
                sg = (TextView) itemView.findViewById(R.id.sg);

                resend = (TextView) itemView.findViewById(R.id.resend);
                comment = (TextView) itemView.findViewById(R.id.tv_comment);
                added_params = (TextView) itemView.findViewById(R.id.tv_added_params);
                rootView = (LinearLayout) itemView.findViewById(R.id.root_view);

                temp_lab = (TextView) itemView.findViewById(R.id.temp_lab);
                ph_lab = (TextView) itemView.findViewById(R.id.ph_lab);
                conductivity_lab = (TextView) itemView.findViewById(R.id.conductivity_lab);
                turbidity_lab = (TextView) itemView.findViewById(R.id.turbidity_lab);
                tds_lab = (TextView) itemView.findViewById(R.id.turbidity_lab);
                salinity_lab = (TextView) itemView.findViewById(R.id.salinity_lab);
                tds_lab = (TextView) itemView.findViewById(R.id.tds_lab);
                do2_lab = (TextView) itemView.findViewById(R.id.do2_lab);
                ammonia_lab = (TextView) itemView.findViewById(R.id.ammonia_lab);
                nitrite_lab = (TextView) itemView.findViewById(R.id.nitrite_lab);
                sg_lab = (TextView) itemView.findViewById(R.id.sg_lab);
                orp_label = (TextView) itemView.findViewById(R.id.orp_lab);
                orp = (TextView) itemView.findViewById(R.id.orp);
                nitrite_label = (TextView) itemView.findViewById(R.id.nitrite_label);
                nitrite = (TextView) itemView.findViewById(R.id.nitrite);
                quick_test = (TextView) itemView.findViewById(R.id.quick_test);

                rlEditTestResult = (RelativeLayout) itemView.findViewById(R.id.rl_edit_result);
                iv_edit = (ImageView) itemView.findViewById(R.id.iv_edit);
                edit_result = (TextView) itemView.findViewById(R.id.edit_result);

                et_salinity = (EditText) itemView.findViewById(R.id.et_salinity);
                et_do2 = (EditText) itemView.findViewById(R.id.et_do2);
                et_ph = (EditText) itemView.findViewById(R.id.et_ph);
                et_turbidity = (EditText) itemView.findViewById(R.id.et_turbidity);
                et_conductivity = (EditText) itemView.findViewById(R.id.et_conductivity);
                et_tds = (EditText) itemView.findViewById(R.id.et_tds);
                et_temp = (EditText) itemView.findViewById(R.id.et_temp);
                et_sg = (EditText) itemView.findViewById(R.id.et_sg);
                et_tan = (EditText) itemView.findViewById(R.id.et_tan);
                et_uam = (EditText) itemView.findViewById(R.id.et_uam);
                et_carbonates = (EditText) itemView.findViewById(R.id.et_carbonates);
                et_bicarbonates = (EditText) itemView.findViewById(R.id.et_bicarbonates);
                et_alkanity = (EditText) itemView.findViewById(R.id.et_alkanity);
                et_hardness = (EditText) itemView.findViewById(R.id.et_hardness);
                et_magnisium = (EditText) itemView.findViewById(R.id.et_magnisium);
                et_magnisium2 = (EditText) itemView.findViewById(R.id.et_magnisium2);
                et_calcium = (EditText) itemView.findViewById(R.id.et_calcium);
                et_calcium2 = (EditText) itemView.findViewById(R.id.et_calcium2);
                et_t_ammonia = (EditText) itemView.findViewById(R.id.et_t_ammonia);
                et_nitrite_presence = (EditText) itemView.findViewById(R.id.et_nitrite_presence);
                et_orp = (EditText) itemView.findViewById(R.id.et_orp);
                et_nitrite = (EditText) itemView.findViewById(R.id.et_nitrite);
                et_quick_test = (EditText) itemView.findViewById(R.id.et_quick_test);

            } catch (Exception e) {
                e.printStackTrace();
            }

            paramsEts.clear();
            paramsEts.add(et_orp);
            paramsEts.add(et_ph);
            paramsEts.add(et_salinity);
            paramsEts.add(et_tan);
            paramsEts.add(et_uam);
            paramsEts.add(et_do2);
            paramsEts.add(et_conductivity);
            paramsEts.add(et_temp);
            paramsEts.add(et_turbidity);
            paramsEts.add(et_tds);
            paramsEts.add(et_sg);
            paramsEts.add(et_nitrite);

            paramsIds.clear();
            paramsIds.add(orp);
            paramsIds.add(ph);
            paramsIds.add(salinity);
            paramsIds.add(tan);
            paramsIds.add(uam);
            paramsIds.add(do2);
            paramsIds.add(conductivity);
            paramsIds.add(temp);
            paramsIds.add(turbidity);
            paramsIds.add(tds);
            paramsIds.add(sg);
            paramsIds.add(nitrite);

            paramsLable.clear();
            paramsLable.add(orp_label);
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
            paramsLable.add(nitrite_label);

            // The same area toggles between Edit and Save. Only the twelve readings passed to
            // editAndSave become editable; the others, such as calcium or hardness, stay
            // read-only.
            rlEditTestResult.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!isEditing) {
                        isEditing = true;

                        iv_edit.setImageResource(R.drawable.ic_save_2);
                        edit_result.setText("Save");

                        editAndSave(true, ph, et_ph);
                        editAndSave(true, salinity, et_salinity);
                        editAndSave(true, tan, et_tan);
                        editAndSave(true, uam, et_uam);
                        editAndSave(true, nitrite, et_nitrite);
                        editAndSave(true, do2, et_do2);
                        editAndSave(true, conductivity, et_conductivity);
                        editAndSave(true, temp, et_temp);
                        editAndSave(true, turbidity, et_turbidity);
                        editAndSave(true, tds, et_tds);
                        editAndSave(true, sg, et_sg);
                        editAndSave(true, orp, et_orp);
                    } else {
                        isEditing = false;

                        iv_edit.setImageResource(R.drawable.ic_edit);
                        edit_result.setText("Edit");

                        // Leaving edit mode first refreshes each TextView from its EditText and
                        // then reads the EditTexts again for the model, so display and model get
                        // the same typed text.
                        editAndSave(false, ph, et_ph);
                        editAndSave(false, salinity, et_salinity);
                        editAndSave(false, tan, et_tan);
                        editAndSave(false, uam, et_uam);
                        editAndSave(false, nitrite, et_nitrite);
                        editAndSave(false, do2, et_do2);
                        editAndSave(false, conductivity, et_conductivity);
                        editAndSave(false, temp, et_temp);
                        editAndSave(false, turbidity, et_turbidity);
                        editAndSave(false, tds, et_tds);
                        editAndSave(false, sg, et_sg);
                        editAndSave(false, orp, et_orp);


                        // getAdapterPosition gives the holder's current index, which follows items
                        // added or removed above it. The model is changed in place, so the list
                        // entry itself holds the new values.
                        HistoryModel model = historyModels.get(getAdapterPosition());
                        // Only the exact text NA, in any case, is stored as "-1"; any other text
                        // is stored as typed. A field cleared on focus and left empty is therefore
                        // stored as an empty string, not as "-1".
                        model.setPh(et_ph.getText().toString().equalsIgnoreCase("NA") ? "-1" : et_ph.getText().toString());
                        model.setSalinity(et_salinity.getText().toString().equalsIgnoreCase("NA") ? "-1" : et_salinity.getText().toString());
                        model.setTan(et_tan.getText().toString().equalsIgnoreCase("NA") ? "-1" : et_tan.getText().toString());
                        model.setUam(et_uam.getText().toString().equalsIgnoreCase("NA") ? "-1" : et_uam.getText().toString());
                        model.setNitrite(et_nitrite.getText().toString().equalsIgnoreCase("NA") ? "-1" : et_nitrite.getText().toString());
                        model.setDo2(et_do2.getText().toString().equalsIgnoreCase("NA") ? "-1" : et_do2.getText().toString());
                        model.setConductivity(et_conductivity.getText().toString().equalsIgnoreCase("NA") ? "-1" : et_conductivity.getText().toString());
                        model.setTemp(et_temp.getText().toString().equalsIgnoreCase("NA") ? "-1" : et_temp.getText().toString());
                        model.setTurbidity(et_turbidity.getText().toString().equalsIgnoreCase("NA") ? "-1" : et_turbidity.getText().toString());
                        model.setTds(et_tds.getText().toString().equalsIgnoreCase("NA") ? "-1" : et_tds.getText().toString());
                        model.setSg(et_sg.getText().toString().equalsIgnoreCase("NA") ? "-1" : et_sg.getText().toString());
                        // ORP writes its ternary the other way round but maps values the same way
                        // as the lines above.
                        model.setOrp(!et_orp.getText().toString().equalsIgnoreCase("NA") ? et_orp.getText().toString() : "-1");

                        // The posted object is the same instance held in historyModels, so any
                        // subscriber for HistoryModel gets the row's updated values. The row
                        // itself needs no rebind because editAndSave already updated its
                        // TextViews.
                        EventBus.getDefault().post(model);

                    }
                }
            });
        }
    }

    /**
     * Builds a new untitled dialog on every call, with the message and a single Ok button.
     * setCancelable(false) means the back key and outside taps do not close it; only Ok does.
     */
    public void showDialog(Context ctx, String msg) {
        smsStatusDialog = new Dialog(ctx, R.style.Theme_Dialog);
        smsStatusDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        smsStatusDialog.setContentView(R.layout.sms_status_dialog);
        dialog_label = (TextView) smsStatusDialog.findViewById(R.id.dialog_label);
        smsStatusDialog.setCancelable(false);
        new_test = (Button) smsStatusDialog.findViewById(R.id.new_test);
        new_test.setText("Ok");
        new_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smsStatusDialog.dismiss();

            }
        });
        dialog_label.setText(msg);

        smsStatusDialog.show();


    }

    /**
     * Expects jsonObject to hold time, enduser with first_name and last_name, comment,
     * cust_added_params and every key formateModel reads. A missing key throws JSONException to
     * the caller before the SMS request is made. It also reads the selected pond name, the
     * interested parties and the farmer number from static fields on ReadingsHistoryActivity,
     * which must be set first.
     */
    public void sendFeedback(JSONObject jsonObject, final Context context) throws JSONException, ParseException {

        // The SMS text is built already URL-encoded (%20 for spaces, %0A for line breaks); names
        // and the comment are encoded with Uri.encode, so "&" or "#" in them stays text.
        String message = "", mobileNumbers = "";
        String dateTime = jsonObject.getString("time");
        // Each name part is encoded separately and the parts are joined with %20 so the name fits
        // into the URL; Uri.decode later turns it back into plain text for the status dialog.
        String name = Uri.encode(jsonObject.getJSONObject("enduser").getString("first_name")) + "%20" + Uri.encode(jsonObject.getJSONObject("enduser").getString("last_name"));

        String[] splitDateTime = dateTime.split(" ");
        // time must have at least three space-separated parts: a date of three dash-separated
        // fields, a time and a marker. The date fields are reversed, so year-month-day input
        // becomes day-month-year. Text with fewer parts throws ArrayIndexOutOfBoundsException.
        String req_Date = splitDateTime[0].split("-")[2] + "-" + splitDateTime[0].split("-")[1] + "-" + splitDateTime[0].split("-")[0] + " " + splitDateTime[1] + " " + splitDateTime[2];
        // Spaces in the date are encoded as %20 to match the rest of the message.
        message = "Dear%20" + name.trim() + ",%20below%20are%20the%20test%20results%20conducted%20on%20" + req_Date.replace(" ", "%20") + "%20for%20the%20tank%20" + Uri.encode(ReadingsHistoryActivity.selectedPondName) + "%20%0A%0ATest%20Values:%0A";

        // Each index i is the parameter's place in formateModel's fixed order and is passed to
        // checkConfigParams as text. Built-in readings are sent only when their index is
        // configured, while added parameters, which carry status false, are always sent.
        ArrayList<TestResultsModel> list = formateModel(context, jsonObject);
        for (int i = 0; i <= list.size() - 1; i++) {

            boolean isParamPresentInConfig = new utility(context).checkConfigParams(i + "");

            if (list.get(i).getStatus()) {
                if (isParamPresentInConfig) {

                    String msgText, msgParam;
                    // The localized pH and specific-gravity labels, and nitrite values Yes or No,
                    // are printed whole with nothing after the value. Other labels are split on
                    // %20 and the last piece, the unit, goes after the value; for example, label
                    // "DO%20mg/L" with value "5" yields "DO%20:%20%205%20mg/L%0A".
                    if (!(list.get(i).getPrameter().equalsIgnoreCase("పీహెచ్%20") || list.get(i).getPrameter().startsWith("స్పెసిఫిక్") || list.get(i).getPrameter().equalsIgnoreCase("pH%20") || list.get(i).getPrameter().equalsIgnoreCase("SpecificGravity%20") || list.get(i).getPrameterValue().equalsIgnoreCase("Yes") || list.get(i).getPrameterValue().equalsIgnoreCase("No"))) {

                        // Split "name%20unit" into the name part and the trailing unit
                        String[] param = list.get(i).getPrameter().split("%20");
                        msgText = "";
                        for (int j = 0; j < param.length - 1; j++) {
                            msgText = msgText + param[j].toString() + "%20";
                        }
                        msgParam = param[param.length - 1];
                    } else {
                        msgText = list.get(i).getPrameter();
                        msgParam = "";
                    }
                    // The no-reading forms "-1", "-1.0" and "-1.00" are sent as "Nil"; other
                    // values, "0" included, go as stored.
                    String value = (list.get(i).getPrameterValue().equalsIgnoreCase("-1") || list.get(i).getPrameterValue().equalsIgnoreCase("-1.0") || list.get(i).getPrameterValue().equalsIgnoreCase("-1.00") ? "Nil" : list.get(i).getPrameterValue());
                    message = message + msgText + ":%20%20" + value + "%20" + msgParam + "%0A";
                }
            } else {
                if (!list.get(i).getStatus()) {
                    // Added parameters use the same split and the same Nil rule. A key containing
                    // no %20 has no name part, so the whole key is placed after the value; for
                    // example, key "Iron" with value "2" gives ":%20%202%20Iron%0A".
                    String[] param = list.get(i).getPrameter().split("%20");
                    String sms_msg = "";
                    for (int j = 0; j < param.length - 1; j++)
                        sms_msg = sms_msg + param[j].toString() + "%20";
                    String unit = param[param.length - 1];
                    String value = (list.get(i).getPrameterValue().equalsIgnoreCase("-1") || list.get(i).getPrameterValue().equalsIgnoreCase("-1.0") || list.get(i).getPrameterValue().equalsIgnoreCase("-1.00") ? "Nil" : list.get(i).getPrameterValue());
                    message += sms_msg + ":%20%20" + value + "%20" + unit + "%0A";
                }
            }
        }

        // A literal "null" comment leaves the Comments section out. Otherwise it is encoded and a
        // full stop is added.
        String comment = (!jsonObject.getString("comment").equalsIgnoreCase(null) && !jsonObject.getString("comment").equalsIgnoreCase("null")) ? "%0AComments:%20" + Uri.encode(jsonObject.getString("comment")) + "." : "";

        message = message + comment;
        // The sender line uses business_name from the JSON stored by utility under customerobj in
        // userData. If that stored text is not a JSON object, JSONException propagates.
        message = message + "%0A%0ATested%20By:%20" + Uri.encode(new JSONObject(new utility(context).getData("customerobj", "userData")).getString("business_name")) + ".";

        // Numbers are joined with commas, and the farmer's number always comes last. Two parties A
        // and B with farmer number F give "A,B,F"; with no parties the list is just "F".
        for (int j = 0; j <= ReadingsHistoryActivity.pondIntresetedParties.length() - 1; j++) {
            JSONObject ip = ReadingsHistoryActivity.pondIntresetedParties.getJSONObject(j).getJSONObject("aqu_ip");
            mobileNumbers = mobileNumbers + ip.getString("phone") + ",";
        }

        if (mobileNumbers.equalsIgnoreCase("")) {
            mobileNumbers = ReadingsHistoryActivity.farmerMobileNumber;
        } else {
            mobileNumbers = mobileNumbers + ReadingsHistoryActivity.farmerMobileNumber;
        }

        // The numbers are appended straight after Constants.smsGatewayUrl, so that value must end
        // at the parameter that takes them. Parentheses and any spaces left in the message, such
        // as those inside localized labels, are percent-encoded here.
        String url = Constants.smsGatewayUrl + mobileNumbers + "&message=" + message.replaceAll("\\(", "%28").replaceAll("\\)", "%29").replaceAll(" ", "%20") + "&sid=iPro2018&mtype=LNG&DR=Y";

        // Both callbacks are empty, so neither success nor error changes what the user sees. The
        // status dialog below is shown whatever the gateway answers.
        CommonRestService.sendSMS(context, new DataTranspoter() {
            @Override

            public void transport(String jsonObject) {

            }

            @Override

            public void transportError(String message) {

            }

        }, url);

        // The status text is rebuilt on each loop pass with the growing partiesList. After the
        // loop it names every party with their phone, below the farmer's decoded name and number.
        try {

            String msg_status = "";
            String partiesList = "\n&\n";
            String nameTmp = "";
            if (ReadingsHistoryActivity.pondIntresetedParties.length() > 0) {

                for (int i = 0; i <= ReadingsHistoryActivity.pondIntresetedParties.length() - 1; i++) {
                    nameTmp = ReadingsHistoryActivity.pondIntresetedParties.getJSONObject(i).getJSONObject("aqu_ip").getString("name");
                    partiesList = partiesList + nameTmp + " : " + ReadingsHistoryActivity.pondIntresetedParties.getJSONObject(i).getJSONObject("aqu_ip").getString("phone") + "\n";
                    msg_status = "An SMS sent to " + Uri.decode(name) + " \n on " + ReadingsHistoryActivity.farmerMobileNumber + "\n" + partiesList;

                }
            } else {
                msg_status = "Test results SMS sent to  " + Uri.decode(name) + " \n on " + ReadingsHistoryActivity.farmerMobileNumber;
            }


            showDialog(context, msg_status);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by every formateModel call: each call clears and refills this one list and returns
     * it, so a list obtained earlier changes when formateModel runs again.
     */
    ArrayList<TestResultsModel> testResults = new ArrayList<>();

    /**
     * The first seventeen entries come in a fixed order: pH, salinity, carbonate, bicarbonate,
     * alkalinity, hardness, magnesium, calcium, tan, uam, nitrite, do2, conductivity, temperature,
     * turbidity, tds, sg. sendFeedback uses these indexes, 0 to 16, for its config check. Each
     * label is a localized name, then %20, then its unit, and built-in entries carry status true.
     */
    public ArrayList<TestResultsModel> formateModel(Context context, JSONObject jsonObject) throws JSONException {
        testResults.clear();
        testResults.add(new TestResultsModel(context.getResources().getString(R.string.ph) + "%20" + context.getResources().getString(R.string.ph_unit), jsonObject.getString("pH"), "NA", "NA", true));
        testResults.add(new TestResultsModel(context.getResources().getString(R.string.salinity) + "%20" + context.getResources().getString(R.string.sal_unit), jsonObject.getString("salinity"), "NA", "NA", true));
        testResults.add(new TestResultsModel(context.getResources().getString(R.string.carbonates) + "%20" + context.getResources().getString(R.string.carbonates_units), jsonObject.getString("carbonate"), "NA", "NA", true));
        testResults.add(new TestResultsModel(context.getResources().getString(R.string.bicarbonates) + "%20" + context.getResources().getString(R.string.bicarbonates_units), jsonObject.getString("bicarbonate"), "NA", "NA", true));
        // Alkalinity's and UAM's names have their spaces turned into %20, so sendFeedback splits
        // them into name words and takes only the final piece, the unit, as the suffix.
        testResults.add(new TestResultsModel(context.getResources().getString(R.string.alkalinity).replace(" ", "%20") + "%20" + context.getResources().getString(R.string.alkalinity_unit), jsonObject.getString("alkalinity"), "NA", "NA", true));
        testResults.add(new TestResultsModel(context.getResources().getString(R.string.hardness) + "%20" + context.getResources().getString(R.string.hardness_unit), jsonObject.getString("hardness"), "NA", "NA", true));
        testResults.add(new TestResultsModel(context.getResources().getString(R.string.magnesium) + "%20" + context.getResources().getString(R.string.magnesium_unit), jsonObject.getString("magnesium"), "NA", "NA", true));
        testResults.add(new TestResultsModel(context.getResources().getString(R.string.calcium) + "%20" + context.getResources().getString(R.string.calcium_unit), jsonObject.getString("calcium"), "NA", "NA", true));
        testResults.add(new TestResultsModel(context.getResources().getString(R.string.tan) + "%20" + context.getResources().getString(R.string.tan_units), jsonObject.getString("tan"), "NA", "NA", true));
        testResults.add(new TestResultsModel(context.getResources().getString(R.string.uam).replace(" ", "%20") + "%20" + context.getResources().getString(R.string.uam_units), jsonObject.getString("uam"), "NA", "NA", true));
        // Nitrite is parsed as a number. A negative value becomes "Nil" with its unit, 0 and 1
        // become "No" and "Yes" with no unit, and any other value is kept with its unit.
        // Non-numeric text throws NumberFormatException out of this method.
        if (Double.parseDouble(jsonObject.getString("nitrite")) < 0) {
            testResults.add(new TestResultsModel(context.getResources().getString(R.string.nitrite) + "%20" + context.getResources().getString(R.string.no2_unit), "Nil", "NA", "NA", true));
        } else if (Double.parseDouble(jsonObject.getString("nitrite")) == 0) {
            testResults.add(new TestResultsModel(context.getResources().getString(R.string.nitrite) + "%20", "No", "NA", "NA", true));
        } else if (Double.parseDouble(jsonObject.getString("nitrite")) == 1) {
            testResults.add(new TestResultsModel(context.getResources().getString(R.string.nitrite) + "%20", "Yes", "NA", "NA", true));
        } else {
            testResults.add(new TestResultsModel(context.getResources().getString(R.string.nitrite)+"%20"+context.getResources().getString(R.string.no2_unit), jsonObject.getString("nitrite"), "NA", "NA",  true));
        }


        testResults.add(new TestResultsModel(context.getResources().getString(R.string.do2) + "%20" + context.getResources().getString(R.string.do2_unit), jsonObject.getString("do2"), "NA", "NA", true));
        testResults.add(new TestResultsModel(context.getResources().getString(R.string.conductivity) + "%20" + context.getResources().getString(R.string.EC_unit), jsonObject.getString("conductivity"), "NA", "NA", true));
        testResults.add(new TestResultsModel(context.getResources().getString(R.string.temperature) + "%20" + context.getResources().getString(R.string.temp_unit), jsonObject.getString("temperature"), "NA", "NA", true));
        testResults.add(new TestResultsModel(context.getResources().getString(R.string.turbudity) + "%20" + context.getResources().getString(R.string.ntu_unit), jsonObject.getString("turbidity"), "NA", "NA", true));
        testResults.add(new TestResultsModel(context.getResources().getString(R.string.tds) + "%20" + context.getResources().getString(R.string.tds_unit), jsonObject.getString("tds"), "NA", "NA", true));
        testResults.add(new TestResultsModel(context.getResources().getString(R.string.sg) + "%20", jsonObject.getString("sg"), "NA", "NA", true));

        // cust_added_params arrives as JSON array text, and the word null skips it. Each entry
        // supplies key and value and is added with status false, so sendFeedback always includes
        // it.
        if (!jsonObject.getString("cust_added_params").equalsIgnoreCase(null) && !jsonObject.getString("cust_added_params").equalsIgnoreCase("null")) {
            JSONArray addedParams = new JSONArray(jsonObject.getString("cust_added_params"));

            for (int i = 0; i <= addedParams.length() - 1; i++) {
                JSONObject addedParam = addedParams.getJSONObject(i);
                testResults.add(new TestResultsModel(addedParam.getString("key"), addedParam.getString("value"), "NA", "NA", false));
            }

        }
        return testResults;
    }

    /**
     * Builds an untitled dialog whose close link dismisses it. Showing is left to
     * initExtraParamsList, which calls show once the list has its adapter.
     */
    public void initAddedParamsDialog(Context context, JSONArray addedParamsList) {

        final Dialog added_params = new Dialog(context, R.style.Theme_Dialog);
        added_params.requestWindowFeature(Window.FEATURE_NO_TITLE);
        added_params.setContentView(R.layout.added_params_dialog);
        RecyclerView added_params_list = added_params.findViewById(R.id.added_params_list);


        TextView close = added_params.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                added_params.dismiss();
            }
        });

        initExtraParamsList(added_params_list, context, addedParamsList, added_params);
    }

    /**
     * Attaches a vertical LinearLayoutManager and a new ExtraParamsAdapter over the array. It then
     * clears the recycled view pool so no views from an earlier adapter are reused, and shows the
     * dialog.
     */
    public void initExtraParamsList(RecyclerView added_params_list, Context context, JSONArray extraParams, Dialog dialog) {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        added_params_list.setLayoutManager(layoutManager);
        ExtraParamsAdapter cdapter = new ExtraParamsAdapter(context, extraParams);
        added_params_list.setAdapter(cdapter);
        added_params_list.getRecycledViewPool().clear();
        cdapter.notifyDataSetChanged();
        dialog.show();
    }

    /**
     * Shows or hides a label and its value together, so one never appears without the other. A
     * null isVisible throws on unboxing.
     */
    public void toggleView(TextView key, TextView value, Boolean isVisible) {
        if (isVisible) {
            key.setVisibility(View.VISIBLE);
            value.setVisibility(View.VISIBLE);
        } else {
            key.setVisibility(View.GONE);
            value.setVisibility(View.GONE);
        }
    }

}
