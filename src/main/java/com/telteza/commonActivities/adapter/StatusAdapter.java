/*
 * Feeds a RecyclerView of request-status rows, one per StatusPojo, using the user_row_item layout.
 * The screen name given to the constructor picks which fields each bound row shows on its type and
 * status lines. Binding also decides whether a row shows a pending panel, a requested/closed date
 * panel or a rate-us panel. A Filter narrows the rows by request number and replaces the list that
 * onBindViewHolder, getItemCount and the click handler all read, then redraws. Taps go to the
 * StatusAdapterListener with the item at the tapped position in that shown list.
 */
package com.telteza.commonActivities.adapter;

import android.content.Context;
import android.text.Html;
import android.util.Log;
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
import com.telteza.commonActivities.pojo.StatusPojo;

import java.util.ArrayList;
import java.util.List;

public class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.MyViewHolder> implements Filterable {


    private static final float THRESH_HOLD = 70.0f;
    private static final float FREESPACE_THRESH_HOLD = 30.0f;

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

    private Context context;
    private List<StatusPojo> contactList;
    /**
     * List currently on screen; it starts as the same list object as contactList and is swapped by
     * the Filter for a filtered copy or back to contactList, so adapter positions index into this
     * list, not the full one.
     */
    private List<StatusPojo> contactListFiltered;
    private StatusAdapterListener listener;
    /**
     * Screen key compared with exact strings in onBindViewHolder ("ASK HR", "ASK Queries", "Call
     * Log", "eSuggestion", "Suggestion", "onTheSpot"); any other value leaves the type and status
     * lines as inflated.
     */
    private String mActivityName;

    /**
     * Looks up the row's text views and panels once per inflated row so binding does not search
     * the view tree again, and puts a click listener on the whole row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView  tv_requestId,tv_requestLetterType,tv_requestedDate,tv_pendingStatus,tv_pendingStatustxt,tv_DeliveredDate,tv_status;
        public ImageView thumbnail;
        private LinearLayout ll_rateus,ll_deliveryDateNStatus,ll_wholeView,ll_pendingStatus;

        public MyViewHolder(View view) {
            super(view);
            tv_requestId = (TextView) view.findViewById(R.id.tv_requestId);
            tv_requestLetterType = (TextView) view.findViewById(R.id.tv_requestLetterType);
            tv_requestedDate = (TextView) view.findViewById(R.id.tv_requestedDate);
            tv_pendingStatus = (TextView) view.findViewById(R.id.tv_pendingStatus);
            tv_pendingStatustxt = (TextView) view.findViewById(R.id.tv_pendingStatustxt);
            tv_DeliveredDate = (TextView) view.findViewById(R.id.tv_DeliveredDate);
            tv_status = (TextView) view.findViewById(R.id.tv_status);
            ll_rateus = (LinearLayout) view.findViewById(R.id.ll_rateus);
            ll_deliveryDateNStatus = (LinearLayout) view.findViewById(R.id.ll_deliveryDateNStatus);
            ll_wholeView= (LinearLayout) view.findViewById(R.id.ll_wholeView);
            ll_pendingStatus= (LinearLayout) view.findViewById(R.id.ll_pendingStatus);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // send selected contact in callback
                    int position = getAdapterPosition();
                    // getAdapterPosition gives NO_POSITION while a row is being removed or before
                    // layout settles; the guard keeps get(-1) from being called, and reading
                    // contactListFiltered makes the callback receive the item actually shown.
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onCartSelected(contactListFiltered.get(position));
                    }
                }
            });
        }
    }


    /**
     * The listener and mActivityName are used without null checks, by the click handler and by the
     * equals calls in onBindViewHolder, so both must be set here.
     */
    public StatusAdapter(Context context, List<StatusPojo> contactList, StatusAdapterListener listener,String	mActivityName) {
        this.context = context;
        this.listener = listener;
        this.mActivityName=mActivityName;
        this.contactList = contactList;
        this.contactListFiltered = contactList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.user_row_item, parent, false);

