package com.telteza.commonActivities.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.telteza.R;
import com.telteza.commonActivities.pojo.StationaryTypePojo;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggests stationary items whose name contains the typed text, ignoring case. Rows use this
 * adapter's own layout, whose TextView carries the given text view id; the given resource is not
 * used. The caller's list is copied, so filtering never changes it.
 */
public class AutoSuggestedStationaryAdapter extends ArrayAdapter<StationaryTypePojo> implements Filterable {
    private List<StationaryTypePojo> mAllItems;

    public AutoSuggestedStationaryAdapter(Context context, int resource, int textViewResourceId, List<StationaryTypePojo> items) {
        super(context, R.layout.stationary_suggest_item, textViewResourceId, new ArrayList<StationaryTypePojo>(items));
        mAllItems = new ArrayList<>(items);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<StationaryTypePojo> matches = new ArrayList<>();
                String typed = constraint == null ? "" : constraint.toString().toLowerCase();
                for (StationaryTypePojo item : mAllItems) {
                    if (item.getmItemName() != null && item.getmItemName().toLowerCase().contains(typed)) {
                        matches.add(item);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = matches;
                filterResults.count = matches.size();
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                clear();
                addAll((List<StationaryTypePojo>) results.values);
            }
        };
    }
}
