/*
 * Runs a soft-focus editing module. It parses a list of effects from a plist asset, shows them in
 * a horizontal RecyclerView, and renders the chosen one through a DefocusController over the
 * picture in a DefocusImageView. In auto mode the seek bar's intensity drives previews through
 * previewIntensity; in hand mode the user draws or erases a mask whose brush radius comes from the
 * ChooseThumbView. Preview, undo, save and mask-confirm work is queued on TaskExecutor, and
 * results come back through refreshImage and applyBitmapResult, which switch to the UI thread.
 * currentEffect is shared by nearly every method, so it must be set by loadEffects or an item
 * click before the module is started or the effects panel is shown.
 */
package com.norsato.beautymain.fragment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norsato.beautymain.data.SoftFocusEntity;
import com.norsato.beautymain.nativecontroller.DefocusController;
import com.norsato.beautymain.nativecontroller.ImageStackModel;
import com.norsato.beautymain.nativecontroller.NativeController;
import com.norsato.beautymain.utils.PlistUtils;
import com.norsato.beautymain.widget.gesturewidget.DefocusImageView;
import com.norsato.materialmanager.ImageSegmentExecutor;
import com.norsato.materialmanager.ArMaterialCallback;
import com.norsato.util.TaskExecutor;
import com.norsato.util.MainHandler;
import com.norsato.util.ImageLoader;
import com.norsato.util.DialogUtils2;
import com.norsato.widget.ChooseThumbView;
import com.norsato.widget.CircleDownloadProgressView;
import com.norsato.widget.IconFrontLayout;
import com.norsato.widget.MTLinearLayoutManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.utils.bitmap.BitmapUtils;
import com.meitu.library.utils.display.DensityUtil;
import com.meitu.library.utils.net.NetworkUtil;
import com.meitu.library.util.Debug.Debug;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.AppStatusUtil;

