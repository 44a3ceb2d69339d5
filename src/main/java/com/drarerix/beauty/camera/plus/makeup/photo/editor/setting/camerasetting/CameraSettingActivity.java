/*
 * Camera settings screen: each switch is loaded from its stored preference and then bound to one
 * shared SettingSwitchListener, while the AR, AR-delete and camera-startup rows are revealed only
 * when the device checks allow them. A CameraSettingPresenter, given this activity as its view, is
 * asked to refresh on creation and on every resume. onImageQualityChanged, part of the view
 * contract, turns a quality level into the label text. Tapping the image-quality row opens
 * ImageQualityActivity. When the screen was opened with FROM_CAMERA true, finish returns RESULT_OK
 * carrying the presenter's mute flag.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.camerasetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsato.statistics.Analytics;
import com.norsato.util.LanguageUtils;
import com.norsato.widget.SwitchButton;
import com.meitu.library.camera.util.CameraSettings;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.BaseActivity;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.ArSupportUtils;

import app.common.prefs.AppPrefs;
import app.common.prefs.ArDeviceUtils;
import app.common.prefs.FilterPreferences;

public class CameraSettingActivity extends BaseActivity implements View.OnClickListener, CameraSettingContract.View {

    /**
     * Result extra key that holds presenter.isMuteOn(); it is only filled when the screen was
     * opened with FROM_CAMERA set.
     */
    public final static String EXTRA_TURN_ON_MUTE = "TURN_ON_MUTE";

    CameraSettingPresenter presenter;

    /**
     * One listener instance, built around this activity, is attached to every switch below, so all
     * toggles reach the same object.
     */
    CompoundButton.OnCheckedChangeListener switchListener = new SettingSwitchListener(this);

    boolean initialized= false;
    View redPointAr;
    boolean extraFlag;
    boolean arRefreshPending;

    /**
     * Taken from the FROM_CAMERA intent extra; it stays false when the extra or the intent is
     * absent.
     */
    private boolean fromCamera= false;
    /**
     * True only when camera startup was both supported and enabled at creation; toggling the
     * switch later does not change it here.
     */
    private boolean startupEnabled= false;
    private TextView imageQualityText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            this.fromCamera = getIntent().getBooleanExtra("FROM_CAMERA", false);
        }

        setContentView(R.layout.activity_camera_setting);

        // The presenter receives this activity both as context and as its view, and it is created
        // before the switches so that refreshState can be called at the end of onCreate.
        presenter= new CameraSettingPresenter( this, this );

        // 顶部返回键
        findViewById(R.id.ibtn_camera_setting_go_back).setOnClickListener(this);

        SwitchButton fastCaptureSwitch = (SwitchButton) findViewById(R.id.switch_fast_capture);
        // Each switch gets its stored value before its listener is attached, so loading the
        // initial state does not fire the listener.
        fastCaptureSwitch.setChecked(FilterPreferences.isFastCapture(this));
        fastCaptureSwitch.setOnCheckedChangeListener(switchListener);

        // 前置镜像开关
        SwitchButton frontCameraMirrorSwitch = (SwitchButton) findViewById(R.id.switch_front_camera_mirror);
        frontCameraMirrorSwitch.setChecked(CameraSettings.isFrontCameraMirror(this));
        frontCameraMirrorSwitch.setOnCheckedChangeListener(switchListener);

        // 快门音效开关
        SwitchButton takePictureSoundOnSwitch = (SwitchButton) findViewById(R.id.switch_takepicture_sound);
        takePictureSoundOnSwitch.setChecked(FilterPreferences.isTakePictureSoundOn(this));
        takePictureSoundOnSwitch.setOnCheckedChangeListener(switchListener);

        // The shutter-sound tip is revealed only for Simplified or Traditional Chinese; the
        // dismissal check further down may hide it again.
        if (LanguageUtils.isChineseSimplified(this) || LanguageUtils.isChineseTraditional(this)) {
            View tipView = findViewById(R.id.tvv_shutter_sound_tips);
            tipView.setVisibility(View.VISIBLE);
        }

        // 保存原图开关
        SwitchButton saveOriginalSwitch = (SwitchButton) findViewById(R.id.switch_saveori);
        saveOriginalSwitch.setChecked(FilterPreferences.isSaveOriginal(this));
        saveOriginalSwitch.setOnCheckedChangeListener(switchListener);

        SwitchButton waterMarkSwitch = (SwitchButton) findViewById(R.id.switch_water_mark);
        waterMarkSwitch.setChecked(FilterPreferences.isWaterMarkOn(this));
        waterMarkSwitch.setOnCheckedChangeListener(switchListener);

        // The AR rows stay hidden unless AR is supported, and the AR switch is only bound in that
        // case.
        if (ArSupportUtils.isArSupported()) {
            findViewById(R.id.v_ar_line).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_ar_switch_container).setVisibility(View.VISIBLE);

            // AR开关
            SwitchButton arSwitch = (SwitchButton) findViewById(R.id.switch_ar);
            arSwitch.setChecked(FilterPreferences.isArEnabled(this));
            arSwitch.setOnCheckedChangeListener(switchListener);

        }

        // Reading the container's visibility ties the AR-delete row to the AR row. The delete row
        // appears when AR is available, or when the AR row is showing, for example after the
        // branch above made it visible.
        if (ArSupportUtils.isArAvailable() || findViewById(R.id.rl_ar_switch_container).getVisibility() == View.VISIBLE) {

            findViewById(R.id.v_ar_delete_line).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_ar_delete_switch_container).setVisibility(View.VISIBLE);

            // 是否显示AR删除
            SwitchButton arDeleteSwitch = (SwitchButton) findViewById(R.id.switch_ar_delete);
            arDeleteSwitch.setChecked(ArDeviceUtils.isArDeleteEnabled(this));
            arDeleteSwitch.setOnCheckedChangeListener(switchListener);

            // redPointAr is only assigned inside this branch, so it stays null when the AR-delete
            // row is not shown.
            redPointAr= findViewById(R.id.red_point_ar_delete);
            boolean shown = ArDeviceUtils.isArDeleteRedPointShown(this);
            redPointAr.setVisibility(shown ? View.VISIBLE : View.GONE);
        }

        if (AppPrefs.isCameraStartupSupported(this)) {
            findViewById(R.id.v_camera_startup_line).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_camera_startup).setVisibility(View.VISIBLE);

            // Camera Startup开关
            SwitchButton cameraStartupSwitch = (SwitchButton) findViewById(R.id.switch_camera_startup);
            cameraStartupSwitch.setChecked(AppPrefs.isCameraStartupEnabled(this));
            cameraStartupSwitch.setOnCheckedChangeListener(switchListener);

            if (AppPrefs.isCameraStartupEnabled(this)) startupEnabled= true;
        }

        // 图片品质
        RelativeLayout btnImageQuality = findViewById(R.id.rl_camera_setting_image_quality);
        btnImageQuality.setOnClickListener(this);

        // hide the shutter sound tip once it has been dismissed
        boolean isSoundTipDismmised = AppPrefs.isSoundTipsDismissed(this);
        // This runs after the locale check, so a tip that was dismissed stays hidden even for
        // Chinese locales.
        if (isSoundTipDismmised == true) {
            View tipView = findViewById(R.id.tvv_shutter_sound_tips);
            tipView.setVisibility(View.GONE);
        }

        // The label is looked up before refreshState, so onImageQualityChanged has a view to write
        // to if it is called during that refresh.
        imageQualityText = findViewById(R.id.tv_image_quality);

        presenter.refreshState();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page end and page start use the same page name, so the analytics span covers the time
        // this screen is in the foreground.
        Analytics.onPageEnd("selfiesettingpage");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onPageStart("selfiesettingpage");
        // Refreshing on every resume, and not only in onCreate, gives the presenter a chance to
        // update the screen after returning from ImageQualityActivity, where the quality can
        // change.
        presenter.refreshState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (arRefreshPending) {
            if (FilterPreferences.isArEnabled(this)) {
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_camera_setting_go_back:
                onBackPressed();
                break;
            case R.id.rl_camera_setting_image_quality:
                Intent imageQualityIntent= new Intent(this, ImageQualityActivity.class );
                startActivity(imageQualityIntent);
                break;
        }
    }



    @Override
    public void finish() {
        // The result is set only for launches from the camera; otherwise the caller receives the
        // default result. Overriding finish covers every path that closes the screen through
        // finish.
        if( fromCamera ){
            Intent data= new Intent();
            data.putExtra( EXTRA_TURN_ON_MUTE, presenter.isMuteOn());
            setResult(RESULT_OK, data);
        }
        super.finish();
    }

    @Override
    public void onImageQualityChanged(int level ){
        if( level == 0 )imageQualityText.setText(getString(R.string.setting_image_quality_lower));
        else if( level == 3 )imageQualityText.setText(getString(R.string.setting_image_quality_ultra));
        else if( level == 2 )imageQualityText.setText(getString(R.string.setting_image_quality_higher));
        else imageQualityText.setText(getString(R.string.setting_image_quality_normal));
    }
}
