/*
 * Runs the dispersion effect editor on top of a shared GL surface. A draggable gesture view
 * supplies a center point and the seek bar supplies an intensity, and both reach the renderer
 * through applyIntensity as a center ratio plus an integer strength. The renderer exists only
 * after the GL layer calls onGlInit, and centerReady keeps drag callbacks from updating lastCenter
 * before then. Committing goes through applyGlEffect, which reports a purchase state and then
 * calls checkUnlock; that either commits through the base class, starts a trial, shows a toast, or
 * opens the purchase prompt. A first-run guide sits on a dimmed background and is dismissed by a
 * tap, by the back key, or after three seconds.
 */
package com.norsato.beautymain.fragment;

import android.content.Intent;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norsato.beautymain.data.BeautyDataStore;
import com.norsato.beautymain.data.PurchaseManager;
import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.utils.ViewUtils;
import com.norsato.util.ToastUtils;
import com.norsato.widget.DispersionGestureView;
import com.norsato.widget.IconFrontCheckBox;
import com.norsato.widget.dialog.PurchaseDialog;
import com.action.ActionPremium2;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

import app.core.beauty.controller.DispersionRenderer;
import app.common.prefs.DeviceCheck;
import app.common.prefs.FilterPreferences;
import app.common.prefs.VipUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DispersionFragment extends BaseOpenGLFragment implements SeekBar.OnSeekBarChangeListener {
    public static final String UNLOCK_KEY = "com.drarerix.beauty.camera.plus.makeup.photo.editor.unlock_disperse";
    private static final int DEFAULT_FREE_COUNT = 3;
    /**
     * Holds the gesture center as x and y fractions of the container size, rewritten before each
     * renderer call; it is static, so every instance shares the same array.
     */
    private static final float[] centerRatio = new float[2];
    private DispersionGestureView realGestureView;
    private DispersionGestureView showGestureView;
    private SeekBar intensitySeekBar;
    private IconFrontCheckBox moveFocusCheckBox;
    private DispersionRenderer renderer;
    /**
     * Mirrors the move-focus checkbox, so the end of a slider drag knows whether to show the
     * gesture view again.
     */
    private boolean gestureVisible = true;
    private FrameLayout container;
    /**
     * Last center that was applied; drags smaller than the threshold in isCenterChanged are
     * measured against it and ignored.
     */
    private PointF lastCenter;
    private boolean centerReady;
    private View backgroundView;
    private PurchaseDialog purchaseDialog;

    /**
     * Converts the gesture view's pixel center into container fractions, e.g. center (300, 200) in
     * a 600x400 container gives (0.5, 0.5).
     */
    private void updateCenterRatio() {
        PointF point = realGestureView.getCenterPoint();
        centerRatio[0] = point.x / container.getWidth();
        centerRatio[1] = point.y / container.getHeight();
    }

    /**
     * Registering the renderer as the tune controller lets the base class refresh, pause and
     * resume work through it.
     */
    private void initRenderer() {
        renderer = new DispersionRenderer(getActivity(), glSurfaceView, upShowView);
        setTuneController(renderer);
    }

    /**
     * The first branch admits VIP users, anyone with fewer than two recorded uses (two free uses),
     * the purchased or unlocked key, or a purchase known to PurchaseManager. When none of these
     * holds, the trial path is tried if trials are enabled, otherwise the purchase prompt opens.
     */
    private void checkUnlock() {
        if (VipUtils.isVip()
                || FilterPreferences.getUseCount(UNLOCK_KEY) < 2
                || FilterPreferences.isPurchased(UNLOCK_KEY)
                || FilterPreferences.isUnlocked(UNLOCK_KEY)
                || PurchaseManager.getInstance().isPurchased(getPurchaseKey())) {
            PurchaseManager.getInstance().setPurchased(getPurchaseKey(), false);
            // The use is recorded before the activity check, so the count rises even when the
            // commit below is skipped.
            FilterPreferences.recordUse(UNLOCK_KEY);
            // Skips the commit once the host activity is gone or closing.
            if (hostActivity == null || hostActivity.isFinishing()) {
                return;
            }
            super.applyGlEffect();
        } else {
            if (VipUtils.isTrialEnabled(hostActivity)) {
                boolean deviceSupport = DeviceCheck.isDeviceSupported();
                if (deviceSupport) {
                    // A supported device with a trial chance starts the trial; without a chance,
                    // or on an unsupported device, only a toast is shown.
                    if (PurchaseManager.getInstance().hasTrialChance()) {
                        startTrial();
                        return;
                    }
                    ToastUtils.showToast(hostActivity, "色散");
                } else {
                    ToastUtils.showToast(hostActivity, "色散");
                }
            } else
                showPurchaseDialog();
        }
    }

    /**
     * Reuses the cached dialog, or one the fragment manager still holds under the tag, before
     * building a new one. The new dialog's unlock callback runs checkUnlock again, so a successful
     * unlock commits the effect.
     */
    private void showPurchaseDialog() {
        if (purchaseDialog == null) {
            if (getActivity() != null) {
                purchaseDialog = (PurchaseDialog) getActivity().getSupportFragmentManager().findFragmentByTag("DISPERSION-PURCHASE");
            }
            if (purchaseDialog == null) {
                purchaseDialog = new PurchaseDialog.PurchaseDialogBuilder()
                        .setProductId(UNLOCK_KEY)
                        .setTheme(R.string.beauty_dispersion_purchase_theme).setCancelable(false).setModelImage(R.drawable.dispersion_model).
                         setOnUnlockListener(isUnlock -> {
                            if (isUnlock) {
                                checkUnlock();
                            }
                        })
                        .build();
            }
        }
        // The prompt the user sees comes from ActionPremium2.showDialogDisperse; purchaseDialog
        // only serves as the visibility check here.
        if (getActivity() != null && !purchaseDialog.isVisible()) {
            ActionPremium2.showDialogDisperse(getActivity());
        }
    }

    /**
     * Sizes and offsets the gesture views to the image rectangle reported by the GL renderer, so
     * touch coordinates are relative to the image rather than the whole surface.
     */
    private void updateLayout() {
        RectF r = glSurfaceView.getMTGLRenderer().getImageRect();
        if (FilterPreferences.needShowGuide()) {
            RelativeLayout.LayoutParams showParams = (RelativeLayout.LayoutParams) showGestureView.getLayoutParams();
            showParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            showParams.width = (int) r.width();
            showParams.height = (int) r.height();
            showParams.leftMargin = (int) r.left;
            showParams.topMargin = (int) r.top;
            // Starts the guide's center in the middle of the image, e.g. an 800x600 rect gives
            // (400, 300).
            showGestureView.setCenterRatio(showParams.width / 2f, showParams.height / 2f);
        } else {
            // Without a pending guide, the dimmed overlay is removed at once.
            hideBackground();
        }

        // The container gets the same size and offset, so the ratios computed in updateCenterRatio
        // are fractions of the image.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        params.width = (int) r.width();
        params.height = (int) r.height();
        params.leftMargin = (int) r.left;
        params.topMargin = (int) r.top;
        realGestureView.setCenterRatio(params.width / 2f, params.height / 2f);
    }

    /**
     * Clearing the stored guide flag makes the guide appear only once. Later calls, such as the
     * delayed one after a tap, just hide the view again.
     */
    private void hideBackground() {
        backgroundView.setVisibility(View.GONE);
        if (FilterPreferences.needShowGuide()) {
            FilterPreferences.setNeedShowGuide(false);
            showGestureView.setIsNeedPromptText(false);
        }
    }

    public static DispersionFragment newInstance(MTGLSurfaceView glSurfaceView) {
        DispersionFragment fragment = new DispersionFragment();
        fragment.setGlSurfaceView(glSurfaceView);
        return fragment;
    }

    /**
     * Does nothing until onGlInit has created the renderer. Recomputing the center on every call
     * means slider changes and drags both send the current center.
     */
    private void applyIntensity(int intensity) {
        if (renderer != null) {
            updateCenterRatio();
            renderer.setIntensity(intensity, centerRatio);

            // The preview stays on only while the intensity is nonzero.
            if (intensity != 0) {
                setPreviewEnabled(true);
            } else {
                setPreviewEnabled(false);
            }
        }
    }

    /**
     * Maps state 0, state 1 and any other value to three labels, and adds the current slider value
     * to the map.
     */
    private void reportUsage(@BeautyDataStore.PurchaseState int purchaseState) {
        Map<String, String> params = new HashMap<>(4);
        params.put("是否购买", purchaseState == 0
                ? "已购买"
                : purchaseState == 1
                ? "未购买可试用"
                : "未购买不可试用");
        params.put("效果滑竿值", String.valueOf(intensitySeekBar.getProgress()));
    }

    @Override
    protected ArrayList<Float> getParameters() {
        // Scales slider progress to a fraction, e.g. 45 becomes 0.45.
        ArrayList<Float> list = new ArrayList<>();
        list.add(intensitySeekBar.getProgress() / 100f);
        return list;
    }

    @Override
    public void onGlInit() {
        super.onGlInit();
        initRenderer();
        // Set only after the renderer exists; the center listener in onViewCreated checks it
        // before applying any drag.
        centerReady = true;
    }

    @Override
    public void onBackKeyPressed() {
        // While the guide is pending, the back key only closes the guide and does not leave the
        // screen.
        if (FilterPreferences.needShowGuide()) {
            hideBackground();
            return;
        }
        super.onBackKeyPressed();
    }

    /**
     * State 0 means purchased or VIP. State 1 means free uses remain, or a trial is available on a
     * supported device. State 2 covers everything else. checkUnlock then decides whether the
     * effect is actually committed.
     */
    @Override
    protected void applyGlEffect() {
        if (FilterPreferences.isPurchased(UNLOCK_KEY) || VipUtils.isVip()) {
            reportUsage(0);
        } else if (FilterPreferences.getUseCount(UNLOCK_KEY) < 2) {
            reportUsage(1);
        } else if (VipUtils.isTrialEnabled(hostActivity) && DeviceCheck.isDeviceSupported()) {
            if (PurchaseManager.getInstance().hasTrialChance()) {
                reportUsage(1);
            } else {
                reportUsage(2);
            }
        } else {
            reportUsage(2);
        }
        checkUnlock();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on so the purchase flow started in showPurchaseDialog can finish.
        ActionPremium2.onActivityResultDisperse(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dispersion, container, false);
        View bottomMenu = view.findViewById(R.id.beauty_bottom_menu);
        ViewUtils.fitBottomMenu(hostActivity, bottomMenu);
        return view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The value overlay appears only for user drags, but the intensity is applied for
        // programmatic changes as well.
        if (fromUser) {
            showValueProgress(getString(R.string.beauty_main_dispersion), progress, false);
        }
        applyIntensity(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The gesture view is hidden during a slider drag only if move focus is on, and only then
        // is it shown again on release.
        if (gestureVisible) {
            realGestureView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        refreshEffect();
        // After refreshEffect, a zero value switches the preview off again.
        if (seekBar.getProgress() == 0) {
            setPreviewEnabled(false);
        }
        if (gestureVisible) {
            realGestureView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        realGestureView = view.findViewById(R.id.dispersionGestureView_real);

        showGestureView = view.findViewById(R.id.dispersionGestureView_show);
        container = view.findViewById(R.id.dispersion_container);
        lastCenter = new PointF();

        realGestureView.setIsNeedPromptText(false);
        realGestureView.setCanDrag(true);

        intensitySeekBar = view.findViewById(R.id.dispersion_seek_bar);
        moveFocusCheckBox = view.findViewById(R.id.move_focus);
        ((TextView) view.findViewById(R.id.tv_beauty_title)).setText(R.string.beauty_main_dispersion);

        backgroundView = view.findViewById(R.id.bgView);

        // Checked before the listener is attached, so the initial state does not run the listener.
        moveFocusCheckBox.setChecked(true);
        intensitySeekBar.setOnSeekBarChangeListener(this);
        moveFocusCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                gestureVisible = true;
                moveFocusCheckBox.setTextColor(getResources().getColor(R.color.dispersion_move_focus_checked));
                realGestureView.setVisibility(View.VISIBLE);
            } else {
                gestureVisible = false;
                moveFocusCheckBox.setTextColor(getResources().getColor(R.color.dispersion_move_focus_unchecked));
                realGestureView.setVisibility(View.GONE);
            }
        });

        // Uses the image rectangle the GL renderer reports at this moment.
        updateLayout();

        // Drags before GL init, or smaller than the threshold in isCenterChanged, are ignored;
        // otherwise the new center is stored and the current slider value is reapplied.
        realGestureView.setCenterPointChangeListener(point -> {
            if (centerReady && isCenterChanged(point)) {
                lastCenter.x = point.x;
                lastCenter.y = point.y;
                applyIntensity(intensitySeekBar.getProgress());
            }
        });
        if (FilterPreferences.needShowGuide()) {
            backgroundView.setBackgroundColor(0x80000000);
            backgroundView.setOnClickListener(v -> hideBackground());
            // Auto-dismisses the guide after 3000 ms if the user has not tapped it.
            new Handler().postDelayed(DispersionFragment.this::hideBackground, 3_000);
        }

        // Tapping the image area turns move focus back on.
        container.setOnClickListener(v -> {
            if (!moveFocusCheckBox.isChecked()) {
                moveFocusCheckBox.setChecked(true);
            }
        });
        TextView textView = view.findViewById(R.id.dispersion_free_time);
        // Free uses left is 2 minus the recorded uses, clamped at zero, e.g. 3 uses gives -1,
        // shown as 0.
        int times = 2 - FilterPreferences.getUseCount(UNLOCK_KEY);
        if (times < 0) {
            times = 0;
        }
        textView.setText(getString(R.string.beauty_free_uses_left) + times);

        if (VipUtils.isVip() || FilterPreferences.isPurchased(UNLOCK_KEY)) {
            textView.setVisibility(View.GONE);
        }
        // The base class is called last, after every view field above has been bound.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void pauseController() {
        if (renderer != null) {
            renderer.pause();
        }
    }

    @Override
    protected void onEffectStart() {
        super.onEffectStart();
        ToastUtils.showToast(hostActivity, "色散");
    }

    @Override
    protected void onEffectStop() {
        super.onEffectStop();
        ToastUtils.showToast(hostActivity, "色散");
    }

    @Override
    protected void onEffectResumed() {
        super.onEffectResumed();
        // Runs the unlock check again when the effect resumes, so returning from the trial or
        // purchase flow can commit.
        checkUnlock();
    }

    @Override
    protected void resumeController() {
        if (renderer != null) {
            renderer.resume();
        }
    }

    /**
     * Reports a change when the center moved by at least 1% of the container width on either axis,
     * e.g. 5 px for a 500 px wide container.
     */
    private boolean isCenterChanged(PointF curPoint) {
        return Math.abs(lastCenter.x - curPoint.x) / container.getWidth() >= 0.01f
                || Math.abs(lastCenter.y - curPoint.y) / container.getWidth() >= 0.01f;
    }

    @Override
    protected String getEditType() {
        return "dispersion";
    }
}
