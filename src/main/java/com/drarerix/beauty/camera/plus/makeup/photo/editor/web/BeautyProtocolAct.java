/*
 * Shows either a terms-of-service or a privacy-policy screen, picked by a boolean intent extra,
 * and the user can leave it only through the agree control because back and other key presses are
 * swallowed.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.web;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.BaseActivity;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

public class BeautyProtocolAct extends BaseActivity {

    /**
     * When this extra is true the terms-of-service string is chosen; when it is false or absent,
     * the privacy-policy string is chosen.
     */
    public static final String EXTRA_IS_TERMS_OF_SERVICE = "IS_TERMS_OF_SERVICE_OR_USER_PROTOCOL";

    private NorsaToWebView webView;

    /**
     * Returning false for every key without calling super means no key press, back included,
     * reaches the base activity's handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * The empty body stops the back button from closing the screen, so tapping agree is the exit.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_protocol);

        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        // 标题
        String title = getString(getIntent().getBooleanExtra(EXTRA_IS_TERMS_OF_SERVICE, false) ?
                R.string.meitu_terms_of_service : R.string.meitu_privacy_policy);

        findViewById(R.id.bpwv_protocol);
        // This is the only path in this class that finishes the activity.
        findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