import app.common.prefs.DeviceCheck;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SoftFocusFragment extends BaseAutoHandModuleFragment implements DefocusImageView.OnDefocusListener,
        SeekBar.OnSeekBarChangeListener {
    /**
     * Used as the log tag and as the requester name passed to the segment download in
     * requestSegment.
     */
    static final String TAG = "SoftFocusFragment";
    /**
     * Effect id used when no type has been saved; it is one of the ids rendered through the bokeh
     * path.
     */
    private static final int DEFAULT_SOFT_FOCUS_TYPE = 101;
    private boolean drawDisabled = false;
    /**
     * Volatile so a write from another thread is seen by isTouchEnabled, which refuses touch while
     * this is true.
     */
    volatile boolean busy = false;
    /**
     * Created lazily by createController and reused by every preview, apply and undo path;
     * onViewCreated reads it directly, so the controller must exist before the view is built.
     */
    DefocusController processor;
    DefocusImageView defocusView;
    private RecyclerView recyclerView;
    /**
     * Null or empty leaves the adapter with zero items and currentEffect unset.
     */
    List<SoftFocusEntity> effects;
    /**
     * Its mEffectIntensity doubles as the remembered seek bar value for that effect and is updated
     * in onStopTrackingTouch.
     */
    SoftFocusEntity currentEffect;
    private EffectAdapter adapter;
    /**
     * Stays true until hand mode is first shown, so resetFocus runs only on that first entry.
     */
    private boolean firstShow = true;
    private IconFrontLayout effectsView;
    private ChooseThumbView thumbView;
    private RadioButton drawRadio;
    private RadioButton eraserRadio;
    private View cancelLayout;
    private View bottomBar;
    TextView nameText;
    private RadioGroup handModeGroup;
    View transMask;
    /**
     * Passed to getMaskBitmap, so it decides which mask every render and preview uses.
     */
    boolean autoMode;
    int selectedPosition;
    /**
     * Created at most once and registered with the ImageSegmentExecutor singleton; onDestroyView
     * removes it so the executor no longer holds this fragment's holder.
     */
    private ArMaterialCallback segmentListener;
    /**
     * Lets whichever of loadEffects and onViewCreated runs second build the adapter, because
     * initAdapter does nothing until the RecyclerView and seek bar exist.
     */
    private boolean effectsLoaded = false;
    /** The effects row's container, shown before scrolling to the effect. */
    private View recyclerContainer;
    /** The hand mode's panel, shown only out of auto mode. */
    private View autoPanel;

    /**
     * @return 柔焦模块的实例
     */
    public static SoftFocusFragment newInstance() {
        return new SoftFocusFragment();
    }

    private int getSavedType() {
        // Reads the saved effect id, falling back to 101 when none is stored.
        return DeviceCheck.getInt(hostActivity,
                "KEY_SOFT_FOCUS_TYPE", DEFAULT_SOFT_FOCUS_TYPE);
    }

    /**
     * Puts the module into auto mode with the current effect: the seek bar takes the effect's
     * stored intensity, then the preview runs with rawImage true, so an intensity of 0 restores
     * the original picture. Clearing firstAutoSwitch means later auto selections show the name and
     * preview again.
     */
    private void applyCurrentEffect() {
        autoMode = true;
        intensitySeekBar.setProgress(getInitialProgress());
        showEffectName(currentEffect.getEffectName());
        previewIntensity(intensitySeekBar.getProgress(), true);
        setUndoEnabled(false);
        autoOperateBar.setVisibility(View.VISIBLE);
        handOperateBar.setVisibility(View.GONE);
        firstAutoSwitch = false;
    }

    /**
     * Builds the adapter at most once; the null checks make repeated calls no-ops once it exists
     * or while the views are missing.
     */
    private void initAdapter() {
        if (hostActivity == null || hostActivity.isFinishing()) {
            return;
        }
        // RecyclerView and SeekBar changes are posted to the UI thread, so this method may be
        // called from any thread.
        hostActivity.runOnUiThread(() -> {
            if (adapter == null && recyclerView != null && intensitySeekBar != null) {
                intensitySeekBar.setProgress(getInitialProgress());
                adapter = new EffectAdapter();
                adapter.notifyDataSetChanged();
                recyclerView.setAdapter(adapter);
            }
        });
    }

    private void scrollToCurrentEffect() {
        // Scroll the current effect into the visible area.
        recyclerContainer.setVisibility(View.VISIBLE);
        // Posted so the scroll runs after layout; if the adapter is not built yet or currentEffect
        // is not in the list, indexOfEntity gives -1 or the check fails and nothing scrolls.
        recyclerView.post(() -> {
            if (adapter == null) {
                return;
            }
            final int position = adapter.indexOfEntity(currentEffect);
            if (position >= 0) {
                recyclerView.smoothScrollToPosition((position));
            }
        });
    }

    final boolean isActivityAlive() {
        return hostActivity != null && !hostActivity.isFinishing();
    }

    /**
     * Renders the final picture for the current effect and then leaves the module. Ids 101 and 103
     * to 106 go through bokeh with the effect's kernel and LUT; 102, 107, 108 and 109 each have
     * their own call taking the raw progress with the entity's min and max. Any other id reaches
     * the stack step without a render call.
     */
    protected final void applyEffect() {
        Bitmap maskBitmap = defocusView.getMaskBitmap(autoMode);
        switch (currentEffect.mEffectId) {
            case 101:
            case 103:
            case 104:
            case 105:
            case 106:
                // Bokeh strength is progress × 0.104 / max; for example progress 50 of max 100
                // gives 0.052, and a full bar gives 0.104.
                processor.applyBokeh(processor.getSourceImage(), maskBitmap,
                        currentEffect.getKernelPath(),
                        currentEffect.getLutPath(),
                        getPreviewKernelIndex(currentEffect.mEffectId),
                        intensitySeekBar.getProgress() * 0.104f / intensitySeekBar.getMax(),
                        currentEffect.gamma);
                break;
            case 102:
                processor.applyEffect102(maskBitmap, intensitySeekBar.getProgress(),
                        currentEffect.mMinIntensity, currentEffect.mMaxIntensity);
                break;
            case 107:
                processor.applyEffect107(maskBitmap, intensitySeekBar.getProgress(),
                        currentEffect.mMinIntensity, currentEffect.mMaxIntensity);
                break;
            case 108:
                processor.applyEffect108(maskBitmap, intensitySeekBar.getProgress(),
                        currentEffect.mMinIntensity, currentEffect.mMaxIntensity);
                break;
            case 109:
                processor.applyEffect109(maskBitmap, intensitySeekBar.getProgress(),
                        currentEffect.mMinIntensity, currentEffect.mMaxIntensity);
                break;
        }
        // The applied picture becomes one step of the edit history, then the module leaves.
        if (processor.hasEffect()) {
            // The stack entry is pushed only when the controller reports an effect, but
            // closeModule runs either way.
            ImageStackModel model = new ImageStackModel();
            model.setEditType(getEditType());
            processor.pushImageStack(false, model);
        }
        closeModule(true);
    }

    /**
     * Switches the view to drawing: shows the brush-size thumb, redraws the current image and sets
     * DRAW mode. Nothing beyond the thumb changes until the controller is initialized.
     */
    private void onDrawSelected() {
        Debug.b(TAG, "Choose draw option.");
        if (thumbView.getVisibility() != View.VISIBLE) {
            thumbView.setVisibility(View.VISIBLE);
        }
        if (processor.isInitialized()) {
            if (processor.getCurrentImage() != null) {
                defocusView.showBitmap(processor.getCurrentImage().getBitmapBGRX(), true);
            }
            defocusView.setMode(DefocusImageView.Mode.DRAW);
            setUndoEnabled(processor.canUndo());
            updateStatus(false);
        }
    }

    /**
     * Same steps as drawing, but the view is put in ERASE mode.
     */
    private void onEraseSelected() {
        Debug.b(TAG, "Choose erase option.");
        if (thumbView.getVisibility() != View.VISIBLE) {
            thumbView.setVisibility(View.VISIBLE);
        }
        if (processor.isInitialized()) {
            if (processor.getCurrentImage() != null) {
                defocusView.showBitmap(processor.getCurrentImage().getBitmapBGRX(), true);
            }
            defocusView.setMode(DefocusImageView.Mode.ERASE);
            setUndoEnabled(processor.canUndo());
            updateStatus(false);
        }
    }

    /**
     * Returns from the effects panel to hand editing, reversing the four visibility changes
     * showEffectsPanel makes; each change is made only when the state differs.
     */
    private void cancelEdit() {

        if (handOperateBar != null && handOperateBar.getVisibility() != View.VISIBLE) {
            handOperateBar.setVisibility(View.VISIBLE);
        }
        if (autoOperateBar != null && autoOperateBar.getVisibility() != View.GONE) {
            autoOperateBar.setVisibility(View.GONE);
        }
        if (cancelLayout.getVisibility() != View.GONE) {
            cancelLayout.setVisibility(View.GONE);
        }
        if (bottomBar.getVisibility() != View.VISIBLE) {
            bottomBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Swaps the hand-edit bars for the auto bar and the cancel row, hides the mask and brush
     * thumb, and previews the current effect at its stored intensity.
     */
    private void showEffectsPanel() {

        if (handOperateBar != null && handOperateBar.getVisibility() != View.GONE) {
            handOperateBar.setVisibility(View.GONE);
        }
        if (autoOperateBar != null && autoOperateBar.getVisibility() != View.VISIBLE) {
            autoOperateBar.setVisibility(View.VISIBLE);
        }
        if (cancelLayout.getVisibility() != View.VISIBLE) {
            cancelLayout.setVisibility(View.VISIBLE);
        }
        if (bottomBar.getVisibility() != View.GONE) {
            bottomBar.setVisibility(View.GONE);
        }
        defocusView.setShowMask(false);
        // Dropping the draw/erase selection means checking either later fires onCheckedChanged
        // again; clearCheck itself reports -1, which goes to the base class.
        handModeGroup.clearCheck();
        thumbView.setVisibility(View.INVISIBLE);
        setUndoEnabled(false);
        showEffectName(currentEffect.getEffectName());
        // rawImage false clears any drawn path before previewing.
        previewIntensity(currentEffect.mEffectIntensity, false);
    }

    @Override
    protected void onTipsRequested() {
        showTipsDialog();
    }

    /**
     * 显示功能说明对话框
     */
    private void showTipsDialog() {
        // Adds the tips fragment only while the activity is alive, and clears the preference
        // switchMode checks, so the tips open automatically at most once from there.
        if (getActivity() != null && !getActivity().isFinishing()) {
            DefocusTipsFragment fragment = new DefocusTipsFragment();
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(fragment, "");
            // commitAllowingStateLoss avoids the exception a normal commit throws once the
            // activity has saved its state.
            transaction.commitAllowingStateLoss();
            DeviceCheck.putBoolean(BaseApplication.getApplication(), "SP_KEY_SHOW_SOFT_FOCUS_VIDEO", false);
        }
    }

    /**
     * Shows the mask view and animates a value from 0 to 1.8 over 1800 ms; the update and end
     * listeners receive this fragment.
     */
    private void playFocusAnimation() {
        transMask.setVisibility(View.VISIBLE);
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1.8f);
        animator.setDuration(1800);
        animator.addUpdateListener(new FocusAnimationUpdateListener(this));
        animator.addListener(new FocusAnimationListener(this));
        animator.start();
    }

    /**
     * With an empty mask the eraser and effects entry are disabled and draw is checked; with a
     * non-empty mask they are enabled. drawRadio is only ever set from the unchecked state, so a
     * checked draw button stays checked. Undo is offered only in hand mode.
     */
    final void refreshButtons() {
        boolean enabled = processor.isMaskEmpty();
        drawDisabled = !enabled;
        setUndoEnabled(!autoMode && processor.canUndo());
        eraserRadio.setEnabled(!enabled);
        effectsView.setEnabled(!enabled);
        if (!drawRadio.isChecked()) {
            drawRadio.setChecked(enabled);
        }
    }

    final void saveType(int type) {
        // Uses the same preference key as getSavedType, so the next load restores this id.
        DeviceCheck.putInt(hostActivity, "KEY_SOFT_FOCUS_TYPE", type);
    }

    @Override
    protected void onModuleStop() {
        // The save runs on TaskExecutor after showing the progress dialog, and only while the
        // activity is alive and a controller exists.
        if (isActivityAlive() && processor != null) {
            showProgressDialog();
            TaskExecutor.execute(new SaveImageTask(this, "SaveSoftFocusImage"));
        }
    }

    @Override
    protected void onModuleResume() {
        super.onModuleResume();
    }

    @Override
    protected int getInitialProgress() {
        // Returns 0 when no effect is chosen, which previewIntensity treats as showing the plain
        // preview image.
        return currentEffect != null ? currentEffect.mEffectIntensity : 0;
    }

    @Override
    protected void onAutoSelected() {
        // On the first switch firstAutoSwitch is still set, so the name and preview are skipped
        // and the flag is passed on as initialState.
        autoMode = true;
        if (!isAutoPanelVisible()) {
            if (processor != null) {
                if (!firstAutoSwitch) {
                    showEffectName(currentEffect.getEffectName());
                    previewIntensity(currentEffect.mEffectIntensity, false);
                }
                switchMode(true, firstAutoSwitch);
            }
        }
    }

    @Override
    protected void onHandSelected() {
        autoMode = false;
        switchMode(false, false);
    }

    @Override
    protected void onReset() {
        super.onReset();
    }

    @Override
    protected void onUndo() {
        // The undo runs on TaskExecutor behind the progress dialog.
        showProgressDialog();
        TaskExecutor.execute(new UndoTask(this, "SoftFocus Undo"));
    }

    @Override
    protected void onRefresh() {
        setUndoEnabled(processor.canUndo());
    }

    @Override
    public boolean isTouchEnabled() {
        return !busy;
    }

    @Override
    protected NativeController createController() {
        // The initial focus radius is 24 dp converted to pixels and truncated to an int.
        if (processor == null) {
            float focusRadius = DensityUtil.dpToPx(24.0F);
            processor = new DefocusController((int) focusRadius);
        }
        return processor;
    }

    @Override
    protected void onModuleReady() {
        // The tips dialog opens every time the module becomes ready.
        onTipsRequested();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The inherited flag lets code change the radio state without running the draw/erase
        // handlers.
        if (ignoreCheckEvents) {
            return;
        }
        switch (checkedId) {
            case R.id.rbtn_draw:
                onDrawSelected();
                break;
            case R.id.rbtn_eraser:
                onEraseSelected();
                break;
            default:
                // Any other id, including -1 from clearCheck, is handled by the base class.
                super.onCheckedChanged(group, checkedId);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; only the effects entry and cancel button are
        // handled here.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.tv_effects:
                showEffectsPanel();
                break;
            case R.id.iv_cancel:
                cancelEdit();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (segmentListener != null) {
            // Unregisters from the singleton executor before the views go away.
            ImageSegmentExecutor.getInstance().removeListener(segmentListener);
            segmentListener = null;
        }
        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_soft_focus,
                container, false);
        return view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Positive values get a "+ " prefix, so 30 shows as "+ 30"; 0 shows as "0".
            if (progress > 0) {
                showValue(getString(R.string.beauty_soft_focus_strength),
                        "+ " + progress);
            } else {
                showValue(getString(R.string.beauty_soft_focus_strength),
                        String.valueOf(progress));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The base is notified first; a new preview runs only when the value differs from the
        // entity's stored intensity, which is then updated so reselecting the effect restores it.
        onIntensityCommitted();
        if (currentEffect.mEffectIntensity != seekBar.getProgress()) {
            currentEffect.mEffectIntensity = seekBar.getProgress();
            previewIntensity(seekBar.getProgress(), false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Set before calling the base so it is already true while the base sets up its views.
        isAutoMode = true;
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.rv_defocus_list);
        // The parent is the container scrollToCurrentEffect makes visible.
        recyclerContainer = (View) recyclerView.getParent();
        autoPanel = view.findViewById(R.id.ll_beauty_hand_mode);
        LinearLayoutManager layoutManager
                = new MTLinearLayoutManager(hostActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // Without an item animator, notifyItemChanged on selection redraws rows without the
        // default cross-fade.
        recyclerView.setItemAnimator(null);

        intensitySeekBar = view.findViewById(R.id.sb_beauty_auto);
        intensitySeekBar.setOnSeekBarChangeListener(this);
        // Covers the case where loadEffects ran before this view existed.
        if (effectsLoaded) {
            initAdapter();
        }

        thumbView = view.findViewById(R.id.ctv_beauty_aiming_size);
        thumbView.setOnCheckedPositionListener(new ThumbListener());
        // Thumb position 2 matches the 0.5 ratio passed to setFocusRadius below, since
        // ThumbListener maps a position p to p / 4.
        thumbView.setmPosition(2);

        drawRadio = view.findViewById(R.id.rbtn_draw);
        drawRadio.setChecked(true);
        eraserRadio = view.findViewById(R.id.rbtn_eraser);
        effectsView = view.findViewById(R.id.tv_effects);
        effectsView.setOnClickListener(this);

        handModeGroup = view.findViewById(R.id.rg_hand_mode);
        handModeGroup.setOnCheckedChangeListener(this);
        defocusView = view.findViewById(R.id.iv_beauty_focus_view);
        // processor is used without a null check, so createController must have run before this.
        if (processor.getCurrentImage() != null) {
            defocusView.setImageBitmap(processor.getCurrentImage().getBitmapBGRX());
        }
        defocusView.setOnDefocusListener(this);
        setFocusRadius(0.5f, false);

        bottomBar = view.findViewById(R.id.rl_beauty_bottom_bar);
        cancelLayout = view.findViewById(R.id.ll_cancel);

        nameText = view.findViewById(R.id.tv_beauty_defocus_name);
        view.findViewById(R.id.iv_cancel).setOnClickListener(this);

        transMask = view.findViewById(R.id.view_trans_mask);
        // The transparent mask forwards taps to onClick, where the base class handles them.
        transMask.setOnClickListener(this::onClick);
    }

    @Override
    public void onDrawStart() {
        //nothing when start drawing
    }

    @Override
    public void onDrawEnd() {
        //nothing when stop drawing
    }

    @Override
    protected void onRestoreImage() {
        // Shows the preview image without a path, if one exists.
        if (processor.getPreviewImage() != null) {
            defocusView.showBitmap(processor.getPreviewImage().getBitmapBGRX(), false);
        }
    }

    @Override
    protected int getModuleType() {
        return 2;
    }

    @Override
    protected void loadEffects() {
        // effectsLoaded is set even for an empty result, so onViewCreated still calls initAdapter
        // and an empty adapter is built.
        effects = PlistUtils.parseEffects("defocus/beauty_defocus_effects.plist");
        effectsLoaded = true;
        if (effects == null || effects.isEmpty()) {
            return;
        }
        int savedType = getSavedType();
        // The loop does not stop at a match, so the last entry with the saved id wins; with no
        // match currentEffect keeps its earlier value, null at first.
        for (int i = 0; i < effects.size(); i++) {
            if (savedType == effects.get(i).mEffectId) {
                currentEffect = effects.get(i);
            }
        }
        initAdapter();
    }

    @Override
    protected void onStartModule() {
        // prepareModule runs before the scroll and apply steps, which both read currentEffect.
        super.onStartModule();
        prepareModule();
        scrollToCurrentEffect();
        applyCurrentEffect();
    }

    @Override
    protected void onShowOriginal() {
        // Shows the current image, not the preview, so the user sees the picture before this
        // effect.
        if (processor.getCurrentImage() != null) {
            defocusView.showBitmap(processor.getCurrentImage().getBitmapBGRX(), false);
        }
    }

    /**
     * Preview counterpart of applyEffect with the same id dispatch. The bokeh ids read strength
     * from the seek bar (progress × 0.104 / max) and use currentEffect's kernel, while the other
     * ids use the intensity argument. Nothing runs until the controller is initialized.
     */
    void applyIntensity(int originalType, int intensity) {
        if (!processor.isInitialized()) {
            return;
        }
        Bitmap maskBitmap = defocusView.getMaskBitmap(autoMode);
        switch (originalType) {
            case 101:
            case 103:
            case 104:
            case 105:
            case 106:
                processor.previewBokeh(processor.getSourceImage(), maskBitmap,
                        currentEffect.getKernelPath(),
                        currentEffect.getLutPath(),
                        getPreviewKernelIndex(currentEffect.mEffectId),
                        intensitySeekBar.getProgress() * 0.104f / intensitySeekBar.getMax(),
                        currentEffect.gamma);
                break;
            case 102:
                processor.previewEffect102(maskBitmap, intensity,
                        currentEffect.mMinIntensity, currentEffect.mMaxIntensity);
                break;
            case 107:
                processor.previewEffect107(maskBitmap, intensity,
                        currentEffect.mMinIntensity, currentEffect.mMaxIntensity);
                break;
            case 108:
                processor.previewEffect108(maskBitmap, intensity,
                        currentEffect.mMinIntensity, currentEffect.mMaxIntensity);
                break;
            case 109:
                processor.previewEffect109(maskBitmap, intensity,
                        currentEffect.mMinIntensity, currentEffect.mMaxIntensity);
                break;
        }
    }

    private void showEffectName(String name) {
        if (hostActivity == null) {
            return;
        }
        // Sets the name, makes it visible and plays the fade animation; the listener receives this
        // fragment.
        final Animation animation = AnimationUtils.loadAnimation(hostActivity, R.anim.filter_name_alpha_out);
        animation.setAnimationListener(new EffectNameAnimationListener(this));
        nameText.setText(name);
        nameText.setVisibility(View.VISIBLE);
        nameText.startAnimation(animation);
    }

    /**
     * Intensity 0 shows the preview image, turns off drawing and, when rawImage is true, restores
     * the original; any other value queues a PreviewTask behind the progress dialog. With rawImage
     * false the drawn path is cleared first.
     */
    protected void previewIntensity(final int intensity, final boolean rawImage) {
        if (!rawImage) {
            defocusView.clearPath();
        }
        if (intensity == 0) {
            if (processor.getPreviewImage() != null) {
                defocusView.showBitmap(processor.getPreviewImage().getBitmapBGRX(), false);
            }
            defocusView.setMode(DefocusImageView.Mode.NONE);
            updateStatus(false);
            if (rawImage) {
                restoreOriginal();
            }
        } else if (processor != null) {
            showProgressDialog();
            TaskExecutor.execute(new PreviewTask(this, "SoftFocusPreview", rawImage));
        }
    }

    @Override
    protected void switchMode(final boolean autoMode, boolean initialState) {
        if (processor != null) {
            processor.setAutoMode(autoMode);
        }
        autoPanel.setVisibility(autoMode ? View.GONE : View.VISIBLE);
        if (autoMode) {
            setUndoEnabled(false);
            firstAutoSwitch = false;
            autoOperateBar.setVisibility(View.VISIBLE);
            handOperateBar.setVisibility(View.GONE);
        } else {
            autoOperateBar.setVisibility(View.GONE);
            handOperateBar.setVisibility(View.VISIBLE);

            // The hand-mode setup runs only while the user has not edited manually, so returning
            // to hand mode keeps their strokes.
            if (processor != null && !processor.isManualEdited()) {
                if (firstShow && defocusView != null) {
                    defocusView.resetFocus();
                }
                onRefresh();
                // RadioGroup.check does nothing when the id is already checked, so in that case
                // onEraseSelected is called directly to get the same effect.
                if (handModeGroup.getCheckedRadioButtonId() != R.id.rbtn_eraser) {
                    handModeGroup.check(R.id.rbtn_eraser);
                } else {
                    onEraseSelected();
                }
                // An empty mask disables the eraser and effects entry and checks draw again.
                if (processor.isMaskEmpty()) {
                    refreshButtons();
                }
            }
            // Opens the tips again while the preference is still set; showTipsDialog clears it.
            if (DeviceCheck.getBoolean(BaseApplication.getApplication(), "SP_KEY_SHOW_SOFT_FOCUS_VIDEO")) {
                onTipsRequested();
            }
            firstShow = false;
        }
    }

    /**
     * Redraws the view with the controller's result on the UI thread, only while the activity is
     * alive. finishRefresh runs in every case, even without a controller.
     */
    void refreshImage(final boolean showRawImage, final boolean playAnimator) {
        if (isActivityAlive()) {
            hostActivity.runOnUiThread(() -> {
                if (processor != null) {
                    if (processor.getPreviewImage() != null && processor.getCurrentImage() != null) {
                        defocusView.setShowMask(false);
                        // showRawImage picks the preview image; otherwise the current image with
                        // the effect is shown.
                        defocusView.setImageBitmap(showRawImage ?
                                processor.getPreviewImage().getImage() : processor.getCurrentImage().getImage());
                    }
                    defocusView.setMode(DefocusImageView.Mode.NONE);
                    updateStatus(processor.hasEffect());
                    // The focus animation plays only when asked for and the controller has a focus
                    // area.
                    if (playAnimator && processor.hasFocusArea()) {
                        defocusView.resetFocus();
                        playFocusAnimation();
                    }
                }
                finishRefresh();
            });
        }
    }

    @Override
    public void onDefocusConfirmed(final ArrayList<PointF> pointList, final boolean confirmMode,
                                   final boolean isApplyEffect, Bitmap currentBitmap, Bitmap maskBitmap) {
        // Mask confirmation runs on TaskExecutor with the points, modes and both bitmaps.
        TaskExecutor.execute(new ConfirmDefocusTask(this, "Confirm Defocus",
                pointList, confirmMode, isApplyEffect, currentBitmap, maskBitmap));
    }

    /**
     * Applies a background result to the view: result1 decides whether the view's bitmap is
     * replaced, and applyEffect sends the view's mask to the controller. An invalid bitmap or
     * missing view makes it return without changes.
     */
    final void applyBitmapResult(final Bitmap result, final boolean rawImage,
                                 final boolean applyEffect, final boolean result1) {
        if (defocusView == null || !BitmapUtils.isValid(result)) {
            return;
        }
        final boolean draw = !applyEffect;
        // The mask overlay is shown only for non-raw results.
        defocusView.setShowMask(!rawImage);

        if (result1) {
            defocusView.updateBitmap(result, rawImage, draw);
        }

        if (applyEffect) {
            processor.setMask(defocusView.getMaskBitmap(autoMode));
            // refreshButtons runs on the main thread, and drawDisabled is then forced to true
            // whatever refreshButtons set.
            MainHandler.post(() -> {
                refreshButtons();
                drawDisabled = true;
            });
        }
    }

    // Converts the thumb ratio into a paint radius in pixels.
    private void setFocusRadius(float ratio, boolean animation) {
        // Worked values: ratio 0.5 gives (30 + 18) / 2 = 24 dp, ratio 0 gives 9 dp and ratio 1
        // gives 39 dp, before conversion to pixels.
        float radius = (ratio * 60F + 18) / 2;
        radius = DensityUtil.dpToPx(radius);

        defocusView.setPaintRadius(radius, animation);
        // The controller gets the same radius, truncated to whole pixels.
        processor.setPaintRadius((int) radius);
    }

    // Kernel index handed to the bokeh filter for each effect id.
    public int getPreviewKernelIndex(int effectId) {
        switch (effectId) {
            case 101:
                return 2;
            case 103:
                return 6;
            case 104:
                return 4;
            case 105:
                return 7;
            case 106:
                return 12;
        }
        // Any id not listed, including 102 and 107 to 109, gets 2, the same as 101.
        return 2;
    }

    /**
     * Binds effects to rows; each row's click selects that effect through EffectViewHolder.
     */
    private class EffectAdapter extends RecyclerView.Adapter<EffectViewHolder> {

        /**
         * Thumbnails skip the disk cache and are cropped to 54 dp with 4 dp rounded corners.
         */
        private RequestOptions glideOptions = new RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(DensityUtil.dpToPx(54.0F)).centerCrop()
                .transform(new RoundedCorners(DensityUtil.dpToPx(4.0F)));

        private SoftFocusEntity getItem(int position) {
            // Out-of-range positions give null, which onBindViewHolder skips.
            if (effects == null || position < 0 || position > effects.size() - 1) {
                return null;
            } else {
                return effects.get(position);
            }
        }

        @Override
        public int getItemCount() {
            return (effects == null || effects.isEmpty()) ? 0 : effects.size();
        }

        @Override
        public void onBindViewHolder(EffectViewHolder holder, int position) {
            final SoftFocusEntity item = getItem(position);
            if (item == null) {
                return;
            }
            ImageLoader.getInstance()
                    .load(SoftFocusFragment.this, holder.thumbnailView,
                            "file:///android_asset/" + item.mPreviewRes, glideOptions);
            holder.updateItem(item);
        }

        @Override
        public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View layout = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_soft_focus, parent, false);
            return new EffectViewHolder(layout);
        }

        /**
         * Returns -1 for a null list or item; otherwise indexOf matches by equals.
         */
        private int indexOfEntity(SoftFocusEntity item) {
            if (effects == null || item == null) {
                return -1;
            }

            return effects.indexOf(item);
        }
    }

    /**
     * Both callbacks turn the thumb into a focus radius; a position p becomes the ratio p / 4, so
     * position 2 gives 0.5.
     */
    private class ThumbListener implements ChooseThumbView.ThumbChangeListener {

        @Override
        public void onProgressChanged(float progress) {
            setFocusRadius(progress, true);
        }

        @Override
        public void onStop() {
            defocusView.setShowFocusChangeAnim(false);
        }

        @Override
        public void onPositionChanged(int pointer) {
            setFocusRadius(pointer / 4f, true);
        }
    }

    class EffectViewHolder extends RecyclerView.ViewHolder {

        CircleDownloadProgressView downloadProgress;
        ImageView downloadSign;
        private RelativeLayout selectedLayout;
        private ImageView thumbnailView;
        private TextView nameView;

        EffectViewHolder(View itemView) {
            super(itemView);
            thumbnailView = itemView.findViewById(R.id.civ_thumbnail);
            selectedLayout = itemView.findViewById(R.id.rl_beauty_defocus_selected);

            downloadProgress = itemView.findViewById(R.id.download_progress);
            nameView = itemView.findViewById(R.id.tv_name);
            downloadSign = itemView.findViewById(R.id.download_sign);
        }

        /**
         * True while the segment download for id 9 is running or queued in the executor.
         */
        private boolean isSegmentReady() {
            return ImageSegmentExecutor.getInstance().isDownloading(9)
                    || ImageSegmentExecutor.getInstance().isWaiting(9);
        }

        /**
         * Refreshes the previously selected row using the old currentEffect, marks this row, then
         * makes the new effect current and previews it at its stored intensity.
         */
        final void bindEffect(SoftFocusEntity effect) {
            // Last selected
            refreshPreviousItem(currentEffect);
            // current selected.
            selectedLayout.setVisibility(View.VISIBLE);
            nameView.setTextColor(Color.parseColor("#a945fd"));
            currentEffect = effect;
            intensitySeekBar.setProgress(currentEffect.mEffectIntensity);
            previewIntensity(currentEffect.mEffectIntensity, false);
        }

        private void refreshPreviousItem(SoftFocusEntity currentEffect) {
            if (currentEffect == null || effects == null || effects.size() <= 0) {
                return;
            }
            for (int i = 0; i < effects.size(); i++) {
                // Rows are matched by effect id, and only the first match is refreshed.
                if (currentEffect.mEffectId == effects.get(i).mEffectId) {
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        }

        /**
         * Draws selection by comparing effect ids, and resets both download views before id 103
         * can show one: progress while the download runs or waits, or the sign when the model is
         * not ready.
         */
        void updateItem(SoftFocusEntity item) {
            final boolean selected = currentEffect != null
                    && item != null && currentEffect.mEffectId == item.mEffectId;
            selectedLayout.setVisibility(selected ? View.VISIBLE : View.GONE);
            nameView.setTextColor(Color.parseColor(selected ? "#a945fd" : "#333333"));

            downloadProgress.setVisibility(View.GONE);
            downloadSign.setVisibility(View.GONE);

            if (item != null) {
                if (item.mEffectId == 103) {
                    if (isSegmentReady()) {
                        registerSegmentListener();
                        downloadProgress.setVisibility(View.VISIBLE);
                        downloadSign.setVisibility(View.GONE);
                    } else if (!ImageSegmentExecutor.isModelReady()) {
                        downloadSign.setVisibility(View.VISIBLE);
                    }
                }
                nameView.setText(item.getEffectName());
            }

            // Clicking the already selected effect, or a row without an item, does nothing.
            itemView.setOnClickListener(v -> {
                if (item == null || currentEffect.mEffectId == item.mEffectId) {
                    return;
                }
                Map<String, String> params = new HashMap<>(4);
                params.put("\u67d4\u7126\u6548\u679c", item.getStatisticsEffectName());
                params.put("\u67d4\u7126\u6a21\u5f0f",
                        autoMode ? "\u81ea\u52a8" : "\u624b\u52a8");

                selectedPosition = getAdapterPosition();
                // Effect 103 needs the segment model; checkDownloadAllowed returns false until it
                // is ready, so such a click only starts or offers the download.
                if (item.mEffectId == 103) {
                    if (!checkDownloadAllowed(getContext())) {
                        return;
                    }
                }
                showEffectName(item.getEffectName());

                bindEffect(item);
            });
        }

        /**
         * Starts the download only when it is not already running or queued, and always makes sure
         * the listener is registered.
         */
        final void requestSegment() {
            if (!isSegmentReady()) {
                ImageSegmentExecutor.getInstance().download(9, TAG);
            }
            registerSegmentListener();
        }

        private void registerSegmentListener() {
            // One listener is reused for every row and added to the executor only if not already
            // present.
            if (segmentListener == null) {
                segmentListener = new SegmentDownloadListener(this);
            }
            if (!ImageSegmentExecutor.getInstance().containsListener(segmentListener)) {
                ImageSegmentExecutor.getInstance().addListener(segmentListener);
            }
        }

        /**
         * Returns true only when the model is ready. Otherwise it shows a no-network dialog,
         * starts the download on Wi-Fi, or asks for confirmation on other networks when no
         * download is running, and returns false.
         */
        private boolean checkDownloadAllowed(Context context) {
            if (!ImageSegmentExecutor.isModelReady()) {
                if (!NetworkUtil.isNetworkAvailable(BaseApplication.getApplication())) {
                    DialogUtils2.showNoNetworkDialog(context);
                } else if (AppStatusUtil.isWifiConnected(BaseApplication.getApplication())) {
                    requestSegment();
                    downloadProgress.setVisibility(View.VISIBLE);
                    downloadSign.setVisibility(View.GONE);
                } else if (!isSegmentReady()) {
                    DialogUtils2.showDialog(context, "",
                            getString(R.string.cloud_album_dialog_wifi_tips_download),
                            R.string.cancel, R.string.ok, new DownloadConfirmListener(this));
                }
                return false;
            }
            return true;
        }
    }
}
