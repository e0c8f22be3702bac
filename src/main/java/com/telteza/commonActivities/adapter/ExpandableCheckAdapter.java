package com.telteza.commonActivities.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telteza.R;
import com.telteza.commonActivities.pojo.AdminCategory;

import java.util.ArrayList;

/**
 * Navigation drawer entries: one group per category, its children below it. Groups with children
 * show an arrow that points up while the group is open.
 */
public class ExpandableCheckAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private ArrayList<AdminCategory> mGroupCollection;

    /**
     * The list view is taken because the drawer passes it; the adapter does not use it.
     */
    public ExpandableCheckAdapter(Context context, ArrayList<AdminCategory> groupCollection, ExpandableListView listView) {
        this.mContext = context;
        this.mGroupCollection = groupCollection;
    }

    @Override
    public int getGroupCount() {
        return mGroupCollection.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mGroupCollection.get(groupPosition).children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroupCollection.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mGroupCollection.get(groupPosition).children.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.drawer_group_item, parent, false);
        }
        TextView tv_groupName = (TextView) convertView.findViewById(R.id.tv_drawerGroupName);
        ImageView img_indicator = (ImageView) convertView.findViewById(R.id.img_drawerGroupIndicator);
        tv_groupName.setText(mGroupCollection.get(groupPosition).name);
        if (getChildrenCount(groupPosition) == 0) {
            img_indicator.setVisibility(View.INVISIBLE);
        } else {
            img_indicator.setVisibility(View.VISIBLE);
            img_indicator.setImageResource(isExpanded ? android.R.drawable.arrow_up_float : android.R.drawable.arrow_down_float);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.drawer_child_item, parent, false);
        }
        TextView tv_childName = (TextView) convertView.findViewById(R.id.tv_drawerChildName);
        tv_childName.setText(mGroupCollection.get(groupPosition).children.get(childPosition).name);
        return convertView;
    }

    /**
     * Children must be selectable, or the drawer's child click listener is never called.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
