/*
 * Runs the magic brush screen. The user picks one of three pen lists (live, fantasy, colour brush)
 * or an eraser, draws on a GL surface view, and then either pushes the result onto the
 * FaceEditManager image stack or leaves. onCreate wires the views, disables the layout tree, and
 * loads the pen lists from XML resources and the stored choices from PenPrefs; the surface's ready
 * callback a() re-enables the tree and applies the chosen pen. A mode change runs a dismiss
 * animation, then selectMode and showPanel, and the animating flag blocks overlapping switches.
 * Drawing callbacks and size changes post messages to ActivityHandler, whose dispatchMessage
 * updates undo/redo state, pen size and button visibility on the main looper.
 */
package com.norsato.beautymain.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.norsato.beautymain.nativecontroller.ImageStackModel;
import com.norsato.beautymain.nativecontroller.FaceEditManager;
import com.norsato.util.DeviceUtils;
import com.norsato.util.DialogUtils2;
import com.norsato.util.LanguageUtils;
import com.norsato.util.common.ClickUtils;
import com.norsato.widget.LoadingDialog;
import com.norsato.widget.MTLinearLayoutManager;
import com.meitu.core.types.NativeBitmap;
import com.meitu.library.util.Debug.Debug;
import com.meitu.mtlab.norsato.magicpen.MtPenGLSurfaceView;
import com.meitu.mtlab.norsato.system.MTlabLibraryConfig;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.BaseActivity;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.magic.EraseraChooseThumbView;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.magic.MagicPenAdapter;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.magic.MagicPenGLSurfaceView;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.magic.MagicPen;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.PathUtils;

import app.common.prefs.AppPrefs;
import app.common.prefs.PenPrefs;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Magic brush editing screen
 */

