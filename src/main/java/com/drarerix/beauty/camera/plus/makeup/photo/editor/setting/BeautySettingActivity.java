package com.drarerix.beauty.camera.plus.makeup.photo.editor.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aa.Analytic;
import com.norsato.billing.activity.PremiumOld;
import com.norsato.materialmanager.EffectMaterialManager;
import com.norsato.materialmanager.MaterialManager;
import com.norsato.push.bean.UpdateBean;
import com.norsato.statistics.Analytics;
import com.norsato.statistics.StatisticsReporter;
import com.norsato.util.DialogUtils;
import com.norsato.util.DeviceUtils;
import com.norsato.util.ToastUtils;
import com.norsato.util.common.ClickUtils;
import com.norsato.util.common.ToastUtil;
import com.norsato.util.ImageLoader;
import com.norsato.util.DialogUtils2;
import com.norsato.util.LoadingDialogHelper;
import com.norsato.widget.CompatShadowToolBar;
import com.norsato.widget.WidgetHelper;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.action.Action;
import com.elrovio.camera.ardata.ArDataLoader;
import com.elrovio.camera.beauty.BeautyFeatures;
import com.meitu.countrylocation.LocationBean;
import com.meitu.library.camera.util.CameraSettings;
import com.meitu.library.utils.display.DensityUtil;
import com.meitu.library.util.Debug.Debug;
import com.meitu.template.feedback.util.LocaleUtil;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.BaseActivity;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.module.ModuleRegistry;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.module.RegisteredModule;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.about.InfoActivity;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.abtest.TestActivity;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.account.AccountContract;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.account.AccountPresenterImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.account.AvatarTransformation;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.account.InfomationActivity;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.account.LogActivity;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.account.AccountLoginManager;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.account.bean.SocialAccountBean;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.cache.CacheUtils;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.camerasetting.ImageQualityActivity;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.followus.FollowContract;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.followus.FollowUsPresenter;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.widget.SwitchView;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.AppStatusUtil;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.StickerUtils;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.web.WebActivity;

import app.common.prefs.Environment2;
import app.common.prefs.AppPrefs;
import app.common.prefs.ArDeviceUtils;
import app.common.prefs.MaterialChecker;
import app.common.prefs.ImageQuality;
import app.common.prefs.FilterPreferences;
import app.common.prefs.VipUtils;
import app.common.prefs.RatePreferences;

/**
 * The view callbacks below are only safe after onCreate has run initViews and initUserViews,
 * because they use the view fields assigned there.
 */
