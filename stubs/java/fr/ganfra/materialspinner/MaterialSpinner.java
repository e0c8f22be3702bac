// Stand-in for fr.ganfra.materialspinner.MaterialSpinner (spinner-with-hint library): a Spinner whose
// first row shows the hint (app:ms_hint or setHint) while nothing is chosen. The hint row gives
// getSelectedItem() == null and position -1 to the item listener; entry k sits in row k + 1 and gives
// entry k and position k.
package fr.ganfra.materialspinner;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.telteza.R;

/**
 * Only the hint is imitated here. The library's MaterialSpinner also draws an underline, a
 * floating label and error text through setError, and this stub draws and offers none of them.
 */
public class MaterialSpinner extends Spinner {
    private static final Object HINT_ROW = new Object();
    private CharSequence mHint;

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaterialSpinner);
        setHint(a.getText(R.styleable.MaterialSpinner_ms_hint));
        a.recycle();
    }

    public void setHint(CharSequence hint) {
        mHint = hint;
        if (getAdapter() != null) {
            ((HintAdapter) getAdapter()).notifyDataSetChanged();
        }
    }

    private int offset() {
        return mHint == null ? 0 : 1;
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        super.setAdapter(adapter instanceof HintAdapter ? adapter : new HintAdapter(adapter));
    }

    @Override
    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        super.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemSelected(parent, view, position - offset(), id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                listener.onNothingSelected(parent);
            }
        });
    }

    // Puts the hint row before the entries of the caller's adapter.
    private class HintAdapter extends BaseAdapter {
        private final SpinnerAdapter mEntries;

        HintAdapter(SpinnerAdapter entries) {
            mEntries = entries;
            mEntries.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return mEntries.getCount() + offset();
        }

        @Override
        public Object getItem(int position) {
            return position < offset() ? null : mEntries.getItem(position - offset());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position < offset()) {
                return hintRow(android.R.layout.simple_spinner_item, parent);
            }
            return mEntries.getView(position - offset(), entryRow(convertView), parent);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            if (position < offset()) {
                return hintRow(android.R.layout.simple_spinner_dropdown_item, parent);
            }
            return mEntries.getDropDownView(position - offset(), entryRow(convertView), parent);
        }

        // A Spinner allows one view type, so a recycled hint row is not handed to the entries' adapter.
        private View entryRow(View convertView) {
            return convertView != null && convertView.getTag() == HINT_ROW ? null : convertView;
        }

        private View hintRow(int layout, ViewGroup parent) {
            TextView row = (TextView) LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            row.setHint(mHint);
            row.setTag(HINT_ROW);
            return row;
        }
    }
}
