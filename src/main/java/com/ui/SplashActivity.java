/*
 * Entry screen that shows the first layout, logs the screen view and then reads the launching
 * intent. A start from a notification ("from" equal to "notify") logs the click with the
 * notification's extras before calling Configs().start. A missing or empty "from" also calls
 * start.
 */
package com.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.aa.Analytic;
import com.action.Find;
import com.config.Configs;
import com.config.GetData;

public class SplashActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Find.getIdLayout(this, "activity_first"));
        Analytic.trackingActivity(this, "activity_splash");
        getIntentFromNoti();
    }

    public void getIntentFromNoti() {
        Intent intent = getIntent();
        // "from" is null for launcher starts and for the restart scheduled by PremiumActivity,
        // since neither sets extras.
        String from = intent.getStringExtra("from");
        if (from != null) {
            if (!from.equals("")) {
                Log.d(GetData.MY_TAG, from);
                // A non-empty "from" other than "notify" is only logged, and Configs().start is
                // not called for it.
                if (from.equals("notify")) {
                    String time = intent.getStringExtra("time");
                    String id_notify = intent.getStringExtra("id_notify");
                    String title = intent.getStringExtra("title");
                    String des = intent.getStringExtra("des");
                    String country = intent.getStringExtra("country");
                    String language = intent.getStringExtra("language");
                    // The extras are forwarded as they are, so any of them may be null when the
                    // notification did not set it.
                    Analytic.logNotify(SplashActivity.this, "click", time, id_notify, title, des, country, language);
                    new Configs().start(this);
                }

            } else {
                Log.d(GetData.MY_TAG, "launcher");
                new Configs().start(this);
            }
        } else {
            Log.d(GetData.MY_TAG, "launcher");
            new Configs().start(this);
        }
    }
}
