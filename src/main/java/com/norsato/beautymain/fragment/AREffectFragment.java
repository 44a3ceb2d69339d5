/*
 * Drives an AR effect editing screen that sits over a GL preview surface, letting the user pick an
 * AR material, tune its makeup and beauty strength, and attach text, a date count, a location or
 * weather to it. Material picks from the embedded group list arrive through MaterialCallback, go
 * to the view model with applyMaterial, and come back as effect LiveData that the observer pushes
 * into arController. Location and weather values are cached in the view model and reach the
 * controller only once syncArInfo has set arReady; they are then replayed from that cache. Paid
 * materials are gated by isPaidMaterialLocked and the paid dialog before they are applied, and
 * fillEffectParameters and onEffectReset record or undo the chosen material and its unlock state.
 */
package com.norsato.beautymain.fragment;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.arch.lifecycle.LifecycleObserver;
import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsato.beautymain.data.ArEffectParams;
import com.norsato.beautymain.data.ArSessionConfig;
import com.norsato.beautymain.nativecontroller.ImageStackModel;
import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.viewmodel.ArEffectViewModel;
import com.norsato.materialmanager.FilterHelperFactory;
import com.norsato.materialmanager.MaterialManager;
import com.norsato.materialmanager.MaterialPurchaseManager;
import com.norsato.util.ActivityTransition;
import com.norsato.util.DialogUtils;
import com.norsato.util.DialogUtils2;
import com.norsato.util.LanguageUtils;
import com.norsato.util.MainHandler;
import com.norsato.util.NetworkUtils;
import com.norsato.util.TaskExecutor;
import com.norsato.util.common.ToastUtil;
import com.norsato.widget.LoadingDialog;
import com.norsato.widget.PressTextView;
import com.norsato.widget.wheelview.DatePickerUtils;
import com.elrovio.camera.ArMaterialDownloadDialog;
import com.elrovio.camera.ArMaterialRules;
import com.elrovio.camera.ArTextEditFragment;
import com.elrovio.camera.ardata.ArDiyMaterial;
import com.elrovio.camera.dialog.ArMaterialDialog;
import com.elrovio.camera.dialog.ArMaterialDialogFactory;
import com.elrovio.camera.mvp.contract.ArEffectContract;
import com.elrovio.camera.mvp.helper.FrameInflater;
import com.elrovio.camera.mvp.widget.ToastAnimationView;
import com.elrovio.camera.widget.CheckImageView;
import com.meitu.library.application.BaseApplication;
import com.meitu.template.bean.ArLocation;
import com.meitu.template.bean.ArMaterial;
import com.meitu.template.bean.ArWeather;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.group.ArMaterialGroupFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.ArMaterialItem;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.MaterialEventHelper;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.ArEffectBinding;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.location.LcsSearchAct;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.ArUtils;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.web.WebActivity;

import ar.core.effect.controller.ArEffectController;
import ar.core.effect.controller.ArViewCallback;
import app.common.prefs.ArDeviceUtils;
import app.common.prefs.VipUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Fragment holding the AR material picker, effect toggle, level slider and the text, date and
 * location buttons; it also listens to controller callbacks for slider progress and for readiness.
 */
public class AREffectFragment extends BaseOpenGLFragment implements LifecycleObserver, ArEffectContract.Callback.Listener, CheckImageView.OnCheckImageViewCheckListener, ArViewCallback {

    private static final String CURRENT_FRAME_TAG = "BeautyArCurrentFrame";

    /**
     * Group preselected in the picker when no usable pending material exists; 0 means no default
     * group.
     */
    private int defaultGroup;
    /**
     * Maximum text length handed to the text editor when it is first built; setMaxTextLength
     * overwrites it.
     */
    private int defaultLevel = 5;
    /**
     * Surface size captured in newInstance; with the preview size it sets the letterboxed preview
     * area in adjustPreviewLayout.
     */
    private int screenWidth;
    private int screenHeight;
    private int previewWidth;
    private int previewHeight;

    TextView adjustNameView;
    TextView adjustValueView;


    /**
     * Last material the user chose or opened in the paid dialog; the location, date and permission
     * flows read it later.
     */
    ArMaterial selectedMaterial;
    /**
     * List position of selectedMaterial, replayed when the permission request with code 2 returns.
     */
    private int selectedMaterialIndex;

    /**
     * Gate for onResume: the controller is resumed only while this is true, and onDestroy clears
     * it.
     */
    AtomicBoolean resumeFlag = new AtomicBoolean(false);


    ArEffectController arController;
    private ArMaterialDownloadDialog downloadDialog;
    private LoadingDialog loadingDialog;
    private ArMaterialGroupFragment groupFragment;
    private ArMaterialDialog paidMaterialDialog;
    ArTextEditFragment textEditFragment;
    ArEffectViewModel viewModel;
    ArEffectBinding binding;
    private MaterialManager materialManager;

    /**
     * Position of the applied material inside its group, written into the edit model and the save
     * event.
     */
    private int materialPosition = 0;
    /**
     * Material waiting to be applied, first from the session config, later from a paid-dialog
     * result; showMaterialGroup, showPaidDialog and applyPendingMaterial all read it.
     */
    private ArMaterial pendingMaterial;
    private ArMaterialItem materialListener;

    /**
     * Preview bounds at the origin with the scaled size, filled by adjustPreviewLayout.
     */
    Rect previewRect = new Rect();
    /**
     * Source label passed with every applyMaterial call and into the paid dialog;
     * showMaterialDetail and showPaidDialog switch it between two values.
     */
    private String materialSource = "人像美颜";
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one instance so updateLevel can cancel an earlier pending hide before posting a new
     * one.
     */
    private Runnable hideTipRunnable = this::hideAdjustTip;
    /**
     * True only after the controller calls syncArInfo; until then applyLocation and applyWeather
     * drop their values, and a null effect clears it again.
     */
    private boolean arReady;

