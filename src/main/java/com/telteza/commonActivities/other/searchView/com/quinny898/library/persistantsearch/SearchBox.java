/*
 * Keeps every added result in mSearchables and rebuilds the adapter's list from it through
 * updateResults whenever the text changes, a result is added, or the search opens or closes.
 * mSearchOpen is the shared state: while it is false the result list is empty and hidden, and the
 * menu button calls the MenuListener instead of closing. Focus on the text field is the only way
 * the search opens. The menu button is the only way it closes.
 */
package com.telteza.commonActivities.other.searchView.com.quinny898.library.persistantsearch;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telteza.R;

import java.util.ArrayList;

/**
 * A search bar: menu button, text field, clear button and an optional voice button, with a list of
 * the added results below it. Focusing the field opens the search and shows the results whose
 * title contains the text; the menu button then closes it again. Text changes, the keyboard's
 * search key, the clear button and result taps are reported to the SearchListener.
 */
public class SearchBox extends LinearLayout {

    /**
     * Request code of the voice search. The activity passes the result on to its fragments.
     */
    private static final int VOICE_RECOGNITION_CODE = 1234;

    /**
     * Called only when the menu button is pressed while the search is closed.
     */
    public interface MenuListener {
        void onMenuClick();
    }

    /**
     * setListener-style callbacks, all invoked from the view's event handlers on the UI thread.
     */
    public interface SearchListener {
        void onSearchOpened();

        void onSearchClosed();

        void onSearchTermChanged(String term);

        void onSearch(String searchTerm);

        void onSearchCleared();

        void onResultClick(SearchResult result);
    }

    private EditText mSearchText;
    private ImageView mMenu, mClear, mMic;
    private ListView mResultList;
    /**
     * Every result ever added; nothing here removes entries. The adapter shows a filtered subset
     * of them.
     */
    private ArrayList<SearchResult> mSearchables = new ArrayList<>();
    private ArrayAdapter<SearchResult> mResultAdapter;
    private MenuListener mMenuListener;
    private SearchListener mSearchListener;
    /**
     * Set by enableVoiceRecognition; the mic button uses it to start the speech activity.
     */
    private Activity mVoiceActivity;
    /**
     * Controls whether results are listed and what the menu button does.
     */
    private boolean mSearchOpen = false;

    public SearchBox(Context context) {
        this(context, null);
    }

    public SearchBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The box itself takes the focus when the search closes, so the field is not refocused.
        setFocusableInTouchMode(true);
        // attachToRoot is true, so the layout's views become children of this box and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.searchbox, this, true);
        mSearchText = (EditText) findViewById(R.id.searchbox_text);
        mMenu = (ImageView) findViewById(R.id.searchbox_menu);
        mClear = (ImageView) findViewById(R.id.searchbox_clear);
        mMic = (ImageView) findViewById(R.id.searchbox_mic);
        mResultList = (ListView) findViewById(R.id.searchbox_results);

