// Stand-in for com.mahfa.dnswitch.DayNightSwitch (day/night switch library): a two-state switch drawn as a
// track with a knob, light blue with the knob left by day, dark navy with the knob right by night. A tap
// flips it and tells the listener; setIsNight only sets the state.
package com.mahfa.dnswitch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DayNightSwitch extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mIsNight;
    private DayNightSwitchListener mListener;

    public DayNightSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setIsNight(!mIsNight);
                if (mListener != null) {
                    mListener.onSwitch(mIsNight);
                }
            }
        });
    }

    public void setIsNight(boolean isNight) {
        mIsNight = isNight;
        invalidate();
    }

    public boolean isNight() {
        return mIsNight;
    }

    public void setListener(DayNightSwitchListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float r = h / 2;
        mPaint.setColor(mIsNight ? Color.rgb(0x1A, 0x23, 0x7E) : Color.rgb(0x81, 0xD4, 0xFA));
        canvas.drawRoundRect(0, 0, getWidth(), h, r, r, mPaint);
        mPaint.setColor(mIsNight ? Color.rgb(0xEE, 0xEE, 0xEE) : Color.rgb(0xFF, 0xC1, 0x07));
        canvas.drawCircle(mIsNight ? getWidth() - r : r, r, r * 0.8f, mPaint);
    }
}
