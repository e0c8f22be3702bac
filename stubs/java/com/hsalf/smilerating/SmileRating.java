// Stand-in for com.hsalf.smilerating.SmileRating (smiley rating library): a row of five choices, TERRIBLE
// to GREAT, each a cell showing the name given by setNameForSmile. A tap highlights the cell and tells the
// listener which smiley was picked and whether it was already the picked one.
package com.hsalf.smilerating;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

public class SmileRating extends BaseRating {
    private static final int PICKED = Color.rgb(0xFF, 0xC1, 0x07);
    private static final int NOT_PICKED = Color.rgb(0xE0, 0xE0, 0xE0);
    private final TextView[] mCells = new TextView[GREAT + 1];
    private int mPicked = -1;
    private OnSmileySelectionListener mListener;

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = TERRIBLE; i <= GREAT; i++) {
            final int smiley = i;
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(Color.BLACK);
            cell.setBackgroundColor(NOT_PICKED);
            cell.setPadding(pad, pad, pad, pad);
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            lp.setMargins(pad / 4, 0, pad / 4, 0);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pick(smiley);
                }
            });
            addView(cell, lp);
            mCells[i] = cell;
        }
    }

    public void setNameForSmile(@Smiley int smiley, @StringRes int name) {
        mCells[smiley].setText(name);
    }

    public void setOnSmileySelectionListener(OnSmileySelectionListener listener) {
        mListener = listener;
    }

    private void pick(@Smiley int smiley) {
        boolean reselected = smiley == mPicked;
        if (mPicked >= 0) {
            mCells[mPicked].setBackgroundColor(NOT_PICKED);
        }
        mPicked = smiley;
        mCells[smiley].setBackgroundColor(PICKED);
        if (mListener != null) {
            mListener.onSmileySelected(smiley, reselected);
        }
    }
}
