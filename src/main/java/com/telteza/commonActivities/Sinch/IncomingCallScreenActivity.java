package com.telteza.commonActivities.Sinch;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.telteza.R;

/**
 * Opened by IncomingCall when the phone rings. The call client is a stand-in that takes no
 * calls, so the screen only tells of the call and can be dismissed.
 */
public class IncomingCallScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incoming_call_screen);
        findViewById(R.id.btn_dismiss_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
