/*
 * Drives a relight editing screen: a RelightRenderer is built on first show, a seek bar sets light
 * strength and a draggable LightSourceView sets light position and size, and both feed
 * renderer.updateLight. The effect needs a relight material on the device; when it is missing, the
 * fragment starts a download, directly on Wi-Fi or after a confirm dialog on other networks, and
 * follows its progress through EventBus events. The fragment registers for those events in
 * onCreate and unregisters in onDestroyView. Applying the effect first passes a VIP, purchase,
 * unlock or trial check, then calls the base class's applyGlEffect. A one-time guide animation
 * shows the light control and is cut off after 3 seconds or on tap.
 */
package com.norsato.beautymain.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.norsato.beautymain.data.BeautyDataStore;
import com.norsato.beautymain.data.PurchaseManager;
import com.norsato.beautymain.nativecontroller.ImageStackModel;
import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.utils.ViewUtils;
import com.norsato.beautymain.utils.MaterialManager;
import com.norsato.beautymain.utils.MaterialDownloader;
import com.norsato.beautymain.widget.LightSourceView;
import com.norsato.comic.widget.MaterialUpdateDialog;
import com.norsato.util.DialogUtils;
import com.norsato.util.ToastUtils;
import com.norsato.util.DialogUtils2;
import com.norsato.widget.dialog.PurchaseDialog;
import com.action.ActionPremium2;
import com.elrovio.camera.mvp.widget.ToastAnimationView;
import com.meitu.library.util.net.NetworkUtil;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.AppStatusUtil;

import beauty.core.effect.renderer.RelightRenderer;
import app.common.prefs.DeviceCheck;
import app.common.prefs.FilterPreferences;
import app.common.prefs.VipUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 调整-打光类型
 */

public class RelightFragment extends BaseOpenGLFragment {

    private static final String GOOGLE_URL = "https://www.google.com";
    /**
     * Used as the product id for purchase and as the key for the purchased and unlocked checks, so
     * both must agree on this one value.
     */
    public static final String MATERIAL_KEY = "com.drarerix.beauty.camera.plus.makeup.photo.editor.relight";

    String strengthLabel = "";
    SeekBar strengthSeekBar;
    LightSourceView lightSourceView = null;
    View userGuideView;
    View lightGuideView;

    private ToastAnimationView noFaceToast;
    private PurchaseDialog purchaseDialog;

    /**
     * The renderer is created here, so until this runs renderer is null; every method that touches
     * it null-checks first.
     */
    @Override
    public void onFirstShow() {
        super.onFirstShow();
        setupRenderer();
    }

    private RelightRenderer renderer = null;
    /**
     * Read from DeviceCheck in onCreate and read again in setupRenderer while still false; set to
     * true only by that re-read.
     */
    private boolean isRelightReady = false;
    MaterialUpdateDialog updateDialog = null;

    /**
     * With the material ready, it either applies the current strength at the stored position or,
     * when the renderer cannot relight, shows the no-face tip and possibly the guide. Otherwise it
     * starts or offers the material download.
     */
    private void setupRenderer() {
        renderer = new RelightRenderer(mActivity, glSurfaceView, upShowView, rendererListener);
        addAndInitRenderer(renderer);
        if (isRelightReady) {
            if (renderer != null && renderer.canRelight()) {
                // lightPosX and lightPosY stay 0 until the user drags the light source, so the
                // first application uses position (0, 0).
                applyLightStrength(strengthSeekBar.getProgress(), lightPosX, lightPosY, true);
            } else {
                showNoFaceTip();
                // 显示用户引导的动画
                if (DeviceCheck.shouldShowRelightGuide(mActivity)) {
                    DeviceCheck.setShowRelightGuide(mActivity, false);
                    playUserGuideAnimation();
                }
            }
        } else {
            // Re-reading picks up a download that finished since onCreate; when it turns true
            // here, this call does nothing more.
            isRelightReady = DeviceCheck.isRelightMaterialReady(mActivity);
            if (!isRelightReady) {
                // Wi-Fi downloads without asking, another connection asks first through
                // showDownloadDialog, and no connection shows the no-net dialog.
                if (AppStatusUtil.isWifiConnected(mActivity)) {
                    // 弹更新弹窗，开始更新
                    showUpdateDialog();
                    MaterialManager.getInstance().downloadMaterials(mActivity);
                } else {
                    if (NetworkUtil.isNetworkConnected(mActivity)) {
                        showDownloadDialog();
                    } else {
                        showNoNetDialog();
                    }
                }
            }
        }
    }

