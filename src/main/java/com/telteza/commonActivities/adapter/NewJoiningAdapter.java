/*
 * Lists new joiners in a RecyclerView. Each row shows a shortened name, the position and plant,
 * the location, a reformatted joining date and a photo, and a tapped row is passed to a
 * CartAdapterListener. contactList holds every row and contactListFiltered holds the shown ones.
 * getFilter narrows the shown list by joinee name, and binding, the item count and the tap handler
 * all read that same filtered list, so indices stay consistent after a search.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewJoiningAdapter extends RecyclerView.Adapter<NewJoiningAdapter.MyViewHolder> implements Filterable {


    private final static float THRESH_HOLD =70.0f;
    private final static float FREESPACE_THRESH_HOLD = 30.0f;
    private Context context;
    /**
     * Full list; every search scans this, so an empty query restores all rows.
     */
    private List<WishesPojo> contactList;
    /**
     * Shown rows; the only list indexed by binding and taps.
     */
    private List<WishesPojo> contactListFiltered;
    private CartAdapterListener listener;
    private static List mFeedsList;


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
    public interface CartAdapterListener {
        void onCartSelected(WishesPojo contact);
    }

    /**
     * Both list fields start as the caller's same list object.
     */
    public NewJoiningAdapter(Context context, List<WishesPojo> contactList, CartAdapterListener listener) {
        this.context = context;
        this.listener = listener;
        this.contactList = contactList;
        this.contactListFiltered = contactList;
    }


    /**
     * Looks up the row's views once. ll_tvReport and ll_tvBlockage are declared but not looked up.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name ,tv_wishes , tv_location, tv_joiningDate;
        private LinearLayout ll_tvReport, ll_tvBlockage;
        private CircleImageView img_employee;
        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_joineeName);
            tv_wishes = (TextView) view.findViewById(R.id.tv_position);
            tv_joiningDate = (TextView) view.findViewById(R.id.tv_joiningDate);
            img_employee = (CircleImageView) view.findViewById(R.id.employeeImage);
            tv_location = (TextView) view.findViewById(R.id.tv_location);

            // Made visible once per holder, since the shared layout is used for every row.
            tv_joiningDate.setVisibility(View.VISIBLE);
            tv_location.setVisibility(View.VISIBLE);

            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    // Skips taps that arrive while the row has no adapter position, such as during
                    // removal.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onCartSelected(contactListFiltered.get(position));
                    }
                }
            });
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.new_joinee_row_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        WishesPojo contact = contactListFiltered.get(position);
        String str = contact.getmNewJoineeName();

        // For three-part names only the first and last part are shown
        String[] splited = str.split(" ");
        // The name is split on single spaces, so "A B C" shows as "A C". Two-part and four-part
        // names show unchanged. "A  B" with a double space also splits into three parts and shows
        // as "A B".
        if (splited.length == 3){
            String first = splited[0];
            String last = splited[2];
            holder.name.setText(first + " " + last);
        }else {
            holder.name.setText(contact.getmNewJoineeName());
        }

        // Position and plant are joined with " - ". For example, "Engineer" and "P1" show as
        // "Engineer - P1".
        holder.tv_wishes.setText(contact.getmJoineePosition()+" - "+ contact.getmJoineePlant());

        String dateStr = contact.getmJoiningDate();

        holder.tv_location.setVisibility(View.VISIBLE);

        holder.tv_location.setText(contact.getmJoineeLocation());

        // The stored date is read as day-month-year and shown with a short month name in the
        // default locale. For example, 05-03-yyyy becomes 05 Mar yyyy.
        SimpleDateFormat curFormater = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd MMM yyyy");
        Date dateObj = null;
        // SimpleDateFormat is lenient by default, so an out-of-range day rolls over instead of
        // failing. A real ParseException shows the raw text and leaves dateObj null, which skips
        // the formatted setText below.
        try {
            dateObj = curFormater.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            holder.tv_joiningDate.setText(contact.getmJoiningDate());
        }
        if (dateObj != null) {
            holder.tv_joiningDate.setText(dateFormatter.format(dateObj));
        }



        // With no image URL nothing is loaded, and the view keeps whatever it showed before.
        if(contact.getmNewJoineeIMage() != null){

            // API 21 and above use ic_account_circle_black_24dp as placeholder and error image;
            // older versions use user_account.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // fit() waits until the view is measured and scales the image to its bounds. The
                // placeholder shows while loading and the error drawable shows if the load fails.
                Picasso.with(context).load(contact.getmNewJoineeIMage()).placeholder(R.drawable.ic_account_circle_black_24dp).error(R.drawable.ic_account_circle_black_24dp).fit().into(holder.img_employee);
            }else {
                Picasso.with(context).load(contact.getmNewJoineeIMage()).placeholder(R.drawable.user_account).error(R.drawable.user_account).fit().into(holder.img_employee);
            }

        }

    }

    @Override
    public int getItemCount() {
        return contactListFiltered.size();
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so it changes when filtering shifts rows.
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
                    // Case-insensitive substring match on getmNewJoineeName. For example, the
                    // query "BC" keeps "abcd" and drops "acbd".
                    for (WishesPojo row : contactList) {

                        // case-insensitive match on the joinee name
                        if (row.getmNewJoineeName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    contactListFiltered = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                // The same list just stored in the field is passed on, so publishResults assigns
                // it again.
                filterResults.values = contactListFiltered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                contactListFiltered = (ArrayList<WishesPojo>) results.values;
                // Redraws all rows, since the filter reports no individual changes.
                notifyDataSetChanged();
            }
        };
    }




}