        // The adapter has its own list, separate from mSearchables; updateResults clears and
        // refills it.
        mResultAdapter = new ArrayAdapter<SearchResult>(context, R.layout.searchbox_result_item, new ArrayList<SearchResult>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The cast requires each row layout's root to be a TextView.
                TextView row = (TextView) super.getView(position, convertView, parent);
                // The result's icon is drawn left of its title; a null icon shows none.
                row.setCompoundDrawablesWithIntrinsicBounds(getItem(position).icon, null, null, null);
                return row;
            }
        };
        mResultList.setAdapter(mResultAdapter);
        mResultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mSearchListener != null) {
                    // The position indexes the filtered adapter list, not mSearchables.
                    mSearchListener.onResultClick(mResultAdapter.getItem(position));
                }
            }
        });

        mSearchText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The search opens only once; further focus changes while it is open do nothing.
                if (hasFocus && !mSearchOpen) {
                    openSearch();
                }
            }
        });
        mSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while there is text.
                mClear.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                updateResults();
                if (mSearchListener != null) {
                    mSearchListener.onSearchTermChanged(s.toString());
                }
            }
        });
        mSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both the keyboard's search action and a hardware Enter. The ACTION_DOWN
                // check stops one Enter press from firing twice, once for its down event and once
                // for its up event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    hideKeyboard();
                    if (mSearchListener != null) {
                        mSearchListener.onSearch(getSearchText());
                    }
                    // Returning true consumes the action so the keyboard does not also perform its
                    // default.
                    return true;
                }
                return false;
            }
        });
        mMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the search is open, the menu button acts as the close button.
                if (mSearchOpen) {
                    closeSearch();
                } else if (mMenuListener != null) {
                    mMenuListener.onMenuClick();
                }
            }
        });
        mClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text runs afterTextChanged, so the listener hears
                // onSearchTermChanged("") before onSearchCleared, and the clear button hides.
                mSearchText.setText("");
                if (mSearchListener != null) {
                    mSearchListener.onSearchCleared();
                }
            }
        });
        mMic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                try {
                    // The recognizer's result goes to the activity's onActivityResult under
                    // VOICE_RECOGNITION_CODE; SearchBox itself does not handle that result.
                    mVoiceActivity.startActivityForResult(intent, VOICE_RECOGNITION_CODE);
                } catch (ActivityNotFoundException e) {
                    // On a device without a speech recognizer, the error is only logged.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the voice button; its result comes back to the activity with VOICE_RECOGNITION_CODE.
     */
    public void enableVoiceRecognition(Activity activity) {
        mVoiceActivity = activity;
        mMic.setVisibility(VISIBLE);
    }

    public void addSearchable(SearchResult result) {
        mSearchables.add(result);
        // A result added while the search is open appears at once if it matches the current text.
        updateResults();
    }

    public void setMenuListener(MenuListener menuListener) {
        mMenuListener = menuListener;
    }

    public void setSearchListener(SearchListener searchListener) {
        mSearchListener = searchListener;
    }

    /**
     * Puts the text in the field with the cursor at its end; the listener hears it as a term change.
     */
    public void populateEditText(String text) {
        mSearchText.setText(text);
        // Moves the cursor to the end; setText has already refiltered and notified the listener.
        mSearchText.setSelection(mSearchText.getText().length());
    }

    public void setHint(String hint) {
        mSearchText.setHint(hint);
    }

    public String getSearchText() {
        return mSearchText.getText().toString();
    }

    private void openSearch() {
        mSearchOpen = true;
        // The revert icon shows that the menu button now closes the search.
        mMenu.setImageResource(android.R.drawable.ic_menu_revert);
        updateResults();
        if (mSearchListener != null) {
            mSearchListener.onSearchOpened();
        }
    }

    private void closeSearch() {
        mSearchOpen = false;
        mMenu.setImageResource(android.R.drawable.ic_menu_sort_by_size);
        hideKeyboard();
        // Moving focus to the box takes it off the field, so a later tap on the field fires the
        // focus listener and reopens the search.
        requestFocus();
        // With mSearchOpen now false, this empties the list and hides it.
        updateResults();
        if (mSearchListener != null) {
            mSearchListener.onSearchClosed();
        }
    }

    /**
     * While the search is open, lists the results whose title contains the text, ignoring case.
     */
    private void updateResults() {
        mResultAdapter.clear();
        if (mSearchOpen) {
            // An empty field matches every title, so opening the search with no text lists every
            // result. Typing "ma" would match both "Manager" and "Email".
            String typed = getSearchText().toLowerCase();
            for (SearchResult result : mSearchables) {
                if (result.title.toLowerCase().contains(typed)) {
                    mResultAdapter.add(result);
                }
            }
        }
        // The list is hidden when nothing matches, so it takes up no space.
        mResultList.setVisibility(mResultAdapter.getCount() > 0 ? VISIBLE : GONE);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard attached to the text field's window.
        imm.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);
    }
}
