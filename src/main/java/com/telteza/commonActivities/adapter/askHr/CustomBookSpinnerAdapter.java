/*
 * Renders library books as checkbox rows in both a spinner's closed view and its drop-down, so the
 * user can tick several books. getView and getDropDownView share one builder that sets each row's
 * name and checkbox from the item's selected flag. The checkbox listener writes user changes back
 * into the same list, so getArrayList or listState afterwards holds the selections.
 */
package com.telteza.commonActivities.adapter.askHr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.telteza.R;
import com.telteza.commonActivities.pojo.LibraryBooksPojo;

import java.util.ArrayList;
import java.util.List;

public class CustomBookSpinnerAdapter extends ArrayAdapter<LibraryBooksPojo> {
    /**
     * Static, so it holds the list from the most recently built adapter; each instance renders
     * and returns its own list.
     */
    public static ArrayList<LibraryBooksPojo> listState;
    private ArrayList<LibraryBooksPojo> mItems;
    private CustomBookSpinnerAdapter myAdapter;
    /**
     * True only while code sets a checkbox's state, so the listener can tell that change apart
     * from a user tap.
     */
    private boolean isFromView = false;
    private Context mContext;
    public CustomBookSpinnerAdapter(Context context, int resource,
                                    List<LibraryBooksPojo> objects) {
        super(context, resource, objects);
        this.mContext = context;
        // Both casts require the caller to pass an ArrayList.
        this.listState = (ArrayList<LibraryBooksPojo>) objects;
        this.mItems = (ArrayList<LibraryBooksPojo>) objects;
        this.myAdapter = this;
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(final int position, View convertView,
                              ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            LayoutInflater layoutInflator = LayoutInflater.from(mContext);
            // Inflated without a parent.
            convertView = layoutInflator.inflate(R.layout.custom_bookspinner_item, null);
            holder = new ViewHolder();
            holder.tv_bookName = (TextView) convertView.findViewById(R.id.tv_bookName);
            holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.checkbox);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_bookName.setText(mItems.get(position).getmBookName());
        // To check weather checked event fire from getview() or user input
        isFromView = true;
        holder.mCheckBox.setChecked(mItems.get(position).isSelected());
        isFromView = false;
        holder.mCheckBox.setTag(position);
        // The listener is replaced on every bind and closes over this call's position, so a user
        // tick updates the item at that position.
        holder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

                int getPosition = (Integer) buttonView.getTag();
                if (!isFromView) {
                    mItems.get(position).setSelected(isChecked);
                }
            }
        });
        return convertView;
    }
    /**
     * Returns the adapter's own list, carrying the selected flags the user set.
     */
    public ArrayList<LibraryBooksPojo> getArrayList() {
        return this.mItems;
    }

    private class ViewHolder {
        private TextView tv_bookName;
        private CheckBox mCheckBox;
    }
}
