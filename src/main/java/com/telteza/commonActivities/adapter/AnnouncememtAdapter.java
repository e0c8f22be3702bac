/*
 * Shows announcements in a RecyclerView, one wish_row_item row each, and lets the user filter them
 * by name and tap one. The constructor points both the full list and the displayed list at the
 * caller's list. The Filter then swaps the displayed list for a name-matched subset or restores
 * the full one. Binding, item count and click handling all read that displayed list, so a position
 * always refers to it, and a tap hands that row's object to the listener given at construction.
 */
package com.telteza.commonActivities.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telteza.R;
import com.telteza.commonActivities.pojo.WishesPojo;

import java.util.ArrayList;
import java.util.List;

public class AnnouncememtAdapter extends RecyclerView.Adapter<AnnouncememtAdapter.MyViewHolder>
        implements Filterable {

    private Context context;
    /**
     * Full, unfiltered rows; the filter only reads from it and never changes it.
     */
    private List<WishesPojo> contactList;
    /**
     * Rows currently shown. It starts as the same list object as contactList and is replaced by
     * the filter, so every position-based lookup must use this field.
     */
    private List<WishesPojo> contactListFiltered;
    private AnnouncementAdapterListener listener;
    private static List mFeedsList;
    private static final float THRESH_HOLD = 70.0f;
    private static final float FREESPACE_THRESH_HOLD = 30.0f;
    private int retvalMemoryUsage;
    private int retvalCPUUSage;
    private int retvalDiskUsage;
    private int retvalFreeDisk;
    private float memoryInFlaot;
    private float cpuInFloat;
    private float diskUFlaot;
    private float diskSFloat;
    private Boolean diskU = true;
    private Boolean FreeDisk = diskU;

    public interface AnnouncementAdapterListener {
        void onAnnouncementSelected(WishesPojo contact);
    }

    /**
     * Neither list is copied, so later changes to the caller's list appear here once the adapter
     * is notified.
     */
    public AnnouncememtAdapter(Context context, List<WishesPojo> contactList, AnnouncementAdapterListener listener) {
        this.context = context;
        this.listener = listener;
        this.contactList = contactList;
        this.contactListFiltered = contactList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;

            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.wish_row_item, parent, false);


        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The position indexes the displayed list, matching the size reported by getItemCount.
        final WishesPojo contact = contactListFiltered.get(position);
        holder.name.setText(contact.getmAnnouncementTitle());

        holder.tv_wishes.setText(contact.getmAnnouncementDetails());
        holder.tv_Date.setText(contact.getmAnnouncementDate());

    }


    @Override
    public int getItemCount() {
        return contactListFiltered.size();
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Empty text restores the full list. Otherwise a row is kept when its name
                // contains the text with both sides lowercased, so "AB" matches a name containing
                // "ab", and kept rows stay in contactList order.
                String charString = charSequence.toString();
                if (charString.isEmpty()) {
                    contactListFiltered = contactList;
                } else {
                    List<WishesPojo> filteredList = new ArrayList<>();
                    for (WishesPojo row : contactList) {

                        // name match condition, case-insensitive
                        if (row.getmName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    // The field is assigned here on the filtering thread, and again in
                    // publishResults on the UI thread.
                    contactListFiltered = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = contactListFiltered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The whole list is redrawn because the set of rows at each position can change
                // completely.
                contactListFiltered = (ArrayList<WishesPojo>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView name, tv_wishes,tv_Date;
        private LinearLayout ll_tvBlockage, ll_imageView;



        public MyViewHolder(View view){
            super(view);
            name =view.findViewById(R.id.tv_wisherName);

            tv_wishes =view.findViewById(R.id.tv_wishes);
            ll_imageView =view.findViewById(R.id.ll_imageView);
            // Every row hides the image area and shows the date, and the details are cut to one
            // line ending in an ellipsis.
            ll_imageView.setVisibility(View.GONE);
            tv_Date =view.findViewById(R.id.tv_Date);
           tv_Date.setVisibility(View.VISIBLE);
            tv_wishes.setSingleLine(true);
            tv_wishes.setEllipsize(TextUtils.TruncateAt.END);
            tv_wishes.setLines(1);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position can be NO_POSITION while the adapter's data is changing; taps
                    // at that moment are ignored.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onAnnouncementSelected(contactListFiltered.get(position));
                    }
                }
            });
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id follows the slot in the list, not the announcement in it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position becomes its own view type, so a holder is recycled only for the same
        // position; onCreateViewHolder ignores the type and always inflates the same layout.
        return position;
    }


}