        return new MyViewHolder(itemView);
    }



    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final StatusPojo contact = contactListFiltered.get(position);

        // ll_rateus is only ever made VISIBLE in this method, never hidden again, so a reused
        // holder could carry it over from an earlier row; turning recycling off gives each row its
        // own holder.
        holder.setIsRecyclable(false);



        // Only the label is wrapped in a black font tag and passed through Html.fromHtml, so the
        // value after the colon keeps the TextView's own color.
        holder.tv_requestId.setText(Html.fromHtml("<font color=\"#000000\">"+context.getResources().getString(R.string.requested_id)+"</font>: " +contact.getmReqNo()));
        if(mActivityName.equals("ASK HR")) {
            // A letter type that is null, empty or the literal text "null" falls back to the
            // request type; any other letter type is shown as is.
            if (contact.getmRequestlettertype()==null||contact.getmRequestlettertype().equals("")||contact.getmRequestlettertype().equals("null")) {
                holder.tv_requestLetterType.setText(Html.fromHtml("<font color=\"#000000\">"+context.getResources().getString(R.string.requested_type)+"</font>: " + contact.getmRequestType()));
                holder.tv_requestedDate.setText(context.getResources().getString(R.string.status)+": " + contact.getmStatus());

            } else {
                holder.tv_requestLetterType.setText(Html.fromHtml("<font color=\"#000000\">"+context.getResources().getString(R.string.requested_type)+"</font>: " + contact.getmRequestlettertype()));
                holder.tv_requestedDate.setText(context.getResources().getString(R.string.status)+": " + contact.getmStatus());

            }
        }
        else if(mActivityName.equals("ASK Queries")){
            // The select type is followed by the attendance type in brackets when that is
            // non-empty, otherwise by the sub type; e.g. select type A with attendance type B
            // gives "A (B)".
            if(!contact.getmAttendanceType().equals("")){
                holder.tv_requestLetterType.setText(Html.fromHtml("<font color=\"#000000\">"+context.getResources().getString(R.string.requested_type)+"</font>: " + contact.getmSelectType()+" ("+contact.getmAttendanceType()+")"));
            }else {
                holder.tv_requestLetterType.setText(Html.fromHtml("<font color=\"#000000\">"+context.getResources().getString(R.string.requested_type)+"</font>: " + contact.getmSelectType()+" ("+contact.getmSubType()+")"));
            }
            holder.tv_requestedDate.setText(context.getResources().getString(R.string.status)+": " + contact.getmStatus());
        }else if(mActivityName.equals("Call Log")) {
                holder.tv_requestLetterType.setText(Html.fromHtml("<font color=\"#000000\">"+context.getResources().getString(R.string.requested_type)+"</font>: " + contact.getmNameOfApplication()));
                holder.tv_requestedDate.setText(context.getResources().getString(R.string.status)+": " + contact.getmStatus());
        }else if(mActivityName.equals("eSuggestion")) {
            holder.tv_requestedDate.setText(context.getResources().getString(R.string.status)+": " + contact.getmStatus());
            holder.tv_requestLetterType.setText(Html.fromHtml("<font color=\"#000000\">"+context.getResources().getString(R.string.emp_suggestion)+"</font>: " + contact.getmSuggestion()));
            // Only completed suggestions offer the rate-us panel on this screen.
            if(contact.getmStatus().equals("Completed")){
                holder.ll_rateus.setVisibility(View.VISIBLE);
            }
        }else if(mActivityName.equals("Suggestion")) {
            holder.tv_requestedDate.setText(context.getResources().getString(R.string.status)+": " + contact.getmStatus());
            // Rows whose letter type is "Other" show that word; all others show the application
            // name instead.
            if(contact.getmRequestlettertype().equals("Other")){
                holder.tv_requestLetterType.setText(Html.fromHtml("<font color=\"#000000\">"+context.getResources().getString(R.string.requested_type)+"</font>: " + contact.getmRequestlettertype()));
            }else {
                holder.tv_requestLetterType.setText(Html.fromHtml("<font color=\"#000000\">"+context.getResources().getString(R.string.requested_type)+"</font>: " + contact.getmNameOfApplication()));
            }
            Log.e("contact.getmStatus()", contact.getmStatus());
            if(contact.getmStatus().equals("Completed")) {
                holder.ll_rateus.setVisibility(View.VISIBLE);
            }
        }else if(mActivityName.equals("onTheSpot")) {
            holder.tv_requestLetterType.setText(Html.fromHtml("<font color=\"#000000\">"+context.getResources().getString(R.string.emp_name)+"</font>: " + contact.getmEmpName()));
            // On this screen the second line carries the amount label but is filled from the
            // request date field.
            holder.tv_requestedDate.setText(context.getResources().getString(R.string.amount)+": " + contact.getmRequestDate());
        }

        // A non-empty pending-for value takes precedence: the pending panel is shown, the date
        // panel hidden, and the completion-date handling below is skipped for this row.
        String pendingFor=contact.getmPendingFor();
        if(!pendingFor.equals("")) {
            holder.ll_pendingStatus.setVisibility(View.VISIBLE);
            holder.ll_deliveryDateNStatus.setVisibility(View.GONE);
            if (!pendingFor.equals("")) {
                holder.tv_pendingStatus.setText(Html.fromHtml("<font color=\"#000000\">"+context.getResources().getString(R.string.pending_for)+"</font>: " + pendingFor));
                if(!contact.getmStatus().equals("")) {
                    // The pending status line is only filled when the status is non-empty;
                    // otherwise it keeps the layout's text.
                    holder.tv_pendingStatustxt.setText(Html.fromHtml("<font color=\"#000000\">"+context.getResources().getString(R.string.pending_status)+"</font>: " + contact.getmStatus()));
                }
            } else if (!contact.getmStatus().equals("")) {
                holder.tv_pendingStatus.setText(Html.fromHtml("<font color=\"#000000\">"+context.getResources().getString(R.string.status)+"</font>: " + contact.getmStatus()));
            }
        }else {

            // eSuggestion rows get no date panel handling; their rate-us state was already set
            // above.
            if (!mActivityName.equals("eSuggestion")) {

                // A non-empty completion date leads to the closed-date display; an empty one only
                // shows the request date in the date panel.
                if (!contact.getmCompleteDate().isEmpty()) {
                    String completedDate = contact.getmCompleteDate();
                    if (completedDate.equals("") && !completedDate.equals(null) && completedDate.isEmpty()) {
                        if (holder.ll_deliveryDateNStatus.getVisibility() == View.VISIBLE) {
                            holder.ll_deliveryDateNStatus.setVisibility(View.GONE);
                        }

                    } else if (!completedDate.equals("null")) {
                        // Both branches write the same text; this one also makes the date panel
                        // visible when it is GONE, while the else branch leaves its visibility as
                        // it is and only hides the pending panel.
                        if (holder.ll_deliveryDateNStatus.getVisibility() == View.GONE) {
                            holder.ll_deliveryDateNStatus.setVisibility(View.VISIBLE);
                            holder.ll_pendingStatus.setVisibility(View.GONE);
                            // Cancelled requests get the closed label in tomato red (#FF6347), all
                            // others in lime green (#32CD32).
                            if (contact.getmStatus().equals("Cancel")) {
                                holder.tv_DeliveredDate.setText(Html.fromHtml(context.getResources().getString(R.string.requested_date)+": " + contact.getmRequestDate() + "" +
                                        "   <font color=\"#FF6347\">  "+context.getResources().getString(R.string.closed_date)+"</font>: " + completedDate));
                            } else {

                                holder.tv_DeliveredDate.setText(Html.fromHtml(context.getResources().getString(R.string.requested_date)+": " + contact.getmRequestDate() + "" +
                                        "   <font color=\"#32CD32\">  "+context.getResources().getString(R.string.closed_date)+"</font>: " + completedDate));
                                // The rate-us panel appears only for closed, non-cancelled
                                // requests with empty feedback text.
                                if (contact.getmFeedback().equals("") || contact.getmFeedback().equals(null)) {
                                    holder.ll_rateus.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            holder.ll_pendingStatus.setVisibility(View.GONE);
                            if (contact.getmStatus().equals("Cancel")) {

                                holder.tv_DeliveredDate.setText(Html.fromHtml(context.getResources().getString(R.string.requested_date)+": " + contact.getmRequestDate() + "" +
                                        "   <font color=\"#FF6347\">  "+context.getResources().getString(R.string.closed_date)+"</font>: " + completedDate));
                            } else {

                                holder.tv_DeliveredDate.setText(Html.fromHtml(context.getResources().getString(R.string.requested_date)+": " + contact.getmRequestDate() + "" +
                                        "   <font color=\"#32CD32\">  "+context.getResources().getString(R.string.closed_date)+"</font>: " + completedDate));
                                if (contact.getmFeedback().equals("") || contact.getmFeedback().equals(null)) {
                                    holder.ll_rateus.setVisibility(View.VISIBLE);
                                }
                            }
                        }


                    } else {
                        if (holder.ll_deliveryDateNStatus.getVisibility() == View.VISIBLE) {
                            holder.ll_deliveryDateNStatus.setVisibility(View.GONE);
                        }
                    }


                } else {
                    // No completion date yet, so the date panel shows just the request date, as
                    // plain text without HTML.
                    holder.ll_deliveryDateNStatus.setVisibility(View.VISIBLE);
                    holder.tv_DeliveredDate.setText(context.getResources().getString(R.string.requested_date)+": " + contact.getmRequestDate());

                }
            }

        }
    }

    @Override
    public int getItemCount() {
        // Counts the shown list, so after filtering the RecyclerView only asks for positions
        // inside the filtered result.
        return contactListFiltered.size();
    }



    @Override
    public Filter getFilter() {
        // A new Filter is built per call; Android runs performFiltering on a worker thread and
        // publishResults on the UI thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // An empty query restores the full list; otherwise rows whose request number
                // contains the query, ignoring case, are kept in their original order, e.g. query
                // "12" matches both REQ120 and req512.
                if (charString.isEmpty()) {
                    contactListFiltered = contactList;
                } else {
                    List<StatusPojo> filteredList = new ArrayList<>();
                    for (StatusPojo row : contactList) {

                        // match on request number
                        if (row.getmReqNo().toLowerCase().contains(charString.toLowerCase())) {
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
                // Installs the result as the shown list and redraws every row.
                contactListFiltered = (ArrayList<StatusPojo>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Callback for a tapped row, receiving the StatusPojo shown at that position.
     */
    public interface StatusAdapterListener {
        void onCartSelected(StatusPojo contact);
    }

    @Override
    public long getItemId(int i){
        // Item ids are simply positions, so an id names a slot in the shown list rather than a
        // particular request.
        return i;
    }
}