    /**
     * Builds the fragment before it is attached; the surface size is read from the view at this
     * moment, so a view not yet laid out gives 0 by 0.
     */
    public static AREffectFragment newInstance(MTGLSurfaceView view, int previewWidth, int previewHeight, ArSessionConfig config) {
        AREffectFragment fragment = new AREffectFragment();
        fragment.setSurfaceView(view);
        if (config != null) {
            fragment.setMaterial(config.getMaterial());
            fragment.setDefaultGroup(config.getGroupNumber());
        }
        if (view != null) {
            fragment.setScreenSize(view.getWidth(), view.getHeight());
        }
        fragment.setPreviewSize(previewWidth, previewHeight);
        return fragment;
    }

    private void setMaterial(ArMaterial material) {
        this.pendingMaterial = material;
    }

    public void setDefaultGroup(int defaultGroup) {
        this.defaultGroup = defaultGroup;
    }

    private void setScreenSize(int screenWidth, int screenHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    private void setPreviewSize(int previewWidth, int previewHeight) {
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
    }

    /**
     * Controller callback: the reported limit is stored as the text editor's max length, used only
     * when the editor is next created.
     */
    @Override
    public void setMaxTextLength(int maxLength) {
        this.defaultLevel = maxLength;
    }

    //region lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Manager is fetched here because the download dialog's dismiss listener and other paths
        // read materials through it later.
        materialManager = MaterialManager.getInstance(activity);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = (ArEffectBinding) DataBindingUtil.inflate(inflater,
                R.layout.beauty_ar_effects_fragment, container, false);
        // The picker is attached while the view is still being built, so its initial selection
        // comes from pendingMaterial or defaultGroup set in newInstance.
        showMaterialGroup();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        adjustNameView = view.findViewById(R.id.tv_beauty_adjust_name);
        adjustValueView = view.findViewById(R.id.tv_beauty_adjust_value);
        // The observer is registered after the binding exists because its callback writes to
        // binding views.
        observeViewModel();
        // Uses the sizes passed to newInstance to centre and scale the preview area.
        adjustPreviewLayout();
        binding.rlPreview.setOnTouchListener(new PreviewTouchListener(this));

        binding.ivBack.setOnClickListener(this);
        binding.ivSave.setOnClickListener(this);
        binding.civEffect.setOnCheckImageViewCheckListener(this);
        binding.tvTestEnv.setVisibility(DialogUtils.isDebug() ? View.VISIBLE : View.GONE);
        binding.sbLevel.setOnSeekBarChangeListener(new LevelSeekBarListener(this));
        // The makeup and beauty buttons switch which level the slider edits and briefly show the
        // current value.
        binding.ivMakeup.setOnClickListener(v -> {
            updateLevel(true, true);
        });
        binding.ivBeauty.setOnClickListener(v -> {
            updateLevel(false, true);
        });
        // The base class runs last, after every listener and view reference here is in place.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The controller is paused before the dialogs are released so no effect keeps running
        // after the fragment is gone.
        if (arController != null) {
            arController.pause();
        }
        if (paidMaterialDialog != null) {
            paidMaterialDialog.release();
            paidMaterialDialog = null;
        }
        if (downloadDialog != null) {
            downloadDialog.release();
        }
        // Cleared so a later onResume on this instance cannot resume the controller.
        resumeFlag.set(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (arController != null) {
            arController.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumeFlag.get() && arController != null) {
            arController.resume();
        }
        // A paid dialog still on screen is refreshed so it can pick up any unlock that happened
        // while the fragment was in the background.
        if (paidMaterialDialog != null && paidMaterialDialog.isShowing()) {
            paidMaterialDialog.refresh();
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 2 is the one passed to requestPermissions in onMaterialNeedsDownload; the stored
        // material is applied again whatever the grant results are.
        if (requestCode == 2) {
            if (materialListener != null && selectedMaterial != null) {
                materialListener.onMaterialSelected(false, selectedMaterial, selectedMaterialIndex);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 47 is the LcsSearchAct request started by onLocationClick; the picked place name
        // becomes the new location and is pushed to the controller at once.
        if (requestCode == 47) {
            if (resultCode == Activity.RESULT_OK) {
                if (viewModel != null) {
                    viewModel.updateLocation(data.getStringExtra("SELECT_WAYPOINT_NAME"), "", true);

                    applyLocation(viewModel.getLocation());
                }
            }
        } else if (requestCode == 35 && resultCode == Activity.RESULT_OK) {
            if (paidMaterialDialog != null && paidMaterialDialog.isShowing()) {
                paidMaterialDialog.dismiss();
            }
            setMaterial(selectedMaterial);
            applyPendingMaterial();
        } else {
            // Any other result is handed to the paid dialog, which may have started the activity
            // itself.
            forwardActivityResult(requestCode, resultCode, data);
        }
    }
    //endregion

    @Override
    public void onEnterScreen() {
        super.onEnterScreen();
        // GL setup starts only when the screen is entered, behind a loading dialog.
        initGlSetup();
    }

    //region binding
    private void observeViewModel() {
        viewModel = ViewModelProviders.of(this).get(ArEffectViewModel.class);
        // Each new effect parameter set is pushed into the controller; updates that arrive before
        // the controller exists are dropped.
        viewModel.getEffectLiveData().observe(this, params -> {
            if (arController == null) {
                return;
            }
            // A null parameter set clears every effect input and disables the effect; arReady
            // falls back to false so location and weather wait for the next syncArInfo.
            if (params == null) {
                arReady = false;
                arController.applyEffect(null, null, null, null, null
                        , null, false, -1f, -1f,this);
                arController.setEffectEnabled(false);
            } else {

                // -1 means the material has no level adjustment; levels are percent values, so a
                // stored 60 reaches the controller as 0.6.
                int makeupLevel = -1;
                int beautyLevel = -1;
                if (params.getMaterial() != null) {
                    ArMaterial material = params.getMaterial();
                    MaterialManager mm = MaterialManager.getInstance();
                    // Only materials with level adjustment show the slider row; updateLevelViews
                    // then picks which level the slider starts on.
                    if (mm.hasLevelAdjust(material)) {
                        makeupLevel = material.getRealMakeLevel(mm.getMakeupProgress(material));
                        beautyLevel = mm.getBeautyProgress(material);
                        binding.llLevel.setVisibility(View.VISIBLE);
                        updateLevelViews(material.getMakeLevel(), material.getBeautyLevel());

                    } else {
                        binding.llLevel.setVisibility(View.GONE);
                    }
                } else {
                    binding.llLevel.setVisibility(View.GONE);
                }
                arController.applyEffect(params.getArConfig(), params.getArResource(), null
                        , params.getMakeupConfig(), params.getBeautyConfig(), params.getFilterConfig(), params.isMultiFace(),
                        1.f * makeupLevel / 100, 1.f * beautyLevel / 100,this );
                arController.setEffectEnabled(params.isEffectEnabled());
                // The picker is refreshed so its highlighted item matches the effect that was just
                // applied.
                if (groupFragment != null) {
                    groupFragment.refreshSelection();
                }
            }

        });
        // Pet, body and hair-dye changes carry no data here; each just asks the controller to
        // refresh that part.
        viewModel.getPetLiveData().observe(this, e -> {
            if (arController != null) {
                arController.refreshPet();
            }
        });
        viewModel.getPhysicalLiveData().observe(this, e -> {
            if (arController != null) {
                arController.refreshPhysical();
            }
        });
        viewModel.getDyeHairLiveData().observe(this, e -> {
            if (arController != null) {
                arController.refreshDyeHair();
            }
        });

        //公用的业务逻辑
        viewModel.getLocationLiveData().observe(this, this::onLocationPicked);
        viewModel.getWeatherLiveData().observe(this, this::onWeatherPicked);
        viewModel.getStatusLiveData().observe(this, this::showToast);
    }
    //endregion

    //region init
    private void initGlSetup() {
        // The loading dialog shown here is dismissed by showSaveTip.
        showLoading();
        TaskExecutor.execute(new InitOpenGLTask(this, "initOpenGL"));
    }

    /**
     * The dialog is created once; its dismiss listener decides from the picker's current selection
     * whether the effect stays on.
     */
    private void initDownloadDialog() {
        if (downloadDialog == null) {
            downloadDialog = new ArMaterialDownloadDialog(activity, true);
            downloadDialog.setOnDismissListener(dialog -> {
                ArMaterial material = materialManager.getMaterial(groupFragment.getSelectedMaterialId());
                // A downloaded material is applied and the effect toggle turned on; anything else
                // clears the effect and hides the level row and toggle.
                if (material != null && material.getIsDownload() == 1) {
                    viewModel.applyMaterial(material, materialSource);
                    binding.civEffect.setChecked(true);
                    binding.civEffect.setVisibility(View.VISIBLE);
                } else {
                    viewModel.applyMaterial((ArMaterial) null, materialSource);
                    binding.civEffect.setChecked(false);
                    binding.llLevel.setVisibility(View.GONE);
                    binding.civEffect.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Created lazily and reused, so the picker and the permission callback share one listener.
     */
    private ArMaterialItem getMaterialListener() {
        if (materialListener == null) {
            materialListener = new MaterialCallback();
        }
        return materialListener;
    }

    /**
     * Receives every event from the material picker and turns it into view model updates and view
     * changes.
     */
    class MaterialCallback implements ArMaterialItem {

        @Override
        public void onMaterialCleared(boolean isOnline, ArMaterial clearMaterial) {
            if (groupFragment != null) {
                // 0 is passed to the picker as its cleared selection value.
                groupFragment.setSelectedMaterial(0);
            }

            if (viewModel != null) {
                viewModel.applyMaterial((ArMaterial) null, materialSource);
            }
            binding.llLevel.setVisibility(View.GONE);
            binding.civEffect.setVisibility(View.GONE);
            // Clearing a material also removes the text and location buttons that only some
            // materials use.
            toggleTextEdit(false);
            updateLocationButton(false, null);
        }

        @Override
        public void onIndexChanged(int groupPosition) {

        }

        @Override
        public void onGroupClosed() {
            if (viewModel != null) {
                viewModel.applyMaterial((ArMaterial) null, materialSource);
            }
            binding.llLevel.setVisibility(View.GONE);
            binding.civEffect.setVisibility(View.GONE);
            clearGroupSelection();
            toggleTextEdit(false);
            updateLocationButton(false, null);
        }

        @Override
        public void onShowSettings() {
            DialogUtils2.showSettingsDialog(activity);
        }

        @Override
        public void onReset() {
            //no-op
        }

        @Override
        public void onRefresh() {
            //no-op
        }

        /**
         * This screen always reports an unlocked, non-DIY, non-camera picker.
         */
        @Override
        public boolean isLocked() {
            return false;
        }

        @Override
        public boolean isDiyMode() {
            return false;
        }

        @Override
        public boolean isCameraMode() {
            return false;
        }

        @Override
        public boolean hasPaidState() {
            return MaterialEventHelper.hasPaidState(this);
        }

        @Override
        public void onVisibilityChanged(boolean isOnline) {

        }

        @Override
        public void onEditModeChanged(boolean editing) {

        }

        @Override
        public void onPause2() {

        }

        @Override
        public void onStop() {

        }

        /**
         * A manual delete shows the download dialog, whose dismiss listener decides afterwards
         * what to reapply, and clears the current effect now.
         */
        @Override
        public void onManualDelete() {

            initDownloadDialog();
            downloadDialog.show();
            if (viewModel != null) {
                viewModel.applyMaterial((ArMaterial) null, materialSource);
            }
            Map<String, String> map = new HashMap<>(4);
            map.put("手动点击更换素材", "kARMaterialNumberDelete");
            map.put("AR素材位置", "My_0");
            map.put("ar_group", "my");
            map.put("HOT推荐类型", "其他");
        }

        @Override
        public boolean isMaterialAllowed(ArMaterial material) {
            return true;
        }

        /**
         * Asks before downloading: OK stores the item and requests its audio permissions with code
         * 2, which onRequestPermissionsResult uses to continue; Cancel applies the item straight
         * away.
         */
        @Override
        public void onMaterialNeedsDownload(boolean isOnline, List<String> audioList, ArMaterial item, int position) {
            DialogUtils.showDialog(activity,
                    getString(R.string.ar_material_download_title),
                    getString(R.string.ar_material_download_message),
                    getString(R.string.ar_material_download_ok),
                    (dialog, which) -> {
                        selectedMaterial = item;
                        selectedMaterialIndex = position;
                        viewModel.requestPermissions(activity, audioList, 2);
                    },
                    getString(R.string.ar_material_download_cancel),
                    (dialog, which) -> {
                        onMaterialSelected(isOnline, item, position);
                    },
                    null, false);
        }

        /**
         * Central selection path: it records the choice, applies it through the view model, and
         * sets up the text, location and toggle views to match.
         */
        @Override
        public void onMaterialSelected(boolean isOnline, ArMaterial material, int position) {
            selectedMaterial = material;
            selectedMaterialIndex = position;
            if (viewModel != null) {
                viewModel.applyMaterial(material, materialSource);
                // The text button appears only for materials whose enable-text flag is 1.
                boolean enableText = material != null && material.getEnableText() == 1;
                toggleTextEdit(enableText);
                updateLocationButton(true, material);
                if (groupFragment != null && material != null) {
                    groupFragment.setSelectedMaterial(material.getNumber());
                }
                binding.civEffect.setVisibility(View.VISIBLE);
                binding.civEffect.setChecked(true);
                materialPosition = position;
                if (material != null) {
                    // 1: weather material, 2: location material
                    switch (material.getLocations()) {
                        case 1:
                            // Cached or default values are applied first so the material shows
                            // something, then the view model loads fresh data; the first flag is
                            // true for weather and false for location.
                            fetchWeather();
                            viewModel.loadLocationAndWeather(true, false);
                            break;
                        case 2:
                            fetchLocation();
                            viewModel.loadLocationAndWeather(false, false);
                            break;

                            default:
                    }
                }
            }
        }

        /**
         * Opens the paid-material dialog only for items whose paid info number and material number
         * are both set, meaning not -1.
         */
        @Override
        public void showMaterialDetail(ArMaterial item, int position, RecyclerView.Adapter adapter) {
            if (item == null) {
                return;
            }
            if (item.getArMaterialPaidInfoNumber() != -1 && item.getNumber() != -1) {
                materialSource = "人像美颜";
                paidMaterialDialog = ArMaterialDialogFactory.create(activity, item, adapter,false, materialSource);
                // The dialog releases itself on dismiss; the field still holds it until it is
                // replaced.
                paidMaterialDialog.setOnDismissListener(dialog -> {
                    if (paidMaterialDialog != null) {
                        paidMaterialDialog.release();
                    }
                });
                selectedMaterial = item;
                paidMaterialDialog.show();
            }
        }

        @Override
        public void openIntroduction() {
            Intent intent = new Intent();
            intent.setClass(activity, WebActivity.class);
            String h5 = getString(R.string.travel_ar_h5_introduction);
            if (DialogUtils.isDebug()) {
                h5 = getString(R.string.travel_ar_h5_introduction_test);
            }

            h5 += "?lang=";
            String lang = LanguageUtils.getLanguage(activity);
            h5 += lang;
            h5 += buildUsedParam();
            h5 =h5 + ("&shared=" + (ArDeviceUtils.isShared(activity)?"1":"0"));
            intent.putExtra("url", h5);
            intent.putExtra("PARAMETER_FROM_AR_H5", true);
            activity.startActivity(intent);
            ActivityTransition.enterFromRight(activity);

        }

        @Override
        public void onDiyApplied(ArDiyMaterial diyItem, int position, boolean isNew) {

        }

        @Override
        public void onDiyChanged(ArDiyMaterial diyItem, int position) {

        }
    }


    /**
     * Lists which materials with ids 800001 to 800006 have been used; if 800002 and 800005 were
     * used the result is "&used=[800002,800005]", and if none were it is an empty string.
     */
    private String buildUsedParam() {
        boolean hasUsed = false;
        // A first pass only checks whether any id was used, so the second pass always adds at
        // least one entry and deleteCharAt always removes a trailing comma.
        for (long i = 800001; i < 800007; i++) {
            if (ArDeviceUtils.isMaterialUsed(activity, i)) {
                hasUsed = true;
                break;
            }
        }
        if (!hasUsed) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        builder.append("&used=[");
        for (long i = 800001; i < 800007; i++) {
            if (ArDeviceUtils.isMaterialUsed(activity, i)) {
                String temp = (i + ",");
                builder.append(temp);
            }
        }
        builder.deleteCharAt(builder.length() - 1);
        builder.append("]");
        return builder.toString();
    }

    //endregion

    //region click listener
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Back drops the effect through saveGlEffect, save commits it through applyGlEffect, and
        // the two lazily inflated buttons open the date or text editor and the location flow.
        switch (view.getId()) {
            case R.id.iv_back:
                //返回时、取消滤镜的使用
                saveGlEffect();
                break;
            case R.id.iv_save:
                applyGlEffect();
                break;
            case R.id.pv_edit_text:
                onDateClick();
                break;
            case R.id.pv_location:
                onLocationClick();
                break;

            default:
        }
    }

    /**
     * Location materials (2) open place search around the current coordinate, weather materials
     * (1) reload location and weather; without location access a dialog offers the app settings
     * page.
     */
    private void onLocationClick() {
        if (viewModel == null) {
            return;
        }
        if (NetworkUtils.isLocationAvailable(activity)) {
            if (selectedMaterial == null || selectedMaterial.getLocations() == 0) {
                return;
            }
            ArMaterial material = selectedMaterial;
            int locations = material.getLocations();
            ArLocation location = viewModel.getLocation();

            // Search needs a valid coordinate to centre on; without one a location material does
            // nothing here.
            if (locations == 2 && location.isValidCoordinate()) {
                Intent intent = new Intent(activity, LcsSearchAct.class);
                intent.putExtra("LONGITUDE", location.getLongitude());
                intent.putExtra("LATITUDE", location.getLatitude());
                startActivityForResult(intent, 47);
            } else if (locations == 1) {
                viewModel.loadLocationAndWeather(true, true);
            }

        } else {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            DialogUtils.showDialog(activity, null, getString(R.string.ar_permission_denied_settings),
                    getString(R.string.ar_permission_denied_message),
                    (dialog, which) -> {
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                        intent.setData(uri);
                        try {
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }, getString(R.string.ar_permission_denied_cancel),
                    null, null, false);

        }
    }

    /**
     * Ignored while the controller is rendering; date-mode materials get a date picker, others the
     * text editor.
     */
    private void onDateClick() {
        if (arController == null || arController.isRendering()) {
            return;
        }
        if (viewModel.getCache().isDateMode()) {
            Calendar mCurrentDate = viewModel.getCache().getDate();
            if (mCurrentDate == null) {
                mCurrentDate = Calendar.getInstance();
            }
            // Calendar months are 0-based, so the picker gets month + 1 and the result is turned
            // back with month - 1.
            DatePickerUtils.show(activity, mCurrentDate.get(Calendar.YEAR), mCurrentDate.get(Calendar.MONTH) + 1,
                    mCurrentDate.get(Calendar.DAY_OF_MONTH), (year, month, day) -> {
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(year, month - 1, day);
                        // Counts whole days from the picked date to now; a date today or in the
                        // past gets +1, so today gives 1 and yesterday 2, and the count goes to
                        // the controller as text and to the view model as the source.
                        long diff = Calendar.getInstance().getTimeInMillis() - calendar.getTimeInMillis();
                        long days = diff / (24 * 60 * 60 * 1000);
                        if (days >= 0) {
                            days += 1;
                        }
                        arController.setText(days + "");
                        viewModel.setSource(String.valueOf(days));
                        viewModel.getCache().setDate(calendar);

                    });

        } else {
            //文字编辑
            showTextEditDialog();
        }
    }

    /**
     * The editor is built once and reused; toggleTextEdit drops it so the next material gets a
     * fresh editor with the current max length.
     */
    private void showTextEditDialog() {
        if (textEditFragment == null) {
            textEditFragment = new ArTextEditFragment();
            textEditFragment.setMaxLength(defaultLevel);
            textEditFragment.setListener(new TextEditListener(this));
            if (textEditFragment != null) {
                textEditFragment.show(getChildFragmentManager(), "ArTextEditFragment");
            }
        } else {
            textEditFragment.show(getChildFragmentManager(), "ArTextEditFragment");
        }
    }


    //endregion

    //region logic
    final void showSaveTip() {
        // The toast appears for 3000 ms only when the controller reports no face; the loading
        // dialog is dismissed in every case.
        if (arController != null && !arController.isFaceDetected()) {
            ToastAnimationView v = (ToastAnimationView) FrameInflater.inflate(binding.vsToast);
            v.show(3000);
        }
        dismissLoading();
    }

    /**
     * Reads the material from the effect LiveData's current value rather than selectedMaterial, so
     * it matches what was last applied; null when no effect is set.
     */
    final ArMaterial getCurrentMaterial() {
        ArMaterial result = null;

        if (viewModel != null) {
            if (viewModel.getEffectLiveData() != null && viewModel.getEffectLiveData().getValue() != null) {
                ArEffectParams params = viewModel.getEffectLiveData().getValue();
                if (params != null && params.getMaterial() != null) {
                    result = params.getMaterial();
                }
            }
        }
        return result;
    }



    /**
     * Fades the level tip out; the animation listener handles what follows the fade.
     */
    protected void hideAdjustTip() {
        if (adjustNameView != null && adjustValueView != null && activity != null) {
            Animation animation = AnimationUtils.loadAnimation(activity, android.R.anim.fade_out);
            animation.setAnimationListener(new AdjustTipAnimationListener(this));
            binding.llAdjustTip.startAnimation(animation);
        }
    }

    /**
     * Applies pendingMaterial and turns the effect toggle on.
     */
    private void applyPendingMaterial() {
        viewModel.applyMaterial(pendingMaterial, materialSource);
        binding.civEffect.setVisibility(View.VISIBLE);
        binding.civEffect.setChecked(true);
    }

    /**
     * True only when a pending material exists, counts as paid, and its paid info number has not
     * been unlocked.
     */
    private boolean isPaidMaterialLocked() {
        return pendingMaterial != null && ArUtils.isPaidMaterial(activity, pendingMaterial)
                && !MaterialPurchaseManager.getInstance().isUnlocked(pendingMaterial.getArMaterialPaidInfoNumber());
    }
    //endregion

    //region effect integrate
    public void fetchWeather() {
        ArWeather defaultValue = new ArWeather("101", "--");
        if (viewModel != null) {
            if (viewModel.getWeather() == null) {
                viewModel.setWeather(defaultValue);
            } else {
                defaultValue = viewModel.getWeather();
            }
        }
        applyWeather(defaultValue);
    }

    /**
     * Same pattern as fetchWeather, using a localized default place name.
     */
    public void fetchLocation() {
        if (activity == null) {
            return;
        }
        ArLocation defaultValue = new ArLocation(
                activity.getString(R.string.ar_location_default), "");

        if (viewModel != null) {
            if (viewModel.getLocation() == null) {
                viewModel.setLocation(defaultValue);
            } else {
                defaultValue = viewModel.getLocation();
            }
        }
        applyLocation(defaultValue);
    }


    /**
     * For location materials the picked place goes straight to the controller; for weather
     * materials a valid coordinate starts a weather fetch whose result arrives in onWeatherPicked,
     * and anything else shows a failure toast.
     */
    public void onLocationPicked(ArLocation location) {
        if (selectedMaterial == null) {
            return;
        }

        int locations = selectedMaterial.getLocations();
        if (locations == 2) {
            if (location != null) {
                applyLocation(location);
            }
        } else if (locations == 1) {
            if (location != null && location.isValidCoordinate() && viewModel != null) {
                viewModel.fetchWeather();
            } else {
                ToastUtil.show(activity, getString(R.string.ar_location_failed));
            }
        }
    }

    public void onWeatherPicked(ArWeather weather) {
        if (weather != null) {
            applyWeather(weather);
        }
    }

    /**
     * Dropped until arReady; syncArInfo later replays the cached location, so nothing is lost.
     */
    public void applyLocation(ArLocation arLocation) {
        if (!arReady) {
            return;
        }
        if (arController != null && arLocation != null) {
            arController.setLocation(arLocation.getCountry(), arLocation.getCity());
        }
    }

    public void applyWeather(ArWeather arWeather) {
        if (!arReady) {
            return;
        }
        if (arController != null && arWeather != null) {
            arController.setWeather(arWeather.getWeatherCode(), arWeather.getDegree());
        }
    }

    public void showToast(String message) {
        ToastUtil.show(activity, message);
    }

    /**
     * Controller callback marking the AR scene ready; it then pushes the cached location or
     * weather matching the selected material's type.
     */
    @Override
    public void syncArInfo() {
        arReady = true;
        if (arController != null && viewModel != null) {
            ArMaterial current = selectedMaterial;
            if (current == null || current.getLocations() == 0) {
                return;
            }
            if (current.getLocations() == 2 && viewModel.getLocation() != null) {
                ArLocation location = viewModel.getLocation();
                arController.setLocation(location.getCountry(), location.getCity());
            } else if (current.getLocations() == 1 && viewModel.getWeather() != null) {
                ArWeather weather = viewModel.getWeather();
                arController.setWeather(weather.getWeatherCode(), weather.getDegree());
            }
        }
    }

    /**
     * Lets the paid dialog handle results of activities it started.
     */
    private void forwardActivityResult(int requestCode, int resultCode, Intent intent) {
        if (paidMaterialDialog != null) {
            paidMaterialDialog.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Applies pendingMaterial directly if it is free or unlocked; otherwise it opens the paid
     * dialog, whose use listener moves the picker to the material's group and selects it there.
     */
    final void showPaidDialog() {
        if (pendingMaterial == null || viewModel == null) {
            return;
        }
        if (isPaidMaterialLocked()) {
            // A locked material without both numbers set gets neither the dialog nor the effect.
            if (pendingMaterial.getArMaterialPaidInfoNumber() != -1 && pendingMaterial.getNumber() != -1) {
                materialSource = "其他";
                paidMaterialDialog = ArMaterialDialogFactory.create(activity, pendingMaterial, null, true, materialSource);
                paidMaterialDialog.setOnDismissListener(dialog -> {
                    if (paidMaterialDialog != null) {
                        paidMaterialDialog.release();
                    }
                });
                paidMaterialDialog.setOnMaterialUseListener((material, position) -> {
                    if (groupFragment != null) {
                        groupFragment.setSelectedGroup(material.getGroupNumber());
                        groupFragment.setSelectedMaterial(material.getNumber());
                        groupFragment.scrollToGroup(material.getGroupNumber());
                        groupFragment.selectMaterial(material);
                    }
                });
                paidMaterialDialog.show();
            }

        } else {
            applyPendingMaterial();
        }
    }

    private void clearGroupSelection() {
        // -1 means the picker has nothing selected, so clearing is skipped.
        if (groupFragment != null && groupFragment.getSelectedMaterialId() != -1) {
            groupFragment.clearSelection();
        }
    }

    /**
     * Scales the preview to fit the screen while keeping its aspect ratio, then centres it; for a
     * 1080x1920 screen and a 1080x1080 preview the ratio is min(1, 1.78) = 1, giving 1080x1080
     * with top margin 420 and left margin 0.
     */
    private void adjustPreviewLayout() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.rlPreview.getLayoutParams();
        float widthRatio = 1.f * screenWidth / previewWidth;
        float heightRatio = 1.f * screenHeight / previewHeight;
        float ratio = Math.min(widthRatio, heightRatio);
        int previewWidth = Math.round(this.previewWidth * ratio);
        int previewHeight = Math.round(this.previewHeight * ratio);
        layoutParams.width = previewWidth;
        layoutParams.height = previewHeight;
        int left = (screenWidth - previewWidth) / 2;
        int top = (screenHeight - previewHeight) / 2;
        layoutParams.topMargin = top;
        layoutParams.leftMargin = left;
        binding.rlPreview.setLayoutParams(layoutParams);
        previewRect.set(0, 0, previewWidth, previewHeight);
    }

    /**
     * Any picker already attached under the tag is removed and re-added in one transaction, so the
     * selection set here applies to it.
     */
    public void showMaterialGroup() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        removeGroupFragment(transaction);
        if (groupFragment == null) {
            groupFragment = new ArMaterialGroupFragment();
            groupFragment.setEditMode(true);
            groupFragment.setMaterialListener(getMaterialListener());
            // The picker is configured only when created; a reused instance keeps its earlier
            // settings.
            groupFragment.setMode(3);
        }
        // 刚装载是需要有默认的选中值
        if (pendingMaterial != null && !isPaidMaterialLocked()) {
            groupFragment.setSelectedGroup(pendingMaterial.getGroupNumber());
            groupFragment.setSelectedMaterial(pendingMaterial.getNumber());
        } else if (defaultGroup != 0) {
            groupFragment.setSelectedGroup(defaultGroup);
        }

        transaction.add(R.id.rl_ar_container, groupFragment, "ArMaterialGroupFragment");
        // State-loss commit lets this run during view creation even if state was already saved.
        transaction.commitAllowingStateLoss();
    }

    private void removeGroupFragment(FragmentTransaction transaction) {
        // Also reassigns the field, so showMaterialGroup reuses the attached instance or creates a
        // new one when the lookup returns null.
        groupFragment = (ArMaterialGroupFragment) getChildFragmentManager().findFragmentByTag("ArMaterialGroupFragment");
        if (groupFragment != null && groupFragment.isAdded()) {
            transaction.remove(groupFragment);
        }
    }

    /**
     * The effect toggle shows or hides the AR effect without changing the selected material.
     */
    @Override
    public void onCheckChanged(ImageView iv, boolean isChecked) {
        if (arController == null) {
            return;
        }
        if (isChecked) {
            arController.showEffect();
        } else {
            arController.hideEffect();
        }
    }

    /**
     * A level of -1 hides that button; when both exist beauty is selected first, and makeup is
     * selected only when beauty is not checked.
     */
    private void updateLevelViews(int materialMakeLevel, int materialBeautyLevel) {

        //美颜
        if (materialBeautyLevel == -1) {
            binding.ivBeauty.setVisibility(View.GONE);
            binding.ivBeauty.setChecked(false);
        } else {
            binding.ivBeauty.setVisibility(View.VISIBLE);
            updateLevel(false, false);
        }

        //美妆
        if (materialMakeLevel == -1) {
            binding.ivMakeup.setVisibility(View.GONE);
            binding.ivMakeup.setChecked(false);
        } else {
            binding.ivMakeup.setVisibility(View.VISIBLE);
            if (!binding.ivBeauty.isChecked()) {
                updateLevel(true, false);
            }
        }

    }

    /**
     * Switches the slider between makeup and beauty: the material's level becomes the default
     * marker and the stored progress the current value.
     */
    private void updateLevel(boolean showMakeItem, boolean showTips) {
        String levelDesc = "";
        int level = -1;
        int progress = -1;
        ArMaterial material = getCurrentMaterial();
        if (material == null) {
            return;
        }
        if (showMakeItem) {
            binding.ivMakeup.setChecked(true);
            binding.ivBeauty.setChecked(false);

            level = material.getMakeLevel();
            progress = MaterialManager.getInstance().getMakeupProgress(material);
            levelDesc = getString(R.string.makeup_value);
        } else {
            binding.ivMakeup.setChecked(false);
            binding.ivBeauty.setChecked(true);

            level = material.getBeautyLevel();
            progress = MaterialManager.getInstance().getBeautyProgress(material);
            levelDesc = getString(R.string.ar_beauty_level);
        }
        binding.sbLevel.setDefaultPosition(level);
        binding.sbLevel.setProgress(progress);
        // Only button taps show the tip; it hides 1000 ms after the last tap because any earlier
        // pending hide is cancelled first.
        if (showTips) {
            showAdjustTip(levelDesc, progress);
            mainHandler.removeCallbacks(hideTipRunnable);
            mainHandler.postDelayed(hideTipRunnable, 1000L);
        }

    }

    /**
     * Guarded by isAdded because getString and the view stubs need an attached fragment.
     */
    private void updateLocationButton(boolean showButton, ArMaterial material) {
        if (!isAdded()) {
            return;
        }
        // The button appears for weather materials (1) and location materials (2). All other
        // cases hide it.
        if (showButton && material != null && material.getLocations() != 0) {
            if (material.getLocations() == 1 || material.getLocations() == 2) {
                FrameInflater.show(binding.vsLocation);
                binding.vsLocation.getRoot().setOnClickListener(this);
                PressTextView textView = (PressTextView) binding.vsLocation.getRoot();
                textView.setText(getString(R.string.ar_location_add));
            } else {
                FrameInflater.hide(binding.vsLocation);
            }
        } else {
            FrameInflater.hide(binding.vsLocation);
        }
    }

    /**
     * Showing the text button discards the cached editor so the next tap builds one for the new
     * material; the label shows a date prompt in date mode and "Aa" otherwise.
     */
    private void toggleTextEdit(boolean visible) {
        if (visible) {
            FrameInflater.show(binding.vsEditText);
            binding.vsEditText.getRoot().setOnClickListener(this);
            if (textEditFragment != null) {
                textEditFragment = null;
            }
            TextView textView = binding.vsEditText.getRoot().findViewById(R.id.pv_edit_text);
            if (viewModel.getCache().isDateMode()) {
                textView.setText(R.string.date_enter);
            } else {
                textView.setText("Aa");
            }
        } else {
            FrameInflater.hide(binding.vsEditText);
        }
    }




    /**
     * Progress may be reported off the main thread, so the view update is posted to it.
     */
    @Override
    public void onProgressChanged(final int progress) {
        MainHandler.post(new ProgressUpdateTask(this, progress));
    }

    /**
     * Clearing the animation stops a running fade so the tip reappears fully; the text reads as
     * the name plus "+progress", for example "name +60".
     */
    protected void showAdjustTip(String adjustName, int progress) {
        if (adjustNameView != null && adjustValueView != null && activity != null) {
            binding.llAdjustTip.clearAnimation();
            adjustValueView.setText(adjustName + " +" + progress);
            binding.llAdjustTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Writes the selected AR id, position and group into the edit model; for materials with a
     * nonzero paid info number it also records whether that number is unlocked.
     */
    @Override
    public void fillEffectParameters(ImageStackModel model) {
        super.fillEffectParameters(model);
        if (groupFragment != null) {
            int mid = groupFragment.getSelectedMaterialId();
            model.setArID(mid);
            model.setPosition(materialPosition);
            model.setArGroup(groupFragment.getSelectedGroup());
            int groupId = MaterialManager.getInstance(BaseApplication.getApplication())
                    .getPaidInfoNumber(groupFragment.getSelectedMaterialId());
            if (groupId != 0) {
                boolean purchased = MaterialPurchaseManager.getInstance().isUnlocked(groupId);
                model.setArVideoReward(purchased);
                if (purchased) {
                    Map<String, String> map = new HashMap<>(4);
                    map.put("ID", "AR" + mid);
                    map.put("来源", materialSource);
                    map.put("类型", ArMaterialRules.isIpMaterial(mid)?"IPAR":"非IP付费AR");
                } else if(ArMaterialRules.isIpMaterial(mid)|| !VipUtils.isVip()
                        || !ArUtils.isVipMaterial(MaterialManager.getInstance().getMaterial(mid))){
                    Map<String, String> map = new HashMap<>(4);
                    map.put("ID", "AR" + mid);
                    map.put("来源", materialSource);
                    map.put("类型", ArMaterialRules.isIpMaterial(mid)?"IPAR":"非IP付费AR");
                }
            }
        }
    }

    /**
     * Undoes the unlock on reset: group-wide unlocks are reset by paid info number, single-unlock
     * materials or unknown ones by material id.
     */
    @Override
    protected void onEffectReset() {
        super.onEffectReset();
        FilterHelperFactory.getInstance().clear(activity);
        ArMaterial material = MaterialManager.getInstance().getMaterial(groupFragment.getSelectedMaterialId());
        if (material != null && !ArMaterialRules.isSingleUnlock(material)) {
            MaterialPurchaseManager.getInstance().resetUnlock(material.getArMaterialPaidInfoNumber());
        } else {
            MaterialPurchaseManager.getInstance().resetMaterialUnlock(groupFragment.getSelectedMaterialId());
        }
    }
    //endregion

    @Override
    protected String getEditType() {
        // No edit type and no parameter list are reported for this screen, and contrast toggling
        // is on.
        return null;
    }

    @Override
    protected boolean supportsContrastToggle() {
        return true;
    }

    /**
     * The dialog is built lazily as non-cancelable; dismissLoading nulls it, so each show after a
     * dismiss builds a new one.
     */
    @Override
    protected void showLoading() {
        if (activity == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.LoadingDialogBuilder(activity)
                    .setCancelable(false)
                    .setTheme(R.style.waitingDialog)
                    .setCanceledOnTouchOutside(false).create();
        }
        loadingDialog.show();
    }

    @Override
    protected void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    protected ArrayList<Float> getParameters() {
        return null;
    }

    /**
     * The AR overlay is hidden before the base class applies the effect; afterwards the method
     * only continues when a material id above 0 is selected.
     */
    @Override
    protected void applyGlEffect() {
        if (arController != null) {
            arController.hideEffect();
        }
        super.applyGlEffect();

        if (groupFragment != null) {
            boolean useAr = groupFragment.getSelectedMaterialId() > 0;
            if (!useAr) {
                return;
            }
            Map<String, String> map = new HashMap<>(4);
            String positionValue = useAr ? (ArUtils.getGroupName(groupFragment.getSelectedGroup()) + "_" + materialPosition) : "未使用";
            map.put("AR素材位置", positionValue);
            String idValue = useAr ? (groupFragment.getSelectedMaterialId() + "") : "未使用";
            map.put("AR素材id", idValue);
            String arGroup = useAr ? ArUtils.getGroupName(groupFragment.getSelectedGroup()) : "未使用";
            map.put("ar_group", arGroup);
        }
    }

    /**
     * The base save runs first, then the filter helper's cached state is cleared.
     */
    @Override
    protected void saveGlEffect() {
        super.saveGlEffect();
        FilterHelperFactory.getInstance().clear(activity);
    }
}
