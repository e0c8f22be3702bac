package com.telteza.commonActivities.other;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Locale;

/** Date picker dialog that opens on today and hands back the picked date as dd-MM-yyyy. */
public class DatePickerHelper {

    public interface OnDateSelectedListener {
        void onDateSelected(String selectedDate);
    }

    /**
     * @param disableFutureDates when true, no day after today can be picked
     */
    public static void showDatePicker(Context context, final OnDateSelectedListener listener, boolean disableFutureDates) {
        Calendar today = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // month is 0-based
                listener.onDateSelected(String.format(Locale.US, "%02d-%02d-%04d", dayOfMonth, month + 1, year));
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        if (disableFutureDates) {
            dialog.getDatePicker().setMaxDate(today.getTimeInMillis());
        }
        dialog.show();
    }
}
