/*
 * Runs an about screen: onCreate sets the layout, creates the presenter and then calls
 * forceMarkCalled, which wires button listeners, strips brackets from the titles under a Chinese
 * locale, asks the presenter for the version and, when debugging is enabled, lets a logo tap
 * toggle a filter preference. showVersion fills in the version text as the AboutView callback.
 * onClick sends each button to an opener that starts WebActivity with "title" and "url" extras, or
 * finishes on the back button. The presenter must exist before forceMarkCalled runs, because that
 * method calls loadVersion on it.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.about;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norsato.util.DialogUtils;
import com.norsato.util.common.ToastUtil;
import com.meitu.library.util.Debug.Debug;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.BaseActivity;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.about.contract.AboutPresenter;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.about.contract.AboutView;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.web.WebActivity;

import app.common.prefs.FilterPreferences;

import java.util.Locale;

public class InfoActivity extends BaseActivity implements View.OnClickListener,
        AboutView {

    private static final String GOOGLE_URL = "https://www.google.com";
    /**
     * Null until onCreate assigns it; forceMarkCalled dereferences it.
     */
    private AboutPresenter presenter;
    /**用户协议*/
    private String userProtocolTitle;
    /**服务条款*/
    private String termsOfServiceTitle;

    /**
     * Each opener builds the same Intent shape, a "title" and a "url" extra for WebActivity; only
     * this one uses a fixed title and URL instead of string resources.
     */
    private void openLicense() {
        Intent intent = new Intent(InfoActivity.this, WebActivity.class);
        intent.putExtra("title", "License");
        intent.putExtra("url", GOOGLE_URL);
        startActivity(intent);
    }

    private void openPrivacyPolicy() {
        Intent intent = new Intent(InfoActivity.this, WebActivity.class);
        // userProtocolTitle is assigned in forceMarkCalled, so this relies on that method having
        // run; under a Chinese locale it holds the bracket-free text.
        intent.putExtra("title", userProtocolTitle);
        intent.putExtra("url", getString(R.string.meitu_privacy_policy));
        startActivity(intent);
    }

    private void openTermsOfService(){
        Intent intent = new Intent(InfoActivity.this,WebActivity.class);
        intent.putExtra("title",termsOfServiceTitle);
        intent.putExtra("url",getString(R.string.meitu_terms_of_service));
        startActivity(intent);
    }

    private void openMidRegulation(){
        Intent intent = new Intent(InfoActivity.this,WebActivity.class);
        intent.putExtra("title","MTid Regulations");
        intent.putExtra("url",getString(R.string.meitu_mid_regulation));
        startActivity(intent);
    }

    protected void forceMarkCalled() {

        findViewById(R.id.ibtn_left).setOnClickListener(this);

        findViewById(R.id.btn_setting_license).setOnClickListener(this);
        Button settingPolicyBtn = (Button) findViewById(R.id.btn_setting_policy);
        settingPolicyBtn.setOnClickListener(this);
        Button termsOfService = (Button) findViewById(R.id.btn_terms_of_service);
        termsOfService.setOnClickListener(this);
        userProtocolTitle = getString(R.string.home_user_protocol);
        termsOfServiceTitle = getString(R.string.home_terms_of_service);
        // getLanguage gives a lowercase code such as "zh" for Chinese, so the contains check below
        // is true for "zh" and false for "en".
        String language = Locale.getDefault().getLanguage();
        Debug.h("dev", "ActivityAbout  findView " + language);
        // Chinese titles carry book-title brackets that are stripped for the buttons
        if (!TextUtils.isEmpty(language) && language.contains(Locale.CHINESE.getLanguage())) {
            userProtocolTitle = userProtocolTitle.replace("《", "").replace("》", "");
            settingPolicyBtn.setText(userProtocolTitle);
            termsOfServiceTitle = termsOfServiceTitle.replace("《", "").replace("》", "");
            termsOfService.setText(termsOfServiceTitle);
        }

        findViewById(R.id.btn_mid_regulation).setOnClickListener(this);
        presenter.loadVersion();

        // Debug-only: each logo tap flips the stored flag and toasts the new value, e.g. a stored
        // false becomes true and the toast ends in true.
        if (DialogUtils.isDebugEnabled()) {
            findViewById(R.id.app_logo).setOnClickListener(v -> {
                boolean fullBodyEnabled = FilterPreferences.isFullBodyEnabled();
                FilterPreferences.setFullBodyEnabled(!fullBodyEnabled);
                ToastUtil.show(this, "全身美型效果开关：" + !fullBodyEnabled);
            });
        }
    }


    /**
     * AboutView callback: prefixes the given version with "v", so "1.2.0" is shown as "v1.2.0".
     */
    @Override
    public void showVersion(String version) {
        ((TextView) findViewById(R.id.app_version)).setText("v" + version);
    }

    @Override
    public void onClick(View v) {
        // Views whose id matches no case fall through to default and do nothing.
        switch (v.getId()) {
            case R.id.btn_setting_license:
                openLicense();
                break;

            case R.id.btn_setting_policy:
                openPrivacyPolicy();
                break;

            case R.id.btn_terms_of_service:
                openTermsOfService();
                break;

            case R.id.btn_mid_regulation:
                openMidRegulation();
                break;

            case R.id.ibtn_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_update);
        // Must come before forceMarkCalled, which calls presenter.loadVersion.
        presenter = new AboutPresenterImpl(this, this);
        forceMarkCalled();
    }
}
