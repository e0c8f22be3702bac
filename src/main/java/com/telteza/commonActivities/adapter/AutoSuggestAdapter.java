/*
 * Supplies suggestion rows to a list-backed view. The caller's list is copied into mlistData by
 * setData, and the count, the items and the filter all read that copy. The filter does no
 * matching, so the suggestions shown are exactly what the caller last passed to setData.
 */
package com.telteza.commonActivities.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.telteza.commonActivities.pojo.SearchListPojo;

import java.util.ArrayList;
import java.util.List;

public class AutoSuggestAdapter extends ArrayAdapter<SearchListPojo> implements Filterable {
    private List<SearchListPojo> mlistData = new ArrayList<>();

    public AutoSuggestAdapter(Context context, int resource) {
        super(context, resource);
    }

    /**
     * Clearing before adding replaces the old suggestions instead of appending to them. Nothing is
     * notified here; the view changes when the filter publishes results.
     */
    public void setData(List<SearchListPojo> list) {
        mlistData.clear();
        mlistData.addAll(list);
    }

    @Override
    public int getCount() {
        return mlistData.size();
    }

    @Override
    public SearchListPojo getItem(int position) {
        return mlistData.get(position);
    }

    /**
     * Returns the same element as getItem.
     */
    public SearchListPojo getObject(int position) {
        return mlistData.get(position);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // For any non-null text the whole current list is returned, whatever that text is.
                if (constraint != null) {
                    filterResults.values = mlistData;
                    filterResults.count = mlistData.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // A null constraint or an empty list gives a count of 0, and then the data set is
                // invalidated instead of refreshed.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }


}
