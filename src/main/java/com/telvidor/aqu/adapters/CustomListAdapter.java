/*
 * Backs an autocomplete-style list of strings and shows, for each row, the customer name at the
 * matching place in customerNames. Typing runs ListFilter, which on first use snapshots the full
 * list into dataListAllItems. It then keeps the items that start with the typed prefix, ignoring
 * case, and swaps the narrowed list into dataList. getCount, getItem and getView all read
 * dataList.
 */
package com.telvidor.aqu.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.telvidor.aqu.R;

import java.util.ArrayList;
import java.util.List;

public class CustomListAdapter extends ArrayAdapter {

    private Context mContext;
    private int itemLayout;
    /**
     * One filter instance is kept, so the snapshot it builds outlives each filtering pass.
     */
    private ListFilter listFilter = new ListFilter();
    private List<String> dataList;
    private List<String> dataListAllItems;
    ArrayList<String> customerNames;

    public CustomListAdapter(Context context, int resource, List<String> objects, ArrayList<String> customerNames) {
        // ArrayAdapter also receives objects, but counts and items are read from dataList instead.
        super(context, resource, objects);
        this.dataList = objects;
        mContext = context;
        itemLayout = resource;
        this.customerNames = customerNames;
        // Reading the size means a null customerNames throws here, at construction.
        Log.e("custsize",""+customerNames.size());
    }

    @Override
    public int getCount() {
        // The row count comes from dataList, which getItem reads and a filter narrows.
        return dataList.size();
    }

    @Override
    public String getItem(int position) {
        Log.d("CustomListAdapter", dataList.get(position));
        return dataList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // An existing row view is reused, and only its text is replaced.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
        }
        TextView tv1 = (TextView) convertView.findViewById(R.id.user_name);
        TextView tv2 = (TextView) convertView.findViewById(R.id.mobile_number);

        // customerNames runs in step with the full list, so a filtered row shows the name at its
        // item's place there.
        int index = dataListAllItems == null ? position : dataListAllItems.indexOf(dataList.get(position));
       // For the full list ["ann","bob","abe"] and the prefix "a", the narrowed list is
       // ["ann","abe"]; row 1 is "abe", which indexOf finds at 2, so it shows
       // customerNames.get(2). Duplicate strings all map to the first match's name.
       tv1.setText("" + customerNames.get(index));
        Log.e("custsize",""+customerNames.get(index));


        return convertView;
    }

    @Override
    public Filter getFilter() {
        return listFilter;
    }

    public class ListFilter extends Filter {
        /**
         * Guards creating and reading the snapshot of the full list.
         */
        private Object lock = new Object();

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // The snapshot is taken once, before any narrowing, so every later search runs over
            // the full list rather than over the last result.
            if (dataListAllItems == null) {
                synchronized (lock) {
                    dataListAllItems = new ArrayList<String>(dataList);
                }
            }

            // A null or empty prefix restores the whole snapshot.
            if (prefix == null || prefix.length() == 0) {
                synchronized (lock) {
                    results.values = dataListAllItems;
                    results.count = dataListAllItems.size();
                }
            } else {
                String searchStrLowerCase = prefix.toString().toLowerCase();

                ArrayList<String> matchValues = new ArrayList<String>();

                for (String dataItem : dataListAllItems) {
                    // This is a prefix match only: "ab" matches "abe" but not "tab". Both sides
                    // are lowercased in the default locale.
                    if (dataItem.toLowerCase().startsWith(searchStrLowerCase)) {
                        matchValues.add(dataItem);
                    }
                }

                results.values = matchValues;
                results.count = matchValues.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            if (results.values != null) {
                // The narrowed list replaces dataList while the snapshot stays whole, so clearing
                // the prefix can bring every item back.
                dataList = (ArrayList<String>) results.values;
            } else {
                dataList = null;
            }

            // dataList has already been replaced, so with zero matches getCount returns 0
            // whichever notification is sent.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }

        }

    }

}
