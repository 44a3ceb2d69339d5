/*
 * Runs the filter-effects editing screen. Filter groups are loaded from EffectMaterialManager into
 * `filterGroups` and `filterSections`, which feed a FilterAdapter thumbnail list. The chosen
 * filter, its 0–100 strength and the blur and vignette toggles are pushed into an EffectRenderer
 * bound to the GL surface view. A tap goes through FilterCallback.onFilterClick, an optional
 * download, then applyFilter, which updates the controls, saves the choice to preferences and
 * calls applyFilterToRenderer. Startup needs `viewReady` (set in onViewCreated), `groupsLoaded`
 * (set by loadFilterGroups) and `loadStage == 2` before initWhenReady builds the renderer and
 * restores the default filter. Applying the edit goes through applyGlEffect, which may open a
 * premium page before persistFilterSelection saves anything.
 */
package com.norsato.beautymain.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aa.Analytic;
import com.norsato.beautymain.data.PurchaseManager;
import com.norsato.beautymain.nativecontroller.ImageStackModel;
import com.norsato.beautymain.nativecontroller.NativeEngine;
import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.utils.BlurDarkToggle;
import com.norsato.beautymain.utils.ViewUtils;
import com.norsato.beautymain.widget.BeautyTipsAnimatorView;
import com.norsato.beautymain.widget.gesturewidget.GestureImageView;
import com.norsato.beautymain.widget.gesturewidget.RealtimeFilterImageView;
import com.norsato.billing.activity.PremiumOld;
import com.norsato.materialmanager.ArMaterialCallback;
import com.norsato.materialmanager.EffectMaterialManager;
import com.norsato.materialmanager.FilterDownloadChecker;
import com.norsato.materialmanager.FilterHelperFactory;
import com.norsato.util.MainHandler;
import com.norsato.util.TaskExecutor;
import com.norsato.util.ToastUtils;
import com.norsato.util.common.PrefsUtil;
import com.norsato.util.common.ThemeUtil;
import com.norsato.util.common.ToastUtil;
import com.norsato.widget.ActionFlow;
import com.norsato.widget.FilterIndexRecyclerView;
import com.norsato.widget.LoadingDialog;
import com.norsato.widget.dialog.FilterInfoDialog;
import com.action.Action;
import com.action.ActionPremium2;
import com.elrovio.camera.PremiumFilterDialog;
import com.elrovio.camera.beauty.BeautyImage;
import com.elrovio.camera.filter.adapter.FilterAdapter;
import com.elrovio.camera.filter.entity.FilterEntry;
import com.elrovio.camera.filter.entity.FilterSection;
import com.elrovio.camera.filter.helper.FilterConfig;
import com.elrovio.camera.filter.helper.FilterGroupBuilder;
import com.elrovio.camera.mvp.helper.FilterController;
import com.elrovio.camera.filter.FilterSelector;
import com.elrovio.camera.widget.ClipRelativeLayout;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.Debug.Debug;
import com.meitu.template.bean.Filter;
import com.meitu.template.bean.FilterGroup;
import com.meitu.template.bean.FilterRecommendGroup;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.callback.FilterCallbackInterface;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.data.FilterGroupHolder;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.filtercenter.BTFilterCenterActivity;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.web.WebEntity;

import framework.core.render.effect.EffectRenderer;
import app.common.prefs.DeviceCheck;
import app.common.prefs.FilterPreferences;
import app.common.prefs.VipUtils;
import framework.core.recommend.view.FilterRecommendView;
import framework.feature.room.group.GroupRepository;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 滤镜特效模块 Fragment
public class BeautyFilterEffectsFragment extends BaseOpenGLFragment implements ArMaterialCallback<FilterGroup> {

    /**
     * Passed as the tag argument of every FilterDownloadChecker.download call in this class.
     */
    public static final String TAG = "FilterEffectsFragment";

    // 加载阶段，为 2 时才初始化渲染器
    int loadStage = 0;
    /**
     * Message codes for uiHandler. MSG_LOAD_GROUPS is sent after groups load and after the view is
     * created; MSG_REFRESH_INDEX is sent after the renderer is created and when the help tip is
     * dismissed.
     */
    private static final int MSG_LOAD_GROUPS = 1;
    private static final int MSG_UPDATE_FILTER = 2;
    private static final int MSG_REFRESH_INDEX = 3;

    // ===== SharedPreferences 存储 =====
    public static final String TABLE_NAME = "TABLE_NAME_BEAUTY_FILTER_EFFECTS";
    // SP 键：保存上次选中的滤镜 ID
    public static final String SP_KEY_DEFAULT_FILTER_ID = "SP_KEY_DEFAULT_FILTER_ID";

    // ===== Handler =====
    Handler uiHandler = new UiHandler(this, Looper.myLooper());

    private View filterNameLayout;

    private boolean needsRefresh = false;  // 标记需在下次 onResume 中刷新选中状态
    /**
     * Guards initWhenReady so createRenderer and restoreDefaultFilter run once per fragment
     * instance.
     */
    private boolean rendererReady = false;

    /**
     * Turns scroll state codes into two flags: state 2 sets `isDragging`, state 1 sets
     * `isScrollingFree`, and state 0 clears `isScrollingFree`. State 0 also hides both arrows and
     * re-enables clicks that FilterUnscrollListener turned off.
     */
    private final class FilterScrollListener implements FilterIndexRecyclerView.ScrollStateListener {
        @Override
        public void onScrollStateChanged(int i) {
            isDragging = i == 2;
            if (i == 1) {
                isScrollingFree = true;
            } else if (i == 0) {
                isScrollingFree = false;
            }
            if (i == 0) {
                hideLeftArrow();
                hideRightArrow();
                filterIndexView.setClickable(true);
            }
        }
    }

    /**
     * Shows an edge arrow only when both scroll flags are set and `z` is true. A positive `i2`
     * shows the right arrow; zero or negative shows the left. List clicks stay off until the
     * scroll state returns to 0.
     */
    private final class FilterUnscrollListener implements FilterIndexRecyclerView.UnscrollListener {
        @Override
        public void onScroll(int i, int i2, int i3, boolean z) {
            if (isDragging && isScrollingFree && z) {
                filterIndexView.setClickable(false);
                if (i2 > 0) {
                    showRightArrow();
                    hideLeftArrow();
                } else {
                    showLeftArrow();
                    hideRightArrow();
                }
            }
        }
    }

