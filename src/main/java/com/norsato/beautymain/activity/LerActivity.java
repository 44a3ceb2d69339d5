/*
 * Lets the user lengthen a horizontal band of a photo: two draggable indicator lines mark the
 * band, and a seek bar sets how far it is stretched. When the base class delivers the bitmap,
 * onBitmapLoaded builds the stretch effect and initStretchLines places the lines, after which
 * refreshStretchRange turns line positions into a stretch range. Seek bar progress is mapped
 * cubically to a stretch height, and currentProgress caps it with a ceiling that onStretchProgress
 * derives once the effect reports its limit. Releasing a moved line commits the pending stretch
 * through applyEffect and resets the seek bar. Apply runs a background task behind a loading
 * dialog; back, cancel and apply-without-changes play the hide-menu animation, whose end finishes
 * the activity.
 */
package com.norsato.beautymain.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norsato.beautymain.nativecontroller.TallerProcessor;
import com.norsato.beautymain.taller.CompoundEffectActivityBase;
import com.norsato.beautymain.taller.CompoundEffectPreview;
import com.norsato.beautymain.taller.EffectLinearStretch;
import com.norsato.beautymain.taller.RectBoundIndicateLine;
import com.norsato.beautymain.taller.RectIndicateBlock;
import com.norsato.beautymain.taller.ThumbSeekBar;
import com.norsato.beautymain.utils.ViewUtils;
import com.norsato.util.TaskExecutor;
import com.norsato.util.common.ClickUtils;
import com.norsato.widget.LoadingDialog;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.tools.bitmap.BitmapUtils;
import com.meitu.library.tools.display.DensityUtil;
import com.meitu.library.util.Debug.Debug;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

import app.common.prefs.DeviceCheck;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Acts as touch listener for the indicator lines, click listener for the buttons, seek bar
 * listener, and receiver of stretch-effect and line-size callbacks.
 */
public class LerActivity extends CompoundEffectActivityBase implements View.OnTouchListener, View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, EffectLinearStretch.StretchListener, RectBoundIndicateLine.LineListener {