public class AmazingActivity extends BaseActivity implements View.OnClickListener,
        com.meitu.mtlab.norsato.magicpen.b_2 {
    // eraser particle sizes for the eraser size positions 0..4
    public static final float PEN_SCALE_0 = 0.34f;
    public static final float PEN_SCALE_1 = 0.51f;
    public static final float PEN_SCALE_2 = 0.68f;
    public static final float PEN_SCALE_3 = 0.85f;
    public static final float PEN_SCALE_4 = 1.02f;
    /**
     * MIN_BRUSH_SIZE is the base of getBrushSize; at 0.11 per level, level 100 reaches 3.0 + 11.0
     * = 14.0, equal to MAX_PEN_SIZE.
     */
    public static final float MIN_BRUSH_SIZE = 3.0f;
    public static final float MAX_PEN_SIZE = 14.0f;
    /**
     * Modes select the three pen lists plus the eraser; MODE_LIVE is 0 and MODE_FANTASY is 1, and
     * only the first three are ever stored by saveSettings.
     */
    private static final int MODE_BRUSH = 2;
    private static final int MODE_ERASER = 3;
    private static final int MSG_UNUSED_6 = 6;
    /**
     * Handler message codes; dispatchMessage also handles the literal codes 0 (hide the undo, redo
     * and eraser buttons) and 1 (show them), which Z() and ia() send.
     */
    private static final int MSG_UPDATE_BUTTONS = 4;
    private static final int MSG_PEN_SIZE = 7;
    private static final int MODE_LIVE = 0;
    private static final int MODE_FANTASY = 1;
    /**
     * Selected positions are kept per pen list so that switching modes restores the earlier
     * choice; currentPenIndex mirrors whichever list currentPens holds.
     */
    int colorPenIndex;
    int fantasyPenIndex;
    int livePenIndex;
    int currentPenIndex;
    /**
     * brushSizeLevel is the seek bar progress, and eraserSizePosition is the checked eraser size
     * slot, which getEraserSize reads as 0 to 4.
     */
    int brushSizeLevel;
    private int eraserSizePosition;
    RecyclerView penListView;
    MTLinearLayoutManager penListLayoutManager;
    MagicPenAdapter penAdapter = null;
    String currentPenId;
    MagicPenGLSurfaceView penSurfaceView;
    private Button liveButton, fantasyButton, brushButton;
    private ImageButton undoButton, redoButton, eraserButton;
    private View eraserPanel;
    private SeekBar penSizeSeekBar;
    private EraseraChooseThumbView eraseraThumbView;
    private Dialog waitingDialog;
    private RelativeLayout penListLayout;
    private ArrayList<MagicPen> livePens = null, fantasyPens = null, colorPens = null, eraserPens = null;
    /**
     * currentPens is assigned one of the four lists above by reference, so it sees the same
     * elements as the list of the active mode.
     */
    private ArrayList<MagicPen> currentPens = null;
    /**
     * previousMode lets the eraser toggle and the pen callback go back to the last pen mode;
     * selectMode shifts currentMode into it on each switch.
     */
    private int currentMode = MODE_LIVE;
    private int previousMode = MODE_LIVE;
    ActivityHandler mHandler = null;
    /**
     * surfaceReady stays false until the surface calls a(), and applyPen and applyChanges do
     * nothing before that.
     */
    private boolean surfaceReady = false;
    /**
     * drawing is true between the Z() and ia() callbacks and blocks taps, undo and redo in that
     * span.
     */
    private boolean drawing = false;
    private boolean applying;
    /**
     * animating guards switchMode and showPanel so that a second mode change cannot start while a
     * panel animation is running.
     */
    boolean animating = false;
    /**
     * Comma-separated ids of the pens that were used, appended to in U().
     */
    private String usedPenIds = "";
    /**
     * 被激活后第一次启动
     */
    private boolean firstResume = true;
    /**
     * Seek bar progress becomes brushSizeLevel, and the size update is posted to the handler
     * rather than applied inline; starting and stopping the drag toggles the draw point preview on
     * the surface.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            brushSizeLevel = progress;
            sendMessage(MSG_PEN_SIZE);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            penSurfaceView.setShowDrawPoint(true);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            penSurfaceView.setShowDrawPoint(false);
            penSurfaceView.invalidate();
        }
    };

    static {
        // Runs once when the class is loaded, before any instance exists or onCreate is called.
        MTlabLibraryConfig.c();
    }

    /**
     * The eraser button acts as a toggle: pressed in eraser mode it returns to previousMode,
     * otherwise it enters the eraser.
     */
    private void toggleEraserMode() {
        if (currentMode == MODE_ERASER) {
            switchMode(previousMode);
        } else {
            switchMode(MODE_ERASER);
        }
    }

    /**
     * Only looks up views and sets the list's layout manager. setupViews and initPens rely on
     * these fields, so this must run first.
     */
    private void initViews() {
        // toggle panel
        penListLayout = findViewById(R.id.rl_scrawl_pen_list);
        penListView = findViewById(R.id.rv_scrawl_pen_list);
        penListLayoutManager = new MTLinearLayoutManager(this);
        penListLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        penListView.setLayoutManager(penListLayoutManager);
        // undo&redo
        undoButton = findViewById(R.id.ibtn_scrawl_undo);
        redoButton = findViewById(R.id.ibtn_scrawl_redo);
        // pen pref
        penSizeSeekBar = findViewById(R.id.sb_scrawl_pen_size);
        // erasera panel
        eraseraThumbView = findViewById(R.id.ctv_scrawl_erasera_size);
        eraserPanel = findViewById(R.id.rl_scrawl_erasera);
        // modes
        liveButton = findViewById(R.id.btn_scrawl_live);
        liveButton.setOnClickListener(this);
        fantasyButton = findViewById(R.id.btn_scrawl_fantasy);
        fantasyButton.setOnClickListener(this);
        brushButton = findViewById(R.id.btn_scrawl_brush);
        brushButton.setOnClickListener(this);
        eraserButton = findViewById(R.id.ibtn_scrawl_eraser);
        eraserButton.setOnClickListener(this);
    }

    /**
     * Maps the eraser slot to a particle size. Slot 3 gives 0.85, and any value outside 0 to 4
     * keeps the 0.68 default, the same as slot 2.
     */
    private float getEraserSize() {
        float size = 0.68f;
        switch (eraserSizePosition) {
            case 0:
                size = 0.34f;
                break;
            case 1:
                size = 0.51f;
                break;
            case 2:
                size = 0.68f;
                break;
            case 3:
                size = 0.85f;
                break;
            case 4:
                size = 1.02f;
                break;
        }
        return size;
    }

    /**
     * The size is linear in the level: level 50 gives 3.0 + 0.11 * 50 = 8.5.
     */
    final float getBrushSize() {
        return MIN_BRUSH_SIZE + 0.11f * brushSizeLevel;
    }

    private void initPens() {

        // Status 2 is set while this screen is open; finish and applyChanges set it back to 0.
        AppPrefs.setStatusMode(this, 2);
        // create dispatcher
        if (mHandler == null) {
            mHandler = new ActivityHandler(this);
        }

        livePens = loadPens(this, R.xml.plist_magic_live_pens);
        reservedInit();
        fantasyPens = loadPens(this, R.xml.plist_magic_fantasy_pens);
        // Filtering happens right after loading and before findPenIndex, so the stored fantasy pen
        // is resolved against the filtered list.
        removeUnsupportedPens();
        colorPens = loadPens(this, R.xml.plist_magic_color_pens);
        eraserPens = loadPens(this, R.xml.plist_magic_eraser);

        // default mode
        previousMode = currentMode = PenPrefs.getMode(this);
        // sizes
        eraserSizePosition = PenPrefs.getEraserSizePosition(this);
        brushSizeLevel = PenPrefs.getBrushSizeLevel(this);
        // set values to views
        eraseraThumbView.setPosition(eraserSizePosition);
        // Setting the progress fires the seek bar listener when the value changes, and that posts
        // MSG_PEN_SIZE to the handler created above.
        penSizeSeekBar.setProgress(brushSizeLevel);
        // calculate index only, for mapping
        fantasyPenIndex = findPenIndex(fantasyPens, PenPrefs.getFantasyPenId(this));
        // findPenIndex turns each stored pen id back into a position in its list, so the choice
        // survives a change in list order between runs.
        if (fantasyPenIndex > fantasyPens.size()) fantasyPenIndex = 0;
        colorPenIndex = findPenIndex(colorPens, PenPrefs.getColorPenId(this));
        if (colorPenIndex > colorPens.size()) colorPenIndex = 0;
        livePenIndex = findPenIndex(livePens, PenPrefs.getLivePenId(this));
        if (livePenIndex > livePens.size()) livePenIndex = 0;

        // saveSettings never stores MODE_ERASER, so only the three pen modes appear here. Each one
        // picks its list, position, seek bar visibility and selected button.
        switch (currentMode) {
            case MODE_LIVE:
                penSizeSeekBar.setVisibility(View.GONE);
                currentPens = livePens;
                currentPenIndex = livePenIndex;
                currentPenId = currentPens.get(currentPenIndex).getId();
                liveButton.setSelected(true);
                getResourceIds(R.array.magic_live_style_array_rect);
                break;
            case MODE_FANTASY:
                penSizeSeekBar.setVisibility(View.GONE);
                currentPens = fantasyPens;
                currentPenIndex = fantasyPenIndex;
                currentPenId = currentPens.get(currentPenIndex).getId();
                fantasyButton.setSelected(true);
                getResourceIds(R.array.magic_fantasy_style_array_rect);
                break;
            case MODE_BRUSH:
                penSizeSeekBar.setVisibility(View.VISIBLE);
                currentPens = colorPens;
                currentPenIndex = colorPenIndex;
                currentPenId = currentPens.get(currentPenIndex).getId();
                brushButton.setSelected(true);
                getResourceIds(R.array.magic_color_pen_ids);
                break;
        }
        // Only the adapter is built here; the pen itself is applied later in a(), once the surface
        // is ready.
        updatePenList();
    }

    /**
     * Each call makes a fresh adapter. The row height is k() minus b(10.0f), divided by 5.5, or by
     * 6.5 for the colour brush list so that more items fit. For example, 1070 gives 194 or 164
     * after truncation.
     */
    private void updatePenList() {
        penAdapter = new MagicPenAdapter(this, clickListener, currentPens, currentPenIndex);
        penListView.setAdapter(penAdapter);
        switch (currentMode) {
            case MODE_LIVE:
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) penListView.getLayoutParams();
                params.height = (int) (((float) (com.meitu.library.h.c.b_2.k() - com.meitu.library.h.c.b_2.b(10.0f))) / 5.5f);
                penListView.setLayoutParams(params);
                // Scrolling two places before the selection leaves the chosen pen with neighbours
                // on its left; the colour list uses three places. Near the start of a list no
                // scroll is made.
                if (livePenIndex - 2 >= 0) {
                    penListLayoutManager.scrollToPosition(livePenIndex - 2);
                }
                penAdapter.setItemHeight(params.height);
                break;
            case MODE_FANTASY:
                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) penListView.getLayoutParams();
                params1.height = (int) (((float) (com.meitu.library.h.c.b_2.k() - com.meitu.library.h.c.b_2.b(10.0f))) / 5.5f);
                penListView.setLayoutParams(params1);
                if (fantasyPenIndex - 2 >= 0) {
                    penListLayoutManager.scrollToPosition(fantasyPenIndex - 2);
                }
                penAdapter.setItemHeight(params1.height);
                break;
            case MODE_BRUSH:
                RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) penListView.getLayoutParams();
                params2.height = (int) (((float) (com.meitu.library.h.c.b_2.k() - com.meitu.library.h.c.b_2.b(10.0f))) / 6.5f);
                penListView.setLayoutParams(params2);
                if (colorPenIndex - 3 >= 0) {
                    penListLayoutManager.scrollToPosition(colorPenIndex - 3);
                }
                penAdapter.setItemHeight(params2.height);
                break;
        }
    }

    /**
     * The whole layout tree is disabled until the surface reports ready through a(), so no tap
     * reaches a pen or a mode before a pen can be applied.
     */
    private void setupViews() {
        // set others to disable before surface's initialize done
        setViewTreeEnabled(findViewById(R.id.rl_scrawl_root), false);

        findViewById(R.id.ibtn_beauty_cancel).setOnClickListener(this);
        findViewById(R.id.ibtn_beauty_apply).setOnClickListener(this);

        // Undo and redo start disabled; updateUndoRedoButtons later enables them from the
        // surface's d() and c() results.
        undoButton.setEnabled(false);
        redoButton.setEnabled(false);
        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);

        // pen size
        penSizeSeekBar.setOnSeekBarChangeListener(seekBarListener);

        // erasera panel
        eraseraThumbView.setOnCheckedPositionListener(new EraseraThumbListener());

        // pen list height: the space left under a 3:4 image, but not below a minimum
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) penListLayout.getLayoutParams();
        // k() / 3 is integer division before the multiply. With j() = 2160, k() = 1080 and a 200
        // px bar, the height is 2160 - 1440 - 200 = 520; it is raised to the minimum if smaller.
        params.height = com.meitu.library.h.c.b_2.j() - (com.meitu.library.h.c.b_2.k() / 3) * 4
                - getResources().getDimensionPixelSize(R.dimen.magic_pen_bottom_bar_height);
        int minheight = getResources().getDimensionPixelSize(R.dimen.magic_pen_bottom_bar_min_height);
        if (params.height < minheight) {
            params.height = minheight;
        }
        penListLayout.setLayoutParams(params);
        // finally setup surface view
        penSurfaceView = findViewById(R.id.gl_surface_view);
        penSurfaceView.setBackgroundColor(0x00000000);
        // The surface reports back to this activity through the b_2 callbacks implemented here.
        penSurfaceView.setCallback(this);
        // The surface shows the current image from FaceEditManager, and applyChanges later pushes
        // the drawn result back onto it.
        penSurfaceView.setImage(FaceEditManager.getInstance().getCurrentImage());
    }

    @Override
    public void pa() {

    }

    /**
     * Redo is ignored while drawing or when penSurfaceView.c() is false, the same test that
     * enables the redo button.
     */
    private void redo() {
        if (drawing) return;
        if (!penSurfaceView.c()) return;

        penSurfaceView.redoAndNotify(new RedoCallback(this));
    }

    /**
     * Undo uses d(), which matches the enable test for the undo button.
     */
    private void undo() {
        if (drawing) return;
        if (!penSurfaceView.d()) return;

        penSurfaceView.undoAndNotify(new UndoCallback(this));
    }

    /**
     * Fantasy pens with these ids are kept only for matching languages or countries.
     * remove(Object) drops the first element equal to a new MagicPen built from the id, so it
     * depends on MagicPen.equals, and an absent id leaves the list unchanged.
     */
    private void removeUnsupportedPens() {
        String country = DeviceUtils.getCurrentLocation(this).getCountry_code();
        if (!LanguageUtils.isRegionalPenLanguage(this) && !"VN".equals(country)) {
            fantasyPens.remove(new MagicPen("1080"));
            fantasyPens.remove(new MagicPen("1081"));
            fantasyPens.remove(new MagicPen("1082"));
        }
        if (!DeviceUtils.isExtraPenRegion(this) && !LanguageUtils.isExtraPenLanguage(this)) {
            fantasyPens.remove(new MagicPen("1085"));
            fantasyPens.remove(new MagicPen("1086"));
        }
    }

    /**
     * Eraser mode is stored as the pen mode that came before it; if that was also the eraser,
     * nothing is written. Pens are stored by id through getPenCode, not by position.
     */
    final void saveSettings() {
        int mode = currentMode;
        if (mode == MODE_ERASER) {
            mode = previousMode;
        }
        if (mode == MODE_ERASER) return;
        PenPrefs.setMode(this, mode);
        PenPrefs.setLivePenId(this, getPenCode(livePens, livePenIndex));
        PenPrefs.setFantasyPenId(this, getPenCode(fantasyPens, fantasyPenIndex));
        PenPrefs.setColorPenId(this, getPenCode(colorPens, colorPenIndex));
        PenPrefs.setEraserSizePosition(this, eraserSizePosition);
        PenPrefs.setBrushSizeLevel(this, brushSizeLevel);
    }

    /**
     * Runs from the handler on MSG_PEN_SIZE. Live and fantasy pens get a fixed -0.4; the brush
     * gets level / 100, so level 40 gives 0.4; the eraser gets slot / 4, so slot 3 gives 0.75.
     */
    private void updatePenSize() {
        switch (currentMode) {
            case MODE_LIVE:
            case MODE_FANTASY:
                penSurfaceView.setPenSize(-0.4f);
                break;
            case MODE_BRUSH:
                penSurfaceView.setPenSize(brushSizeLevel / 100.0f);
                break;
            case MODE_ERASER:
                penSurfaceView.setPenSize(eraserSizePosition / 4.0f);
                break;
        }
    }

    /**
     * Undo follows d() and redo follows c(), the same tests that undo() and redo() check before
     * acting.
     */
    private void updateUndoRedoButtons() {
        if (penSurfaceView.d()) {
            undoButton.setEnabled(true);
        } else {
            undoButton.setEnabled(false);
        }
        if (penSurfaceView.c()) {
            redoButton.setEnabled(true);
        } else {
            redoButton.setEnabled(false);
        }
    }

    /**
     * All four selections are cleared first, so at most one button stays selected after a switch.
     */
    private void updateModeButtons(int mode) {
        eraserButton.setSelected(false);
        liveButton.setSelected(false);
        fantasyButton.setSelected(false);
        brushButton.setSelected(false);

        switch (mode) {
            case MODE_LIVE:
                liveButton.setSelected(true);
                break;
            case MODE_FANTASY:
                fantasyButton.setSelected(true);
                break;
            case MODE_BRUSH:
                brushButton.setSelected(true);
                break;
            case MODE_ERASER:
                eraserButton.setSelected(true);
                break;
        }
    }

    /**
     * Switching is asynchronous. The outgoing panel's dismiss animation runs first, and only in
     * onAnimationEnd are currentMode and the pen list changed and the new panel shown. Mode
     * buttons stay disabled until showPanel's animation ends.
     */
    private void switchMode(int mode) {
        if (currentMode == mode) return;
        if (animating) return;
        animating = true;
        // disable all buttons before animating
        setModeButtonsEnabled(false);
        penSurfaceView.setFinishSetPen(false);
        // update buttons first, in case weirdness selection
        updateModeButtons(mode);
        View panel;
        // switching to the eraser hides its panel at once and dismisses the pen list
        if (mode == MODE_ERASER) {
            panel = penListLayout;
            eraserPanel.setVisibility(View.GONE);
        } else {
            // Leaving the eraser dismisses the eraser panel; moving between pen modes dismisses
            // the shared pen list.
            panel = currentMode == MODE_ERASER ? eraserPanel : penListLayout;
        }
        // animating
        Animation animator = AnimationUtils.loadAnimation(this, R.anim.mode_pop_dismiss);
        animator.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                panel.setVisibility(View.GONE);
                // animating must be cleared before showPanel is called, because showPanel returns
                // at once while it is set.
                animating = false;
                selectMode(mode);
                showPanel(mode);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        panel.startAnimation(animator);
    }

    /**
     * previousMode takes the outgoing mode, so a later eraser toggle returns here. The eraser
     * leaves the last pen list in place and always starts at its first pen.
     */
    final void selectMode(int mode) {
        previousMode = currentMode;
        currentMode = mode;

        switch (currentMode) {
            case MODE_LIVE:
                penSizeSeekBar.setVisibility(View.GONE);
                currentPens = livePens;
                currentPenIndex = livePenIndex;
                updatePenList();
                break;
            case MODE_FANTASY:
                penSizeSeekBar.setVisibility(View.GONE);
                currentPens = fantasyPens;
                currentPenIndex = fantasyPenIndex;
                updatePenList();
                break;
            case MODE_BRUSH:
                penSizeSeekBar.setVisibility(View.VISIBLE);
                currentPens = colorPens;
                currentPenIndex = colorPenIndex;
                updatePenList();
                break;
            case MODE_ERASER:
                currentPens = eraserPens;
                currentPenIndex = 0;
                break;
        }

        // currentPens must hold currentPenIndex here, or get throws; applyPen then loads the pen
        // onto the surface if the surface is ready.
        currentPenId = currentPens.get(currentPenIndex).getId();
        applyPen(currentPenIndex);
    }

    /**
     * The panel becomes visible as the show animation starts, and the mode buttons are re-enabled
     * when it ends, which closes the sequence that switchMode started.
     */
    final void showPanel(int mode) {
        if (animating) return;
        View panel = mode == MODE_ERASER ? eraserPanel : penListLayout;
        animating = true;
        Animation animator = AnimationUtils.loadAnimation(this, R.anim.mode_pop_show);
        animator.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                panel.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // and enable all buttons after animating
                setModeButtonsEnabled(true);
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        panel.startAnimation(animator);
    }

    /**
     * Reads each entry of a typed array as a resource id, using 0 where an entry is not a
     * resource, and recycles the array before returning.
     */
    private int[] getResourceIds(int resId) {
        TypedArray ids = getResources().obtainTypedArray(resId);
        int count = ids.length();
        int[] resIds = new int[count];
        for (int i = 0; i < count; ++i) {
            resIds[i] = ids.getResourceId(i, 0);
        }
        ids.recycle();
        return resIds;
    }

    /**
     * Messages are queued on the handler and handled later on its looper; with no handler they are
     * dropped.
     */
    final void sendMessage(int msg) {
        if (mHandler != null) {
            Message m = mHandler.obtainMessage(msg);
            mHandler.sendMessage(m);
        }
    }

    /**
     * Handles taps on the pen list and ignores them while drawing or animating. The tapped view's
     * tag must be an Integer position, since it is unboxed directly.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (drawing) return;
            if (animating) return;
            int position = (Integer) v.getTag();
            currentPenIndex = position;
            // the mode's own index follows, as the brush colour, a mode switch and saveSettings read it
            switch (currentMode) {
                case MODE_LIVE:
                    livePenIndex = position;
                    break;
                case MODE_FANTASY:
                    fantasyPenIndex = position;
                    break;
                case MODE_BRUSH:
                    colorPenIndex = position;
                    break;
            }
            MagicPenAdapter ada = (MagicPenAdapter) penListView.getAdapter();
            ada.setSelectedPosition(currentPenIndex);

            applyPen(currentPenIndex);
            currentPenId = currentPens.get(currentPenIndex).getId();

            // notifyDataSetChanged comes last so that the list redraws with the new selected
            // position.
            ada.notifyDataSetChanged();
        }
    };

    /**
     * Does nothing until the surface is ready, or when newPen falls outside the list; a() calls it
     * again once the surface is ready. The surface's b() and a() receive this pen's material
     * paths, with the colour path only for double-config pens, and penCallback is passed along.
     */
    final void applyPen(int newPen) {
        if (!(currentPens == null || currentPens.isEmpty())
                && newPen < currentPens.size()
                && surfaceReady) {

            MagicPen pen = currentPens.get(newPen);
            penSurfaceView.b(pen.getMaterialPath(), true, null, null);
            if (pen.isDoubleConfig()) {
                penSurfaceView.a(pen.getColorMaterialPath(), true, null, penCallback);
            } else {
                penSurfaceView.a(null, false, null, penCallback);
            }

            if (currentMode == MODE_BRUSH) {
                // The colour comes from the mapping array entry at colorPenIndex, falling back to
                // R.array.scrawl_paint_3001_color when that entry is not a resource; its first
                // three ints are passed with alpha 255.
                int[] brushColor = loadColorMapping(this, R.array.scrawl_brush_paint_color_mapping, colorPenIndex, R.array.scrawl_paint_3001_color);
                float brushSize = getBrushSize();
                penSurfaceView.b(brushColor[0], brushColor[1], brushColor[2], 255);
                penSurfaceView.setMtPenSize(brushSize);
            } else if (currentMode == MODE_ERASER) {
                // The eraser gets the same particle size, slot and pen size that
                // EraseraThumbListener.onPositionChecked sets.
                float size = getEraserSize();
                penSurfaceView.setCurrentEraserParticleSize(size);
                penSurfaceView.setCurrentEraserParticleSizePosition(eraserSizePosition);
                penSurfaceView.setMtPenSize(size);
            }

            // updatePenSize runs later through the handler, after the pen material has been set.
            sendMessage(MSG_PEN_SIZE);
        }
    }

    /**
     * penSurfaceView.a() chooses the path. When it is true, a non-cancelable dialog is shown and
     * the surface delivers a NativeBitmap, which is pushed onto FaceEditManager with edit type 33
     * before the screen finishes with RESULT_OK. When it is false, the screen just finishes.
     * Settings are saved first on both paths.
     */
    protected void applyChanges() {
        if (!surfaceReady) return;
        applying = true;
        AppPrefs.setStatusMode(this, 0);
        saveSettings();
        if (penSurfaceView.a()) {
            // The dialog is built once and reused, and the isShowing check keeps it from being
            // shown twice.
            if (waitingDialog == null) {
                waitingDialog = new LoadingDialog.LoadingDialogBuilder(this).setStyle(R.style.waitingDialog)
                        .setCancelable(false).setCanceledOnTouchOutside(false).create();
            }
            if (!waitingDialog.isShowing()) {
                waitingDialog.show();
            }
            penSurfaceView.a(new MtPenGLSurfaceView.c_2() {
                @Override
                public void a(final NativeBitmap nativeBitmap) {
                    ImageStackModel model = new ImageStackModel("Magic Brush");
                    model.setEditType(33);
                    FaceEditManager.getInstance().pushImage(nativeBitmap, true, model);

                    // Dismissing the dialog, setting the result and finishing are posted through
                    // MainHandler instead of being run inside the callback.
                    com.norsato.util.MainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (waitingDialog != null && waitingDialog.isShowing()) {
                                waitingDialog.dismiss();
                            }
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                }
            });
        } else {
            // There is no history, return as cancel
            finish();
        }
    }

    /**
     * With strokes it asks first, and confirming leaves without applying. Settings are saved only
     * on the branch that closes at once.
     */
    protected void cancelEdit() {
        applying = true;
        if (penSurfaceView.a()) {
            //未保存提示弹出框
            DialogUtils2.showConfirmDialog(this,
                    getString(R.string.beauty_discard_edits),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            arg0.dismiss();
                            // Only the positive button leaves; any other button just closes the
                            // dialog, and editing continues.
                            if (arg1 == DialogInterface.BUTTON_POSITIVE) {
                                finish();
                            }
                        }
                    });
        } else {
            saveSettings();
            finish();
        }
    }

    /**
     * Marks drawing and posts message 0, which hides the undo, redo and eraser buttons with the
     * dismiss animation.
     */
    @Override
    public void Z() {
        drawing = true;
        sendMessage(0);
    }

    /**
     * Calls ia() and records the current pen id in usedPenIds with a trailing comma, unless the
     * text already contains it.
     */
    @Override
    public void U() {
        ia();
        if (!TextUtils.isEmpty(currentPenId) && !usedPenIds.contains(currentPenId)) {
            usedPenIds = usedPenIds + currentPenId + ",";
        }
    }

    /**
     * Clears drawing, posts message 1 to show the three buttons again, then posts
     * MSG_UPDATE_BUTTONS to refresh undo and redo; the handler runs them in that order.
     */
    @Override
    public void ia() {
        drawing = false;
        sendMessage(1);
        sendMessage(MSG_UPDATE_BUTTONS);
    }

    /**
     * Taps are dropped while drawing, within 300 ms of a previous tap as ClickUtils judges it, or
     * during a mode animation.
     */
    @Override
    public void onClick(View v) {
        if (drawing) return;
        if (ClickUtils.isFastClick(300L)) return;
        if (animating) return;

        switch (v.getId()) {
            case R.id.btn_scrawl_live:
                switchMode(MODE_LIVE);
                break;
            case R.id.btn_scrawl_fantasy:
                switchMode(MODE_FANTASY);
                break;
            case R.id.btn_scrawl_brush:
                switchMode(MODE_BRUSH);
                break;
            case R.id.ibtn_scrawl_eraser:
                toggleEraserMode();
                break;


            case R.id.ibtn_scrawl_undo:
                undo();
                break;
            case R.id.ibtn_scrawl_redo:
                redo();
                break;


            case R.id.ibtn_beauty_cancel:
                cancelEdit();
                break;
            case R.id.ibtn_beauty_apply:
                applyChanges();
                break;
        }
    }

    /**
     * Back behaves like the cancel button, so the discard prompt appears whenever
     * penSurfaceView.a() is true.
     */
    @Override
    public void onBackPressed() {
        cancelEdit();
    }

    /*********************************
     * Lifecycles
     *********************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The library is configured with the data path before super.onCreate; a failure is only
        // printed, and setup continues.
        try {
            MTlabLibraryConfig.a(this, PathUtils.getDataPath(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);

        // Init view
        setContentView(R.layout.activity_amazing);

        setSoftInputModeResize();

        // Order matters: initViews fills the view fields, setupViews sets the listeners and the
        // surface, and initPens needs both, since setting the seek bar progress reaches the
        // surface through the handler.
        initViews();

        setupViews();

        initPens();
    }

    @Override
    protected void onPause() {
        // b() on the surface runs only when the activity is finishing, not on every pause.
        if (isFinishing() && penSurfaceView != null) {
            penSurfaceView.b();
        }
        super.onPause();
        if (applying) {
            applying = false;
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
    public void finish() {
        // Pending handler messages are removed so that dispatchMessage does not touch views after
        // finishing, and the status mode set in initPens is reset to 0.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        AppPrefs.setStatusMode(this, 0);
        super.finish();
    }

    /*********************************
     * misc helpers
     *********************************/

    private int findPenIndex(List<MagicPen> pens, int id) {
        // Compares the stored id with each pen id, which parseIntOrDefault converts with 0 as the
        // default; with no match, an id in range is taken as a position. With ids 1001 and 1002,
        // id 1002 gives 1, id 1 gives 1 and id 5 gives 0; any exception also gives 0.
        if (pens == null || pens.isEmpty()) {
            return 0;
        }
        try {
            for (int k = 0; k < pens.size(); ++k) {
                int penID = com.norsato.util.common.ThemeUtil.parseIntOrDefault(pens.get(k).getId(), 0);
                if (penID == id) return k;
            }

            if (id >= 0 && id < pens.size()) {
                return id;
            }
        } catch (Exception ex) {
        }
        return 0;
    }

    /**
     * The reverse of findPenIndex: returns the id at index as an int, or 0 for an empty list or an
     * out-of-range index.
     */
    private int getPenCode(List<MagicPen> pens, int index) {
        if (pens == null || pens.isEmpty()) {
            return 0;
        }
        if (index >= 0 && index < pens.size()) {
            MagicPen pen = pens.get(index);
            return com.norsato.util.common.ThemeUtil.parseIntOrDefault(pen.getId(), 0);
        }
        return 0;
    }

    /**
     * aView must be a ViewGroup; a failed cast or any other exception is logged through Debug.b
     * and is not rethrown.
     */
    protected void setViewTreeEnabled(View aView, boolean aEnable) {
        try {
            com.meitu.library.h.f.a_2.a((ViewGroup) aView, aEnable);
        } catch (Exception e) {
            Debug.b(e);
        }
    }

    /**
     * Visibility is changed only when the animation ends. When shown in eraser mode, undo and redo
     * stay gone while the eraser button comes back.
     */
    private void animatePanel(boolean show, View view) {
        Animation animator = show
                ? AnimationUtils.loadAnimation(this, R.anim.mode_pop_show)
                : AnimationUtils.loadAnimation(this, R.anim.mode_pop_dismiss);
        animator.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // show the button when the show animation ends
                if (show) {
                    // hide 'undo&redo' if is in eraser mode
                    if (view.getId() == R.id.ibtn_scrawl_undo
                            || view.getId() == R.id.ibtn_scrawl_redo) {
                        view.setVisibility(currentMode == MODE_ERASER ? View.GONE : View.VISIBLE);
                    } else {
                        view.setVisibility(View.VISIBLE);
                    }
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        });
        view.startAnimation(animator);
    }

    /**
     * Runs on the handler's looper. Codes 0 and 1 hide and show the undo, redo and eraser buttons,
     * MSG_UPDATE_BUTTONS and MSG_PEN_SIZE refresh the undo/redo state and the pen size, and other
     * codes are ignored.
     */
    private void dispatchMessage(Message msg) {
        switch (msg.what) {
            case MSG_UPDATE_BUTTONS:
                updateUndoRedoButtons();
                break;


            case MSG_PEN_SIZE:
                updatePenSize();
                break;


            case 1:
                animatePanel(true, undoButton);
                animatePanel(true, redoButton);
                animatePanel(true, eraserButton);
                break;


            case 0:
                animatePanel(false, undoButton);
                animatePanel(false, redoButton);
                animatePanel(false, eraserButton);
                break;
        }
    }

    /**
     * Affects only the four mode buttons; undo, redo and the pen list keep their state.
     */
    private void setModeButtonsEnabled(boolean enabled) {
        liveButton.setEnabled(enabled);
        fantasyButton.setEnabled(enabled);
        brushButton.setEnabled(enabled);
        eraserButton.setEnabled(enabled);
    }

    /**
     * position selects an entry of the resColorsId typed array, and that entry must name an int
     * array; defaultId is used when the entry is not a resource. The typed array is recycled after
     * reading.
     */
    public int[] loadColorMapping(Context context, int resColorsId, int position, int defaultId) {
        Resources resources = context.getResources();
        final TypedArray colorItems = resources.obtainTypedArray(resColorsId);
        final int id = colorItems.getResourceId(position, defaultId);
        int color[] = resources.getIntArray(id);
        colorItems.recycle();
        return color;
    }

    /*********************************
     * static stuff
     *********************************/

    // Handles dispatch message to its activity
    static class ActivityHandler extends Handler {
        /**
         * A weak reference keeps queued messages from holding a finished activity alive; once the
         * activity has been collected, its messages are skipped.
         */
        private final WeakReference<AmazingActivity> activityRef;

        public ActivityHandler(AmazingActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AmazingActivity activity = activityRef.get();
            if (activityRef.get() != null) {
                activity.dispatchMessage(msg);
            }
        }
    }

    /**
     * Walks the XML one event at a time and builds a MagicPen for each pen start tag. Type
     * defaults to 1 and isDoubleConfig to false; thumb is looked up as a drawable name in this
     * package, and getIdentifier gives 0 when nothing matches. On a parse or IO error the pens
     * read so far are returned, and the parser is always closed.
     */
    public static ArrayList<MagicPen> loadPens(Context context, int resId) {
        ArrayList<MagicPen> pens = new ArrayList<MagicPen>();

        Resources resources = context.getResources();
        XmlResourceParser xpp = resources.getXml(resId);
        try {
            while (xpp.getEventType() != XmlPullParser.END_DOCUMENT) {
                switch (xpp.getEventType()) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if ("pen".equals(xpp.getName())) {
                            MagicPen pen = new MagicPen();
                            pen.setId(xpp.getAttributeValue(null, "id"));
                            pen.setType(xpp.getAttributeIntValue(null, "type", 1));
                            pen.setThumbResId(resources.getIdentifier(xpp.getAttributeValue(null, "thumb"),
                                    "drawable", context.getPackageName()));
                            pen.setMaterialPath(xpp.getAttributeValue(null, "materialPath"));
                            pen.setDoubleConfig(xpp.getAttributeBooleanValue(null, "isDoubleConfig", false));
                            pen.setColorMaterialPath(xpp.getAttributeValue(null, "colorMaterialPath"));
                            pens.add(pen);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                // next() must run on every pass; without it the loop would keep reading the same
                // event.
                xpp.next();
            }
        } catch (XmlPullParserException e) {
            Debug.c(e);
        } catch (IOException e) {
            Debug.c(e);
        } finally {
            xpp.close();
        }

        return pens;
    }

    private void reservedInit() {
    }

    /**
     * Passed to the surface with each pen in applyPen. c() leaves the eraser for previousMode, and
     * b() always returns false.
     */
    MtPenGLSurfaceView.e_2 penCallback = new MtPenGLSurfaceView.e_2() {
        @Override
        public void c() {
            // auto switch to pen mode, if didn't
            if (currentMode == MODE_ERASER) {
                switchMode(previousMode);
            }
        }

        @Override
        public void a(float scale) {
            // on auto scale drawn
        }

        @Override
        public boolean b(float v) {
            return false;
        }
    };

    /**
     * Eraser size control. onSizeChanged previews a size on the draw point, onPositionChecked
     * commits the slot the same way the eraser branch of applyPen does, and onStop hides the
     * preview.
     */
    private class EraseraThumbListener implements EraseraChooseThumbView.OnCheckedPositionListener {

        @Override
        public void onSizeChanged(float size) {
            penSurfaceView.setShowDrawPoint(true);
            penSurfaceView.setPenSize(size);
        }

        @Override
        public void onPositionChecked(int position) {
            eraserSizePosition = position;
            penSurfaceView.setShowDrawPoint(true);
            // Slot / 4 matches updatePenSize, so slot 2 gives 0.5.
            penSurfaceView.setPenSize(position / 4.0f);
            float size = getEraserSize();
            penSurfaceView.setCurrentEraserParticleSize(size);
            penSurfaceView.setCurrentEraserParticleSizePosition(position);
            penSurfaceView.setMtPenSize(size);
        }

        @Override
        public void onStop() {
            penSurfaceView.setShowDrawPoint(false);
            penSurfaceView.invalidate();
        }
    }

    /**
     * Surface-ready callback. It sets surfaceReady and applies the pen chosen in initPens, which
     * applyPen skipped until now.
     */
    @Override
    public void a() {
        surfaceReady = true;
        // the kinds, off until now (setupViews), take taps
        setViewTreeEnabled(findViewById(R.id.rl_scrawl_root), true);
        applyPen(currentPenIndex);
    }
}