    @Override
    protected void applyGlEffect() {
        // Sorts the user into state 0 (VIP or purchased), 1 (trial still possible) or 2 (neither)
        // for the stats. It then always runs the real gate in checkPurchase.
        if (VipUtils.isVip() || FilterPreferences.isPurchased(MATERIAL_KEY)) {
            reportRelightStats(0, strengthSeekBar.getProgress());
        } else if (VipUtils.isTrialSupported(mActivity) && DeviceCheck.isTrialEnabled() && PurchaseManager.getInstance().hasTrialChance()) {
            reportRelightStats(1, strengthSeekBar.getProgress());
        } else {
            reportRelightStats(2, strengthSeekBar.getProgress());
        }
        checkPurchase();
    }

    private void checkPurchase() {
        // Any one of the four grants lets the effect apply. A granted trial is cleared right away,
        // so one trial grant covers one application.
        if (VipUtils.isVip() || FilterPreferences.isPurchased(MATERIAL_KEY) || FilterPreferences.isUnlocked(MATERIAL_KEY) || PurchaseManager.getInstance().isTrialGranted(getTrialKey())) {
            PurchaseManager.getInstance().setTrialGranted(getTrialKey(), false);
            super.applyGlEffect();
        } else {
            // When trials are supported, this branch always returns: it either starts a trial or
            // shows the toast, and never reaches the dialog code below.
            if (VipUtils.isTrialSupported(mActivity)) {
                if (DeviceCheck.isTrialEnabled() && PurchaseManager.getInstance().hasTrialChance()) {
                    startTrial();
                } else {
                    ToastUtils.show(mActivity, "打光");
                }
                return;
            }
            // Built once and reused on later calls; its callback applies the base effect only when
            // the purchase succeeded.
            if (purchaseDialog == null) {
                purchaseDialog = new PurchaseDialog.PurchaseDialogBuilder()
                        .setProductId(MATERIAL_KEY)
                        .setTitle(R.string.beauty_main_relight_purchase_title)
                        .setVideo("relight.mp4")
                        .setCoverImage(R.drawable.beauty_relight_model)
                        .setDescription(getString(R.string.beauty_main_relight_purchase_description))
                        .setOnPurchaseCallback(new PurchaseDialog.OnPurchaseCallback() {
                            @Override
                            public void onPurchaseCallback(boolean purchase) {
                                if (purchase) {
                                    RelightFragment.super.applyGlEffect();
                                }
                            }
                        })
                        .build();
            }
            // When the built dialog is not attached, the relight premium screen is opened through
            // ActionPremium2 with the current activity.
            if (!purchaseDialog.isAdded()) {
                ActionPremium2.showDialogRelight(getActivity());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result also goes to ActionPremium2, after the base class has handled it.
        ActionPremium2.onActivityResultRelight(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroyView, so onMaterialEvent receives events only between
        // these two calls.
        EventBus.getDefault().register(this);
        isRelightReady = DeviceCheck.isRelightMaterialReady(mActivity);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_relight, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing here keeps the update dialog from outliving the view it was shown over.
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView.setText(R.string.beauty_main_relight);
        strengthLabel = getString(R.string.beauty_relight_strength);

        strengthSeekBar = (SeekBar) view.findViewById(R.id.sb_beauty);
        // Set before the listener is attached, so this default of 65 does not trigger
        // applyLightStrength; it later becomes 0.65 in updateLight.
        strengthSeekBar.setProgress(65);
        strengthSeekBar.setOnSeekBarChangeListener(seekBarListener);
        noFaceToast = (ToastAnimationView) view.findViewById(R.id.tav_no_face_relight);
        userGuideView = view.findViewById(R.id.rl_user_guide);
        lightGuideView = view.findViewById(R.id.tv_light_guide);
        lightSourceView = (LightSourceView) view.findViewById(R.id.lsv_light);
        // Hidden until the user starts dragging the seek bar; seekBarListener toggles it.
        showContrastBtn(false);

        View containerView = view.findViewById(R.id.ll_beauty_operator_container);
        ViewUtils.adjustOperatorContainer(mActivity, containerView);
        if (!VipUtils.isPremium() && !FilterPreferences.isPurchased(MATERIAL_KEY) && !FilterPreferences.isUnlocked(MATERIAL_KEY)) {
            getString(R.string.beauty_main_relight_purchase_title);
        }
    }

    @Override
    protected void onTrialEnded() {
        // A finished trial and a cancelled purchase both end in the same toast.
        super.onTrialEnded();
        ToastUtils.show(mActivity, "打光");
    }

    @Override
    protected void onPurchaseCancelled() {
        super.onPurchaseCancelled();
        ToastUtils.show(mActivity, "打光");
    }

    @Override
    protected void onRetryPurchase() {
        // A retry runs the whole gate again, including the trial branch.
        super.onRetryPurchase();
        checkPurchase();
    }

    /**
     * 组装打光操作统计参数
     *
     * @param purchaseState 打光购买情况
     * @param progress      当前打光滑竿值
     */
    private void reportRelightStats(@BeautyDataStore.PurchaseState int purchaseState, int progress) {
        HashMap<String, String> map = new HashMap<>(4);
        // Only 0 and 1 get their own labels; any other value, not just 2, falls through to the
        // third label.
        map.put("是否购买",
                purchaseState == 0 ?
                        "已购买" : purchaseState == 1 ?
                        "未购买可试用" :
                        "未购买不可试用");
        map.put("打光滑竿值", String.valueOf(progress));
    }

    public static RelightFragment newInstance(MTGLSurfaceView mmtGlSurfaceView) {
        // Binds the GL surface view that setupRenderer and the image-rect mapping depend on.
        RelightFragment fragment = new RelightFragment();
        fragment.setGlSurfaceView(mmtGlSurfaceView);
        return fragment;
    }

    @Override
    public void fillEffectParameters(ImageStackModel builder) {
        super.fillEffectParameters(builder);
        // Stores the 0–100 strength in the model alongside whatever the base class adds.
        builder.setProgress(strengthSeekBar.getProgress());
    }

    @Override
    protected ArrayList<Float> getParameters() {
        // No float parameters are passed this way; strength reaches the model through
        // fillEffectParameters instead.
        return new ArrayList<>();
    }

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Every progress change, including each step of a drag, pushes a new strength at the
            // stored position and redraws the light source.
            applyLightStrength(progress, lightPosX, lightPosY, true);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // The contrast button is shown only while the thumb is held.
            showContrastBtn(true);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            showContrastBtn(false);
        }
    };

    /**
     * Normalised position within the image rect (0 to 1 on each axis), written by
     * lightSourceListener.
     */
    float lightPosX = 0f, lightPosY = 0f;

    /**
     * 光源位置和光照强度变化时调用该函数，更新效果，并刷新位置控件
     *
     * @param strength   光源的光照强度[0,100]
     * @param lightPosX  光源的横向位置
     * @param lightPosY  光源的纵向位置
     * @param showSource 是否显示光照控件
     */
    final void applyLightStrength(int strength, float lightPosX, float lightPosY,
                                  boolean showSource) {
        // Does nothing until the renderer exists and can relight, so moving the seek bar before
        // then has no effect.
        if (renderer != null && renderer.canRelight()) {
            // Strength is scaled to a fraction, e.g. progress 65 gives 0.65.
            renderer.updateLight(lightPosX, lightPosY, strength / 100f);
            // At strength 0 there is no visible change to compare, so the contrast button is
            // hidden.
            contrastButton.setVisibility(strength == 0 || !renderer.canRelight() ? View.GONE : View.VISIBLE);
            contrastButton.setBackgroundResource(R.drawable.beauty_contrast_btn_new_ic_normal);
            // 显示用户引导的动画
            if (DeviceCheck.shouldShowRelightGuide(mActivity)) {
                DeviceCheck.setShowRelightGuide(mActivity, false);
                playUserGuideAnimation();
            } else if (showSource)
                // 有人脸的时候
                if (userGuideView.getVisibility() != View.VISIBLE) updateLightSource(true, false);
        }
    }

    /**
     * 更新光源绘制的位置，对应当前的光照参数
     *
     * @param animate    是否弹出动画
     * @param resetAlpha 是否重置控件Alpha
     */
    private void updateLightSource(boolean animate, boolean resetAlpha) {
        // Maps the renderer's normalised position back to view pixels. For example, with the rect
        // spanning left 100 to right 500 and lightPos[0] = 0.25, posX = 100 + 400 × 0.25 = 200.
        if (renderer != null && renderer.canRelight()) {
            RectF imageRect = glSurfaceView.getMTGLRenderer().getImageRect();
            float[] lightPos = renderer.getLightPosition();
            float posX = imageRect.left + (imageRect.right - imageRect.left) * lightPos[0];
            float posY = imageRect.top + (imageRect.bottom - imageRect.top) * lightPos[1];
            // A radius fraction of 0.2 on a 400-wide image gives width 80, and the drawn radius
            // becomes 80 / 2 × 1.5 = 60.
            float width = renderer.getLightRadius() * (imageRect.right - imageRect.left);
            if (resetAlpha) lightSourceView.setPaintAlpha(1f);
            lightSourceView.setCenter(posX, posY);
            lightSourceView.setRadius(width / 2f * 1.5f);
            // The listener is attached again on each update, so drags made after any redraw still
            // reach lightSourceListener.
            lightSourceView.setOnLightSourceChangedListener(lightSourceListener);
            lightSourceView.setVisibility(View.VISIBLE);
            if (animate) lightSourceView.playShowAnimation();
        }
    }

    // 没人脸提示，返回是否显示
    private boolean showNoFaceTip() {
        // Returns false when the toast is not bound yet or the renderer is null. The no-face case
        // keeps the toast's current text, and the unsupported-face case replaces it.
        if (noFaceToast != null) {
            if (renderer != null && !renderer.hasFace()) {
                noFaceToast.setVisibility(View.VISIBLE);
                return true;
            } else if (renderer != null && !renderer.canRelight()) {
                noFaceToast.setText(R.string.beauty_relight_face_unsupported);
                noFaceToast.setVisibility(View.VISIBLE);
                return true;
            }
        }
        return false;
    }

    private RelightRenderer.RelightRendererListener rendererListener = new RelightRenderer.RelightRendererListener() {
        @Override
        public void onInitializeFinished() {
            // Initialisation finishing is the signal to take down the saving dialog.
            hideSavingDialog();
        }
    };

    private LightSourceView.LightSourceListener lightSourceListener = new LightSourceView.LightSourceListener() {
        @Override
        public void onLightSourceUpdated(float x, float y, float width) {
            // Inverse of the mapping in updateLightSource. With the rect from 100 to 500, x = 200
            // gives (200 − 100) / 400 = 0.25, and width 60 gives 2 × 60 / 400 = 0.3.
            RectF imageRect = glSurfaceView.getMTGLRenderer().getImageRect();
            float lightPosX = (x - imageRect.left) / (imageRect.right - imageRect.left);
            float lightPosY = (y - imageRect.top) / (imageRect.bottom - imageRect.top);
            float lightRadio = 2f * width / (imageRect.right - imageRect.left);
            renderer.updateLight(lightPosX, lightPosY, lightRadio);
            // The fields are stored before applyLightStrength so that later seek bar changes reuse
            // this position.
            RelightFragment.this.lightPosX = lightPosX;
            RelightFragment.this.lightPosY = lightPosY;
            applyLightStrength(strengthSeekBar.getProgress(), lightPosX, lightPosY, true);
        }
    };

    /**
     * Created once and shown only when it is not already showing, so repeated calls from
     * setupRenderer or the download confirm do not stack dialogs.
     */
    final void showUpdateDialog() {
        if (updateDialog == null) {
            updateDialog = new MaterialUpdateDialog(mActivity, R.style.updateDialog);
            updateDialog.setUpdateCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {

                }
            });
            updateDialog.setMessage(mActivity.getString(R.string.beauty_update_material));
        }
        if (!updateDialog.isShowing()) {
            updateDialog.show();
        }
    }

    final void showNoNetDialog() {
        // Showing a dialog on a destroyed activity fails, so the call returns early instead.
        if (DialogUtils2.isActivityDestroyed(mActivity)) {
            return;
        }
        DialogUtils.showDialog(mActivity, null,
                mActivity.getString(R.string.beauty_material_update_not_net),
                mActivity.getString(R.string.beauty_material_update_retry),
                new DialogUtils.OnDialogButtonListener() {
                    @Override
                    public void onConfirm() {

                    }
                }, null, null, null, false).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling, for example with back, leaves the screen, since the effect cannot
                // work without the material.
                onBackPressed();
            }
        });
    }

    private void showDownloadDialog() {
        if (DialogUtils2.isActivityDestroyed(mActivity)) {
            return;
        }
        DialogUtils.showDialog(mActivity, null,
                mActivity.getString(R.string.beauty_material_update_message),
                getString(R.string.beauty_material_update_ok), new DialogUtils.OnDialogButtonListener() {
                    @Override
                    public void onConfirm() {
                        // Confirming follows the same path as the Wi-Fi case: the progress dialog
                        // first, then the download.
                        showUpdateDialog();
                        MaterialManager.getInstance().downloadMaterials(mActivity);
                    }
                }
                , getString(R.string.beauty_material_update_cancel), new DialogUtils.OnDialogButtonListener() {
                    @Override
                    public void onConfirm() {
                    }
                }, null, false).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // As in the no-net dialog, cancelling leaves the screen.
                onBackPressed();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMaterialEvent(MaterialDownloader.MaterialEvent event) {
        // Events can arrive while the activity is finishing; those are dropped.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // Only MaterialItem events are handled, which also makes the cast to MaterialItem for
        // progress below safe.
        if (!(event.getMaterial() instanceof MaterialManager.MaterialItem)) return;
        // The relight material is matched by name against a string resource, so events for other
        // materials are ignored.
        if (event.getMaterial().getName().equals(mActivity.getString(R.string.relight_online_materials))) {
            // State 3 marks the material ready and closes the dialog. It then either shows the
            // no-face tip with the one-time guide or applies the current strength.
            if (event.getMaterial().getState() == 3) {
                DeviceCheck.setRelightMaterialReady(mActivity, true);
                if (updateDialog != null && updateDialog.isShowing()) {
                    updateDialog.dismiss();
                }
                if (renderer != null) {
                    boolean show = showNoFaceTip();
                    if (show) {
                        if (DeviceCheck.shouldShowRelightGuide(mActivity)) {
                            DeviceCheck.setShowRelightGuide(mActivity, false);
                            playUserGuideAnimation();
                        }
                    } else {
                        applyLightStrength(strengthSeekBar.getProgress(), lightPosX, lightPosY, true);
                    }
                }
            } else if (event.getMaterial().getState() == 1) {
                // State 1 only forwards progress, and only while the update dialog is showing.
                if (updateDialog != null && updateDialog.isShowing()) {
                    updateDialog.setProgress(((MaterialManager.MaterialItem) event.getMaterial()).getProgress());
                }
            } else if (event.getMaterial().getState() == 2) {
                // State 2 closes the dialog and leaves the fragment.
                if (updateDialog != null && updateDialog.isShowing()) {
                    updateDialog.dismiss();
                }
                closeFragment();
            }
        }
    }

    private void playUserGuideAnimation() {
        // Four 400 ms steps run one after another for 1600 ms in total: the text fades in, then
        // the text and light fade out, then a circle grows and then fades.
        final AnimatorSet animatorSet = new AnimatorSet();
        final ValueAnimator fadeIn = ValueAnimator.ofFloat(0f, 1f).setDuration(400),
                fadeOut = ValueAnimator.ofFloat(1f, 0f).setDuration(400);
        final ValueAnimator pulsatingCircle = ValueAnimator.ofFloat(0f, 1f).setDuration(400),
                pulsatingCircleClose = ValueAnimator.ofFloat(1f, 0f).setDuration(400);
        userGuideView.setVisibility(View.VISIBLE);
        // A tap stops the guide early and puts the light source at its real position with full
        // alpha.
        userGuideView.setOnClickListener(view -> {
            // 停止动画
            animatorSet.cancel();
            userGuideView.setVisibility(View.GONE);
            // 更新光源控制点的位置
            updateLightSource(false, true);
        });

        fadeIn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lightGuideView.setAlpha((float) animation.getAnimatedValue());
            }
        });
        fadeOut.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lightGuideView.setAlpha((float) animation.getAnimatedValue());
                lightSourceView.setPaintAlpha((float) animation.getAnimatedValue());
            }
        });
        pulsatingCircle.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The circle is centred on the image and its radius grows from 0 to width × 0.75.
                // For example, a 400-wide image reaches 300.
                RectF imageRect = glSurfaceView.getMTGLRenderer().getImageRect();
                float posX = imageRect.left + (imageRect.right - imageRect.left) * 0.5f;
                float posY = imageRect.top + (imageRect.bottom - imageRect.top) * 0.5f;
                float width = imageRect.right - imageRect.left;
                lightSourceView.setCenter(posX, posY);
                lightSourceView.setRadius(width / 2f * 1.5f * (float) animation.getAnimatedValue());
                lightSourceView.setVisibility(View.VISIBLE);
                lightSourceView.setAlpha(1f);
            }
        });
        pulsatingCircleClose.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lightSourceView.setAlphaRatio((float) animation.getAnimatedValue());
            }
        });

        animatorSet.play(fadeIn);
        animatorSet.play(fadeOut).after(fadeIn);
        animatorSet.play(pulsatingCircle).after(fadeOut);
        animatorSet.play(pulsatingCircleClose).after(pulsatingCircle);
        // onAnimationEnd also runs after cancel, so the alpha ratio is put back to 1 whichever way
        // the guide stops.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                lightSourceView.setAlphaRatio(1);
            }
        });
        animatorSet.start();

        // After 3 seconds the guide is stopped and hidden in any case. If the user already tapped,
        // this just repeats the same steps.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 停止动画
                animatorSet.cancel();
                userGuideView.setVisibility(View.GONE);
                // 更新光源控制点的位置
                updateLightSource(false, true);
            }
        }, 3000);
    }

    @Nullable
    @Override
    protected String getEditType() {
        // No edit type is given for this screen.
        return null;
    }
}