    /**
     * Press-and-hold comparison: DOWN shows the unfiltered original, and UP or CANCEL returns to
     * the effect. Returning true consumes the gesture, which the button needs in order to receive
     * the MOVE, UP and CANCEL events that follow DOWN.
     */
    private final class ContrastTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    renderer.showOriginal();
                    contrastButton.setImageResource(R.drawable.beauty_contrast_btn_new_ic_pressed);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    renderer.showEffect();
                    contrastButton.setImageResource(R.drawable.beauty_contrast_btn_new_ic_normal);
                    break;
                case MotionEvent.ACTION_MOVE:
                    contrastButton.setImageResource(R.drawable.beauty_contrast_btn_new_ic_pressed);
                    break;
            }
            return true;
        }
    }

    /**
     * The seek bar, long-click and fling handlers are separate classes that are handed this
     * fragment, so they can reach its state.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new LevelSeekBarListener(this);

    private GestureImageView.OnImageLongClickListener longClickListener = new ProcessImageLongClickListener(this);

    private GestureImageView.OnDirectionFlingListener flingListener = new ProcessImageFlingListener(this);

    // ===== ArMaterialCallback 回调方法 =====
    @Override
    public void onMaterialChanged(FilterGroup group, int filterId, String oldStarCode) {
        // One holder is created lazily and then reused, so the recommend view and the adapter are
        // handed the same holder object, carrying the latest group and filter id.
        if (filterGroupHolder == null){
            filterGroupHolder = new FilterGroupHolder<>();
        }
        filterGroupHolder.setFilterId(filterId);
        filterGroupHolder.setGroup(group);

        if (null != recommendView) {
            recommendView.updateMaterial(filterGroupHolder);
        }
        if (null != filterAdapter) {
            filterAdapter.updateMaterial(filterGroupHolder);
        }
    }

    @Override
    public void onMaterialProgress(FilterGroup group, int progress) {
        // Progress that arrives before setupFilterAdapter has built the adapter is dropped.
        if (filterAdapter != null) {
            MainHandler.post(new ProgressUpdateRunnable(this, group, progress));
        }
    }

    /**
     * Saves both toggles under the same preference keys that onViewCreated and getEffectParams
     * read, then pushes both to the renderer. `isShow` picks the blur or the vignette message, and
     * `isClick` picks the on or off wording.
     */
    void persistShaderToggles(boolean isShow, boolean isClick) {
        DeviceCheck.setBlurSwitch(BaseApplication.getApplication(), "SP_KEY_BLUR_ON_OFF_AREA", blurDarkToggle.isBlurOn());
        DeviceCheck.setDarkSwitch(BaseApplication.getApplication(), "SP_KEY_DARK_ON_OFF_AREA", blurDarkToggle.isDarkOn());
        // 模糊、暗角同时生效
        renderer.setBlurEnabled(blurDarkToggle.isBlurOn());
        renderer.setDarkEnabled(blurDarkToggle.isDarkOn());

        if (isShow) {
            if (isClick) {
                // The toast's vertical offset is the operator container's height plus a converted
                // 100.
                ToastUtil.show(hostActivity, getString(R.string.beauty_submodule_blur_open), operatorContainer.getHeight() + com.meitu.library.h.c.b_2.b(100.0F));
            } else {
                ToastUtil.show(hostActivity, getString(R.string.beauty_submodule_blur_close), operatorContainer.getHeight() + com.meitu.library.h.c.b_2.b(100.0F));
            }
        } else {
            if (isClick) {
                ToastUtil.show(hostActivity, getString(R.string.beauty_submodule_dark_open), operatorContainer.getHeight() + com.meitu.library.h.c.b_2.b(100.0F));
            } else {
                ToastUtil.show(hostActivity, getString(R.string.beauty_submodule_dark_close), operatorContainer.getHeight() + com.meitu.library.h.c.b_2.b(100.0F));
            }
        }
        //模糊和暗角处理需要实时更新滤镜UI
        Filter filter = this.currentFilter;
        // No filter has been applied yet, so there are no controls to refresh.
        if (filter == null){
            return;
        }
        // Refreshed because the compare button's visibility depends on the toggles. For example,
        // with blur on and filter alpha 0 the button must still show.
        updateFilterControls(filter.getFilterId().intValue(), this.currentFilter);
    }

    private boolean groupsLoaded = false;   // 滤镜分组数据是否已加载
    private int currentFilterId = -1;       // 当前选中滤镜ID
    private int currentGroupNumber = -1;    // 当前选中滤镜组ID
    private int pendingFilterId = -1;       // 最近一次点击的滤镜ID

    // ===== 延迟初始化标志 =====
    private boolean defaultApplied = false; // 防重复应用默认滤镜标志

    private boolean hasTargetGroup = false; // 5016 分组是否存在

    private boolean shouldShowTip = false;

    /**
     * Does nothing until the GL surface is ready and the renderer exists. Expects `currentFilter`
     * to be set, since its alpha and id are read without a null check. Stored alpha is 0–100 and
     * the renderer gets 0–1: alpha 75 becomes 0.75.
     */
    private void applyFilterToRenderer() {
        if (!isGlReady() || renderer == null) {
            return;
        }
        Filter f = this.currentFilter;

        renderer.setFilter(f);
        // FilterSelector decides whether the strength goes to the effect alpha or the filter
        // alpha.
        if (FilterSelector.usesEffectAlpha(f)) {
            renderer.setEffectAlpha(f.getAlpha() / 100.0f);
        } else {
            renderer.setFilterAlpha(f.getAlpha() / 100.0f);
        }
        refreshRenderView();
        // Re-evaluates the slider and compare button for the filter now in the renderer.
        updateFilterControls(f.getFilterId().intValue(), f);
    }

    /**
     * Picks the group and filter to show first and builds the adapter for them. It needs the view
     * created, the groups loaded and an activity attached; once it has run through,
     * `defaultApplied` blocks every later call.
     */
    private void restoreDefaultFilter() {
        if (defaultApplied || !viewReady || !groupsLoaded || hostActivity == null) {
            return;
        }
        if (filterGroups != null && !filterGroups.isEmpty()) {
            int groupId = FilterPreferences.getSelectedGroup(BaseApplication.getApplication());

            for (FilterGroup fg : filterGroups) {
                if (fg.getNumber() == 5016) {
                    hasTargetGroup = true;
                    break;
                }
            }

            // Restores the last applied filter id. With nothing saved, it falls back to 1191 when
            // group 5016 exists, otherwise 0.
            int defaultId = PrefsUtil.getInt(hostActivity, TABLE_NAME, SP_KEY_DEFAULT_FILTER_ID, hasTargetGroup ? 1191 : 0);
            WebEntity webEntity = null;
            Activity activity = hostActivity;
            if (activity != null) {
                webEntity = (WebEntity) activity.getIntent().getSerializableExtra("KEY_WEB_ENTITY");
            }

            FilterGroup group = FilterSelector.findGroup(filterGroups, groupId);
            // A saved group that is not available (other than 6008) is replaced with 5016/1191, or
            // with 0/0 when group 5016 is absent.
            if (!FilterSelector.isGroupAvailable(hostActivity, group) && groupId != 6008) {
                groupId = hasTargetGroup ? 5016 : 0;
                defaultId = hasTargetGroup ? 1191 : 0;
            }

            // 外部跳转指定的主题和滤镜优先
            int targetGroupId = groupId;
            int targetFilterId = defaultId;
            // An entity from the launching intent overrides both values. If parsing fails, the
            // theme falls back to the stored group, not to a `groupId` that may have been reset
            // above, and the item falls back to `defaultId`.
            if (webEntity != null) {
                targetGroupId = ThemeUtil.parseIntOrDefault(webEntity.getTheme(), FilterPreferences.getSelectedGroup(BaseApplication.getApplication()));
                targetFilterId = ThemeUtil.parseIntOrDefault(webEntity.getItem(), defaultId);
            }

            FilterGroup fg = EffectMaterialManager.getInstance(hostActivity).getFilterGroup(targetGroupId);
            FilterSelector.prepareFilter(fg, targetFilterId);

            // The requested group exists but is unavailable: a toast is shown and the adapter
            // opens on the fallback pair instead. Example: an intent asks for an unavailable group
            // 9 while the saved pair is 7/42, so the adapter opens on 7/42.
            if (fg != null && !FilterSelector.isGroupAvailable(hostActivity, fg) && targetGroupId != 6008) {
                ToastUtils.showUnavailable(hostActivity, webEntity, 3);

                setupFilterAdapter(groupId, defaultId);
            } else {
                setupFilterAdapter(targetGroupId, targetFilterId);
                Filter restoredFilter = FilterSelector.findFilter(hostActivity, filterGroups, targetFilterId);
                postFilterDownload(restoredFilter);
            }
            // Removed so shouldShowWebEntityTip and later calls no longer see the external
            // request.
            hostActivity.getIntent().removeExtra("KEY_WEB_ENTITY");
        }
        // Set even when `filterGroups` is null or empty, so an empty first load is not retried
        // here.
        defaultApplied = true;
    }

    // 滤镜未下载时先下载，完成后再应用到渲染器
    private void postFilterDownload(Filter restoredFilter) {
        // Runs as a runnable posted to the list view. It starts a download only when the filter
        // needs one, and the callback re-applies `currentFilter` to the renderer whatever
        // `isDownloadSuccess` says.
        filterIndexView.post(() -> {
            if (FilterDownloadChecker.needsDownload(restoredFilter)) {
                FilterDownloadChecker.download(hostActivity, restoredFilter, (fr, isDownloadSuccess) -> {
                    applyFilterToRenderer();
                }, TAG);
            }
        });
    }

    /**
     * Acts only when the arrow is visible and the activity is not finishing. The hide itself is
     * posted through runOnUiThread.
     */
    private void hideLeftArrow() {
        if (leftArrow != null && leftArrow.getVisibility() == View.VISIBLE) {
            Activity act = getActivity();
            if (act != null && !act.isFinishing()) {
                act.runOnUiThread(new HideLeftArrowRunnable(this));
            }
        }
    }

    private void hideRightArrow() {
        if (rightArrow != null && rightArrow.getVisibility() == View.VISIBLE) {
            Activity act = getActivity();
            if (act != null && !act.isFinishing()) {
                act.runOnUiThread(new HideRightArrowRunnable(this));
            }
        }
    }

    /**
     * The render listener and tune controller are attached before prepare, and requestRender then
     * asks the surface for a first frame.
     */
    private void createRenderer() {
        renderer = new EffectRenderer(hostActivity, glSurfaceView, null);
        renderer.setRenderListener(new RendererListener(this));
        setTuneController(renderer);
        renderer.prepare();
        glSurfaceView.requestRender();
    }

    /**
     * True only for a non-VIP user whose current filter is in a group FilterSelector marks as
     * locked. It gates the filter-name click and the locked flag passed to the tip presenter.
     */
    final boolean isFilterLocked() { return !VipUtils.isVip() && currentFilter != null && FilterSelector.isLockedGroup(hostActivity.getApplication(), currentFilter.getGroupNumber()); }

    /**
     * Each call rebuilds `filterGroups` and `filterSections` from the manager;
     * selectFilterFromEntity calls it on every external request. `groupsLoaded` is set before the
     * message is sent, so the handler sees it already true.
     */
    final void loadFilterGroups() {
        Activity activity = getActivity();
        if (activity == null) return;

        filterGroups = EffectMaterialManager.getInstance(activity.getApplication())
                .getFilterGroups();

        // 从 FilterGroup 构建 FilterSection 结构
        filterSections = FilterGroupBuilder.build(filterGroups, false, false);
        groupsLoaded = true;
        uiHandler.obtainMessage(MSG_LOAD_GROUPS).sendToTarget();
        onDataLoaded();
    }

    /**
     * 滤镜效果埋点参数
     */
    private void trackFilterEvent() {
        Map<String, String> params = new HashMap<>(8);
        long filterId;
        if (currentFilter != null) {
            filterId = currentFilter.getFilterId().intValue();
        } else {
            filterId = 0L;
        }
        params.put("美颜特效应用", "PFI" + filterId);
        String ks;
        if (blurDarkToggle.isBlurOn()) {
            ks = "开";
        } else {
            ks = "关";
        }
        params.put("虚化", ks);

        if (!blurDarkToggle.isDarkOn()) {
            ks = "关";
        } else {
            ks = "开";
        }
        params.put("暗角", ks);
        // Filter id 0 reports a strength of 0 whatever the slider shows. This matches
        // updateFilterControls, which hides the slider for id 0.
        if (filterId == 0L) {
            params.put("特效程度滑竿值", String.valueOf(0));
        } else {
            params.put("特效程度滑竿值", String.valueOf(levelSeekBar.getProgress()));
        }
    }

    final void showSeekBarsContainer() {
        seekBarsContainer.setVisibility(View.VISIBLE);
    }

    private void refreshRenderView() {
        Activity activity = hostActivity;
        if (activity == null) {
            return;
        }
        // The refresh runnable runs on the activity's UI thread.
        activity.runOnUiThread(new RefreshRenderRunnable(this));
    }

    private void scrollToSelectedFilter() {
        FilterIndexRecyclerView indexView = this.filterIndexView;
        if (indexView != null) {
            // Delayed 300 ms, the same delay setupFilterAdapter uses before its ready runnable.
            indexView.postDelayed(new ScrollToSelectedRunnable(this), 300L);
        }
    }

    private void scrollFilterIndexRight() {
        FilterIndexRecyclerView indexView = this.filterIndexView;
        if (indexView != null) {
            indexView.scrollToRight();
        }
    }

    private void scrollFilterIndexLeft() {
        FilterIndexRecyclerView indexView = this.filterIndexView;
        if (indexView != null) {
            indexView.scrollToLeft();
        }
    }

    /**
     * Returns true only when no external entity is pending, `tipEnabled` is true, group 6019
     * exists and the premium conditions hold.
     */
    private boolean shouldShowWebEntityTip() {
        Serializable serializableExtra = hostActivity.getIntent().getSerializableExtra("KEY_WEB_ENTITY");
        boolean hasWebEntity = serializableExtra != null;
        // 该开关恒为关闭
        boolean tipEnabled = false;
        if (DeviceCheck.isSupported()) {
            tipEnabled = false;
        }
        // The premium tip needs premium enabled, a non-VIP user and the tip preference still on;
        // showFilterDialog switches that preference off.
        boolean showPremium = VipUtils.isPremiumEnabled() && !VipUtils.isVip() && DeviceCheck.isPremiumTipEnabled(hostActivity);
        FilterGroup group = new GroupRepository(BaseApplication.getApplication()).getGroup(6019);
        if (group != null && showPremium) {
            // The premium flag is also cleared when the group is not premium, or when the check on
            // the activity fails and the group is not downloaded.
            if (!com.meitu.library.h.e.c_2.a((Context) hostActivity) && group.getIsDownload() != 1) {
                showPremium = false;
            }
            if (!FilterSelector.isPremium(group)) {
                showPremium = false;
            }
        }
        return !hasWebEntity && tipEnabled && group != null && showPremium;
    }

    private void showLeftArrow() {
        // The visibility check keeps repeated scroll callbacks from restarting the clip animation.
        if (leftArrow != null && leftArrow.getVisibility() != View.VISIBLE) {
            leftArrow.setVisibility(View.VISIBLE);
            // Sets the left clip to a converted 30 before animating the layout.
            clipLayout.setLeftClip(com.meitu.library.h.c.b_2.b(30.0F));
            clipLayout.animateClip();
        }
    }

    final void showFilterDialog() {
        // Creates a new dialog on every call.
        filterDialog = new FilterInfoDialog(hostActivity);
        filterDialog.setOnActionListener(new FilterDialogListener(this));
        if (!filterDialog.isShowing()) {
            filterDialog.show();
        }
        // Switching the tip preference off makes shouldShowWebEntityTip return false from then on.
        DeviceCheck.setPremiumTipEnabled(hostActivity, false);
    }

    private void showRightArrow() {
        if (rightArrow != null && rightArrow.getVisibility() != View.VISIBLE) {
            rightArrow.setVisibility(View.VISIBLE);
            clipLayout.setRightCip(com.meitu.library.h.c.b_2.b(30.0F));
            clipLayout.animateClip();
        }
    }

    private void syncSeekBarWithFilter() {
        if (currentFilter != null) {
            // Alpha 0–100 is used directly as the progress value. SeekBar.setProgress also
            // notifies `seekBarListener`, with fromUser false.
            levelSeekBar.setProgress(currentFilter.getAlpha());
        }
    }

    RelativeLayout operatorContainer;
    TextView freeCountView, filterNameText;
    RelativeLayout leftArrow, rightArrow;
    ClipRelativeLayout clipLayout;

    boolean shouldAnimate = true;
    FilterAdapter filterAdapter;

    Filter currentFilter;
    FilterIndexRecyclerView filterIndexView;
    private LoadingDialog filterPanel;
    EffectRenderer renderer;
    FilterController filterTipPresenter;
    String lastFilterTag;
    BeautyTipsAnimatorView
            helpTipView;
    private FrameLayout beautyViewArea;
    private View bottomMenu;
    private RealtimeFilterImageView processImageView;
    // ===== 核心数据 =====
    private List<FilterGroup> filterGroups;  // 滤镜分组数据
    private List<FilterSection<FilterEntry<FilterGroup, Filter>>> filterSections;  // 分组结构
    private LinearLayout paidFilterContainer, seekBarsContainer;
    private SeekBar levelSeekBar;
    private ImageButton contrastButton;

    boolean blurOn = false, darkOn = false;
    private FilterHelperFactory filterHelper;
    private PremiumFilterDialog premiumDialog;
    private FilterRecommendView recommendView;
    private FilterGroupHolder<FilterGroup> filterGroupHolder;
    private boolean isDragging = false;
    private boolean isScrollingFree = false;
    private boolean viewReady = false;
    private RelativeLayout recommendLayout;

    private FilterInfoDialog filterDialog = null;
    private BlurDarkToggle blurDarkToggle;

    /**
     * Calls the base applyGlEffect directly, skipping this class's premium gate, then saves the
     * group and filter as the last used ones.
     */
    private void persistFilterSelection() {
        super.applyGlEffect();
        if (currentFilter != null) {
            FilterPreferences.saveLastGroup(hostActivity, currentFilter.getGroupNumber());
            FilterPreferences.saveLastFilter(hostActivity, currentFilter.getFilterId().intValue());
        }

        trackFilterEvent();

        if (filterAdapter != null) {
            if (blurDarkToggle.isBlurOn() && blurOn) {
            }
            if (blurDarkToggle.isDarkOn() && darkOn) {
            }
        }
    }

    @Override
    protected ArrayList<Float> getEffectParams() {
        boolean isBlurOn = DeviceCheck.getBlurSwitch(BaseApplication.getApplication(), "SP_KEY_BLUR_ON_OFF_AREA");
        boolean isDarkOn = DeviceCheck.getDarkSwitch(BaseApplication.getApplication(), "SP_KEY_DARK_ON_OFF_AREA");
        ArrayList<Float> params = new ArrayList<>();
        params.add(Float.valueOf(isBlurOn ? 1.0F : 0.0F));
        params.add(Float.valueOf(!isDarkOn ? 0.0F : 1.0F));
        params.add(Float.valueOf(getFilterId2()));
        params.add(Float.valueOf(getFilterAlpha() / 100.0F));
        return params;
    }

    /**
     * Returns 0 when no filter has been applied.
     */
    public int getFilterAlpha() {
        if (currentFilter != null) {
            return currentFilter.getAlpha();
        }
        return 0;
    }

    public long getFilterId2() {
        if (currentFilter != null) {
            return currentFilter.getFilterId().intValue();
        }
        return 0L;
    }


    /**
     * 渲染条件就绪后创建渲染器并恢复默认滤镜
     */
    @Override
    public synchronized void initWhenReady() {
        super.initWhenReady();
        if (loadStage != 2 || rendererReady || hostActivity == null) {
            return;
        }

        createRenderer();
        rendererReady = true;

        // 设置滤镜适配器（恢复默认滤镜状态 + 加载滤镜缩略图列表）
        restoreDefaultFilter();

        int postDelay;
        if ("FJL21".equals(com.meitu.library.h.c.b_2.c())) {
            // 该机型需要更长的延迟
            postDelay = 600;
        } else {
            postDelay = 300;
        }
        // The index refresh is sent at once, and the delayed runnable follows 300 or 600 ms later.
        uiHandler.obtainMessage(MSG_REFRESH_INDEX).sendToTarget();
        uiHandler.postDelayed(new DelayedRefreshRunnable(this), postDelay);
    }

    @Override
    public void onBackPressed() {
        // The first back press only dismisses a visible help tip and drops the reference to it;
        // later presses go to the base class.
        if (helpTipView != null && helpTipView.getVisibility() == View.VISIBLE) {
            helpTipView.setVisibility(View.GONE);
            helpTipView.stopTipAnimation();
            helpTipView = null;
            uiHandler.obtainMessage(MSG_REFRESH_INDEX).sendToTarget();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void applyGlEffect() {
        ActionFlow f = new ActionFlow();
        FilterGroup filterGroup = EffectMaterialManager.getInstance(hostActivity).getFilterGroup(currentGroupNumber);
        if (!VipUtils.isVip() && FilterSelector.isPremium(filterGroup)
                && !PurchaseManager.getInstance().isUnlocked(getEditType())) {
            if (VipUtils.canShowPremiumPage(hostActivity)) {
                if (DeviceCheck.isSupported()) {
                    if (PurchaseManager.getInstance().hasPurchased()) {
                        proceedApply();
                        return;
                    }
                    Action.myLogs("premium_22222");

                    PremiumOld.start(hostActivity, "filter" + currentFilterId);
                } else {
                    Action.myLogs("premium_3333");

                    PremiumOld.start(hostActivity, "filter" + currentFilterId);
                }
                return;
            }


            // The dialog is created but not shown here; it is kept so onActivityResult can forward
            // results to it.
            premiumDialog = new PremiumFilterDialog(hostActivity, filterGroup)
                    .setSource("beautify_select");

            f.addStep(flow -> {
                Action.myLogs("premium_11111");

                PremiumOld.start(hostActivity, "filter" + currentFilterId);
            });

            Analytic.trackingEventAdjust("4ybdk8");
            Action.myLogs("apply_filter_premium");
        }
        // Cleared before the steps run, so an unlock lets this gate pass only once.
        PurchaseManager.getInstance().setUnlocked(getEditType(), false);
        f.addStep(flow -> persistFilterSelection());
        f.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (premiumDialog != null) {
            premiumDialog.onActivityResult(requestCode, resultCode, data);
        }
        // A successful result for request code 35 hides the paid-filter banner and the free-count
        // label.
        if (requestCode == 35 && resultCode == Activity.RESULT_OK) {
            paidFilterContainer.setVisibility(View.GONE);
            freeCountView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onClick(View view) {
        // Clicks within 300 ms of the previous one are dropped before the base class sees them.
        if (BaseBeautyModuleFragment.isFastClick(300L)) {
            return;
        }
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rl_filter_name:
                // The filter-name label opens the premium page only when the current filter is
                // locked.
                if (!isFilterLocked()) {
                    return;
                }
                if (VipUtils.canShowPremiumPage(hostActivity)) {

                    Action.myLogs("onClick(Landroid/view/View;)V 33333");

                    PremiumOld.start(hostActivity, "filter" + currentFilterId);
                } else {
                    Action.myLogs("action_click_label_filter_premium");
                    Analytic.trackingEventAdjust("5d3r2i");
                    PremiumOld.start(hostActivity, "filter" + currentFilterId);
                }
                break;
            case R.id.rl_left_arrow:
                Action.myLogs("onClick(Landroid/view/View;)V 222");

                // The tapped arrow is hidden at once, before the list scrolls in that direction.
                leftArrow.setVisibility(View.GONE);
                scrollFilterIndexLeft();
                break;
            case R.id.rl_right_arrow:
                Action.myLogs("onClick(Landroid/view/View;)V 111");

                rightArrow.setVisibility(View.GONE);
                scrollFilterIndexRight();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the fragment for lazy loading in the base class. `loadStage` starts at 0, and
        // initWhenReady does nothing until it is 2.
        lazyLoad = true;
        loadStage = 0; // 初始化为未加载
        // 异步加载滤镜分组数据，不阻塞主线程
        TaskExecutor.execute(new LoadFilterDataTask(this, "BeautifyLoadFilterDataTask"));

        shouldShowTip = FilterPreferences.isFilterTipEnabled(BaseApplication.getApplication());

        // Registers for material change and progress callbacks; onDestroy removes the
        // registration.
        EffectMaterialManager.getInstance(hostActivity).register(this);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_beauty_filter_effects, container, false);
        ActionPremium2.clickStoreFilter(view);

        beautyViewArea = (FrameLayout) view.findViewById(R.id.beauty_view_area);
        bottomMenu = view.findViewById(R.id.beauty_bottom_menu);

        // 滤镜实时预览
        processImageView = (RealtimeFilterImageView) view.findViewById(R.id.riv_beauty_process_show);
        processImageView.setOnLongClickListener(longClickListener);
        processImageView.setOnDirectionFlingListener(flingListener);

        filterIndexView = (FilterIndexRecyclerView) view.findViewById(R.id.rv_filter_submodule_new);
        filterIndexView.setOnRecyclerUnScrollListener(new FilterUnscrollListener());
        filterIndexView.setOnRecyclerScrollListener(new FilterScrollListener());

        filterNameText = (TextView) view.findViewById(R.id.tv_beauty_filter_name);

        // 滤镜强度调节区域
        seekBarsContainer = (LinearLayout) view.findViewById(R.id.filterSeekBars);
        levelSeekBar = (SeekBar) view.findViewById(R.id.toolbar_effect_level_sb);
        contrastButton = (ImageButton) view.findViewById(R.id.toolbar_effect_contrast_imb);
        contrastButton.setOnTouchListener(new ContrastTouchListener());
        levelSeekBar.setOnSeekBarChangeListener(seekBarListener);

        // 默认隐藏滤镜强度面板
        seekBarsContainer.setVisibility(View.GONE);

        helpTipView = (BeautyTipsAnimatorView) view.findViewById(R.id.btav_beauty_help_tip_animator);
        helpTipView.setOnClickListener(new HelpTipClickListener(this));

        operatorContainer = (RelativeLayout) view.findViewById(R.id.ll_beauty_operator_container);
        ViewUtils.adaptLayout(hostActivity, operatorContainer);

        blurDarkToggle = new BlurDarkToggle(hostActivity, view);
        blurDarkToggle.setOnToggleListener(new BlurDarkToggleListener(this));

        freeCountView = (TextView) view.findViewById(R.id.tv_left_free_count);
        leftArrow = (RelativeLayout) view.findViewById(R.id.rl_left_arrow);
        leftArrow.setOnClickListener(this);
        rightArrow = (RelativeLayout) view.findViewById(R.id.rl_right_arrow);
        rightArrow.setOnClickListener(this);
        clipLayout = (ClipRelativeLayout) view.findViewById(R.id.rl_filter);

        filterNameLayout = view.findViewById(R.id.rl_filter_name);
        filterTipPresenter = new FilterController(hostActivity, filterNameLayout);
        filterNameLayout.setOnClickListener(this);

        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the native engine before removing the material registration and closing any
        // open info dialog.
        NativeEngine.getInstance().release();

        EffectMaterialManager.getInstance(hostActivity).unregister(this);
        if (filterDialog != null && filterDialog.isShowing()) {
            filterDialog.dismiss();
            filterDialog = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onSelectChanged only records a selection. Here the adapter is re-selected, the filter is
        // applied and scrolled into view, and the flag is cleared so this runs once per change.
        if (needsRefresh && filterAdapter != null) {
            // Reset the adapter selection to sync with the latest data state
            filterAdapter.select(currentGroupNumber, currentFilterId);
            updateRecommendState(currentFilterId);
            Filter filter = FilterSelector.findFilter(hostActivity.getApplication(), filterGroups, currentFilterId);
            if (null != filter) {
                applyFilter(currentFilterId, filter, false, true);
                setSeekBarVisible(currentFilterId);
            }

            scrollToSelectedFilter();
            needsRefresh = false;
        }
        if (filterTipPresenter != null) {
            // Hides the lock tip once the user has become VIP.
            if (filterTipPresenter.isShowing() && VipUtils.isVip()) {
                filterTipPresenter.hide();
            }
        }
        if (filterDialog != null && filterDialog.isShowing()) {
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView.setText(R.string.beauty_main_tab_effect);
        // Apply starts disabled. The toggles are restored from the same keys persistShaderToggles
        // writes.
        setApplyEnabled(false);
        // 恢复模糊/暗角开关初始状态
        blurDarkToggle.setBlurOn(DeviceCheck.getBlurSwitch(BaseApplication.getApplication(), "SP_KEY_BLUR_ON_OFF_AREA"));
        blurDarkToggle.setDarkOn(DeviceCheck.getDarkSwitch(BaseApplication.getApplication(), "SP_KEY_DARK_ON_OFF_AREA"));
        // Set before the group message, so restoreDefaultFilter's view check can pass.
        viewReady = true;
        uiHandler.obtainMessage(MSG_LOAD_GROUPS).sendToTarget();
        paidFilterContainer = (LinearLayout) view.findViewById(R.id.ll_paid_filter);

        // initRecommendView later places the recommend view inside this layout.
        recommendLayout = (RelativeLayout) view.findViewById(R.id.ic_recommend);
    }

    @Override
    protected void showGuide() {
        // A pending help tip takes precedence. Its flag is cleared first so it is shown once,
        // after a 50 ms delay.
        if (DeviceCheck.isHelpTipPending(BaseApplication.getApplication())) {
            DeviceCheck.setHelpTipPending(BaseApplication.getApplication(), false);
            helpTipView.postDelayed(new ShowHelpTipRunnable(this), 50L);
        } else {
            if (shouldShowWebEntityTip()) {
                MainHandler.post(new GuideTipRunnable(this));
            }
        }
    }

    @Override
    protected void onUnlockClick() {

        Action.myLogs("premium_4444");
        // After the base handling, both unlock and subscribe open the premium page, with "filter"
        // plus the current id as the source.
        super.onUnlockClick();
        PremiumOld.start(hostActivity, "filter" + currentFilterId);
    }

    @Override
    protected void onSubscribeClick() {
        Action.myLogs("premium_55555");
        super.onSubscribeClick();
        PremiumOld.start(hostActivity, "filter" + currentFilterId);
    }

    private void animateFilterName(String filterName) {
        Activity activity = hostActivity;
        if (activity == null) {
            return;
        }
        // The name is made visible and faded out. The listener receives the animation callbacks.
        Animation alphaAnimation = AnimationUtils.loadAnimation(activity, R.anim.filter_name_alpha_out);
        alphaAnimation.setAnimationListener(new FilterNameAnimationListener(this));

        filterNameText.setText(filterName);
        filterNameText.setVisibility(View.VISIBLE);
        filterNameText.startAnimation(alphaAnimation);
    }

    private void logFilterSelection(String filterName) {
        // Collects the current group, filter and a "beautify" source into a map and a Bundle.
        Map<String, String> params = new HashMap<>(8);
        params.put("filter_pkg_id", "" + currentGroupNumber);
        params.put("filter_id", "" + currentFilterId);
        params.put("source", "beautify");


        Bundle param = new Bundle();
        param.putString("filter_pkg_id", "" + currentGroupNumber);
        param.putString("filter_id", "" + currentFilterId);
        param.putString("source", "beautify");

    }

    private void updateRecommendState(int i) {
        if (recommendView != null) {
            // Marks the recommend view as selected when it reports the id as one of its
            // recommendations; with no recommend view this does nothing.
            boolean isRecommend = recommendView.isRecommended(i);
            recommendView.setRecommendSelected(isRecommend);
        }
    }

    private void setSeekBarVisible(int i) {
        // Id 0 removes the slider. In setupFilterAdapter this runs after updateFilterControls has
        // set INVISIBLE, so GONE is what remains.
        if (i == 0) {
            levelSeekBar.setVisibility(View.GONE);
        } else {
            levelSeekBar.setVisibility(View.VISIBLE);
        }
    }

    private void prepareFilterHelper(int groupId, int filterId) {
        if (filterHelper == null) {
            // Obtains the shared helper lazily on first use.
            filterHelper = FilterHelperFactory.getInstance();
        }

        FilterGroup group = FilterSelector.findGroup(filterGroups, groupId);
        if (group == null) {
        }
    }

    public static BeautyFilterEffectsFragment newInstance(MTGLSurfaceView surfaceView) {
        // The surface view is set before attachment; createRenderer later binds the renderer to
        // it.
        BeautyFilterEffectsFragment r = new BeautyFilterEffectsFragment();
        r.setGlSurfaceView(surfaceView);
        return r;
    }

    /**
     * 初始化滤镜 Adapter 并设置默认滤镜选中状态
     */
    private void setupFilterAdapter(int filterGroup, int genList) {
        // Needs an attached activity and at least one section, because the adapter opens on the
        // first section. It also expects `renderer` to exist, since its image model is read
        // without a check.
        if (hostActivity == null || this.filterSections == null || this.filterSections.isEmpty()) {
            return;
        }

        BeautyImage srcImage = null;
        // The original image is wrapped once and shared by the adapter config and the recommend
        // view for their previews.
        if (renderer.getImageModel().getOriginalImage() != null){
            srcImage = BeautyImage.of(renderer.getImageModel().getOriginalImage().getImage());
        }
        prepareFilterHelper(filterGroup, genList);

        filterAdapter = new FilterAdapter(hostActivity);
        FilterConfig config = new FilterConfig(false);
        config.setSourceImage(srcImage);
        filterAdapter.setCameraMode(false);
        filterAdapter.setCallback(new FilterCallback());
        filterAdapter.setConfig(config);
        filterAdapter.setData(filterSections, filterSections.get(0));
        // Selects the (group, filter) pair picked by restoreDefaultFilter; applyFilter then
        // applies that filter to the renderer.
        filterAdapter.select(filterGroup, genList);
        filterIndexView.setFilterAdapter(filterAdapter);
        filterIndexView.postDelayed(
                new AdapterReadyRunnable(this),
                300L);
        Filter filter = FilterSelector.findFilter(hostActivity.getApplication(), filterGroups, genList);
        applyFilter(genList, filter, false, true);
        setSeekBarVisible(genList);

        if (!VipUtils.isPremiumEnabled()) {
            getString(R.string.beauty_filter_premium_key);
        }

        // 同步模糊/暗角状态到渲染器
        renderer.setBlurEnabled(blurDarkToggle.isBlurOn());
        renderer.setDarkEnabled(blurDarkToggle.isDarkOn());
        initRecommendView(genList, srcImage);
    }

    private void handleWebEntityIntent(Intent intent) {
        WebEntity entity = (WebEntity) intent.getSerializableExtra("KEY_WEB_ENTITY");
        selectFilterFromEntity(entity);
    }

    /**
     * Entry point for a new intent that carries a web entity.
     */
    public void handleIntent(Intent intent) {
        handleWebEntityIntent(intent);
    }

    /**
     * Returns false when there is no entity, or when the requested group is missing or has at most
     * one filter. An item id that is not found falls back to the group's first filter. The
     * selection changes only when an adapter exists, and the filter is applied only when it
     * differs from the current one.
     */
    private boolean selectFilterFromEntity(WebEntity entity) {
        if (entity == null) {
            return false;
        }
        loadFilterGroups();
        FilterGroup fg = FilterSelector.findGroup(filterGroups, ThemeUtil.parseInt(entity.getTheme()));
        if (fg == null || fg.getFilterList() == null || fg.getFilterList().size() <= 1) {
            return false;
        }
        Filter fl = FilterSelector.findFilterInGroup(fg, ThemeUtil.parseInt(entity.getItem()));
        if (fl == null) {
            fl = (Filter) fg.getFilterlists().get(0);
        }
        if (fl != null) {
            if (filterAdapter != null) {
                filterAdapter.select(fg.getNumber(), fl.getFilterId().intValue());
                updateRecommendState(fl.getFilterId());
                scrollToSelectedFilter();
                if (fl.getFilterId().intValue() != currentFilterId) {
                    if (FilterDownloadChecker.needsDownload(fl)) {
                        FilterDownloadChecker.download(hostActivity, fl, (fr, isDownloadSuccess) -> {
                            if (fr != null) {
                                Filter finalFilter = fr;
                                applyFilter(finalFilter.getFilterId().intValue(), finalFilter, false, true);
                                setSeekBarVisible(finalFilter.getFilterId());
                                // After a download, the selection is re-applied only if the
                                // adapter still holds this filter, so a later tap is not
                                // overridden.
                                if (filterAdapter.getSelectedFilter() != null
                                        && filterAdapter.getSelectedFilter().getFilterId().equals(finalFilter.getFilterId())) {
                                    filterAdapter.select(finalFilter.getGroupNumber(), finalFilter.getFilterId().intValue());
                                    updateRecommendState(finalFilter.getFilterId());
                                    scrollToSelectedFilter();
                                }
                            }
                        }, TAG);
                    } else {
                        applyFilter(fl.getFilterId().intValue(), fl, false, true);
                        setSeekBarVisible(fl.getFilterId());
                        prepareFilterHelper(fg.getNumber(), fl.getFilterId().intValue());
                    }
                }
            }
        }
        // Returns true once a suitable group is found, even when no adapter exists to select in.
        return true;
    }

    private void initRecommendView(int genListId, BeautyImage srcImage) {
        // With no recommend group, no view is built and later updateRecommendState calls do
        // nothing.
        FilterRecommendGroup recommendGroup = EffectMaterialManager.getInstance(hostActivity).getRecommendGroup();
        if (recommendGroup == null) {
            return;
        }
        recommendGroup.initFilterList(hostActivity);
        recommendView = new FilterRecommendView(hostActivity, recommendGroup, recommendLayout);
        recommendView.setOnRecommendClickListener(new RecommendClickListener(this));

        // Starts collapsed, then marks itself selected if the starting filter is one of its
        // recommendations.
        recommendView.setExpanded(false);
        // 设置推荐使用的原图
        if (srcImage != null) {
            recommendView.setSourceImage(srcImage);
        }

        updateRecommendState(genListId);
    }

    /**
     * Order matters: the controls are refreshed, the state fields are set, and the alpha saved for
     * this filter id replaces the filter's own alpha. The tip is updated next, then the slider,
     * preferences and renderer. Example: filter 42 in group 7 with a saved alpha of 60 gives
     * `currentFilterId` 42, slider 60 and renderer strength 0.6, and 42 and 7 are stored.
     */
    private void applyFilter(int i, Filter filter, boolean isValueProgressClick, boolean isLoadProgressClick) {
        if (filter == null) {
            return;
        }
        updateFilterControls(i, filter);
        this.currentFilterId = i;
        currentGroupNumber = filter.getGroupNumber();
        this.currentFilter = filter;
        this.currentFilter.setAlpha(FilterPreferences.getFilterAlpha(currentFilter.getFilterId()));
        // 切换滤镜后更新提示文案
        FilterGroup filterGroup = com.meitu.room.database.b_2.b(
                hostActivity,
                FilterGroup.class,
                Integer.valueOf(filter.getGroupNumber())
        );

        // `isLoadProgressClick` is passed through to the tip presenter, together with the locked
        // state of the new filter.
        filterTipPresenter.show(this.currentFilter,
                filterGroup,
                isFilterLocked(), isLoadProgressClick);
        syncSeekBarWithFilter();

        // 记住上次使用的滤镜效果
        PrefsUtil.putInt(hostActivity, TABLE_NAME, SP_KEY_DEFAULT_FILTER_ID, this.currentFilterId);
        int fg = filter.getGroupNumber();

        FilterPreferences.setSelectedGroup(BaseApplication.getApplication(), fg);
        Debug.b("Filter", "记忆当前选择的主题===" + fg);
        applyFilterToRenderer();
    }

    private void updateFilterControls(long filterId, Filter filter) {
        // The slider shows for any filter other than id 0. INVISIBLE keeps its space in the
        // layout.
        boolean showSeekBar = filterId != 0L;
        // 调节滤镜程度
        levelSeekBar.setVisibility(showSeekBar ? View.VISIBLE : View.INVISIBLE);
        // The non-short-circuit `|` evaluates every operand, so `filter` must not be null.
        // Examples: id 0 with both toggles off hides the button; id 42 with alpha 0 hides it; id
        // 42 with alpha 50 shows it.
        boolean showCompareButton = (blurDarkToggle.isBlurOn() || blurDarkToggle.isDarkOn())
                | (filterId == 538L && filterId != 0L)
                | (filter.getAlpha() != 0 && filterId != 0L);

        // 无模糊/暗角且滤镜无效果时，对比按钮隐藏
        contrastButton.setVisibility(showCompareButton ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void fillEffectParameters(ImageStackModel model) {
        // Unlike getEffectParams, the toggles are copied from the live widget rather than from
        // preferences.
        super.fillEffectParameters(model);
        model.setEditType(getEditType());
        model.setBlur(blurDarkToggle.isBlurOn());
        model.setDark(blurDarkToggle.isDarkOn());
        model.setFilterEntity(currentFilter);

    }

    @Override
    protected String getStatisticTag() {
        return null;
    }

    @Override
    protected int getModuleType() {
        return 1;
    }

    @Override
    public void refresh() {

    }

    @Override
    protected void resetEffect() {

    }

    /**
     * Receives adapter events; setupFilterAdapter installs it.
     */
    private final class FilterCallback implements FilterCallbackInterface {
        @Override
        public void onFilterClick(int i, Filter filter, int i3, boolean z) {
            Analytic.trackingFilter(hostActivity, i);
            Action.myLogs(String.valueOf(i));
            Log.d("aaaa", "action_use_filter");
            Analytic.trackingEventAdjust("wdjkfm");

            if (filter != null) {
                int filterId = filter.getFilterId();
                // Records the latest tap so a download finishing late can tell whether it is
                // stale.
                pendingFilterId = filterId;
                // Tapping the filter that is already current only refreshes its controls.
                if (currentFilterId == filterId) {
                    Log.d("aaaa", "1111");
                    updateFilterControls(filterId, filter);
                    return;
                }
                if (FilterDownloadChecker.needsDownload(filter)) {
                    Log.d("aaaa", "22222");
                    // The clicked filter is applied from the callback once the download attempt
                    // returns, unless another filter was tapped in the meantime.
                    FilterDownloadChecker.download(hostActivity, filter, (fr, isDownloadSuccess) -> {
                        // Whether or not the download succeeded, the filter is applied only if no
                        // other filter was tapped in the meantime.
                        if (pendingFilterId != filterId) {
                            return;
                        }
                        applyFilter(filterId, filter, false, true);
                        Log.d("aaaa", "a(ILcom/meitu/template/bean/Filter;Lcom/meitu/template/bean/Filter;Z)V");
                    }, BeautyFilterEffectsFragment.TAG);
                } else {
                    // The flag passed to the tip presenter is true unless `z` is set and
                    // `shouldAnimate` is false.
                    BeautyFilterEffectsFragment.this.applyFilter(filterId, filter, false, !z || shouldAnimate);
                    shouldAnimate = true;
                }

                if (filterIndexView != null) {
                    // Scrolling and the recommend state update right away on both paths, even
                    // while a download is still pending.
                    filterIndexView.scrollToFilter(i);
                }
                updateRecommendState(filterId);
            }
        }

        @Override
        public void onFilterChanged(Filter filter) {
        }

        @Override
        public void onGroupClick(int i, int i2) {

        }

        @Override
        public void onMoreClick() {
            Log.d("aaaa", "action_click_more_filter");
            Analytic.trackingEventAdjust("wmse06");
            // Opens the filter center with the code 3.
            BTFilterCenterActivity.start(hostActivity, 3);
        }

        @Override
        public void onIndexChanged(int i) {

        }

        @Override
        public void onSelectChanged(int resAdinfo, int drawable) {
            Log.d("aaaa", "b(II)V");
            // Only records the selection; onResume applies it and clears the flag.
            needsRefresh = true;
            currentGroupNumber = resAdinfo;
            currentFilterId = drawable;
        }
    }
}
