/*
 * Splash screen that shows the startup ad and then moves on to the home screen, the camera or a
 * push target. Nearly every decision comes from StartupAdvertViewModel. initData subscribes to its
 * LiveData streams and then hands it the launch intent, and each stream maps to one UI action,
 * such as updating the skip label, opening a URL or starting the next activity. openWebPage and
 * goHomeOrResume share the returnedFromWeb flag, so that coming back from an in-app ad page resets
 * the loading flag instead of going home. Below API 21 the splash stays alive after starting home
 * and closes when FinishReceiver receives a local broadcast.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.start;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.prefs.AppPrefs;

import com.norsato.push.NotificationBarPush;
import com.norsato.util.DeviceUtils;
import com.norsato.util.TaskExecutor;
import com.elrovio.camera.ActivityCamera;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.Debug.Debug;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.ActivityHome;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.AdLoseDialog;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.base.BaseVMActivity;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.web.UrlUtils;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.web.WebActivity;

import java.lang.ref.WeakReference;

public class SplashActivity extends BaseVMActivity<StartupAdvertViewModel> implements View.OnClickListener {
    private TextView skipText;
    private TextView skipTextBottom;
    private RelativeLayout skipLayout;
    private RelativeLayout skipLayoutBottom;
    /**
     * Both default to null, and onDestroy unregisters only when both have been assigned.
     */
    FinishReceiver finishReceiver;
    LocalBroadcastManager localBroadcastManager;
    /**
     * Set when an ad opens an in-app web page. goHomeOrResume consumes it once to clear the
     * loading flag instead of opening home.
     */
    private boolean returnedFromWeb;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launch that only brought an existing task to the front closes the splash at once
        // instead of running the startup flow again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is registered only on the pre-Lollipop path of startMainActivity, so on
        // other paths nothing may need undoing.
        if (null != finishReceiver && null != localBroadcastManager) {
            localBroadcastManager.unregisterReceiver(finishReceiver);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the web-return marker each time the screen comes back to the foreground.
        returnedFromWeb = false;
    }


    private void startMainActivity(Intent intent) {
        // SINGLE_TOP together with CLEAR_TOP reuses an existing home instance and drops any
        // activities stacked above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("isChina",
                DeviceUtils.isChina(BaseApplication.getApplication()));
        BaseApplication.getApplication();
        intent.putExtra("isIapSaleOffSwitch", false);
        overridePendingTransition(0, R.anim.alpha_out);
        // Below Lollipop the splash is not finished here. It forwards the start_main_process value
        // only when it equals 8887, registers a receiver, and waits for the broadcast that
        // FinishReceiver turns into finish().
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            int processFlag = getIntent().getIntExtra("start_main_process", 0);
            if (processFlag == 8887) {
                intent.putExtra("start_main_process", processFlag);
            }
            registerLocalReceiver();
            startActivity(intent);
        } else {
            // On API 21 and later the splash finishes right after starting home, so Back does not
            // return to it.
            startActivity(intent);
            finish();
        }

    }

    private void startCameraActivity() {
        Intent intent = new Intent(this, ActivityCamera.class);
        intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        super.startActivity(intent);
        // Finishing here keeps the splash out of the back stack behind the camera.
        finish();
    }

    void goHomeOrResume() {
        // After returning from an ad web page this posts false to the view model's guard flag, so
        // a later tryShowAd can navigate again, and stays on the splash.
        if (returnedFromWeb) {
            returnedFromWeb = false;
            viewModel.getLoadingFlag().postValue(false);
            return;
        }
        Intent intent = new Intent(this,
                ActivityHome.class);
        startMainActivity(intent);
    }

    private void registerLocalReceiver() {
        // Registration is handed to TaskExecutor instead of running inline, and the task holds
        // this activity.
        TaskExecutor
                .execute(new RegisterReceiverTask(this,
                        "registerLocalReceiver"));
    }

    private void showAdShadow() {
        // Both views are looked up and null-checked, so layouts without them are tolerated.
        View view = findViewById(R.id.iv_hwbusiness_ad_shadow_bg);
        View view2 = findViewById(R.id.iv_hwbusiness_ad_background);
        if (null != view) {
            view.setVisibility(View.VISIBLE);
        }
        if (null != view2) {
            view2.setVisibility(View.GONE);
        }
    }


    private void showBottomSkip() {
        skipLayout.setVisibility(View.GONE);
        skipLayoutBottom.setVisibility(View.VISIBLE);
    }

    private void showAdDialog() {
        AdLoseDialog dialog = new AdLoseDialog(this);
        // Either button requests the ad again through loadAd, which flags the request as coming
        // from the ad-lost dialog.
        dialog.setPositiveAction(() -> viewModel.loadAd(new WeakReference<>(SplashActivity.this)));
        dialog.setNegativeAction(() -> viewModel.loadAd(new WeakReference<>(SplashActivity.this)));
        dialog.show();
    }


    @Override
    protected void initData() {
        viewModel.getGoHome().observe(this, new GoHomeObserver(this));
        viewModel.getShowDialog().observe(this, ignore -> showAdDialog());
        viewModel.getFinish().observe(this, ignore -> finish());
        viewModel.getListUrl().observe(this, this::openExternalUrl);
        viewModel.getWebUrl().observe(this, this::openWebPage);
        viewModel.getSkipText().observe(this, this::setSkipText);
        viewModel.getTopSkipFlag().observe(this, aBoolean -> showAdShadow());
        viewModel.getHideLayout().observe(this, aBoolean -> showBottomSkip());
        viewModel.getShowTopSkip().observe(this, aBoolean -> showTopSkip());
        viewModel.getLoading().observe(this, aBoolean -> goHomeOrResume());
        viewModel.getPush().observe(this, this::startFromPush);
        viewModel.getShowAd().observe(this, aBoolean -> startCameraActivity());
        viewModel.getThirdView().observe(this, s -> openDeepLink(s));
        viewModel.getEnabled().observe(this, enabled -> setSkipEnabled(enabled));
        // handleIntent runs last so that every observer is already attached, and LiveData delivers
        // the values it sets once this activity is started.
        viewModel.handleIntent(getIntent(), new WeakReference<>(this));

    }

    private void openDeepLink(String s) {
        UrlUtils.openUri(SplashActivity.this, Uri.parse(s));
    }

    private void openWebPage(String url) {
        // When web pages are blocked by preference, the ad click is treated like the skip button.
        if (AppPrefs.isWebPageBlocked(this)) {
            viewModel.onSkipClicked();
        } else {
            returnedFromWeb = true;
            //跳转到应用内网页
            final Intent intent = new Intent(SplashActivity.this, WebActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

    private void setSkipText(String text) {
        skipText.setText(text);
        skipTextBottom.setText(text);
    }

    private void setSkipEnabled(boolean enabled) {
        // Only the top skip button follows the enabled flag, and the bottom one keeps its state.
        skipLayout.setEnabled(enabled);
    }

    @Override
    protected void initView() {
        adEnabled = false;
        skipText = (TextView) findViewById(R.id.tv_start_ad_skip_in_top);
        skipTextBottom = (TextView) findViewById(R.id.tv_start_ad_skip_in_bottom);
        skipLayout = findViewById(R.id.rl_start_ad_skip_in_top);
        skipLayout.setOnClickListener(this);
        skipLayoutBottom = findViewById(R.id.rl_start_ad_skip_in_bottom);
        skipLayoutBottom.setOnClickListener(this);
        findViewById(R.id.nativeAdView);
    }

    private void showTopSkip() {
        skipLayout.setVisibility(View.VISIBLE);
        skipLayoutBottom.setVisibility(View.GONE);
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including those from FinishReceiver and the view model's finish stream,
        // ends with the same fade-out.
        overridePendingTransition(0, R.anim.alpha_out);
    }

    @Override
    public void onClick(View v) {
        // Both skip buttons, top and bottom, lead to the same view-model call.
        switch (v.getId()) {
            case R.id.rl_start_ad_skip_in_bottom:
                viewModel.onSkipClicked();
                break;
            case R.id.rl_start_ad_skip_in_top:
                viewModel.onSkipClicked();
                break;
            default:
                break;
        }
    }

    class FinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Closes the splash kept alive by the pre-Lollipop path of startMainActivity.
            finish();
        }

    }

    private void openExternalUrl(String url) {
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            Debug.c(e);
        }
    }

    private void startFromPush(NotificationBarPush pushScheme) {
        final Intent intent = new Intent(SplashActivity.this, ActivityHome.class);
        // The push object travels to the home screen as the EXTRA_SCHEME extra, which is the same
        // key handleIntent reads it from.
        intent.putExtra("EXTRA_SCHEME", pushScheme);
        startMainActivity(intent);
    }
}
