/*
 * Shows a social account's profile (nickname, gender, birthday, region, race, skin tone, avatar)
 * and lets the user edit it, acting as the view side of InfomationContract. onCreate reads an
 * optional router from the intent, wires listeners, registers with EventBus and asks the presenter
 * to load, which fills the screen through bindAccountInfo. Each picker writes its choice into the
 * presenter and then refreshes its own label. The avatar goes from chooser to permission request,
 * then camera or gallery, then crop, and finally to loadAvatar and the presenter. Leaving passes
 * through confirmExit and ends in returnToLogin, which hands control to the router when one was
 * supplied.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.account;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import androidx.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;

import com.norsato.util.LayoutUtil;
import com.norsato.util.DialogUtils2;
import com.norsato.util.IntentUtils;
import com.norsato.util.ImageLoader;
import com.norsato.util.LoadingDialogHelper;
import com.norsato.util.common.ClickUtils;
import com.norsato.widget.PermissionHelper;
import com.norsato.widget.LoadingDialog;
import com.norsato.widget.SkinTonePicker;
import com.norsato.widget.wheelview.DatePickerUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.meitu.library.account.city.activity.AccountSdkChooseCityActivity;
import com.meitu.library.account.city.util.AccountSdkPlace;
import com.meitu.library.account.event.AccountLogoutEvent;
import com.meitu.library.account.open.AccountOpenApi;
import com.meitu.library.account.photocrop.AccountSdkPhotoCropActivity;
import com.meitu.library.tools.res.StringUtil;
import com.meitu.library.tools.device.DensityUtil;
import com.meitu.library.tools.net.NetworkUtil;
import com.meitu.library.util.Debug.Debug;
import com.meitu.template.feedback.FeedbackPictureSendActivity;
import com.meitu.template.widget.ToastUtil;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.BaseActivity;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.ActivityAccountInfoBinding;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.account.dialog.AvatarChooser;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.account.dialog.GenderPicker;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.account.dialog.RacePicker;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.account.bean.SocialAccountBean;

import core.feature.tools.gallery.GalleryPathUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

public class InfomationActivity extends BaseActivity implements InfomationContract.InfoView, View.OnClickListener {

    /**
     * Request codes for startActivityForResult; onActivityResult switches on them to tell the
     * gallery, camera, crop and city results apart.
     */
    public static final int REQUEST_GALLERY = 1234;
    public static final int REQUEST_CAMERA = 2345;
    public static final int REQUEST_CROP = 23412;
    public static final int REQUEST_CHOOSE_CITY = 13412;
    /**
     * Key handed to the crop activity and read back from its result intent to get the cropped file
     * path.
     */
    public static final String EXTRA_CROP_PHOTO_PATH = "CROP_PHOTO_PATH";
    /**
     * Permission request codes given to PermissionHelper and echoed back to the callbacks in
     * showAvatarChooser.
     */
    public static final int REQUEST_PERMISSION_CAMERA = 1;
    public static final int REQUEST_PERMISSION_STORAGE = 2;
    /**
     * Source of the account bean, the change state and saving; it is created in onCreate, and
     * every click and result handler uses it without a null check.
     */
    InfomationContract.InfoPresenter presenter;
    private ActivityAccountInfoBinding binding;
    private InputMethodManager inputMethodManager;
    private LoadingDialog waitingDialog;
    private PermissionHelper permissionHelper;
    /**
     * The same path is given to the camera intent and later to the crop activity, so both steps
     * refer to one file.
     */
    private String capturePhotoPath = FeedbackPictureSendActivity.IMAGE_DIR + "account_avatar";
    /**
     * Built on the first showMinorDialog call and reused after that.
     */
    private Dialog minorDialog;
    /**
     * Read from the intent in onCreate; it is null when the screen was opened through
     * start(Activity).
     */
    private AccountLoginRouter router;

    public static void start(Activity activity) {
        // Launches without a router, so returnToLogin will simply finish this screen.
        activity.startActivity(new Intent(activity, InfomationActivity.class));
    }

    /**
     * 带待返回的 login router 的跳转
     *
     * @param context
     * @param router
     */
    public static void start(Context context, @NonNull AccountLoginRouter router) {
        // The extra key must match the one onCreate reads back with getSerializableExtra.
        Intent intent = new Intent(context, InfomationActivity.class);
        intent.putExtra("EXTRA_TO_ROUTER", router);
        context.startActivity(intent);
    }

    /**
     * Gives every value view one left margin: the widest label plus 15dp, but never less than
     * 90dp. For example, at density 3 the floor is 270px, and a 200px label needs 245px, so 270px
     * is used. Label widths are zero before the first layout, so this runs from a post in
     * bindListeners.
     */
    private void alignFieldLabels() {
        int defMaxWidth = DensityUtil.dp2px(90f);
        int padding = DensityUtil.dp2px(15f);
        int maxWidth = defMaxWidth;
        maxWidth = Math.max(binding.mTvNickNameLabel.getWidth() + padding, maxWidth);
        maxWidth = Math.max(binding.mTvGenderLabel.getWidth() + padding, maxWidth);
        maxWidth = Math.max(binding.mTvBirthDayLabel.getWidth() + padding, maxWidth);
        maxWidth = Math.max(binding.mTvRegionLabel.getWidth() + padding, maxWidth);
        maxWidth = Math.max(binding.mTvRaceLabel.getWidth() + padding, maxWidth);
        maxWidth = Math.max(binding.mTvSkinToneLabel.getWidth() + padding, maxWidth);
        ((ViewGroup.MarginLayoutParams) binding.mTvNickName.getLayoutParams()).leftMargin = maxWidth;
        ((ViewGroup.MarginLayoutParams) binding.mTvGender.getLayoutParams()).leftMargin = maxWidth;
        ((ViewGroup.MarginLayoutParams) binding.mTvBirthDay.getLayoutParams()).leftMargin = maxWidth;
        ((ViewGroup.MarginLayoutParams) binding.mTvRegion.getLayoutParams()).leftMargin = maxWidth;
        ((ViewGroup.MarginLayoutParams) binding.mTvRace.getLayoutParams()).leftMargin = maxWidth;
        ((ViewGroup.MarginLayoutParams) binding.mTvSkinTone.getLayoutParams()).leftMargin = maxWidth;
        // The skin tone view also gets the value as a start margin through LayoutUtil.
        LayoutUtil.setMarginStart(binding.mTvSkinTone, maxWidth);
        // Margins set on layout params only take effect after the container lays out again.
        binding.mContentLayout.requestLayout();
    }

    private void confirmExit() {
        // Asks before leaving only when the presenter reports edits; SaveConfirmListener gets this
        // activity to act on the answer.
        if (presenter.hasChanged()) {
            DialogUtils2.showConfirmDialog(this, getString(R.string.need_save_title),
                    getString(R.string.need_save_content),
                    getString(R.string.confirm_save),
                    getString(R.string.no_thanks), true, new SaveConfirmListener(this));
        } else {
            returnToLogin();
        }
    }

    @Override
    public void onClick(View v) {
        // Drops a tap that ClickUtils judges too quick after the previous one.
        if (ClickUtils.isFastClick()) {
            return;
        }
        // Read once per click so each picker opens on the currently stored value.
        SocialAccountBean socialAccountBean = presenter.getAccountBean();
        switch (v.getId()) {
            case R.id.mIbtnBack:
                confirmExit();
                break;
            case R.id.mIvAvatar:
                showAvatarChooser();
                break;
            case R.id.mRlGender:
                // The choice goes to the presenter first and the label is refreshed afterwards, so
                // the screen shows the value that will be saved.
                GenderPicker.show(this, socialAccountBean.getGender(), (gender, genderName) -> {
                    presenter.setGender(gender);
                    showGender(gender);
                });

                break;
            case R.id.mRlRegion:
                // The chosen place comes back in onActivityResult under REQUEST_CHOOSE_CITY.
                startActivityForResult(new Intent(this, AccountSdkChooseCityActivity.class), REQUEST_CHOOSE_CITY);
                break;
            case R.id.mIvFinish:
                // When a save finishes, the presenter reports back through onDataSaved.
                presenter.save();
                break;
            case R.id.mRlAccountManager:
                app.common.prefs.Environment2.setFlag(this, false);
                AccountOpenApi.openAccountManager(this);
                break;
            case R.id.mRlBirthDay:
                // The date picker opens on the stored birthday and reports the chosen date the
                // same way the other pickers do.
                DatePickerUtils.show(this, socialAccountBean.getBirthdayYear(), socialAccountBean.getBirthdayMonth(), socialAccountBean.getBirthdayDay(), (year, month, day) -> {
                    presenter.setBirthday(year, month, day);
                    showBirthday(year, month, day);
                });
                break;
            case R.id.mRlRace:
                RacePicker.show(this, socialAccountBean.getRace(), (race, replace) -> {
                    presenter.setRace(race);
                    showRace(race);
                });

                break;
            case R.id.mRlSkinTone:
                SkinTonePicker.show(this, socialAccountBean.getSkinTone(), (skinToneValue, showText) -> {
                    presenter.setSkinTone(skinToneValue);
                    showSkinTone(skinToneValue);
                });
                break;
            default:
                break;
        }
    }

    /**
     * Hands control to the router, passing this activity and true, when the screen was started
     * with one; otherwise it just closes.
     */
    final void returnToLogin() {
        if (router != null) {
            router.onLogin(this, true);
        } else {
            finish();
        }
    }

    private void bindListeners() {
        binding.mIbtnBack.setOnClickListener(this);
        binding.mIvFinish.setOnClickListener(this);
        binding.mIvAvatar.setOnClickListener(this);
        binding.mRlBirthDay.setOnClickListener(this);
        binding.mRlRegion.setOnClickListener(this);
        binding.mRlAccountManager.setOnClickListener(this);
        binding.mRlGender.setOnClickListener(this);

        // Giving the container focus keeps the nickname field from starting out focused.
        binding.mContentLayout.setFocusable(true);
        binding.mContentLayout.requestFocus();

        // Losing focus happens when dispatchTouchEvent clears it after a tap outside the field;
        // this hides the keyboard at that point.
        binding.mTvNickName.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(binding.mTvNickName.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });

        binding.mTvNickName.addTextChangedListener(new NickNameWatcher(this));

        // The filter sees each inserted chunk. It returns "" to drop the chunk only when it is
        // exactly one space or one newline, and null to keep anything else. So typing "a", space,
        // "b" gives "ab", while pasting "a b" in one go keeps the space.
        binding.mTvNickName.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            if (" ".equals(source) || "\n".equals(source)) {//排除空格输入
                return "";
            }
            return null;
        }});

        // Posted so that alignFieldLabels runs after the first layout, when label widths are
        // known.
        binding.mTvNickName.post(() -> alignFieldLabels());
        binding.mRlRace.setOnClickListener(this);
        binding.mRlSkinTone.setOnClickListener(this);

    }

    private void showAvatarChooser() {
        // Choice 0 starts the camera route and choice 1 the gallery route; the crop and avatar
        // update happen later in onActivityResult.
        AvatarChooser.show(this, which -> {
            if (which == 0) {
                // Asks for camera and storage together; when the callback comes back with
                // REQUEST_PERMISSION_CAMERA it opens the camera writing to capturePhotoPath, and
                // the result returns as REQUEST_CAMERA.
                permissionHelper.request(REQUEST_PERMISSION_CAMERA, new String[]{
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        },
                        (requestCode1, permissions1, grantResults) -> {
                            if (requestCode1 == REQUEST_PERMISSION_CAMERA) {
                                IntentUtils.openCamera(this, capturePhotoPath, REQUEST_CAMERA);
                            }
                            for (int i = 0; i < permissions1.length; i++) {
                                if (Manifest.permission.RECORD_AUDIO.equals(permissions1[i])) {
                                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {

                                    }
                                } else if (Manifest.permission.CAMERA.equals(permissions1[i])) {
                                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {

                                    }
                                } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions1[i])) {
                                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {

                                    }
                                }
                            }
                        });
            } else if (which == 1) {
                // The gallery route asks only for storage and opens the picker, whose result
                // returns as REQUEST_GALLERY.
                permissionHelper.request(REQUEST_PERMISSION_STORAGE, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, ((requestCode12, permissions12, grantResults) -> {
                    if (requestCode12 == REQUEST_PERMISSION_STORAGE) {
                        IntentUtils.openGallery(this, REQUEST_GALLERY);
                    }
                    for (int i = 0; i < permissions12.length; i++) {
                        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions12[i])) {
                            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {

                            }
                        }
                    }
                }));
            }
        });
    }

    private void showNetworkError() {
        ToastUtil.show(R.string.error_network);
    }

    private void loadAvatar(String path) {
        // An http or https path is a remote avatar and is cached on disk; a local path, such as a
        // crop result, is not cached on disk. The memory cache is skipped in both cases, so each
        // load reads the source again.
        boolean isUrlFile = URLUtil.isHttpsUrl(path) || URLUtil.isHttpUrl(path);
        RequestOptions options = new RequestOptions().skipMemoryCache(true)
                .diskCacheStrategy(isUrlFile ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE)
                .placeholder(R.drawable.account_default_avatar)
                .error(R.drawable.account_default_avatar)
                .fallback(R.drawable.account_default_avatar);
        // Only local images get AvatarTransformation; remote ones are shown as they are served.
        if (!isUrlFile) {
            options.transform(new AvatarTransformation(this));
        }
        // The default avatar stands in while loading, on error and when the path is null.
        ImageLoader.getInstance().load(this, binding.mIvAvatar, path, options);
    }

    @Override
    public void bindAccountInfo(final SocialAccountBean socialAccountBean) {
        // Posts to the UI thread so the presenter can call this from any thread; a null bean
        // leaves every view as it is.
        runOnUiThread(() -> {
            if (socialAccountBean != null) {
                binding.mTvNickName.setText(socialAccountBean.getNickName());
                showGender(socialAccountBean.getGender());
                showRegion(socialAccountBean.getCountry(), socialAccountBean.getProvince(), socialAccountBean.getCity());
                loadAvatar(socialAccountBean.getAvatar());
                showBirthday(socialAccountBean.getBirthdayYear(), socialAccountBean.getBirthdayMonth(), socialAccountBean.getBirthdayDay());
                showRace(socialAccountBean.getRace());
                showSkinTone(socialAccountBean.getSkinTone());
            }
        });

    }

    /**
     * Joins the parts from general to specific and stops at the first empty one. For example,
     * country "A", empty province and city "C" gives just "A", so the city is dropped.
     */
    private void showRegion(String country, String province, String city) {
        if (TextUtils.isEmpty(country)) {
            binding.mTvRegion.setText(getString(R.string.no_select));
        } else if (TextUtils.isEmpty(province)) {
            binding.mTvRegion.setText(country);
        } else if (TextUtils.isEmpty(city)) {
            binding.mTvRegion.setText(country + " " + province);
        } else {
            binding.mTvRegion.setText(country + " " + province + " " + city);
        }
    }

    /**
     * Returns 0 for a null, empty or unparsable string and logs the parse failure; for example
     * "1.5" gives 1.5 and "abc" gives 0.
     */
    private float parseFloatOrZero(String height) {
        float h_a = 0;
        if (!TextUtils.isEmpty(height)) {
            try {
                h_a = Float.parseFloat(height);
            } catch (Exception e) {
                Debug.printStackTrace(e);
            }
        }
        return h_a;
    }

    private void showGender(@SocialAccountBean.Gender int gender) {
        String genderText = "";
        // Codes 0, 1, 2 and 9 have labels; any other code leaves the gender text empty.
        switch (gender) {
            case 0:
                genderText = getString(R.string.no_select);
                break;
            case 1:
                genderText = StringUtil.getString(R.string.male);
                break;
            case 2:
                genderText = StringUtil.getString(R.string.female);
                break;
            case 9:
                genderText = getString(R.string.keep_secret);
                break;
            default:
                break;
        }
        binding.mTvGender.setText(genderText);
    }

    private void showBirthday(int year, int month, int day) {
        StringBuilder buffer = new StringBuilder();
        // Each part is zero-padded to at least two digits, with an English locale so the digits
        // are ASCII. For example, 1995, 3, 7 gives "1995/03/07".
        buffer.append(String.format(new Locale("en"), "%02d", year));
        buffer.append("/");
        buffer.append(String.format(new Locale("en"), "%02d", month));
        buffer.append("/");
        buffer.append(String.format(new Locale("en"), "%02d", day));
        binding.mTvBirthDay.setText(buffer.toString());
    }

    private void showRace(@SocialAccountBean.Race int race) {
        String raceString = "";
        // Code 0 shows "(optional)" in translucent black (alpha 0x50); known codes show in opaque
        // black, and an unknown non-zero code shows empty text in opaque black.
        if (race == 0) {
            binding.mTvRace.setTextColor(0x50000000);
            binding.mTvRace.setText("(" + getString(R.string.optional) + ")");
        } else {
            switch (race) {
                case 1:
                    raceString = getString(R.string.white_race);
                    break;
                case 2:
                    raceString = getString(R.string.asian_race);
                    break;
                case 3:
                    raceString = getString(R.string.black_race);
                    break;
                case 9:
                    raceString = getString(R.string.do_not_reveal);
                    break;
                default:
                    break;
            }
            binding.mTvRace.setText(raceString);
            binding.mTvRace.setTextColor(0xff000000);
        }
    }

    private void showSkinTone(@SocialAccountBean.SkinTone int skinTone) {
        // Same display rule as showRace: 0 shows "(optional)" dimmed, and codes 1 to 6 map to the
        // six skin labels.
        if (skinTone == 0) {
            binding.mTvSkinTone.setText("(" + getString(R.string.optional) + ")");
            binding.mTvSkinTone.setTextColor(0x50000000);
        } else {
            String skinToneText = "";
            switch (skinTone) {
                case 1:
                    skinToneText = getString(R.string.skin_fair);
                    break;
                case 2:
                    skinToneText = getString(R.string.skin_light);
                    break;
                case 3:
                    skinToneText = getString(R.string.skin_medium);
                    break;
                case 4:
                    skinToneText = getString(R.string.skin_olive);
                    break;
                case 5:
                    skinToneText = getString(R.string.skin_brown);
                    break;
                case 6:
                    skinToneText = getString(R.string.skin_dark);
                    break;
            }
            binding.mTvSkinTone.setText(skinToneText);
            binding.mTvSkinTone.setTextColor(0xff000000);
        }
    }

    @Override
    public void showProgress() {
        showWaitingDialog();
    }

    @Override
    public void hideProgress() {
        dismissWaitingDialog();
    }

    @Override
    public void showMinorDialog() {
        // The listener is bound to this activity once; later calls just show the same dialog
        // again.
        if (minorDialog == null) {
            minorDialog = LoadingDialogHelper.createDialog(this,
                    getResources().getString(R.string.text_monority),
                    new MinorDialogListener(this));
        }
        minorDialog.show();
    }

    @Override
    public void showWaitingDialog() {
        runOnUiThread(() -> {
            // The dialog is built lazily and cannot be cancelled by the user. It is shown only
            // while the activity is not finishing and not already showing, so repeated calls don't
            // stack it.
            if (waitingDialog == null) {
                waitingDialog = new LoadingDialog.LoadingDialogBuilder(this)
                        .setTheme(R.style.waitingDialog)
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .create();
            }
            if (!isFinishing() && !waitingDialog.isShowing()) {
                waitingDialog.show();
            }
        });
    }

    @Override
    public void dismissWaitingDialog() {
        runOnUiThread(() -> {
            if (waitingDialog != null && waitingDialog.isShowing() && !isFinishing()) {
                // The reference is dropped after dismissing, so the next showWaitingDialog builds
                // a fresh dialog.
                waitingDialog.dismiss();
                waitingDialog = null;
            }
        });
    }

    @Override
    public void showTip(final String msg) {
        runOnUiThread(() -> {
            binding.mTipView.show(msg);
        });
    }

    @Override
    public void onDataSaved() {
        // The presenter is told about the save before the screen hands off or closes.
        presenter.onSaved();
        returnToLogin();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a touch down outside the focused nickname field, its focus is cleared, which makes
        // its focus listener hide the keyboard. Raw screen coordinates are compared with the
        // field's global visible rect, and the event still goes on to super, so the tapped view
        // receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null && v.getId() == R.id.mTvNickName) {
                Rect rect = new Rect();
                v.getGlobalVisibleRect(rect);
                if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Debug.log("AccountInfoActivity", "requestCode:" + requestCode + ",resultCode:" + resultCode);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_GALLERY:
                if (data != null) {
                    // A gallery pick is resolved to a file path and sent to cropping; the crop
                    // result returns as REQUEST_CROP.
                    final String path = GalleryPathUtil.getPath(this, data);
                    AccountSdkPhotoCropActivity.start(this, path, EXTRA_CROP_PHOTO_PATH, REQUEST_CROP);
                }
                break;
            case REQUEST_CAMERA:
                Debug.log("AccountInfoActivity", "CAPTURE_REQUEST_CODE:" + capturePhotoPath);
                // The camera result carries no path of its own, so cropping uses capturePhotoPath.
                AccountSdkPhotoCropActivity.start(this, capturePhotoPath, EXTRA_CROP_PHOTO_PATH, REQUEST_CROP);
                break;
            case REQUEST_CROP:
                if (data != null) {
                    final String cropPath = data.getStringExtra(EXTRA_CROP_PHOTO_PATH);
                    // The avatar is shown and stored only when the crop returned a non-empty path.
                    if (!TextUtils.isEmpty(cropPath)) {
                        loadAvatar(cropPath);
                        presenter.setAvatarPath(cropPath);
                    }
                }
                break;
            case REQUEST_CHOOSE_CITY:
                if (data != null) {
                    AccountSdkPlace mPlaceNa;
                    mPlaceNa = (AccountSdkPlace) data.getSerializableExtra(AccountSdkChooseCityActivity.EXTRA_PLACE);
                    if (mPlaceNa == null) {
                        return;
                    }
                    // The region label is redrawn from the bean after setPlace, so it shows what
                    // the presenter stored rather than the raw place.
                    presenter.setPlace(mPlaceNa);
                    final SocialAccountBean socialAccountBean = presenter.getAccountBean();
                    showRegion(socialAccountBean.getCountry(), socialAccountBean.getProvince(), socialAccountBean.getCity());
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before anything else; it stays null when the extra is absent.
        router = (AccountLoginRouter) getIntent().getSerializableExtra("EXTRA_TO_ROUTER");
        // The binding must exist before bindListeners, and the presenter before loadAccountInfo,
        // which fills the screen through bindAccountInfo.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_account_info);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        presenter = new InfomationPresenter(this);
        permissionHelper = new PermissionHelper(this);
        bindListeners();
        // Registration is paired with the unregister in onDestroy and lets onAccountEvent receive
        // logout events.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        presenter.loadAccountInfo();
    }

    @Override
    protected void onDestroy() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionHelper != null) {
            // Forwards results so the PermissionHelper callbacks in showAvatarChooser can run.
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Clickable text span drawn in blue without an underline. A tap opens the app with the given
     * package name when NetworkUtil reports network type 1, and shows a network error toast
     * otherwise.
     */
    public class WalletLinkSpan extends ClickableSpan {
        private Context context;
        private String text;

        public WalletLinkSpan(Context context, String text) {
            super();
            this.context = context;
            this.text = text;
        }

        @Override
        public void onClick(View v) {
            int netStatus = NetworkUtil.getNetworkType(InfomationActivity.this);
            if (netStatus == 1) {
                IntentUtils.openApp(InfomationActivity.this, "bec.wallet.app");
            } else {
                showNetworkError();
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(context.getResources().getColor(R.color.blue));
            ds.setUnderlineText(false);
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountEvent(AccountLogoutEvent event) {
        // On the main thread this finishes the activity carried by the event (if any), then this
        // screen, then logs out through AccountLoginManager.
        if (event != null) {
            if (event.activity != null) {
                event.activity.finish();
            }
            finish();
            AccountLoginManager.getInstance().logout();
        }
    }

    public static String replaceQueryParam(String url, String name, String newValue) {
        // Returns the url unchanged when it or the name is null or empty.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name)) {
            return url;
        }
        // Every "name=" followed by characters up to the next '&' is replaced. For example,
        // ("p?x=1&y=2", "x", "9") gives "p?x=9&y=2".
        return url.replaceAll("(" + name + "=[^&]*)", name + "=" + newValue);
    }

    /**
     * 将double类型格式化为指定小数位数
     *
     * @param scale  小数位数
     */
    public static String formatDecimal(double number, int scale) {
        // A negative scale throws; 0 formats with pattern "0", and any other scale builds "0."
        // followed by that many zeros.
        if (scale < 0) {
            throw new IllegalArgumentException("The   scale   must   be   a   positive   integer   or   zero");
        }
        if (scale == 0) {
            // DecimalFormat rounds half-even by default, so 2.5 formats as "2".
            return new DecimalFormat("0").format(number);
        }
        StringBuilder pan = new StringBuilder("0.");
        for (int i = 0; i < scale; i++) {
            pan = pan.append("0");
        }
        // English symbols keep '.' as the decimal separator whatever the device locale; for
        // example, 3.14159 with scale 2 uses "0.00" and gives "3.14".
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);
        String result = new DecimalFormat(pan.toString(), symbols).format(number);
        return result;
    }
}
