/*
 * Lists award winners in a RecyclerView. Each row shows a shortened name and an award name in
 * white, a photo in a circular view and, after a short delay, an image from the raw starperformer
 * resource, and a tap passes the row to a StarPerformerAdapterListener. Binding first loads a
 * default account drawable with Glide. When the row has an image URL, it then starts a Picasso
 * load into the same view. contactListFiltered is the list shown and indexed by taps, and
 * getFilter replaces it with a name search over contactList.
 */
package com.telteza.commonActivities.adapter;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telteza.R;
import com.telteza.commonActivities.pojo.WishesPojo;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class StarPerformerAdapter extends RecyclerView.Adapter<StarPerformerAdapter.MyViewHolder> implements Filterable {


    private final static float THRESH_HOLD =70.0f;
    private final static float FREESPACE_THRESH_HOLD = 30.0f;
    private Context context;
    /**
     * Full list; every search scans it.
     */
    private List<WishesPojo> contactList;
    /**
     * Shown rows, indexed by binding and taps.
     */
    private List<WishesPojo> contactListFiltered;
    private StarPerformerAdapterListener listener;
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
    public interface StarPerformerAdapterListener {
        void onStarPerformerSelected(WishesPojo contact);
    }

    public StarPerformerAdapter(Context context, List<WishesPojo> contactList, StarPerformerAdapterListener listener) {
        this.context = context;
        this.listener = listener;
        this.contactList = contactList;
        this.contactListFiltered = contactList;
    }

    /**
     * Looks up the row's views once and hides the joining date for every row of this shared
     * layout.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name, tv_joiningDate ,tv_wishes;
        private LinearLayout  ll_btnView, ll_buttonView;
        private CircleImageView img_employee;
        private CardView layout;
        private ImageView imageView;
        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_joineeName);
            tv_wishes = (TextView) view.findViewById(R.id.tv_position);

            tv_joiningDate = (TextView) view.findViewById(R.id.tv_joiningDate);
            tv_joiningDate.setVisibility(View.GONE);

            imageView = (ImageView) view.findViewById(R.id.imageView);

            img_employee = (CircleImageView) view.findViewById(R.id.employeeImage);

            layout = (CardView) view.findViewById(R.id.card_holder);

            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    // Ignores taps that arrive while the row has no adapter position.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onStarPerformerSelected(contactListFiltered.get(position));
                    }
                }
            });
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.star_performer_row_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        WishesPojo contact = contactListFiltered.get(position);

        String str = contact.getmStarPerformerName();

        // For three-part names only the first and last part are shown
        String[] splited = str.split(" ");
        // The name is split on single spaces, so "A B C" shows as "A C". Other part counts show
        // the name unchanged.
        if (splited.length == 3){
            String first = splited[0];
            String last = splited[2];
            holder.name.setText(first + " " + last);
        }else {
            holder.name.setText(contact.getmStarPerformerName());
        }
        // White text for both name and award, set on every bind.
        holder.name.setTextColor(context.getResources().getColor(R.color.white));

        // Logs the award name at error level under the tag "Award Name" each time a row binds.
        Log.e("Award Name",contact.getmAwardName());
        holder.tv_wishes.setText(contact.getmAwardName());
        holder.tv_wishes.setTextColor(context.getResources().getColor(R.color.white));

        // Shows the default account drawable at once, before any Picasso load below can replace
        // it.
        Glide.with(context).load(R.drawable.account).into(holder.img_employee);


        // The delayed image is loaded only if imageView is visible at bind time.
        if(holder.imageView.getVisibility() == View.VISIBLE){
            // The Handler is created during binding on the main thread, so the Runnable runs there
            // about 200 ms later. It uses the captured holder, which may have been rebound by
            // then.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {

                    // crossFade fades the image in, and the same raw resource is used as its
                    // placeholder.
                    Glide.with(context).load(R.raw.starperformer).crossFade().fitCenter().placeholder(R.raw.starperformer).into(holder.imageView);
                }
            }, 200);
        }

        // With no awardee image the Glide default stays. Otherwise Picasso loads into the same
        // view and its placeholder replaces the default.
        if(contact.getmAwardeeImage() != null){

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // API 21 and above use ic_account_circle_black_24dp as placeholder and error
                // image; older versions use user_account. fit() scales to the measured view.
                Picasso.with(context).load(contact.getmAwardeeImage()).placeholder(R.drawable.ic_account_circle_black_24dp).error(R.drawable.ic_account_circle_black_24dp).fit().into(holder.img_employee);
            }else {
                Picasso.with(context).load(contact.getmAwardeeImage()).placeholder(R.drawable.user_account).error(R.drawable.user_account).fit().into(holder.img_employee);
            }

        }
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
                    // Case-insensitive substring match on getmName, not on the star performer name
                    // shown in the row. For example, "BC" keeps "abcd".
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
                // Redraws every row after the shown list is replaced.
                notifyDataSetChanged();
            }
        };
    }




}
