/*
 * Hosts the follow-us screen: taps on the back button and the four account rows go to a
 * FollowUsPresenter. The presenter calls back through the FollowView methods to show a dialog,
 * report no network, open a page in WebActivity or launch an app intent. The activity passes
 * itself to the presenter as both the Context and the view.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.followus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TableRow;

import com.norsato.util.DialogUtils;
import com.norsato.util.DialogUtils2;
import com.norsato.util.common.ClickUtils;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.BaseActivity;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.web.WebActivity;

public class FollowActivity extends BaseActivity implements View.OnClickListener, FollowContract.FollowView {
    FollowUsPresenter presenter;

    /**
     * Every web address opened from this screen, including launch fallbacks, arrives here and
     * reaches WebActivity under the "url" extra.
     */
    private void openWebPage(String url) {
        Intent intent = new Intent();
        intent.setClass(this, WebActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Registers this activity as the click listener for the back button and the four rows; it must
     * run after setContentView, as onCreate does.
     */
    protected void forceMarkCalled() {
        ((Button) findViewById(R.id.btn_left)).setOnClickListener(this);
        ((TableRow) findViewById(R.id.st_account_facebook)).setOnClickListener(this);
        ((TableRow) findViewById(R.id.st_account_twitter)).setOnClickListener(this);
        ((TableRow) findViewById(R.id.st_account_instagram)).setOnClickListener(this);
        ((TableRow) findViewById(R.id.st_account_line)).setOnClickListener(this);
    }

    @Override
    public void openUrl(String url) {
        this.openWebPage(url);
    }

    @Override
    public void showOpenAppDialog(String message) {
        // Shows a confirm dialog with OK and Cancel labels; what either button does is left to
        // FollowDialogCallback, which receives this activity.
        DialogUtils2.showConfirmDialog(this, message,
                getString(R.string.ok),
                getString(R.string.cancel),
                new FollowDialogCallback(this));
    }

    @Override
    public void onClick(View v) {
        // When ClickUtils.isFastClick() reports true, the tap is dropped before any branch, so no
        // presenter call or dialog follows.
        if (ClickUtils.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.st_account_facebook:
                presenter.onFacebookClicked();
                break;
            case R.id.st_account_twitter:
                presenter.onTwitterClicked();
                break;
            case R.id.st_account_instagram:
                presenter.onInstagramClicked();
                break;
            case R.id.st_account_line:
                presenter.onLineClicked();
                // Unlike the other rows, the Line row always shows a local dialog with the
                // line_follow_us text after notifying the presenter.
                DialogUtils.showDialog(this, null, getString(R.string.line_follow_us),
                        getString(R.string.line_btn_ok), null, null, null, null, false);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_account_login);
        presenter = new FollowUsPresenter(this, this);

        forceMarkCalled();
    }

    @Override
    public void onNetworkUnavailable() {
        showNoNetworkDialog(this);
    }

    private void showNoNetworkDialog(Context context) {
        DialogUtils.showAlertDialog(context, context.getString(R.string.prompt), context.getString(R.string.no_net_meassage),
                context.getString(R.string.ok), null, null, false);
    }

    @Override
    public void launchOrFallback(Intent launch, String fallback) {
        // Any exception from startActivity, for example when the pinned package cannot handle the
        // intent, leads to opening the fallback address in WebActivity.
        try {
            startActivity(launch);
        } catch (Exception e) {
            openWebPage(fallback);
        }
    }
}