public class BeautySettingActivity extends BaseActivity implements View.OnClickListener, SettingContract.SettingView,FollowContract.FollowView,
        AccountContract.AccountView{
    private TextView userNameView;
    private TextView editProfileView;
    private ImageView avatarView;
    private ImageView followTwitterView,followFacebookView,followInsView;
    /**
     * The same key is read in readFromIntent and written, with value 8, into the intent that opens
     * LogActivity.
     */
    public static final String EXTRA_FROM_KEY = "EXTRA_FROM";
	public static final int    FROM_HOME      = 1;

	/**
	 * Set by the clean-cache click and never cleared; it makes finish send a result even when the
	 * camera did not open this screen.
	 */
	private boolean cacheCleared;
	private RelativeLayout abTestLayout;
	/**
	 * Counts taps on the find-us row and is never reset, so the tenth tap and every tap after it
	 * rerun the unlock steps.
	 */
	private int abTestClickCount;

	private LinearLayout preReleaseSwitchLayout;
	private SettingContract.SettingPresenter presenter;
	FollowUsPresenter followUsPresenter;
	private AccountContract.AccountPresenter accountPresenter;
	/**
	 * Stays 0 when the launching intent carries no EXTRA_FROM extra; readFromIntent runs last in
	 * onCreate, so the value is still 0 while the views are being set up.
	 */
	private int fromSource = 0;

	/**
	 * Opens the switch at the value from CameraSettings.e and passes each toggle to
	 * CameraSettings.a.
	 */
	private void setupMirrorSwitch() {
		SwitchView  switchView = findViewById(R.id.switch_mirror);
		boolean     isMirror   = CameraSettings.e(this);
		switchView.setOpened(isMirror);
		switchView.setOnStateChangedListener((view, isOpen) -> CameraSettings.a(this, isOpen));
	}

	private void setupAutoSaveSwitch() {
		SwitchView  switchView = findViewById(R.id.switch_auto_save);
		boolean     isSave   = FilterPreferences.isAutoSave(this);
		switchView.setOpened(isSave);
		switchView.setOnStateChangedListener((view, isOpen) -> {
		    // Records that the user has changed this setting, alongside the new value written on
		    // the next line.
		    FilterPreferences.setAutoSaveChanged(this, true);
			FilterPreferences.setAutoSave(this,isOpen);
			});

	}
	private void setupAutoSaveOriSwitch() {
		SwitchView  switchView = findViewById(R.id.switch_auto_save_ori);
		boolean     isSave   = FilterPreferences.isSaveOriginal(this);
		switchView.setOpened(isSave);
		switchView.setOnStateChangedListener((view, isOpen) -> FilterPreferences.setSaveOriginal(this,isOpen));
	}

	private void setupEnhanceSwitch(){
        ((RelativeLayout) findViewById(R.id.bg_enhance_container)).setVisibility(View.VISIBLE);
        findViewById(R.id.line_enhance).setVisibility(View.VISIBLE);
	    SwitchView  switchView = findViewById(R.id.switch_enhance);
	    boolean isEnhance = FilterPreferences.isColorPlusOn();
	    switchView.setOpened(isEnhance);
	    switchView.setOnStateChangedListener((view, isOpen) -> {
	        // The toggle is logged with its new state before the preference is stored.
	        Analytics.logEvent("set_colorplus_clk","背景增强开关",isOpen ? "开" : "关");
	        FilterPreferences.setColorPlusOn(isOpen);
        });
    }

	private void setupCacheCleaner() {
		TextView textView = findViewById(R.id.tv_cache);
		// The label starts at the size CacheUtils reports; after a clean it is set to the literal
		// "0KB" instead of being measured again.
		textView.setText(CacheUtils.getCacheSize(this));
		findViewById(R.id.ll_clean_cache).setOnClickListener(v -> {
			CacheUtils.clearCache(BeautySettingActivity.this);
			textView.setText("0KB");
			// Flags the clean so that finish reports a result to the caller.
			cacheCleared = true;
		});
		Environment2.setAccountCache(this, "");
		RegisteredModule sARManager = ModuleRegistry.getInstance().getModule("MTOperationAdManager");
		// getModule may give null when nothing is registered under that name, so the start call is
		// guarded.
		if (sARManager != null) {
			sARManager.start(this);
		}
	}

	private void setupSpeechBubbleSwitch() {
		SwitchView  switchView = findViewById(R.id.switch_speech_bubble);
		boolean isOpen = FilterPreferences.isSpeechBubbleOn(this);
		switchView.setOpened(isOpen);
		switchView.setOnStateChangedListener((view,open) -> FilterPreferences.setSpeechBubbleOn(this, open));
	}

	private void setupGenderSwitch() {
		SwitchView  switchView = findViewById(R.id.switch_gender);
		// Opens at the stored value; each toggle stores the new state and then logs it.
		boolean isOpen = FilterPreferences.ea(this);
		switchView.setOpened(isOpen);
		switchView.setOnStateChangedListener((view, open) -> {
			FilterPreferences.setGenderRecognitionOn(this, open);
			Analytics.logEvent("click_makeup_button","状态",open ? "调整为开启" : "调整为关闭");
		});
	}

	private void setupBeverageAcneSwitch() {
		SwitchView switchView = findViewById(R.id.switch_remove_beverageacne);
		boolean isOpen = FilterPreferences.sa(this);
		switchView.setOpened(isOpen);
		switchView.setOnStateChangedListener((view, open) -> FilterPreferences.setAcneSpotEnabled(this, open));
	}

	private void setupShutterSoundSwitch() {
		SwitchView switchView = findViewById(R.id.switch_shutter_sound);
		// Opens at FilterPreferences.la and stores each toggle through setTakePictureSoundOn.
		switchView.setOpened(FilterPreferences.la(this));
		switchView.setOnStateChangedListener((view, isOpen) -> FilterPreferences.setTakePictureSoundOn(this, isOpen));
	}

	private void setupStickerSwitch() {
		SwitchView switchView = findViewById(R.id.switch_sticker);
	    // Besides the sticker row, this also fills the image-resolution label, so initViews shows
	    // the label without a separate call.
	    showImageResolution();
		// The row, its divider and the listener are set up only when sticker settings are
		// available; otherwise the switch keeps its layout state and has no listener.
		if(StickerUtils.isStickerSettingAvailable()){
			findViewById(R.id.line_1).setVisibility(View.VISIBLE);
			findViewById(R.id.rl_sticker).setVisibility(View.VISIBLE);
			boolean showDivide = ArDeviceUtils.isStickerEnabled(this);
			switchView.setOpened(showDivide);
			switchView.setOnStateChangedListener((view, isOpen) -> ArDeviceUtils.setStickerEnabled(this,isOpen));
		}
	}

	private void setupWaterMarkSwitch() {
		SwitchView switchView = findViewById(R.id.switch_water_mark);
		switchView.setOpened(FilterPreferences.isWaterMarkOn(this));
		switchView.setOnStateChangedListener((view, isOpen) -> FilterPreferences.setWaterMarkOn(this, isOpen));
	}




	private void readFromIntent() {
		Intent intent = getIntent();
		// getIntExtra returns 0 when the extra is absent.
		fromSource = intent.getIntExtra(EXTRA_FROM_KEY, 0);
	}

	/**
	 * Lives on the activity rather than on the listener, so the confirm dialog is shown only for
	 * the first environment toggle of this activity instance.
	 */
	boolean environmentDialogShown = false;
	class EnvironmentSwitchListener implements SwitchView.OnStateChangedListener {
		private EnvironmentSwitchListener() {}

		@Override
		public void onStateChanged(SwitchView view, final boolean isOpen) {
			// First toggle: with isOpen true the formal-environment message is shown, and with
			// false the pre-release one; the state and the switch go to EnvironmentDialogListener.
			// Later toggles skip the dialog and pass isOpen straight to LocaleUtil.a.
			if (!environmentDialogShown) {
				String message = getString(R.string.dialog_pre_environment_tips);
				if (isOpen) {
					message = getString(R.string.dialog_formal_environment_tips);
				}
				// Set before the dialog opens, so a second toggle made while the dialog is still
				// up already takes the direct path.
				environmentDialogShown = true;
					DialogUtils2.showConfirmDialog(BeautySettingActivity.this,
							message,getString(R.string.ok),
							getString(R.string.cancel),
							new EnvironmentDialogListener(this, isOpen, view));
			} else {
				LocaleUtil.a(isOpen);
			}
		}
	}

	private void showImageResolution() {
		((TextView) findViewById(R.id.tv_image_resolution)).setText(getImageQualityText(ImageQuality.getSavedQuality(this)));
	}

	/**
	 * 0 maps to lower, 2 to higher and 3 to ultra; 1 and any other value fall through to normal,
	 * so an unknown stored value of 7 displays as normal.
	 */
	private String getImageQualityText(int quality) {
		if (quality == 0) {
			return getString(R.string.setting_image_quality_lower);
		} else if (quality == 3) {
			return getString(R.string.setting_image_quality_ultra);
		} else if (quality == 2) {
			return getString(R.string.setting_image_quality_higher);
		} else {
			return getString(R.string.setting_image_quality_normal);
		}
	}

	/**
	 * This listener is shared by both setups of the country switch. It stores the new state before
	 * calling presenter.onCountrySwitchChanged.
	 */
	SwitchView.OnStateChangedListener chooseCountryListener = (view, isOpen) -> {
        AppPrefs.setChooseCountry(this, isOpen);
        presenter.onCountrySwitchChanged();
    };

	// Tapping "find us" ten times reveals the test settings
	private void unlockTestSettings() {
		abTestClickCount++;
		// Taps one to nine only count. The tenth shows the AB-test row and the location row,
		// attaches their click handlers and stores IS_SETTING_ABCODE as true.
		if (abTestClickCount >= 10) {
			abTestLayout.setVisibility(View.VISIBLE);
			// setOnClickListener replaces the earlier handler, so repeated unlocks don't stack
			// click handlers.
			findViewById(R.id.tv_abtest).setOnClickListener(this);
			AppPrefs.putBoolean(this, "IS_SETTING_ABCODE", true);
			findViewById(R.id.ll_test_location).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_setting_location).setOnClickListener(this);
			((SwitchView)findViewById(R.id.switch_choose_country)).setOpened(AppPrefs.ya(this));
			((SwitchView)findViewById(R.id.switch_choose_country)).setOnStateChangedListener(chooseCountryListener);
		}
	}

	@Override
	public void onConsumeSuccess() {
		ToastUtil.show((Context) this, "Consume Success");
	}

	@Override
	public void onConsumeFailed() {
		ToastUtil.show(this, R.string.google_play_setup_failure);
	}

	@Override
	public void onNothingToConsume() {
		ToastUtil.show((Context) this, "Nothing to consumeAsync");
	}

	public void forceMarkCalled() {
		// The back button and the back key both end here, so every exit goes through the finish
		// override below.
		finish();
	}

	protected void initUserViews(){
        // The account callbacks use these fields. The label starts in its logged-out wording until
        // loadAccount, started in onResume, reports the account.
        userNameView = findViewById(R.id.tv_user_name);
        editProfileView = findViewById(R.id.tv_edit_profile);
        avatarView = findViewById(R.id.iv_avatar_new);
        userNameView.setText(getString(R.string.log_in) +"/ "+getString(R.string.sign_up));

    }
	protected void initViews() {
        findViewById(R.id.tv_find_us).setOnClickListener(this);
		findViewById(R.id.tv_setting_about).setOnClickListener(this);
		findViewById(R.id.tv_help_feedback).setOnClickListener(this);
		findViewById(R.id.tv_referral).setOnClickListener(this);

		// These views and abTestLayout must be assigned before setupClickListeners runs, because
		// it calls methods on them; moving that call up would throw a NullPointerException.
		followFacebookView = findViewById(R.id.iv_follow_facebook);
        followInsView = findViewById(R.id.iv_follow_ins);
        followTwitterView = findViewById(R.id.iv_follow_twitter);

		preReleaseSwitchLayout = (LinearLayout) findViewById(R.id.ll_pre_release_switch);
		abTestLayout = (RelativeLayout) findViewById(R.id.rl_abtest_setting);

        setupClickListeners();
		if (DialogUtils.isDebug()) {
			// Debug-only rows: the home-duration and AR-download switches both open at
			// isFormalHomeDuration, and each stores its own flag on toggle.
			findViewById(R.id.ll_test_home_duration).setVisibility(View.VISIBLE);
			SwitchView switchView = findViewById(R.id.switch_formal_home_duration);
			boolean showDivide = AppPrefs.isFormalHomeDuration(this);
			switchView.setOpened(showDivide);
			switchView.setOnStateChangedListener((view, isOpen) -> AppPrefs.setFormalHomeDuration(this,isOpen));


			findViewById(R.id.ll_test_ar_download).setVisibility(View.VISIBLE);
			switchView = findViewById(R.id.switch_ar_download);
			showDivide = AppPrefs.isFormalHomeDuration(this);
			switchView.setOpened(showDivide);
			switchView.setOnStateChangedListener((view, isOpen) -> AppPrefs.setArDownloadTest(this,isOpen));

		}
		if (DialogUtils.isDebug()) {
			findViewById(R.id.ll_test_print_faceInfos).setVisibility(View.VISIBLE);
			SwitchView switchView = findViewById(R.id.switch_test_print_faceInfos);
			boolean showDivide = AppPrefs.isPrintFaceInfos(this);
			switchView.setOpened(showDivide);
			switchView.setOnStateChangedListener((view, isOpen) -> AppPrefs.setPrintFaceInfos(this,isOpen));

		}
		// Shows the location test row when the build is debug or LocaleUtil.d returns true; the
		// same row can also be revealed through unlockTestSettings.
		if (DialogUtils.isDebug() || LocaleUtil.d()) {

			findViewById(R.id.ll_test_location).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_setting_location).setOnClickListener(this);
			((SwitchView) findViewById(R.id.switch_choose_country)).setOpened(AppPrefs.ya(this));
			((SwitchView) findViewById(R.id.switch_choose_country)).setOnStateChangedListener(chooseCountryListener);
		}
		// The subscribe row is shown and made clickable only when VipUtils.c returns false;
		// otherwise it keeps its layout visibility and has no click handler.
		if(!VipUtils.c(this)){
            findViewById(R.id.ll_sub).setVisibility(View.VISIBLE);
            findViewById(R.id.view_divide4).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_sub).setOnClickListener(this);
        }

		if (DialogUtils.isDebug()) {
			findViewById(R.id.rl_consume).setVisibility(View.VISIBLE);
			findViewById(R.id.tv_consume).setOnClickListener(this);
			findViewById(R.id.fl_ar_environment).setVisibility(View.VISIBLE);
			SwitchView arEnvironment = findViewById(R.id.switch_ar_environment);
			arEnvironment.setOpened(ArDeviceUtils.isArEnvironmentEnabled(this));
			// Changing the AR environment first clears the stored config version, material state,
			// unzip flags and material version, and only then starts ArDataLoader and the effect
			// update check, so those start from the cleared state.
			arEnvironment.setOnStateChangedListener((view, isOpen) -> {
                ArDeviceUtils.setArEnvironmentEnabled(this,isOpen);
                ArDeviceUtils.setArConfigVersion(this,"");
                MaterialManager.getInstance().clearState();
                MaterialChecker.setUnzipped(this,false);
                MaterialChecker.setFilterUnzipped(this,false);
                EffectMaterialManager.getInstance(this).clear();
                MaterialChecker.setMaterialVersion(this, "");
                new ArDataLoader(this).load();
                EffectMaterialManager.getInstance(this).checkUpdate(this);
            });
		} else {
			findViewById(R.id.rl_consume).setVisibility(View.GONE);
		}

		// The three feedback views are hidden together when WidgetHelper.isChinaRegion returns
		// true, and shown otherwise.
		findViewById(R.id.ll_feedback).setVisibility(WidgetHelper.isChinaRegion(this) ? View.GONE : View.VISIBLE);
		findViewById(R.id.tv_help_feedback).setVisibility(WidgetHelper.isChinaRegion(this) ? View.GONE : View.VISIBLE);
		findViewById(R.id.line_feedback).setVisibility(WidgetHelper.isChinaRegion(this) ? View.GONE : View.VISIBLE);


		setupStickerSwitch();
		setupGenderSwitch();
		setupAutoSaveSwitch();
		setupWaterMarkSwitch();
		setupMirrorSwitch();
		setupAutoSaveOriSwitch();
		setupShutterSoundSwitch();
		setupCacheCleaner();
		doNothing();
        setupSpeechBubbleSwitch();
        setupBeverageAcneSwitch();
        if(BeautyFeatures.hasEnhanceMaterial()){
            setupEnhanceSwitch();
        }
		// The test label is set for debug builds here; onResume can still make it visible later
		// through its LocaleUtil checks.
		if (DialogUtils.isDebug()) {
			findViewById(R.id.tv_test).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.tv_test).setVisibility(View.GONE);
		}

		((TextView)findViewById(R.id.tv_version)).setText(String.format("%s V%s",
				getString(R.string.app_name),
				getVersionName()));
	}
	/**
	 * Looks up this package's own PackageInfo; any exception is passed to Debug.c and the method
	 * returns null.
	 */
	public String getVersionName()
	{
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		PackageInfo packInfo = null;
		String versionName = null;
		try {
			packInfo = packageManager.getPackageInfo(getPackageName(),0);
			versionName = packInfo.versionName;
		} catch (Exception e) {
			Debug.c(e);
		}
		return versionName;
	}
    /**
	 * Click listener.
	 */
	protected void setupClickListeners() {
		findViewById(R.id.ibtn_back).setOnClickListener(this);
        if (DeviceUtils.isTwitterAvailable(this)) {
            followTwitterView.setOnClickListener(this);
        } else {
            followTwitterView.setVisibility(View.GONE);
        }
        followFacebookView.setOnClickListener(this);
        followInsView.setOnClickListener(this);
		findViewById(R.id.tv_rate_us).setOnClickListener(this);
		findViewById(R.id.tv_restore_purchases).setOnClickListener(this);

		// Writes IS_SETTING_ABCODE each time the screen is built, so a true value stored by the
		// find-us unlock in a release build is set back to false the next time this activity is
		// created.
		if (DialogUtils.isDebug()) {
			this.abTestLayout.setVisibility(View.VISIBLE);
			AppPrefs.putBoolean(this, "IS_SETTING_ABCODE", true);
			findViewById(R.id.tv_abtest).setOnClickListener(this);
		} else {
			this.abTestLayout.setVisibility(View.GONE);
			AppPrefs.putBoolean(this, "IS_SETTING_ABCODE", false);
		}
		((CompatShadowToolBar) findViewById(R.id.topbar)).setShadowHeight(DensityUtil.a(2f));
		findViewById(R.id.rl_account_info).setOnClickListener(this);
	}

	@Override
	public void showNoNewVersion() {
		DialogUtils2.showDialog(BeautySettingActivity.this,
				DialogUtils2.buildTitledMessage(BeautySettingActivity.this,
						getString(R.string.no_has_new_version),
						getString(R.string.latest_version)),
				getString(R.string.dialog_i_konw),
				null,
				null,
				true,
				true);
	}

    @Override
    public void showLoggedOutState() {
        userNameView.setText(getString(R.string.log_in) +"/ "+getString(R.string.sign_up));
        editProfileView.setVisibility(View.GONE);
        avatarView.setImageResource(R.drawable.account_default_avatar);
    }
	@Override
	public void onPurchasesRestored() {
		ToastUtil.show(this, R.string.purchases_restored);
	}

	@Override
	public void onRestorePurchasesEmpty() {
		ToastUtil.show(this, R.string.restore_purchases_null_tip);
	}

	/**
	 * Takes a View so it matches a click-handler signature; onClick also calls it directly for the
	 * help row.
	 */
	public void feedback(View view) {
		Analytics.logEvent("home_set_suggestion");
		ToastUtils.sendFeedback((Context) this);
	}

	@Override
	public void finish() {
		// -1 is Activity.RESULT_OK with an empty intent. When neither condition holds, no result
		// is set and the caller receives the default RESULT_CANCELED.
		if (getIntent().getBooleanExtra("FROM_CAMERA", false) || cacheCleared) {// 从camera进来的要返回结果
			Intent result = new Intent();
			setResult(-1, result);
		}
		super.finish();
	}

	@Override
	public void showRestoreFailedDialog() {
		DialogUtils.showDialog(BeautySettingActivity.this,
				null,
				getString(R.string.purchase_restore_failed),
				getString(R.string.solve_now),
				(dialogInterface, i) -> {
					ToastUtils.openStoreSubscriptions((Context) this, "设置页");
					StatisticsReporter.report(getApplicationContext(), "iap_fail_solve_click");
				},
				null,
				true);
	}

	/**
	 * No onActivityResult is handled here; the new quality reaches the label through
	 * showImageResolution in onResume.
	 */
	public void imageResolution(View view) {
		startActivityForResult(new Intent(this, ImageQualityActivity.class), 10086);
	}
    
	@Override
	public void onClick(View v) {
		// When ClickUtils.isFastClick() returns true, the tap is dropped before any branch runs.
		if (ClickUtils.isFastClick()) {
			return;
		}
		switch (v.getId()) {
			case R.id.rl_account_info:
			    // Logged-in users go to the profile screen. Others are logged and sent to
			    // LogActivity, which receives EXTRA_FROM set to 8.
			    if (AccountLoginManager.getInstance().isLoggedIn()) {
			        startActivity(new Intent(this, InfomationActivity.class));
                } else {
			        Analytics.logEvent("home_set_login");
                    Intent intent = new Intent(this, LogActivity.class);
                    intent.putExtra(EXTRA_FROM_KEY, 8);
                    startActivity(intent);
                }
                break;
			case R.id.ibtn_back:
				forceMarkCalled();
				break;
			case R.id.tv_setting_about:
				Analytics.logEvent("home_set_about");
				startActivity(new Intent(this, InfoActivity.class));
				break;
			case R.id.tv_find_us:
				unlockTestSettings();
				break;
			case R.id.iv_follow_twitter:
				followUsPresenter.onTwitterClicked();
				break;
			case R.id.iv_follow_facebook:
				Analytics.logEvent("home_set_fb");
				followUsPresenter.onFacebookClicked();
				break;
            case R.id.iv_follow_ins:
                Analytics.logEvent("home_set_ins");
                followUsPresenter.onInstagramClicked();
                break;
			case R.id.ll_sub:
                // Reports an event with a fixed token, then opens the premium screen with the
                // settings page as its source.
                Analytic.trackingEventAdjust("ew76r4");
                PremiumOld.startWithSource(this,"设置页");
				break;
			case R.id.tv_referral:
				ToastUtils.recommendApp(this,"setting");
				break;
			case R.id.tv_help_feedback:
			    feedback(v);
				break;
			case R.id.tv_restore_purchases:
				Analytics.logEvent("home_set_purchase");
				presenter.m();
				break;
			case R.id.tv_abtest:
				startActivity(new Intent(this, TestActivity.class));
				break;
			case R.id.tv_rate_us:
				Analytics.logEvent("home_set_evaluate");
				// The rating dialog is turned off only after startActivity succeeds. If no app can
				// open the rating URL, the exception is logged and a toast is shown, and the
				// preference is left unchanged.
				try {
					Intent ig = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.software_grade_url)));
					startActivity(ig);
					RatePreferences.setShowRatingDialog(this, false);
				} catch (Exception ex) {
					Debug.c(ex);
					ToastUtil.show(this, R.string.open_failed);
				}
				break;
			case R.id.tv_consume:
				presenter.w();
				break;
			case R.id.btn_setting_location:
				presenter.showLocation();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The presenters are created before initViews, so listeners that call presenter methods
		// and the callbacks started in onResume always find them set.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_setting);
		Action.showBanner(this);
		presenter = new SettingPresenterImpl(this,this);
		followUsPresenter = new FollowUsPresenter(this,this);
		accountPresenter = new AccountPresenterImpl(this);
		initViews();
		initUserViews();
		readFromIntent();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		presenter.detachView();
		presenter.onDestroy();
	}

	private void doNothing() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			forceMarkCalled();
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onPageStart in onResume, so time on this page is counted between resume and
		// pause.
		Analytics.onPageEnd("profilepage");
	}

	@Override
	protected void onResume() {
		super.onResume();
		accountPresenter.loadAccount();
		// The GONE check lets this block run only once per activity instance, so only one
		// EnvironmentSwitchListener is ever attached and environmentDialogShown stays meaningful.
		if (LocaleUtil.e() && this.preReleaseSwitchLayout.getVisibility() == View.GONE) {
			this.preReleaseSwitchLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.tv_test).setVisibility(View.VISIBLE);
			SwitchView switchView = (SwitchView) findViewById(R.id.switch_formal_environment);
			switchView.setOpened(LocaleUtil.b());
			switchView.setOnStateChangedListener(new EnvironmentSwitchListener());
		}
		if(LocaleUtil.d()){
			findViewById(R.id.tv_test).setVisibility(View.VISIBLE);

		}

		// This re-reads the country switch state and calls presenter.onCountrySwitchChanged on every resume, not only
		// on the first.
		if (DialogUtils.isDebug() || LocaleUtil.d()) {
			findViewById(R.id.tv_test).setVisibility(View.VISIBLE);
			((SwitchView) findViewById(R.id.switch_choose_country)).setOpened(AppPrefs.ya(this));
			presenter.onCountrySwitchChanged();

			findViewById(R.id.ll_pre_iap_switch).setVisibility(View.VISIBLE);
			SwitchView switchView = (SwitchView) findViewById(R.id.switch_pre_iap);
			switchView.setOpened(LocaleUtil.c());
			// The pre-IAP listener is reattached on each resume and passes the new state to
			// LocaleUtil.b.
			switchView.setOnStateChangedListener((view, isOpen) -> {
				LocaleUtil.b(isOpen);
			});
		}
		Analytics.onPageStart("profilepage");
		showImageResolution();
		((SwitchView) findViewById(R.id.switch_promotions)).setOpened(AppPrefs.pa(this));
	}

	@Override
	public void showLoggedInState() {
		editProfileView.setVisibility(View.VISIBLE);
		findViewById(R.id.tv_login_tips).setVisibility(View.GONE);
	}

	@Override
	public void showHint(int res) {
		AppStatusUtil.showHint(this, res);
	}

	@Override
	public void onNetworkUnavailable() {
		showNoNetDialog(this);
	}

	@Override
	public void openUrl(String url) {
		openWebPage(url);
	}

	@Override
	public void onUserInfoLoaded(SocialAccountBean info) {
		// A null account is ignored and the views keep their current state. The Glide options skip
		// the disk cache and use the default avatar as placeholder, error and fallback image.
		if (info != null) {
			userNameView.setText(info.getNickName());
			RequestOptions options = new RequestOptions()
					.skipMemoryCache(false)
					.diskCacheStrategy(DiskCacheStrategy.NONE)
					.placeholder(R.drawable.account_default_avatar)
					.error(R.drawable.account_default_avatar)
					.fallback(R.drawable.account_default_avatar)
					.format(DecodeFormat.PREFER_ARGB_8888);

			// Avatars that are neither http nor https URLs, such as a local path, are loaded
			// through AvatarTransformation; web URLs load without it.
			if (!URLUtil.isHttpsUrl(info.getAvatar()) && !URLUtil.isHttpUrl(info.getAvatar())) {
				options = options.transform(new AvatarTransformation(BeautySettingActivity.this));
			}
			ImageLoader.getInstance().load(this,
					avatarView,
					info.getAvatar(),
					options);
		}
	}

	@Override
	public void showUpdateDialog(UpdateBean bean) {
		// Builds the update dialog from the bean with no extra listener and shows it at once.
		LoadingDialogHelper.createDialog(this, bean, null).show();
	}

	@Override
	public void onLocationLoaded(LocationBean locationBean) {
		((Button)findViewById(R.id.btn_setting_location)).setText(locationBean.getCountry()
				+ "---"
				+ locationBean.getCountry_code()
				+ "-----"
				+ DeviceUtils.getCountryCode(this));
	}

	@Override
	public void launchOrFallback(Intent intent,String url) {
		try{
			startActivity(intent);
		} catch (Exception e) {
			openWebPage(url);
		}
	}

	@Override
	public void showOpenAppDialog(String message) {
		DialogUtils2.showConfirmDialog(this,
				message,
				getString(R.string.ok),
				getString(R.string.cancel),
				new ConfirmDialogClickListener(this));
	}

	private void openWebPage(String url) {
		// WebActivity receives the address under the "url" extra.
		Intent intent = new Intent();
		intent.setClass(this, WebActivity.class);
		intent.putExtra("url", url);
		startActivity(intent);
	}

	private void showNoNetDialog(Context context) {
		// Nothing is shown while the activity is finishing, so the dialog is never attached to a
		// closing window.
		if (!isFinishing()) {
			DialogUtils2.showTitledDialog(context, context.getString(R.string.attention), context
					.getString(R.string.no_net_meassage), context.getString(R.string.ok), null, null);
		}
	}
}
