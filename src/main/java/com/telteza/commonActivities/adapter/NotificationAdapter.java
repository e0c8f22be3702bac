/*
 * Shows notification counts per task in a RecyclerView, one row per WishesPojo with the task name
 * and its count. A tapped row is passed to a NotificationAdapterListener. getFilter replaces
 * contactListFiltered with a name search over contactList, and binding, the item count and the tap
 * handler all read that filtered list.
 */
package com.telteza.commonActivities.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telteza.R;
import com.telteza.commonActivities.pojo.WishesPojo;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> implements Filterable {


    private final static float THRESH_HOLD =70.0f;
    private final static float FREESPACE_THRESH_HOLD = 30.0f;
    private Context context;
    /**
     * Full list; every search starts from it.
     */
    private List<WishesPojo> contactList;
    /**
     * Shown rows, indexed by binding and taps.
     */
    private List<WishesPojo> contactListFiltered;
    private NotificationAdapterListener listener;
    private static List mFeedsList;

    private String mFragmentName;
    private int retvalDiskUsage;
    private int retvalMemoryUsage;
    private  int retvalCPUUSage;
    private  int retvalFreeDisk;
    private  float memoryInFlaot;
    private  float diskU_Flaot;
    private  float diskS_Flaot;
    private Boolean diskU_boolean = true;;
    private Boolean freeDisk_boolean = diskU_boolean;
    private  float cpu_InFloat;
    /**
     * Single callback, fired with the tapped row's WishesPojo.
     */
    public interface NotificationAdapterListener {
        void onNotificationSelected(WishesPojo contact);
    }

    public NotificationAdapter(Context context, List<WishesPojo> contactList,String mFragmentName, NotificationAdapterListener listener) {
        this.context = context;
        this.listener = listener;
        this.contactList = contactList;
        this.contactListFiltered = contactList;
        this.mFragmentName = mFragmentName;
    }


    /**
     * Only the name and count views are looked up here; the layout and share-icon fields stay
     * null.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name ,tv_wishes;
        public TextView fb_first;
        private LinearLayout ll_buttonView, ll_imageView;
        private ImageView img_share;
        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_wisherName);
            // Here fb_first is a TextView that shows the count, not a button.
            fb_first = (TextView) view.findViewById(R.id.fb_first);

            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    // Ignores taps that arrive while the row has no adapter position.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onNotificationSelected(contactListFiltered.get(position));
                    }
                }
            });
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notification_row_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final WishesPojo contact = contactListFiltered.get(position);

        // The row title comes from the task name, not from getmName.
        holder.name.setText(contact.getmNotificationCountTaskName());

        // Appending "" turns the count into a String, so setText receives text rather than a
        // number.
        holder.fb_first.setText(contact.getmNotificationCount()+"");

    }

    @Override
    public int getItemCount() {
        return contactListFiltered.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes when filtering shifts rows.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so holders are reused only for the same position.
        return position;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // An empty query restores the full list.
                if (charString.isEmpty()) {
                    contactListFiltered = contactList;
                } else {
                    List<WishesPojo> filteredList = new ArrayList<>();
                    // Matching uses getmName, case-insensitively, not the task name bound in the
                    // row. For example, the query "BC" keeps a row whose getmName is "abcd".
                    for (WishesPojo row : contactList) {

                        // case-insensitive match on the name
                        if (row.getmName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    contactListFiltered = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                // The list already stored in the field is passed on and assigned again in
                // publishResults.
                filterResults.values = contactListFiltered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                contactListFiltered = (ArrayList<WishesPojo>) results.values;
                // Redraws every row after the swap.
                notifyDataSetChanged();
            }
        };
    }

}