    /**
     * Minimum gap between two "no body area" toasts, checked against lastToastTime in
     * onProgressChanged and onStretchProgress.
     */
    public static final long TOAST_INTERVAL_MS = 3500;
    private static final String TAG = "TallerActivity";
    private static final int NO_VALUE = -1;
    private static final int BASE_PADDING_DIP = 30;
    /**
     * Raw-Y movement after ACTION_DOWN must reach this many pixels before a drag moves the line,
     * so small jitters on touch are ignored.
     */
    private static final int MOVE_THRESHOLD_PX = 8;
    /**
     * Scale between progress-derived stretch and originalHeight; for example progress 50 gives
     * 50³/15000 = 8, and with originalHeight 3000 that becomes 3000 / 1500 * 8 = 16 px.
     */
    private static final float STRETCH_RANGE = 1500.0F;
    private static final int INITIAL_PROGRESS = 0;
    // seek bar limit that has not been computed yet
    private static final int NO_PROGRESS_LIMIT = 101;
    private static final long ANIM_DURATION_MS = 150;
    /**
     * Line type ids; updateIndicateBlock reassigns them by position, so after the lines cross the
     * upper one still gets TYPE_TOP_LINE.
     */
    private static final int TYPE_TOP_LINE = 1;
    private static final int TYPE_BOTTOM_LINE = 2;
    private static final int TYPE_BLOCK = 3;
    //拉长效果
    EffectLinearStretch stretchEffect;
    ThumbSeekBar heightenSeekBar;
    /**
     * Receives the delayed message with what = 1 posted by resetEffect; all its pending messages
     * are dropped in onDestroy.
     */
    Handler uiHandler = new ProgressHandler(this);
    /**
     * Bitmap height captured in refreshStretchRange, used to scale progress to pixels in
     * onProgressChanged and back in onStretchProgress.
     */
    private int originalHeight;
    private boolean exitRequested;
    private boolean started;
    private int basePadding = 0;
    /**
     * Placeholder overwritten in onCreate with 30 dp in pixels.
     */
    private int minPaddingPx = 60;
    /**
     * Top position reported by onLineSizeChanged; until then NO_VALUE and the preview falls back
     * to a 15 dp padding.
     */
    private int customPaddingPx = NO_VALUE;
    volatile boolean isReady = false; // set once the stretch lines have been laid out
    /**
     * When true, apply skips the background task and simply leaves the screen.
     */
    private boolean hasNoChanges = true;
    private View helpTipsView;
    private View bottomMenuView;
    private ObjectAnimator helpTipsAnimator;
    private Animation hideMenuAnimation;
    private Animation showMenuAnimation;
    private Button resetButton;
    private ImageButton contrastButton;
    private ViewStub helpTipsStub;
    private SeekBar.OnSeekBarChangeListener seekBarListener;
    /**
     * Stretch height in pixels last set from the seek bar; reapplied in onStretchReady and zeroed
     * whenever the seek bar is reset.
     */
    private int currentOffset = 0;
    /**
     * Holds exactly two lines after addStretchLines; findOtherLine, updateIndicateBlock and
     * refreshStretchRange index 0 and 1 directly.
     */
    private ArrayList<RectBoundIndicateLine> lines = new ArrayList<RectBoundIndicateLine>(2);
    /**
     * Line currently being dragged; touches on the other line are rejected while this is set.
     */
    private RectBoundIndicateLine draggingLine;
    private boolean lineMoved = false;
    private RectIndicateBlock indicateBlock;
    /**
     * Seek bar ceiling: progress at or above it is pushed back; 0 means the stretch limit is
     * reached, NO_PROGRESS_LIMIT means the ceiling is not yet known.
     */
    int currentProgress = NO_PROGRESS_LIMIT;
    long lastToastTime = 0;
    /**
     * needsRefresh and needsReset gate refreshStretchRange; either one being true makes it
     * recompute the range from the line positions.
     */
    private boolean needsRefresh = false;
    boolean needsReset = true;
    private int touchStartY = 0;
    private int lineStartOffset = 0;
    private boolean isMoving = false;
    /**
     * True until ACTION_DOWN on a line and again after cancel or primary pointer up; the ACTION_UP
     * commit runs only while it is false, so a drag is never committed twice.
     */
    private boolean touchInactive = true;
    private boolean firstResume = true;
    /**
     * Blocks a second apply while the first is running; it is cleared only on the no-changes path
     * shown here.
     */
    boolean applyInProgress = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and animations must exist before initViews, which starts showMenuAnimation on the
        // bottom menu.
        super.setContentView(R.layout.activity_ler);
        hideMenuAnimation = AnimationUtils.loadAnimation(this, R.anim.beauty_bottom_menu_down);
        hideMenuAnimation.setAnimationListener(new ExitAnimationListener());
        showMenuAnimation = AnimationUtils.loadAnimation(this, R.anim.beauty_bottom_menu_up);
        // When the menu has slid in, the help tip is shown if its preference asks for it.
        showMenuAnimation.setAnimationListener(new HelpTipsAnimationListener());
        initViews();

