/*
 * Binds a list of CashlessPojo entries to cashless_row_item rows, filling a title, name, email and
 * an optional mobile field. Row views are recycled through a ViewHolder kept in each view's tag.
 * Each row animates in from a direction chosen by comparing its position with the last position
 * bound.
 */
package com.telteza.commonActivities.adapter.askHr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telteza.R;
import com.telteza.commonActivities.pojo.CashlessPojo;

import java.util.ArrayList;

public class CashlessAdapter extends ArrayAdapter<CashlessPojo> {

    /**
     * The same list given to super; rows are read back through getItem.
     */
    private ArrayList<CashlessPojo> dataSet;
    Context mContext;
    private static class ViewHolder {
        TextView tv_title,tv_email,tv_mobile,tv_name;
    }
    public CashlessAdapter(ArrayList<CashlessPojo> data, Context context) {
        super(context, R.layout.cashless_row_item, data);
        this.dataSet = data;
        this.mContext=context;
    }

    /**
     * Starts at -1, so the first row bound (position 0) counts as moving forward and gets
     * up_from_bottom.
     */
    private int lastPosition = -1;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        CashlessPojo dataModel = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        ViewHolder viewHolder; // view lookup cache stored in tag

        if (convertView == null) {

            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.cashless_row_item, parent, false);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_email=(TextView)convertView.findViewById(R.id.tv_email);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_mobile = (TextView) convertView.findViewById(R.id.tv_mobile);

            // Storing the holder in the tag means findViewById runs only when a row is first
            // inflated.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // For example, scrolling down from position 4 to 5 gives up_from_bottom, and going back to
        // 3 after 5 gives down_from_top.
        Animation animation = AnimationUtils.loadAnimation(mContext, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
        convertView.startAnimation(animation);
        lastPosition = position;



        viewHolder.tv_title.setText(dataModel.getmTitle());
        viewHolder.tv_email.setText(dataModel.getmEmail());
        viewHolder.tv_name.setText(dataModel.getmName());
        // An empty mobile hides the field with GONE so it takes no space. The VISIBLE branch is
        // needed because a recycled row may still be hidden from an earlier item.
        if (!dataModel.getmMobile().equals("")){
            viewHolder.tv_mobile.setVisibility(View.VISIBLE);
            viewHolder.tv_mobile.setText(dataModel.getmMobile());
        }else {
            viewHolder.tv_mobile.setVisibility(View.GONE);
        }


        // Return the completed view to render on screen
        return convertView;
    }
}
