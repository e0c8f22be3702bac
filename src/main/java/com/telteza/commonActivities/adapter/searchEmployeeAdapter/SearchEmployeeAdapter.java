/*
 * Shows employee search results in a RecyclerView, each row with a name, department, circular
 * profile photo and a button strip. The mFrom string given at construction decides the strip's
 * visibility: "Dialog" hides it and "Fragment" shows it. Photos load through Picasso, fitted to
 * the image view and center-cropped. A default account icon shows while a photo loads or when it
 * fails.
 */
package com.telteza.commonActivities.adapter.searchEmployeeAdapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telteza.R;
import com.telteza.commonActivities.pojo.SearchListPojo;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class SearchEmployeeAdapter extends RecyclerView.Adapter<SearchEmployeeAdapter.ViewHolder> {


    private ArrayList<SearchListPojo> employeeList;
    /**
     * Only the exact values "Dialog" and "Fragment" change the button strip. With any other value
     * the strip keeps whatever state the inflated or recycled row already had.
     */
    private  String mFrom;
    private Context context;


    /**
     * The list is held by reference, so the adapter reads whatever the caller's list contains at
     * bind time.
     */
    public SearchEmployeeAdapter(Context context,ArrayList<SearchListPojo> employeeList,String mFrom) {
        this.employeeList = employeeList;
        this.context = context;
        this.mFrom = mFrom;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.employeelist_item_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        holder.tv_EmployeeName.setText( employeeList.get(position).getmEmployeeName());

        // Dialog use hides the row buttons, leaving only the name, department and photo.
        if (mFrom.equals("Dialog")){
            holder.ll_buttonLayout.setVisibility(View.GONE);
        }
        if (mFrom.equals("Fragment")){
            // A recycled row may carry GONE from an earlier bind, so it is switched back to
            // VISIBLE for fragment use.
            if (holder.ll_buttonLayout.getVisibility() == View.GONE){
                holder.ll_buttonLayout.setVisibility(View.VISIBLE);
            }
        }


        // With a null image URL, Picasso is not called and the image view is left as it is.
        if (employeeList.get(position).getmEmployeeProfileImage() != null) {

            // Only the placeholder and error drawable differ by SDK level:
            // ic_account_circle_black_24dp from Lollipop on, and user_account below it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {


                Picasso.with(context).load(employeeList.get(position).getmEmployeeProfileImage())
                        .placeholder(R.drawable.ic_account_circle_black_24dp)
                        .error(R.drawable.ic_account_circle_black_24dp)
                        .fit()
                        .centerCrop()
                        .into(holder.img_employee);

            } else {

                Picasso.with(context).load(employeeList.get(position).getmEmployeeProfileImage())
                        .placeholder(R.drawable.user_account)
                        .error(R.drawable.user_account)
                        .fit()
                        .centerCrop()
                        .into(holder.img_employee);


            }
        }

       // The second text view shows the department, despite its name.
       holder.txt_Employeeaddress.setText(employeeList.get(position).getmEmployeeDepartment());


    }

    @Override
    public int getItemCount() {

        // A null list yields zero rows, so the adapter can be attached before any data arrives.
        return employeeList == null?0:employeeList.size();
    }

    /**
     * Looks up the row's views once per inflated item, so binding only sets values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_EmployeeName,txt_Employeeaddress;
        private LinearLayout ll_buttonLayout;
        private CircleImageView img_employee;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_EmployeeName = (TextView) itemView.findViewById(R.id.employeeName);
            txt_Employeeaddress = (TextView) itemView.findViewById(R.id.txt_employeeaddress);
            img_employee=(CircleImageView) itemView.findViewById(R.id.employeeImage);
            ll_buttonLayout = (LinearLayout) itemView.findViewById(R.id.ll_buttonLayout);
        }
    }


}
