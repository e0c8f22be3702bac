package com.telteza.commonActivities.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telteza.R;
import com.telteza.commonActivities.pojo.BdayPojo;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Lists today's birthdays with photo, name and day. A tap on a row hands its entry to the listener.
 */
public class BdayAdapter extends RecyclerView.Adapter<BdayAdapter.MyViewHolder> {

    private Context context;
    private List<BdayPojo> bdayList;
    private BdayAdapterListener listener;

    public interface BdayAdapterListener {
        void onBdaySelected(BdayPojo contact);
    }

    public BdayAdapter(Context context, List<BdayPojo> bdayList, BdayAdapterListener listener) {
        this.context = context;
        this.bdayList = bdayList;
        this.listener = listener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name, tv_bdate;
        private CircleImageView img_employee;

        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_bdayName);
            tv_bdate = (TextView) view.findViewById(R.id.tv_bdayDate);
            img_employee = (CircleImageView) view.findViewById(R.id.img_bdayEmployee);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onBdaySelected(bdayList.get(position));
                    }
                }
            });
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bday_row_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        BdayPojo contact = bdayList.get(position);
        holder.name.setText(contact.getmBdayName());

        // The date arrives as dd-MM-yyyy and shows as day and month only, e.g. 05 Mar; text that
        // does not parse is shown as it came.
        SimpleDateFormat curFormater = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd MMM");
        Date dateObj = null;
        try {
            dateObj = curFormater.parse(contact.getmBdate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.tv_bdate.setText(dateObj != null ? dateFormatter.format(dateObj) : contact.getmBdate());

        // The account icon shows while the photo loads and when it fails.
        if (contact.getmBdayImage() != null) {
            Picasso.with(context).load(contact.getmBdayImage()).placeholder(R.drawable.ic_account_circle_black_24dp).error(R.drawable.ic_account_circle_black_24dp).fit().into(holder.img_employee);
        }
    }

    @Override
    public int getItemCount() {
        return bdayList.size();
    }
}
