/*
 * Shows a timed message dialog that displays a text and plays a check or cross animation,
 * depending on whether the text equals one of three error strings. It also reads the text aloud
 * with English text-to-speech. newInstance stores the title, message and listener, onCreate starts
 * the speech engine, and onViewCreated fills the view and builds a 5-second timer. onStart starts
 * that timer and onStop cancels it; when it finishes, the listener is told and the dialog is
 * dismissed. The close icon dismisses the dialog early, and onResume sizes the window to a
 * centered square three quarters of the display width.
 */
package com.telteza.commonActivities.dialog;

import android.graphics.Point;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.android.volley.toolbox.StringRequest;
import com.telteza.R;

import java.util.Locale;

/**
 * A simple {@link DialogFragment} subclass.
 */

public class MessageDialogFragment extends DialogFragment implements TextToSpeech.OnInitListener {

    private String mTitle,mMessage,mSelectedType;
    /**
     * The timer's onFinish calls this without a null check, so newInstance must receive a listener
     * whenever a message is shown.
     */
    private MessageDialogListener mListener;
    private ImageView imageViewtext, imageViewCross;
    private ImageView mImgCheck;
    /**
     * Created in onCreate with this fragment as its init listener and shut down in onDestroy.
     */
    private TextToSpeech tts;
    private CountDownTimer timer;
    private String mTextToSpeech,url;
    private StringRequest stringRequest;
   private TextView txt_UserName,txt_verifiedOrnot;
    private LinearLayout ll_wholeView;

    /**
     * The engine calls this once it is ready. On success the language is set to English; if
     * language data is missing or unsupported, it only logs and nothing is spoken from here.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            int result = tts.setLanguage(Locale.ENGLISH);
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "This Language is not supported");
            } else {

                speakOut();
            }

        } else {
            Log.e("TTS", "Initilization Failed!");
        }
    }

    public interface MessageDialogListener {

        void onDialogPositiveClick(DialogFragment dialog);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tts = new TextToSpeech(getActivity(), this);
    }


    /**
     * Fields are assigned directly on the new instance rather than through an arguments Bundle.
     */
    public static MessageDialogFragment newInstance(String mTitle, String mMessage, MessageDialogListener listener) {
        MessageDialogFragment fragment = new MessageDialogFragment();
        fragment.mTitle = mTitle;
        fragment.mMessage = mMessage;
        fragment.mListener = listener;
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_dialog, container, false);
        return view;

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        ll_wholeView = (LinearLayout) view.findViewById(R.id.ll_wholeView);
        imageViewtext = (ImageView) view.findViewById(R.id.imageViewtext);
        mImgCheck = (ImageView) view.findViewById(R.id.imageView);
        imageViewCross = (ImageView) view.findViewById(R.id.imageViewCross);
        txt_UserName = (TextView) view.findViewById(R.id.txt_username);
        txt_verifiedOrnot = (TextView) view.findViewById(R.id.txt_verifiedOrnot);

