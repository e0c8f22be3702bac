/*
 * Lists approval requests in a RecyclerView using one approval_row_item layout, filling its fields
 * differently according to the screen name passed to the constructor. That name picks one branch
 * in onBindViewHolder: AskHr, Ask Queries, Call Log, ESuggestion, Suggestion, OnTheSpot or
 * ESeperation. Any other name sets no text at all. The same TextViews carry different labels in
 * each branch, so a view named for printers or delivery may show a requester, a type or a closing
 * date. Filtering, counting, binding and clicks all read the displayed list, which the Filter
 * swaps between the full list and a name-matched subset; a tap hands that row's object to the
 * listener.
 */
package com.telteza.commonActivities.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.telteza.R;
import com.telteza.commonActivities.pojo.WishesPojo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ApprovalAdapter extends RecyclerView.Adapter<ApprovalAdapter.MyViewHolder>
        implements Filterable {

    private Context context;
    /**
     * Full, unfiltered rows; the filter only reads from it.
     */
    private List<WishesPojo> contactList;
    /**
     * Rows currently shown. It starts as the same object as contactList and is replaced by the
     * filter, so binding and clicks must index this list.
     */
    private List<WishesPojo> contactListFiltered;
    private ApprovalAdapterListener listener;
    /**
     * Screen name, compared case-sensitively against exact string literals in onBindViewHolder; a
     * null value throws on the first equals call there.
     */
    private String mFragmentName;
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

    public interface ApprovalAdapterListener {
        void onApproveSelected(WishesPojo contact);
    }

    /**
     * The lists are stored, not copied, so changes to the caller's list appear here after the
     * adapter is notified.
     */
    public ApprovalAdapter(Context context, List<WishesPojo> contactList,String pFragmentName, ApprovalAdapterListener listener) {
        this.context = context;
        this.listener = listener;
        this.contactList = contactList;
        this.contactListFiltered = contactList;
        this.mFragmentName = pFragmentName;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;

            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.approval_row_item, parent, false);


        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The position indexes the displayed list, not the full one.
        final WishesPojo contact = contactListFiltered.get(position);

        // Only the AskHr branch switches optional blocks on and off, because closed and open
        // requests show different parts of the row.
        if (mFragmentName.equals("AskHr")){

            // Each label is wrapped in a black font tag and rendered through Html.fromHtml, so
            // only the label is coloured and the value after the colon keeps the view's default
            // colour.
            holder.tv_requestId.setText(Html.fromHtml("<font color=\"" + "#000000" + "\">" + context.getResources().getString(R.string.requested_id) + "</font>" + ":"+ " " + contact.getmAskHrApprovalReqId()));
            holder.tv_printerName.setText(Html.fromHtml("<font color=\"" + "#000000" + "\">" + context.getResources().getString(R.string.requester_name) + "</font>" + ":" + " " + contact.getmAskHrApprovalEmpName()));

            String strReqDate = contact.getmAskHrApprovalRequestDate();
            String delims = "[ ]+";
            // The request date carries extra text after the first run of spaces. Splitting with a
            // limit of 2 keeps the part before it in items[0], and a value with no space stays
            // whole.
            final String[] items = strReqDate.split(delims, 2);
            String strRequestDate = items[0];
            String Pattern = "MM/dd/yyyy";
            // This SimpleDateFormat has no explicit locale, so parsing and the month name in the
            // output follow the device's default locale.
            SimpleDateFormat format = new SimpleDateFormat(Pattern);
            try {
                Date date = format.parse(strRequestDate);
                // A successful parse rewrites the value as day, short month name and year. On a
                // ParseException the stack trace is printed and the unparsed date token is shown
                // as it is.
                strRequestDate=new SimpleDateFormat("dd MMM yyyy").format(date);
            } catch (ParseException ex) {
                ex.printStackTrace();
            }

           holder. tv_reuestedDate.setText(context.getResources().getString(R.string.requested_date) + ": " + strRequestDate);

            // A non-empty request type makes tv_printerOwner visible and shows the type in it; an
            // empty type hides that view.
            if (!contact.getmAskHrApprovalRequestType().equals("")){
                if (holder.tv_printerOwner.getVisibility() == View.GONE){
                    holder.tv_printerOwner.setVisibility(View.VISIBLE);
                }
                if (contact.getmAskHrApprovalRequestType().isEmpty() && contact.getmAskHrApprovalRequestType().equals("null") && contact.getmAskHrApprovalRequestType() == null){
                    holder.tv_printerOwner.setText(context.getResources().getString(R.string.requested_type) + ": " + contact.getmQueryApprovalRequestlettertype());
                }else {
                    holder.tv_printerOwner.setText(context.getResources().getString(R.string.requested_type) + ": " + contact.getmAskHrApprovalRequestType());
                }

            } else {
                if (holder.tv_printerOwner.getVisibility() == View.VISIBLE){
                    holder.tv_printerOwner.setVisibility(View.GONE);
                } else {
                    holder.tv_printerOwner.setVisibility(View.GONE);
                }
            }
            // A non-empty completion date treats the request as closed: feedback and a green
            // closing date are shown. An empty one treats it as open: feedback and the date block
            // are hidden and the pending block is shown.
            if (!contact.getmAskHrApprovalCompleteDate().equals("")){
                // The other views are switched only when the feedback view is hidden. If it is
                // already visible, only its text is refreshed and the visibility set by an earlier
                // bind stays in place.
                if (holder.tv_ItRemark.getVisibility() == View.GONE){
                    holder.ll_pendingStatus.setVisibility(View.GONE);
                    holder.tv_ItRemark.setVisibility(View.VISIBLE);
                    holder.tv_tentativeCost.setVisibility(View.GONE);
                    holder.tv_ItRemark.setText(context.getResources().getString(R.string.feedback) + ": " + contact.getmAskHrApprovalFeedback());
                } else {
                    holder.tv_ItRemark.setText(context.getResources().getString(R.string.feedback) + ": " + contact.getmAskHrApprovalFeedback());
                }
                String strComDate = contact.getmAskHrApprovalCompleteDate();
                String Pattern1 = "dd-MM-yyyyy";
                SimpleDateFormat format1 = new SimpleDateFormat(Pattern1);
                try {
                    Date date = format1.parse(strComDate);
                    // As with the request date, a failed parse prints the stack trace and leaves
                    // the completion date text unchanged.
                    strComDate=new SimpleDateFormat("dd MMM yyyy").format(date);
                } catch (ParseException ex) {
                    ex.printStackTrace();
                }
                // Both branches set the same text; the check only decides whether the date block
                // must be made visible first.
                if (holder.ll_deliveryDateNStatus.getVisibility() == View.GONE){
                    holder.ll_deliveryDateNStatus.setVisibility(View.VISIBLE);
                    holder.tv_expectedDeliveryDate.setText(Html.fromHtml("<font color=\"" + "#32CD32" + "\">" + context.getResources().getString(R.string.closed_date) + "</font>" + ": " + strComDate));
                } else {
                    holder.tv_expectedDeliveryDate.setText(Html.fromHtml("<font color=\"" + "#32CD32" + "\">" + context.getResources().getString(R.string.closed_date) + "</font>" + ": " + strComDate));
                }

            } else {
                if (holder.tv_ItRemark.getVisibility() == View.VISIBLE){
                    holder.tv_ItRemark.setVisibility(View.GONE);
                }
                if(holder.ll_deliveryDateNStatus.getVisibility() == View.VISIBLE){
                    holder.ll_deliveryDateNStatus.setVisibility(View.GONE);
                }
                // The pending block is forced visible on every open request, whatever an earlier
                // bind of this holder set.
                holder.ll_pendingStatus.setVisibility(View.VISIBLE);
                // An empty status hides only the status text, while its enclosing pending block
                // stays visible.
                if (!contact.getmAskHrApprovalStatus().equals("")){
                    holder.tv_pendingStatus.setText(context.getResources().getString(R.string.status) + ": " +  contact.getmAskHrApprovalStatus());
                } else {
                    holder.tv_pendingStatus.setVisibility(View.GONE);
                }
            }
        } else if (mFragmentName.equals("Ask Queries")){

            // Ask Queries shows the ID, requester, selected type, the request date as received,
            // and the status, all from the query getters.
            holder.tv_requestId.setText(Html.fromHtml("<font color=\"" + "#000000" + "\">" + context.getResources().getString(R.string.requested_id) + "</font>" + ":"+ " " + contact.getmQueryApprovalReqId()));
            holder.tv_printerName.setText(Html.fromHtml("<font color=\"" + "#000000" + "\">" + context.getResources().getString(R.string.requester_name) + "</font>" + ":" + " " + contact.getmQueryApprovalRequester()));
            holder.tv_printerOwner.setText(Html.fromHtml("<font color=\"" + "#000000" + "\">" + context.getResources().getString(R.string.selected_type) + "</font>" + ":" + " " + contact.getmQueryApprovalSelectType()));
            holder.tv_reuestedDate.setText(context.getResources().getString(R.string.requested_date) + ": " + contact.getmQueryApprovalRequestDate());
            // An empty status hides the status line rather than showing a bare label.
            if (!contact.getmQueryApprovalStatus().equals("")){
                holder.tv_pendingStatus.setText(context.getResources().getString(R.string.status) + ": " +  contact.getmQueryApprovalStatus());
            } else {
                holder.tv_pendingStatus.setVisibility(View.GONE);
            }

        } else if (mFragmentName.equals("Call Log")){

            holder.tv_requestId.setText(Html.fromHtml("<font color=\"" + "#000000" + "\">" + context.getResources().getString(R.string.requested_id) + "</font>" + ":"+ " " + contact.getmQueryApprovalReqId()));
            holder.tv_printerName.setText(Html.fromHtml("<font color=\"" + "#000000" + "\">" + context.getResources().getString(R.string.requester_name) + "</font>" + ":" + " " + contact.getmQueryApprovalRequester()));
            // Call Log shows the request type when it is non-empty and falls back to the selected
            // type otherwise, under the same label in both cases.
            if (!contact.getmQueryApprovalRequestType().equals("")){

                holder.tv_printerOwner.setText(Html.fromHtml("<font color=\"" + "#000000" + "\">" + context.getResources().getString(R.string.selected_type) + "</font>" + ":" + " " + contact.getmQueryApprovalRequestType()));
            } else {
                holder.tv_printerOwner.setText(Html.fromHtml("<font color=\"" + "#000000" + "\">" + context.getResources().getString(R.string.selected_type) + "</font>" + ":" + " " + contact.getmQueryApprovalSelectType()));
            }
            holder.tv_reuestedDate.setText(context.getResources().getString(R.string.requested_date) + ": " + contact.getmQueryApprovalRequestDate());
            if (!contact.getmQueryApprovalStatus().equals("")){
                holder.tv_pendingStatus.setText(context.getResources().getString(R.string.status) + ": " +  contact.getmQueryApprovalStatus());
            } else {
                holder.tv_pendingStatus.setVisibility(View.GONE);
            }

        } else if (mFragmentName.equals("ESuggestion")){

            // ESuggestion takes the requester from the employee-name getter and puts the request
            // type under the suggestion label.
            holder.tv_requestId.setText(Html.fromHtml("<font color=\"" + "#000000" + "\">" + context.getResources().getString(R.string.requested_id) + "</font>" + ":"+ " " + contact.getmQueryApprovalReqId()));
            holder.tv_printerName.setText(Html.fromHtml("<font color=\"" + "#000000" + "\">" + context.getResources().getString(R.string.requester_name) + "</font>" + ":" + " " + contact.getmQueryApprovalEmpName()));
            holder.tv_printerOwner.setText(Html.fromHtml("<font color=\"" + "#000000" + "\">" + context.getResources().getString(R.string.emp_suggestion) + "</font>" + ":" + " " + contact.getmQueryApprovalRequestType()));
            holder.tv_reuestedDate.setText(context.getResources().getString(R.string.requested_date) + ": " + contact.getmQueryApprovalRequestDate());
            if (!contact.getmQueryApprovalStatus().equals("")){
                holder.tv_pendingStatus.setText(context.getResources().getString(R.string.status) + ": " +  contact.getmQueryApprovalStatus());
            } else {
                holder.tv_pendingStatus.setVisibility(View.GONE);
            }

        } else if (mFragmentName.equals("Suggestion")){

            holder.tv_requestId.setText(Html.fromHtml("<font color=\"" + "#000000" + "\">" + context.getResources().getString(R.string.requested_id) + "</font>" + ":"+ " " + contact.getmQueryApprovalReqId()));
            holder.tv_printerName.setText(Html.fromHtml("<font color=\"" + "#000000" + "\">" + context.getResources().getString(R.string.requester_name) + "</font>" + ":" + " " + contact.getmQueryApprovalEmpName()));
            // Suggestion matches the ESuggestion layout, except that the suggestion text comes
            // from getmCallLogNameOfApplication.
            holder.tv_printerOwner.setText(Html.fromHtml("<font color=\"" + "#000000" + "\">" + context.getResources().getString(R.string.emp_suggestion) + "</font>" + ":" + " " + contact.getmCallLogNameOfApplication()));
            holder.tv_reuestedDate.setText(context.getResources().getString(R.string.requested_date) + ": " + contact.getmQueryApprovalRequestDate());
            if (!contact.getmQueryApprovalStatus().equals("")){
                holder.tv_pendingStatus.setText(context.getResources().getString(R.string.status) + ": " +  contact.getmQueryApprovalStatus());
            } else {
                holder.tv_pendingStatus.setVisibility(View.GONE);
            }

        }else if (mFragmentName.equals("OnTheSpot")){

            // OnTheSpot uses nominee data. It packs code, grade and department into one line
            // separated by two spaces, each with its own black label, and shows the description in
            // the requested-date view.
            holder.tv_requestId.setText(Html.fromHtml("<font color=\"" + "#000000" + "\">" + context.getResources().getString(R.string.requested_id) + "</font>" + ":"+ " " + contact.getReqId()));
            holder.tv_printerName.setText(Html.fromHtml("<font color=\"" + "#000000" + "\">" + context.getResources().getString(R.string.nominee_name) + "</font>" + ":" + " " + contact.getNomineeEmpName()));
            holder.tv_printerOwner.setText(Html.fromHtml("<font color=\"" + "#000000" + "\">" + context.getResources().getString(R.string.emp_code) + "</font>" + ":" + " " + contact.getNomineeEmpCode() + "  " + "<font color=\"" + "#000000" + "\">" + context.getResources().getString(R.string.emp_grade) + "</font>" + ":" + " " + contact.getNomineeGrade() + "  " + "<font color=\"" + "#000000" + "\">" + context.getResources().getString(R.string.emp_department) + "</font>" + ":" + " " + contact.getNomineeDepartment() ));
            holder.tv_reuestedDate.setText(Html.fromHtml("<font color=\"" + "#000000" + "\">" + context.getResources().getString(R.string.description) + "</font>" + ":" + " " + contact.getDescription()));
            if (!contact.getStatus().equals("")){
                holder.tv_pendingStatus.setText(context.getResources().getString(R.string.status) + ": " +  contact.getStatus());
            } else {
                holder.tv_pendingStatus.setVisibility(View.GONE);
            }

        } else if (mFragmentName.equals("ESeperation")){

            // ESeperation uses literal English labels instead of string resources, so these labels
            // stay the same whatever the app language. The status comes from getmStatus instead of
            // the query getters.
            holder.tv_requestId.setText(Html.fromHtml("<font color=\"" + "#000000" + "\">" + "Employee Code " + "</font>" + ":"+ " " + contact.getmEmpCode()));
            holder.tv_printerName.setText(Html.fromHtml("<font color=\"" + "#000000" + "\">" + "Employee Name " + "</font>" + ":" + " " + contact.getmEmpName()));
            holder.tv_printerOwner.setText(Html.fromHtml("<font color=\"" + "#000000" + "\">" + "Department" + "</font>" + ":" + " " + contact.getmEmpDepartment() + "  " + "<font color=\"" + "#000000" + "\">" + "Type" + "</font>" + ":" + " " + contact.getmReviewType()  ));
            holder.tv_reuestedDate.setText(Html.fromHtml("<font color=\"" + "#000000" + "\">" + "Pending For" + "</font>" + ":" + " " + contact.getmPendingFor()));
            if (!contact.getmStatus().equals("")){
                holder.tv_pendingStatus.setText(context.getResources().getString(R.string.status) + ": " +  contact.getmStatus());
            } else {
                holder.tv_pendingStatus.setVisibility(View.GONE);
            }

        }



    }


    @Override
    public int getItemCount() {
        // The count comes from the displayed list, so it shrinks to match the filter result.
        return contactListFiltered.size();
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Empty text restores the full list. Otherwise a row is kept when its name
                // contains the text with both sides lowercased, so "AB" matches a name containing
                // "ab", and kept rows stay in their original order.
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
                contactListFiltered = (ArrayList<WishesPojo>) filterResults.values;
                // Every row is redrawn because the set of rows at each position can change
                // completely.
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Caches the views that the bind branches write to, so each lookup happens once per holder
     * instead of on every bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView name, tv_wishes;
        private LinearLayout ll_imageView,ll_buttonView;
        private ImageView img_share;
        private String userEmpCode, userGalaxyId, statusId;
        private TextView tv_requestId, tv_printerName, tv_printerOwner, tv_reuestedDate, tv_expectedDeliveryDate, tv_ItRemark, tv_quantity,
                tv_tentativeCost, tv_pendingStatus, tv_pendingStatustxt;
        private LinearLayout ll_deliveryDateNStatus, ll_wholeView, ll_pendingStatus;
        private CardView card_holder;
        private Button fb_first;
        private String url;

        public MyViewHolder(View view){
            super(view);
            tv_printerName =view.findViewById(R.id.tv_printerName);
            tv_requestId =view.findViewById(R.id.tv_requestId);
            tv_printerOwner =view.findViewById(R.id.tv_printerOwner);
            tv_reuestedDate =view.findViewById(R.id.tv_requestedDate);
            tv_expectedDeliveryDate =view.findViewById(R.id.tv_DeliveredDate);
            tv_ItRemark =view.findViewById(R.id.tv_status);
            tv_quantity =view.findViewById(R.id.tv_quantity);
            tv_tentativeCost =view.findViewById(R.id.tv_tentativeCost);
            tv_pendingStatus =view.findViewById(R.id.tv_pendingStatus);
            tv_pendingStatustxt =view.findViewById(R.id.tv_pendingStatustxt);
            ll_deliveryDateNStatus =view.findViewById(R.id.ll_deliveryDateNStatus);
            card_holder =view.findViewById(R.id.card_holder);
            ll_wholeView =view.findViewById(R.id.ll_wholeView);
            ll_pendingStatus =view.findViewById(R.id.ll_pendingStatus);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position can be NO_POSITION while the adapter's data is changing; taps
                    // at that moment are ignored.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onApproveSelected(contactListFiltered.get(position));
                    }
                }
            });
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id follows the slot in the list, not the request in it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position becomes its own view type, so a holder is recycled only for the same
        // position; onCreateViewHolder still inflates the same layout for every type.
        return position;
    }


}
