/*
 * Lists WishesPojo rows in a RecyclerView. Each row has a position name, a plant name, an action
 * button and sometimes a share icon, and taps go to an IReferAdapterListener. The fragment name
 * given to the constructor decides how onBindViewHolder labels the button. The button's label then
 * decides which listener method a tap on it calls, so binding must set the label before that click
 * handler can route correctly. contactList is the full list and contactListFiltered is the list
 * shown. Both start as the same list, getFilter swaps the shown list by name search, and from then
 * on positions, taps and the item count all refer to the filtered list.
 */
package com.telteza.commonActivities.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public class IReferAdapter extends RecyclerView.Adapter<IReferAdapter.MyViewHolder> implements Filterable {


    private final static float THRESH_HOLD =70.0f;
    private final static float FREESPACE_THRESH_HOLD = 30.0f;
    private Context context;
    /**
     * Full, unfiltered rows. The filter always searches this list, never the filtered one, so
     * clearing the query brings back every row.
     */
    private List<WishesPojo> contactList;
    /**
     * Rows currently shown. The item count, binding and every click handler index into this list.
     */
    private List<WishesPojo> contactListFiltered;
    private IReferAdapterListener listener;
    private static List mFeedsList;

    /**
     * Picks the binding branch in onBindViewHolder: "homefragment", "IReferList" or "IjpList". Any
     * other value leaves the row's texts and button unset.
     */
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
     * Callbacks for taps. onIReferSelected fires for the row itself or a refer button,
     * onIJPSelected for an apply button, and onShareSelected for the share icon.
     */
    public interface IReferAdapterListener {
        void onIReferSelected(WishesPojo contact);
        void onIJPSelected(WishesPojo contact);

        void onShareSelected(WishesPojo contact);
    }

    /**
     * The list is stored by reference as both the full and the shown list, so until a filter runs
     * the two fields point at the caller's same list.
     */
    public IReferAdapter(Context context, List<WishesPojo> contactList,String mFragmentName, IReferAdapterListener listener) {
        this.context = context;
        this.listener = listener;
        this.contactList = contactList;
        this.contactListFiltered = contactList;
        this.mFragmentName = mFragmentName;
    }


    /**
     * Finds the row's views once and installs the three click listeners. ll_buttonView is shown
     * and ll_imageView hidden here, once per holder, because no bind step changes them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name ,tv_wishes;
        private Button fb_first;
        private LinearLayout ll_buttonView, ll_imageView;
        private ImageView img_share;
        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_wisherName);
            tv_wishes = (TextView) view.findViewById(R.id.tv_wishes);
            ll_buttonView = (LinearLayout) view.findViewById(R.id.ll_buttonView);
            ll_buttonView.setVisibility(View.VISIBLE);
            ll_imageView = (LinearLayout) view.findViewById(R.id.ll_imageView);
            ll_imageView.setVisibility(View.GONE);
            fb_first = (Button) view.findViewById(R.id.fb_first);

            img_share = (ImageView) view.findViewById(R.id.img_share);

            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION while the row is being removed or
                    // before layout catches up, so this check keeps a stale tap from indexing
                    // contactListFiltered.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        // A tap anywhere on the row reports it through onIReferSelected, whatever
                        // its button says.
                        listener.onIReferSelected(contactListFiltered.get(position));
                    }
                }
            });

            // The button label decides whether the row is referred or applied for
            fb_first.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // onBindViewHolder set the label from these same string resources, so
                    // comparing against R.string.refer tells a refer row from an apply row. A
                    // label matching neither resource makes the tap do nothing.
                    if(fb_first.getText().toString().equals(context.getResources().getString(R.string.refer))) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            listener.onIReferSelected(contactListFiltered.get(position));
                        }
                    }else if(fb_first.getText().toString().equals(context.getResources().getString(R.string.apply))) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            listener.onIJPSelected(contactListFiltered.get(position));
                        }
                    }

                }
            });

            img_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The same stale-position guard as the row click, here for the share icon.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onShareSelected(contactListFiltered.get(position));
                    }
                }
            });
        }
    }


    /**
     * attachToRoot is false because RecyclerView attaches the row itself. Passing the parent still
     * lets the row's layout parameters resolve.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wish_row_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The position indexes the filtered list, the same list getItemCount reports on.
        final WishesPojo contact = contactListFiltered.get(position);
        if(mFragmentName.equals("homefragment")) {
            holder.name.setText(contact.getmNameOfPosition());

            holder.tv_wishes.setText(contact.getmPlantName());

            // Reset on every bind to INVISIBLE, which keeps the icon's space. It is shown again
            // below only for rows whose kind is "iRefer"; any other kind gets the apply label and
            // no share icon.
            holder.img_share.setVisibility(View.INVISIBLE);
            if(contact.getmIjpOrIrefer().equals("iRefer")){
                holder.fb_first.setText(context.getResources().getString(R.string.refer));
                holder.img_share.setVisibility(View.VISIBLE);
                // API 21 and above use ic_share_black_24dp; older versions use ic_share.
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    Drawable drawable = context.getResources().getDrawable(R.drawable.ic_share_black_24dp);
                    holder.img_share.setImageDrawable(drawable);
                }else {
                    Drawable drawable = context.getResources().getDrawable(R.drawable.ic_share);
                    holder.img_share.setImageDrawable(drawable);
                }
            }else {
                holder.fb_first.setText(context.getResources().getString(R.string.apply));
            }
        }else if(mFragmentName.equals("IReferList")){
            holder.name.setText(contact.getmNameOfPosition());

            holder.tv_wishes.setText(contact.getmPlantName());

            // Every row in this list gets the refer label and a visible share icon, whatever
            // getmIjpOrIrefer says.
            holder.fb_first.setText(context.getResources().getString(R.string.refer));
            holder.img_share.setVisibility(View.VISIBLE);
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.ic_share_black_24dp);

                holder.img_share.setImageDrawable(drawable);
            }else {
                Drawable drawable = context.getResources().getDrawable(R.drawable.ic_share);
                holder.img_share.setImageDrawable(drawable);
            }

        }else if(mFragmentName.equals("IjpList")){
            holder.name.setText(contact.getmNameOfPosition());

            holder.tv_wishes.setText(contact.getmPlantName());

            // Every row here gets the apply label, so its button taps go to onIJPSelected. This
            // branch does not set img_share's visibility.
            holder.fb_first.setText(context.getResources().getString(R.string.apply));
        }
    }

    @Override
    public int getItemCount() {
        return contactListFiltered.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so a row's id changes whenever filtering shifts it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for the same
        // position. onCreateViewHolder ignores viewType.
        return position;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Android's Filter runs this method on a worker thread and then calls
                // publishResults on the main thread.
                String charString = charSequence.toString();
                // An empty query restores the full list without scanning it.
                if (charString.isEmpty()) {
                    contactListFiltered = contactList;
                } else {
                    List<WishesPojo> filteredList = new ArrayList<>();
                    // Keeps each row whose getmName contains the query, ignoring case, in the
                    // original order. For example, the query "BC" keeps a row named "abcd" and
                    // drops "acbd".
                    for (WishesPojo row : contactList) {

                        // case-insensitive match on the name
                        if (row.getmName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    contactListFiltered = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                // The returned list is the one already stored in the field, so publishResults
                // assigns the same list again before redrawing.
                filterResults.values = contactListFiltered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                contactListFiltered = (ArrayList<WishesPojo>) results.values;
                // Redraws every row, since the filter does not report which rows changed.
                notifyDataSetChanged();
            }
        };
    }




}