        // Picks the close icon by SDK level: the vector ic_cancel_black_24dp from Lollipop on, and
        // the cancel drawable below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.ic_cancel_black_24dp);
            imageViewtext.setImageDrawable(drawable);

        } else {
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.cancel);
            imageViewtext.setImageDrawable(drawable);
        }


        // A null or empty message skips showMessageDialog entirely. No timer is built, so the
        // dialog stays open until the close icon or the host dismisses it.
        if (mMessage == null || mMessage.equals("")) {
            // do nothing


        } else {
            showMessageDialog(mMessage);
        }


    }

    private void showMessageDialog(String mMessage) {
        if (!mMessage.equals("")) {

            // for set image or cross image
            ll_wholeView.setVisibility(View.VISIBLE);
            // Matching is exact equality against three string resources. For example, the "check
            // your internet connection" text gets the cross animation, and any other text gets the
            // check.
            if (mMessage.equals(getActivity().getResources().getString(R.string.oops_something_went_wrong)) ||
                    mMessage.equals(getActivity().getResources().getString(R.string.oops_something_went_wrong_or_check_ur_net_coonection)) ||
                    mMessage.equals(getActivity().getResources().getString(R.string.please_check_your_internet_connection))) {

                mImgCheck.setVisibility(View.GONE);
                imageViewCross.setVisibility(View.VISIBLE);

                if (mImgCheck.getVisibility() == View.VISIBLE) {
                    mImgCheck.setVisibility(View.GONE);
                    imageViewCross.setVisibility(View.VISIBLE);

                    ((Animatable) imageViewCross.getDrawable()).start();

                } else {

                    // The cast requires the cross image's drawable to implement Animatable; start
                    // plays it on the drawable currently set.
                    imageViewCross.setVisibility(View.VISIBLE);
                    ((Animatable) imageViewCross.getDrawable()).start();
                }

            } else {


                if (imageViewCross.getVisibility() == View.VISIBLE) {
                    imageViewCross.setVisibility(View.GONE);
                }
                // Any text outside the three error strings hides the cross, if a previous show
                // left it visible, and plays the check animation.
                mImgCheck.setVisibility(View.VISIBLE);
                ((Animatable) mImgCheck.getDrawable()).start();

            }

            // Makes the text visible in case the layout starts it hidden; the text is set either
            // way.
            if (txt_UserName.getVisibility() == View.GONE) {

                txt_UserName.setVisibility(View.VISIBLE);
                txt_UserName.setText(mMessage);
            } else {
                txt_UserName.setText(mMessage);

            }


        } else {

            ll_wholeView.setVisibility(View.VISIBLE);
            // for set image or cross image
            if (mMessage.equals(getActivity().getResources().getString(R.string.oops_something_went_wrong)) ||
                    mMessage.equals(getActivity().getResources().getString(R.string.oops_something_went_wrong_or_check_ur_net_coonection)) ||
                    mMessage.equals(getActivity().getResources().getString(R.string.please_check_your_internet_connection))) {

                mImgCheck.setVisibility(View.GONE);
                imageViewCross.setVisibility(View.VISIBLE);

                if (mImgCheck.getVisibility() == View.VISIBLE) {
                    mImgCheck.setVisibility(View.GONE);
                    imageViewCross.setVisibility(View.VISIBLE);

                    ((Animatable) imageViewCross.getDrawable()).start();

                } else {

                    imageViewCross.setVisibility(View.VISIBLE);
                    ((Animatable) imageViewCross.getDrawable()).start();
                }

            } else {


                if (imageViewCross.getVisibility() == View.VISIBLE) {
                    imageViewCross.setVisibility(View.GONE);
                }
                mImgCheck.setVisibility(View.VISIBLE);
                ((Animatable) mImgCheck.getDrawable()).start();

            }
            txt_UserName.setText(mMessage);

        }


        // Both branches speak, and they run after the text has been set. onInit also calls
        // speakOut, and QUEUE_FLUSH means the later of the two calls replaces the earlier
        // utterance.
        if (!txt_UserName.getText().equals("")) {
            speakOut();

        } else {
            speakOut();

        }

        // The timer is made here and runs while the dialog is started (onStart to onStop). It runs
        // 5000 ms, and its 1000 ms ticks do nothing.
        if (getDialog() != null) {
            // The timer is built only while a dialog exists and the fragment is not being removed.
            // onViewCreated runs before onStart, so onStart finds the timer ready.
            if (!isRemoving()) {

                timer = new CountDownTimer(5000, 1000) {
                    public void onTick(long millisUntilFinished) {
                        // Do nothing
                    }

                    public void onFinish() {
                        // The listener is the one given to newInstance.
                        mListener.onDialogPositiveClick(MessageDialogFragment.this);
                        dismiss();

                    }
                };
            }
        }

        //On Click listener
        imageViewtext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Dismisses only while the dialog is showing and the fragment is not already being
                // removed, so repeated taps do not dismiss twice.
                if (MessageDialogFragment.this != null && MessageDialogFragment.this.getDialog() != null && MessageDialogFragment.this.getDialog().isShowing()) {
                    if (!MessageDialogFragment.this.isRemoving()) {

                        MessageDialogFragment.this.getDialog().dismiss();
                    }
                }
            }

        });


    }


    /**
     * Reads the trimmed text of txt_UserName, keeps it in mTextToSpeech and speaks it with
     * utterance id "id1". Both branches do the same.
     */
    private void speakOut() {

        if (!txt_UserName.getText().toString().trim().equals("")) {
            mTextToSpeech = txt_UserName.getText().toString().trim();
            tts.speak(txt_UserName.getText().toString().trim(), TextToSpeech.QUEUE_FLUSH, null, "id1");

        } else {
            mTextToSpeech = txt_UserName.getText().toString().trim();
            tts.speak(txt_UserName.getText().toString().trim(), TextToSpeech.QUEUE_FLUSH, null, "id1");


        }

    }


    @Override
    public void onStart() {
        super.onStart();
        if (timer != null) {
            timer.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling on stop keeps the timer from firing while the dialog is not visible. A later
        // onStart restarts the full 5 seconds, because start measures from the moment it is
        // called.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the speech engine, so no speech can follow destruction.
        tts.shutdown();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on getDialog returning a dialog, which holds while this fragment is shown as a
        // dialog.
        Window window = getDialog().getWindow();
        Point size = new Point();

        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);

        // For example, a 1080-pixel-wide display gives 810, and the window becomes 810 by 810
        // pixels, centered.
        int width = (int) (size.x * 0.75);

        window.setLayout(width, width);
        window.setGravity(Gravity.CENTER);
    }
}