        float density = getResources().getDisplayMetrics().density;
        // Always 0, whatever the density.
        basePadding = (int) (0.0F * density);
        // For example, density 2.0 gives 60 px.
        minPaddingPx = (int) (density * BASE_PADDING_DIP);
        helpTipsStub = (ViewStub) findViewById(R.id.vs_show_help_tips);
    }

    @Override
    public void onDestroy() {
        if (stretchEffect != null) {
            stretchEffect.release();
        }
        if (uiHandler != null)
            uiHandler.removeCallbacksAndMessages(null);
        // A non-null helpTipsView means showHelpTips ran, so helpTipsAnimator exists and can be
        // cancelled.
        if (helpTipsView != null) {
            helpTipsView = null;
            helpTipsAnimator.cancel();
            helpTipsStub.setVisibility(View.GONE);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back cancels pending processing and leaves through the hide animation; returning true
        // keeps the default handling from finishing the activity at once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (processor != null) {
                processor.cancel();
            }
            setSeekBarListenerEnabled(false);
            playHideMenuAnimation();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (exitRequested) {
            exitRequested = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Editing is disabled only on the first start; later restarts keep the current state.
        if (!started) {
            started = true;
            setEditEnabled(false);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Log.d(TAG, "onStartTrackingTouch");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Log.d(TAG, "onStopTrackingTouch");
    }


    /**
     * Called on touch event of indicate line.
     *
     * @param view  touched line view.
     * @param event touch event.
     * @return true means consumed event.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (view instanceof RectBoundIndicateLine) {
            RectBoundIndicateLine line = (RectBoundIndicateLine) view;
            // A second finger on the other line is refused so only one line moves at a time.
            if (draggingLine != null && draggingLine != line) { //prevent touching two lines in the same time
                return false;
            }
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                // Commits only when the line actually moved; applyEffect must run before the seek
                // bar is set to 0, because it only commits while getProgress() > 0.
                case MotionEvent.ACTION_UP:
                    if (!touchInactive) {
                        lineStartOffset = 0;
                        view.setPressed(false);
                        draggingLine = null;
                        setIndicateBlockVisible(false);
                        if (lineMoved) {
                            if (stretchEffect.isAtStretchLimit())
                                currentProgress = 0;
                            else
                                currentProgress = NO_PROGRESS_LIMIT;
                            applyEffect();
                            // Swapping in seekBarListener before setProgress(0) sends the
                            // programmatic reset to that listener instead of this activity's
                            // onProgressChanged.
                            heightenSeekBar.setOnSeekBarChangeListener(seekBarListener);
                            heightenSeekBar.setProgress(0);
                            currentOffset = 0;
                            needsRefresh = true;
                            needsReset = false;
                            setSeekBarListenerEnabled(false);
                            setLinesVisible(true);
                            lineMoved = false;
                        }
                    }
                    break;
                // Ends the drag without committing anything.
                case MotionEvent.ACTION_CANCEL:
                    lineStartOffset = 0;
                    view.setPressed(false);
                    draggingLine = null;
                    setIndicateBlockVisible(false);
                    touchInactive = true;
                    break;
                case MotionEvent.ACTION_DOWN:
                    touchInactive = false;
                    isMoving = false;
                    view.setPressed(true);
                    //to ensure step line always above
                    view.bringToFront();
                    updateIndicateBlock();
                    // Line start offset plus raw finger delta gives the new offset in ACTION_MOVE.
                    lineStartOffset = line.getOffsetTop();
                    touchStartY = (int) event.getRawY();
                    draggingLine = line;
                    lineMoved = false;
                    setIndicateBlockVisible(true);
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // Index 0 means the first pointer lifted; the drag ends and is committed as on
                    // ACTION_UP, and touchInactive is set so a later ACTION_UP does not commit
                    // again.
                    if (event.getActionIndex() == 0) {  //primary pointer up
                        lineStartOffset = 0;
                        view.setPressed(false);
                        draggingLine = null;
                        setIndicateBlockVisible(false);
                        touchInactive = true;
                        if (lineMoved) {
                            if (stretchEffect.isAtStretchLimit()) {
                                currentProgress = 0;
                                hasNoChanges = false;
                            } else {
                                currentProgress = NO_PROGRESS_LIMIT;
                            }
                            applyEffect();
                            heightenSeekBar.setOnSeekBarChangeListener(seekBarListener);
                            heightenSeekBar.setProgress(0);
                            currentOffset = 0;
                            needsRefresh = true;
                            needsReset = false;
                            setSeekBarListenerEnabled(false);
                            setLinesVisible(true);
                            lineMoved = false;
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Raw screen coordinates are used so moving the line does not shift the
                    // reference frame of the touch.
                    int moveY = (int) (event.getRawY() - touchStartY);
                    // Once the threshold is crossed, isMoving stays true until the next
                    // ACTION_DOWN.
                    if (Math.abs(moveY) >= MOVE_THRESHOLD_PX) {
                        isMoving = true;
                    }
                    if (!touchInactive && isMoving) {
                        int newOffset = moveY + lineStartOffset;
                        // minOffset is the top edge of the stretched image inside the preview:
                        // preview 1000, bitmap 600, extra 100 gives (1000 - 700) / 2 = 150,
                        // maxOffset 849, so the line stays within 151..849.
                        int minOffset = (effectPreview.getHeight() - (stretchEffect.getBitmap().getHeight() + stretchEffect.getExtraHeight())) / 2;
                        if (newOffset <= minOffset) {
                            newOffset = minOffset + 1;
                        }
                        int maxOffset = minOffset + stretchEffect.getBitmap().getHeight() + stretchEffect.getExtraHeight() - 1;
                        if (newOffset >= maxOffset) {
                            newOffset = maxOffset;
                        }
                        RectBoundIndicateLine line2 = findOtherLine(line);
                        // Equal offsets would leave a single key in the SparseArray of
                        // updateIndicateBlock, making both sorted lookups return the same line, so
                        // the moving line is nudged one pixel away.
                        if (line2 != null && line2.getOffsetTop() == newOffset) {
                            if (newOffset > minOffset + 1) {
                                line.setOffsetTop(newOffset - 1);
                            } else {
                                line.setOffsetTop(newOffset + 1);
                            }
                        } else {
                            line.setOffsetTop(newOffset);
                        }
                        updateIndicateBlock();
                        lineMoved = true;
                    }
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Lines are hidden while the seek bar drives the stretch.
        setLinesVisible(false);
        // Above 0 reset and contrast are enabled; at 0 they follow whether the effect already
        // holds a committed stretch.
        if (progress > 0) {
            setApplyEnabled(true);
            contrastButton.setEnabled(true);
            contrastButton.setVisibility(View.VISIBLE);
            hasNoChanges = false;
        } else {
            setApplyEnabled(stretchEffect.hasStretch());
            contrastButton.setEnabled(stretchEffect.hasStretch());
            int visibility = stretchEffect.hasStretch() ? View.VISIBLE : View.GONE;
            contrastButton.setVisibility(visibility);
            hasNoChanges = !stretchEffect.hasStretch();
        }
        // Below the ceiling, user progress maps cubically to a stretch height (see STRETCH_RANGE
        // for a worked value).
        if (progress < currentProgress) {
            if (fromUser == true) {
                int incrHeight = (int) (progress * progress * progress / 15000.0F);
                incrHeight = (int) (originalHeight / STRETCH_RANGE * incrHeight);
                // The height is applied only if the bitmap is still shorter than the preview or
                // the new height is smaller than the current one.
                if (stretchEffect.getBitmap().getHeight() < effectPreview.getHeight() ||
                        currentOffset > incrHeight) {
                    currentOffset = incrHeight;
                    stretchEffect.setStretchHeight((float) incrHeight);
                }
            }
        } else {
            // At or above the ceiling the thumb snaps back; user drags get a toast, throttled by
            // TOAST_INTERVAL_MS.
            seekBar.setProgress(currentProgress);
            if (fromUser) { //max progress has been reached
                long time = System.currentTimeMillis();
                if (time - lastToastTime > TOAST_INTERVAL_MS) {
                    String text = getString(R.string.beauty_taller_no_body_area);
                    showToast(text);
                    lastToastTime = time;
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks within 300 ms of the previous one are ignored.
        if (ClickUtils.isFastClick(300L)) {
            return;
        }
        switch (view.getId()) {
            case R.id.ibtn_beauty_apply:
                // Commits the pending seek bar stretch first, then saves through the background
                // task only if something changed; otherwise it leaves directly.
                if (!applyInProgress) {
                    applyInProgress = true;
                    //在关闭之前，apply上次操作
                    applyEffect();
                    setSeekBarListenerEnabled(false);
                    if (!hasNoChanges) {
                        startApplyTask();
                    } else {
                        applyInProgress = false;
                        playHideMenuAnimation();
                    }
                }
                exitRequested = true;
                break;
            case R.id.ibtn_beauty_cancel:
                if (processor != null)
                    processor.cancel();

                setSeekBarListenerEnabled(false);
                playHideMenuAnimation();
                exitRequested = true;
                break;
            case R.id.ibtn_beauty_help:
                showHelp();
                break;
            // Reset is only reachable while resetButton is enabled, which applyEffect and
            // onProgressChanged control.
            case R.id.button_reset:
                setSeekBarListenerEnabled(false);
                resetEffect();
                break;
            default:
                break;
        }
    }

    private void showHelp() {
        // If the tip is on screen, it is stopped and every help flag cleared before the help
        // screen opens.
        if (helpTipsView != null && helpTipsView.isShown()) {
            helpTipsView = null;
            helpTipsAnimator.cancel();
            helpTipsStub.setVisibility(View.GONE);
            //clear help flags to make tips gone forever
            clearHelpFlags();
        }
        // 帮助页面
        Intent intent = new Intent(this, HelperActivity.class);
        intent.putExtra("EXTRA_KEY_HELP_TYPE", 9);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, 0);
    }

    private void initViews() {
        resetButton = (Button) findViewById(R.id.button_reset);
        resetButton.setOnClickListener(this);
        findViewById(R.id.ibtn_beauty_cancel).setOnClickListener(this);
        findViewById(R.id.ibtn_beauty_apply).setOnClickListener(this);
        findViewById(R.id.ibtn_beauty_help).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.tv_beauty_title);
        title.setText(R.string.beauty_main_taller);

        contrastButton = (ImageButton) findViewById(R.id.ibtn_beauty_contrast);
        contrastButton.setEnabled(false);
        contrastButton.setVisibility(View.GONE);
        contrastButton.setOnTouchListener(new ContrastTouchListener(this));
        ViewGroup topGroup = (ViewGroup) findViewById(R.id.stretch_view_container);
        // Lines are added while the layout is built but stay hidden until a bitmap arrives.
        addStretchLines(topGroup);

        heightenSeekBar = (ThumbSeekBar) findViewById(R.id.heighten_seekbar);
        heightenSeekBar.setOnTouchListener(new SeekBarTouchListener(this));
        // Alternative seek bar listener installed by setSeekBarListenerEnabled(false); passing
        // true installs this activity instead.
        seekBarListener = new ThumbChangeListener(this);

        LinearLayout bottomGroup = (LinearLayout) findViewById(R.id.heighten_bottom_menu_bar);
        ViewUtils.setupBottomMenuBar(this, bottomGroup);
        bottomMenuView = findViewById(R.id.beauty_bottom_menu);
        if (showMenuAnimation != null && !showMenuAnimation.hasStarted()) {
            bottomMenuView.startAnimation(showMenuAnimation);
        }
    }

    public void showHelpTipsIfNeeded() {
        if (DeviceCheck.getBoolean(this, "SP_KEY_SHOW_TALLER_VIDEO")) {
            showHelpTips();
        }
    }

    /**
     * Turns off the tip flags of every effect listed, including SP_KEY_SHOW_TALLER_VIDEO, the one
     * showHelpTipsIfNeeded reads here.
     */
    protected void clearHelpFlags() {
        DeviceCheck.setBoolean(BaseApplication.getApplication(), "SP_KEY_SHOW_SMOOTH_VIDEO", false);
        DeviceCheck.setBoolean(BaseApplication.getApplication(), "SP_KEY_SHOW_ACNE_VIDEO", false);
        DeviceCheck.setBoolean(BaseApplication.getApplication(), "SP_KEY_SHOW_COUNTOURING_VIDEO", false);
        DeviceCheck.setBoolean(BaseApplication.getApplication(), "SP_KEY_SHOW_DARK_CIRCLES_VIDEO", false);
        DeviceCheck.setBoolean(BaseApplication.getApplication(), "SP_KEY_SHOW_EYES_BRIGHTEN_VIDEO", false);
        DeviceCheck.setBoolean(BaseApplication.getApplication(), "SP_KEY_SHOW_EYES_ENLARGE_VIDEO", false);
        DeviceCheck.setBoolean(BaseApplication.getApplication(), "SP_KEY_SHOW_NARROW_NOSE_VIDEO", false);
        DeviceCheck.setBoolean(BaseApplication.getApplication(), "SP_KEY_SHOW_REMOLD_VIDEO", false);
        DeviceCheck.setBoolean(BaseApplication.getApplication(), "SP_KEY_SHOW_WRINKLE_VIDEO", false);
        DeviceCheck.setBoolean(BaseApplication.getApplication(), "SP_KEY_SHOW_SLIM_VIDEO", false);
        DeviceCheck.setBoolean(BaseApplication.getApplication(), "SP_KEY_SHOW_TEETH_WRITEN_VIDEO", false);
        DeviceCheck.setBoolean(BaseApplication.getApplication(), "SP_KEY_SHOW_TONE_VIDEO", false);
        DeviceCheck.setBoolean(BaseApplication.getApplication(), "SP_KEY_SHOW_TALLER_VIDEO", false);
    }

    /**
     * Inflates the stub and bounces the tip up 5 dp and back, once per second, repeating without
     * end until cancelled.
     */
    protected void showHelpTips() {
        helpTipsView = helpTipsStub.inflate();
        helpTipsAnimator = ObjectAnimator.ofFloat(helpTipsView,
                "translationY", 0f, -DensityUtil.dip2px(5.0F), 0f);
        helpTipsAnimator.setDuration(1000L).setRepeatCount(-1);
        helpTipsAnimator.start();
    }

    /**
     * hasStarted keeps repeated back or cancel presses from restarting the animation; its end
     * finishes the activity.
     */
    final void playHideMenuAnimation() {
        if (hideMenuAnimation != null && !hideMenuAnimation.hasStarted()) {
            bottomMenuView.startAnimation(hideMenuAnimation);
        }
    }

    /**
     * Restores the original bitmap and default line positions, hides the lines and posts message 1
     * after 100 ms; needsReset makes the next refreshStretchRange recompute the range.
     */
    private void resetEffect() {
        if (customPaddingPx != NO_VALUE)
            effectPreview.setMinimalVerticalPadding(customPaddingPx / 2 + minPaddingPx / 2);
        else
            effectPreview.setMinimalVerticalPaddingInDip(15);
        stretchEffect.setBitmap(originalBitmap);
        stretchEffect.reset();
        stretchEffect.refresh();
        for (RectBoundIndicateLine line : lines) {
            line.setOffsetTop(line.getDefaultTopOffset());
        }
        setLinesVisible(false);
        Message message = Message.obtain();
        message.what = 1;
        uiHandler.sendMessageDelayed(message, 100);
        heightenSeekBar.setOnSeekBarChangeListener(seekBarListener);
        heightenSeekBar.setProgress(0);
        currentOffset = 0;
        currentProgress = NO_PROGRESS_LIMIT;
        needsRefresh = true;
        needsReset = true;
        setSeekBarListenerEnabled(false);
        if (processor != null) {
            processor.reset();
        }
        resetButton.setEnabled(false);
        contrastButton.setVisibility(View.GONE);
        contrastButton.setEnabled(false);
        hasNoChanges = true;
    }

    /**
     * Commits only when progress is above 0 and the effect reports a change, passing top, bottom
     * and amount to the processor as a one-element array; needsRefresh is set in every case so the
     * range is recomputed later.
     */
    private void applyEffect() {
        if (heightenSeekBar.getProgress() > 0) {
            if (stretchEffect != null && stretchEffect.isChanged()) {
                stretchEffect.refresh();
                contrastButton.setEnabled(true);
                contrastButton.setVisibility(View.VISIBLE);
                resetButton.setEnabled(true);
                if (processor != null) {
                    processor.process(new TallerProcessor.TallerProcessorData[]
                            {new TallerProcessor.TallerProcessorData(stretchEffect.getStretchTop(), stretchEffect.getStretchBottom(), stretchEffect.getStretchAmount())});
                }
            }
            hasNoChanges = false;
        }
        needsRefresh = true;
    }

    @Override
    public void onPreviewReady(CompoundEffectPreview preview) {
        setPreviewEnabled(true);
        setLinesVisible(false);
    }

    @Override
    public void onPreviewHidden(CompoundEffectPreview preview) {
        setPreviewEnabled(false);
        setLinesVisible(true);
    }

    @Override
    @NonNull
    public CompoundEffectPreview createPreview() {
        CompoundEffectPreview preview = (CompoundEffectPreview) findViewById(R.id.view_heighten);
        // For example, customPaddingPx 100 and minPaddingPx 60 give 50 + 30 = 80 px of vertical
        // padding.
        if (customPaddingPx != NO_VALUE)
            preview.setMinimalVerticalPadding(customPaddingPx / 2 + minPaddingPx / 2);
        else
            preview.setMinimalVerticalPaddingInDip(15);
        preview.setNeedTouchEditHelper(false);
        return preview;
    }

    @Override
    protected void onBitmapLoaded(Bitmap bmp) {
        // The effect is created once; later loads only swap its bitmap and re-place the lines.
        if (stretchEffect == null) {
            stretchEffect = new EffectLinearStretch(effectPreview, 2, 3, 1);
            stretchEffect.setStretchListener(this);
            // With basePadding at 0 the fallback maximum is the preview height minus 1.
            if (customPaddingPx != NO_VALUE)
                stretchEffect.setMaxHeight(effectPreview.getHeight() - customPaddingPx);
            else
                stretchEffect.setMaxHeight(effectPreview.getHeight() - basePadding * 2 - 1);
            effectPreview.addEffect(stretchEffect);
        }
        stretchEffect.setBitmap(bmp);
        initStretchLines();
    }

    private void initStretchLines() {
        Bitmap bmp = stretchEffect.getBitmap();
        if (!BitmapUtils.isAvailable(bmp))
            return;
        int height = bmp.getHeight();
        int width = bmp.getWidth();
        int numLines = lines.size();
        // Lines split the image evenly: bitmap 600 in a 1000 preview gives top offset 200 and
        // spacing 200, so the lines sit at 400 and 600.
        int heightQuarter = height / (numLines + 1);
        for (int i = 0; i < numLines; i++) {
            int topOffset = (effectPreview.getHeight() - height) / 2; //顶部偏移
            int leftOffset = (effectPreview.getWidth() - width) / 2;
            int heightOffset = heightQuarter * (i + 1); //间隔高度
            RectBoundIndicateLine line = lines.get(i);
            line.setBoundRect(leftOffset, topOffset, leftOffset + width, topOffset + height);
            line.setOffsetTop(topOffset + heightOffset);
            line.setDefaultTopOffset(topOffset + heightOffset);
            line.setOnTouchListener(this);
        }
        updateIndicateBlock();
        setLinesVisible(true);
        needsRefresh = true;
        setSeekBarListenerEnabled(false);
        // Runs after needsRefresh is set so the range is actually computed; isReady is raised
        // last, once lines and range exist.
        refreshStretchRange();
        isReady = true;
    }

    /**
     * Both lines come from the same layout; the top one is added first so lines.get(0) starts as
     * the upper line.
     */
    private void addStretchLines(ViewGroup layout) {
        RectBoundIndicateLine topLine = (RectBoundIndicateLine) View.inflate(
                getApplicationContext(), R.layout.ler_indicate_line, null);
        RectBoundIndicateLine bottomLine = (RectBoundIndicateLine) View.inflate(
                getApplicationContext(), R.layout.ler_indicate_line, null);
        topLine.setType(TYPE_TOP_LINE);
        topLine.setSizeChangeListener(this);
        lines.add(topLine);
        layout.addView(topLine);
        bottomLine.setType(TYPE_BOTTOM_LINE);
        bottomLine.setSizeChangeListener(this);
        lines.add(bottomLine);
        layout.addView(bottomLine);
        setLinesVisible(false);
        indicateBlock = (RectIndicateBlock) View.inflate(
                getApplicationContext(), R.layout.ler_indicate_block, null);
        indicateBlock.setIndicateText("");
        layout.addView(indicateBlock);
        setIndicateBlockVisible(false);
    }

    /**
     * Returns null for any view other than the two stored lines.
     */
    private RectBoundIndicateLine findOtherLine(RectBoundIndicateLine line) {
        if (lines != null) {
            if (line == lines.get(0)) {
                return lines.get(1);
            } else if (line == lines.get(1)) {
                return lines.get(0);
            }
        }
        return null;
    }


    final void updateIndicateBlock() {
        int count = lines.size();
        SparseArray<RectBoundIndicateLine> positions = new SparseArray<RectBoundIndicateLine>();
        int[] offsets = new int[count];
        for (int i = 0; i < count; i++) {
            RectBoundIndicateLine line = lines.get(i);
            offsets[i] = line.getOffsetTop();
            positions.append(offsets[i], line);
        }
        // Sorting the offsets finds the upper and lower line regardless of which object was
        // dragged; the block spans between them at bitmap width.
        Arrays.sort(offsets);
        RectBoundIndicateLine leftLine = positions.get(offsets[0]);
        RectBoundIndicateLine rightLine = positions.get(offsets[1]);
        leftLine.setType(TYPE_TOP_LINE);
        rightLine.setType(TYPE_BOTTOM_LINE);
        indicateBlock.setIndicateRect(leftLine.getRect().left, leftLine.getOffsetTop(),
                stretchEffect.getBitmap().getWidth(),
                rightLine.getOffsetTop() - leftLine.getOffsetTop());
    }

    final void refreshStretchRange() {
        // Also moves the seek bar back to 0 and sets the ceiling to 0 at the stretch limit or to
        // NO_PROGRESS_LIMIT otherwise.
        if (needsRefresh || needsReset) {
            stretchBetweenLines(lines.get(0), lines.get(1));
            originalHeight = stretchEffect.getBitmap().getHeight();
            heightenSeekBar.setOnSeekBarChangeListener(seekBarListener);
            heightenSeekBar.setProgress(0);
            currentOffset = 0;
            if (stretchEffect.isAtStretchLimit())
                currentProgress = 0;
            else
                currentProgress = NO_PROGRESS_LIMIT;
            needsRefresh = false;
        }
    }

    private void stretchBetweenLines(RectBoundIndicateLine topLine, RectBoundIndicateLine bottomLine) {
        if (topLine != null && bottomLine != null) {
            // The value is the image's top inset in the preview, used to turn line offsets into
            // bitmap rows: preview 1000, bitmap 600 gives 200, so lines at 400 and 600 become rows
            // 200 and 400.
            float centerY = (effectPreview.getHeight() - stretchEffect.getBitmap().getHeight()) * 0.5F;
            int[] offsets = new int[]{
                    (int) (topLine.getOffsetTop() - centerY),
                    (int) (bottomLine.getOffsetTop() - centerY)
            };
            Arrays.sort(offsets);
            int top = offsets[0];
            int bottom = offsets[1];
            // Rows are kept below the preview bottom minus half the custom padding, or minus
            // basePadding when none is known.
            int bound = effectPreview.getBottom() - (customPaddingPx != NO_VALUE ? customPaddingPx / 2 : basePadding);
            if (top >= bound)
                top = bound - 1;
            if (bottom >= bound)
                bottom = bound;
            try {
                // A zero-height band is widened to one row; an invalid range is logged, not
                // rethrown.
                if (top == bottom) {
                    bottom = top + 1;
                }
                stretchEffect.setStretchRange(top, bottom);
            } catch (EffectLinearStretch.InvalidStretchParameterException e) {
                Debug.logException(e);
            }
        }
    }

    private void setApplyEnabled(boolean enabled) {
        resetButton.setEnabled(enabled);
    }

    private void setPreviewEnabled(boolean enabled) {
        stretchEffect.setPreviewEnabled(enabled);
        effectPreview.invalidate();
    }

    final void setSeekBarListenerEnabled(boolean enabled) {
        heightenSeekBar.setOnSeekBarChangeListener(enabled ? this : seekBarListener);
    }

    final void setIndicateBlockVisible(boolean visible) {
        indicateBlock.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    final void setLinesVisible(boolean visible) {
        for (RectBoundIndicateLine line : lines) {
            line.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onLineSizeChanged(RectBoundIndicateLine line, int left, int top, int right, int bottom) {
        if (line != null) {
            // The top reported by either line becomes the custom padding and updates the preview's
            // minimum padding right away.
            if (line == lines.get(0) || line == lines.get(1)) {
                customPaddingPx = top;
                if (effectPreview != null) {
                    if (customPaddingPx != NO_VALUE)
                        effectPreview.setMinimalVerticalPadding(customPaddingPx / 2 + minPaddingPx / 2);
                    else
                        effectPreview.setMinimalVerticalPaddingInDip(15);
                }
            }
        }
    }

    @Override
    public void onLineBoundsChanged(EffectLinearStretch enlongate, Rect rect, int type) {
        // type is used as the list index, and the size check keeps it within the two lines; the
        // offset is clamped to the effect's maximum offset.
        if (null != lines && lines.size() > type)
            lines.get(type).setOffsetTop(rect.bottom < stretchEffect.getMaxOffset() ? rect.bottom : stretchEffect.getMaxOffset());
    }

    /**
     * Derives the seek bar limit from the stretch height reported by the effect.
     */
    @Override
    public void onStretchProgress(EffectLinearStretch enlongate, float offsetHeight) {
        // Runs only while the ceiling is unknown and inverts the cubic mapping: offsetHeight 8
        // with originalHeight 1500 gives 8, and the cube root of 8 * 15000 = 120000 is 49; the
        // result is at least 1.
        if (currentProgress == NO_PROGRESS_LIMIT) {
            int progress = (int) (offsetHeight * STRETCH_RANGE / originalHeight);
            progress = (int) Math.pow(progress * 100 * 100 * 1.5d, 1.0 / 3.0);
            currentProgress = progress > 0 ? progress : 1;
            heightenSeekBar.setProgress(currentProgress);
            long time = System.currentTimeMillis();
            if (time - lastToastTime > TOAST_INTERVAL_MS) {
                String text = getString(R.string.beauty_taller_no_body_area);
                showToast(text);
                lastToastTime = time;
            }
        }
    }

    @Override
    public void onStretchReady(EffectLinearStretch effect) {
        // Reapplies the last seek bar height once the effect is ready.
        effect.setStretchHeight((float) currentOffset);
    }

    final void showToast(final String text) {
        // Posted to the UI thread so it can be called from any thread.
        runOnUiThread(new ToastRunnable(this, text));
    }

    private void startApplyTask() {
        // The dialog can't be dismissed by the user and is handed to the background task along
        // with this activity.
        LoadingDialog dialog = new LoadingDialog.LoadingDialogBuilder(this).setCancelable(false)
                .setStyle(R.style.waitingDialog).setCanceledOnTouchOutside(false)
                .create();
        dialog.show();
        TaskExecutor.execute(new ApplyTaskRunnable(this, "TallerApplyTask", dialog));
    }

    /**
     * Finishes with a fade once the bottom menu has slid out.
     */
    private class ExitAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationEnd(Animation animation) {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            bottomMenuView.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationStart(Animation animation) {

        }
    }

    /**
     * Shows the help tip, if enabled, once the bottom menu has slid in.
     */
    private class HelpTipsAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationEnd(Animation animation) {
            showHelpTipsIfNeeded();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationStart(Animation animation) {

        }
    }


}
