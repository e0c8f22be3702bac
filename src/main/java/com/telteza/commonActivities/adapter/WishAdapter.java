/*
 * Feeds a RecyclerView of greeting rows from WishesPojo items using the wish_row_item layout,
 * showing each wisher's name, message and picture. A Filter swaps the shown list for the rows
 * whose message matches a query and redraws. Binding, counting and the tap callback to
 * CartAdapterListener all read that shown list, so positions always refer to what is on screen.
 */
package com.telteza.commonActivities.adapter;

import android.content.Context;
import android.os.Build;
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
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class WishAdapter extends RecyclerView.Adapter<WishAdapter.MyViewHolder> implements Filterable {


    private static final float THRESH_HOLD = 70.0f;
    private static final float FREESPACE_THRESH_HOLD = 30.0f;
    private static List mFeedsList;
    private int retvalCPUUSage = 0;
    private int retvalMemoryUsage = 0;
    private int retvalDiskUsage = 0;
    private int retvalFreeDisk = 0;
    private float diskUFlaot;
    private float diskSFloat;
    private float memoryInFlaot;
    private float cpuInFloat;
    private Boolean diskU = true;
    private Boolean FreeDisk = diskU;
    private String mEmployeeName="";
    private String url;

    private Context context;
    private List<WishesPojo> contactList;
    /**
     * List currently on screen; it starts as the same object as contactList and is replaced by the
     * Filter, so all position lookups use this list.
     */
    private List<WishesPojo> contactListFiltered;
    private CartAdapterListener listener;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name, tv_wishes;
        private LinearLayout ll_tvReport, ll_tvBlockage;
        private CircleImageView employeeImage;

        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_wisherName);
            tv_wishes = (TextView) view.findViewById(R.id.tv_wishes);
            employeeImage=view.findViewById(R.id.employeeImage);


            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // send selected contact in callback
                    int position = getAdapterPosition();
                    // Skips taps while the row has no adapter position, e.g. during removal, and
                    // hands the listener the item from the shown list.
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onCartSelected(contactListFiltered.get(position));
                    }
                }
            });
        }
    }


    public WishAdapter(Context context, List<WishesPojo> contactList, CartAdapterListener listener) {
        this.context = context;
        this.listener = listener;
        this.contactList = contactList;
        this.contactListFiltered = contactList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wish_row_item, parent, false);

        return new MyViewHolder(itemView);
    }



    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final WishesPojo contact = contactListFiltered.get(position);
        contact.getmWisherEmpCode();
        holder.name.setText(contact.getmWisherName());
        holder.tv_wishes.setText(contact.getmWishMessage());
        // The picture is only loaded when an image value exists; Picasso shows the account icon
        // while loading and on failure, using a different drawable below Lollipop, and
        // fit().centerCrop() scales it to the circle view's size.
        if(contact.getmWIsherImage()!=null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Picasso.with(context).load(contact.getmWIsherImage()).placeholder(R.drawable.ic_account_circle_black_24dp).error(R.drawable.ic_account_circle_black_24dp).fit().centerCrop().into(holder.employeeImage);
            } else {
                Picasso.with(context).load(contact.getmWIsherImage()).placeholder(R.drawable.user_account).error(R.drawable.user_account).fit().centerCrop().into(holder.employeeImage);
            }
        }


    }

    @Override
    public int getItemCount() {
        return contactListFiltered.size();
    }

    @Override
    public int getItemViewType(int position) {

            // Returning the position as the view type gives every position its own type, and
            // RecyclerView only reuses a holder for the same type, so a holder is reused only at
            // the position it was created for.
            return position;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // An empty query restores the full list; otherwise rows whose wish message
                // contains the query, ignoring case, are kept in order, e.g. "bday" matches "Happy
                // Bday!".
                if (charString.isEmpty()) {
                    contactListFiltered = contactList;
                } else {
                    List<WishesPojo> filteredList = new ArrayList<>();
                    for (WishesPojo row : contactList) {

                        // match on wish message
                        if (row.getmWishMessage().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    contactListFiltered = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = contactListFiltered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Installs the filtered list as the shown one and redraws every row.
                contactListFiltered = (ArrayList<WishesPojo>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Callback for a tapped row, receiving the WishesPojo shown at that position.
     */
    public interface CartAdapterListener {
        void onCartSelected(WishesPojo contact);
    }

    @Override
    public long getItemId(int i){
        // Ids are plain positions in the shown list, not tied to a particular wish.
        return i;
    }
}
