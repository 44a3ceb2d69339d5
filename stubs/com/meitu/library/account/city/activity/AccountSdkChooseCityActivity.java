package com.meitu.library.account.city.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for Meitu's account SDK city chooser (proprietary, not available): the account service is not
 * available, so the screen closes at once with no place chosen.
 */
public class AccountSdkChooseCityActivity extends Activity {
    public static final String EXTRA_PLACE = "extra_place";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
