/*
 * Screen listing filter groups in a two-column grid, fed by the shared EffectMaterialManager,
 * which it registers with as a MaterialListener in initData and drops in onDestroy. Group loads
 * run as background tasks on TaskExecutor. Download callbacks reach the adapter on the UI thread,
 * and status changes are posted to a handler. A launching intent that carries a theme link is
 * routed on and the screen finishes instead of loading.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.filtercenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.norsato.backend.bean.FilterCenterAd;
import com.norsato.materialmanager.EffectMaterialManager;
import com.norsato.materialmanager.MaterialListener;
import com.norsato.util.DialogUtils;
import com.norsato.util.TaskExecutor;
import com.norsato.util.task.BaseTask;
import com.norsato.util.ToastUtils;
import com.norsato.util.common.ClickUtils;
import com.norsato.util.common.ThemeUtil;
import com.norsato.util.common.ToastUtil;
import com.norsato.util.DialogUtils2;
import com.norsato.widget.LoadingDialog;
import com.elrovio.camera.filter.FilterSelector;
import com.meitu.library.common.display.DensityUtil;
import com.meitu.library.common.net.NetworkUtil;
import com.meitu.template.bean.FilterGroup;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.BaseActivity;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.filtercenter.widget.Banner;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.filtercenter.widget.BannerListener;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.web.UrlUtils;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.web.WebEntity;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class BTFilterCenterActivity extends BaseActivity
        implements LoadMoreListener,
        View.OnClickListener,
        MaterialListener<FilterGroup> {

    public static final String TAG = "FilterCenterActivity";
    public static final String fromExtraKey = "EXTRA_FROM";
    public static final int FROM_1 = 1;
    public static final int FROM_2 = 2;
    public static final int FROM_3 = 3;
    public static final int FROM_4 = 4;
    public static final int FROM_5 = 5;

    private static final int SPAN_COUNT = 2;
    private static final int MSG_LOAD_SUCCESS = 1;
    private static final int MSG_LOAD_FAILED = 2;
    private static final int MSG_STATUS_CHANGED = 3;

    /**
     * Entry point read from the launching intent; FROM_1 when the extra is absent.
     */
    private int from = FROM_1;

    LoadMoreRecyclerView filterThemeList;
    FilterCenterAdapter adapter;
    Button retryButton;
    Button restoreButton;
    private Dialog loadingDialog;
    private Dialog waitingDialog;
    private GridLayoutManager layoutManager;
    private Banner banner;

    private ImageView reloadingView;
    private boolean handledIntent;
    EffectMaterialManager materialManager;

    /**
     * Starts at 32; onFailed overwrites it with 17 or 18 depending on the failure code.
     */
    int retryCode = 32;
    int pageIndex = 1;

    /**
     * Orders ads by weight, heaviest first, and on equal weight by id, highest first: weights 3
     * and 5 put the 5 first, and equal weights with ids 7 and 9 put id 9 first.
     */
    Comparator<FilterCenterAd> adComparator = (o1, o2) -> {
        if (o1.getWeight() == o2.getWeight()) {
            if (o1.getId() > o2.getId()) {
                return -1;
            }
            return 1;
        }

        if (o1.getWeight() > o2.getWeight()) {
            return -1;
        }
        return 1;
    };
    List<FilterGroup> filterGroups;
    BannerListener bannerListener = new FilterBannerListener(this);

    private BaseTask loadFilterGroupTask = new LoadFilterGroupTask(this, "LoadFilterGroupTask");

    @Override
    public void onLoadFinished() {
    }

    /**
     * Counterpart of showLoading: hides the reload image and stops its frame animation. The
     * image's drawable must be an AnimationDrawable or the cast throws.
     */
    final void hideLoadingAnimation() {
        reloadingView.setVisibility(View.GONE);
        ((AnimationDrawable) reloadingView.getDrawable()).stop();
    }

    /**
     * Used by the restore button. Without a network it only shows the no-network dialog. Otherwise
     * it shows a cancelable loading dialog, built once and kept, plus a non-cancelable waiting
     * dialog, then asks the manager to init; failures come back through onFailed.
     */
    private void refreshData() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog.LoadingDialogBuilder(this)
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(false)
                        .build();
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            showWaitingDialog();
            materialManager.init(this);
        } else {
            DialogUtils2.showNoNetwork(this);
        }
    }

    /**
     * Created during field initialization with the constructing thread's looper, so its messages
     * are handled on that thread.
     */
    Handler mHandler = new FilterCenterHandler(this,Looper.myLooper());

    /**
     * Needs materialManager and from set first, since handleWebEntity uses both. A theme link
     * finishes the screen without registering any callback. Otherwise the activity registers for
     * manager callbacks, attaches billing and starts the first group load.
     */
    private void initData() {
        if (handleWebEntity(getIntent())) {
            handledIntent = true;
            // 通过其他界面的链接进入时，直接finish这个页面
            finish();
        } else {
            materialManager.addCallback(this);
            initBilling();
            TaskExecutor.execute(loadFilterGroupTask);
        }
    }

    private void initView() {
        findViewById(R.id.ibtn_back).setOnClickListener(this);
        restoreButton = findViewById(R.id.btn_restore);
        restoreButton.setOnClickListener(this);
        retryButton = findViewById(R.id.btn_retry);
        retryButton.setOnClickListener(this);
        reloadingView = findViewById(R.id.iv_reloading);
        // Change animations are turned off on the next line so the frequent updateGroup refreshes
        // from download progress redraw a row in place instead of cross-fading it.
        filterThemeList = findViewById(R.id.lmrv_filter_theme_list);
        ((SimpleItemAnimator) filterThemeList.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new FilterCenterAdapter(this);
        adapter.setOnItemClickListener(this::openGroupDetail);
        prepareAdapter();
        filterThemeList.setAdapter(adapter);
        filterThemeList.setFilterCenterAdapter(adapter);
        layoutManager = new GridLayoutManager(this, SPAN_COUNT);
        layoutManager.setSpanSizeLookup(new FilterSpanSizeLookup(this));
        filterThemeList.setLayoutManager(layoutManager);
        // Scrolling to the last item calls loadMore on this activity, which runs a new
        // LoadMoreTask each time.
        filterThemeList.setLoadMoreListener(this);
    }



    final boolean isFromPurchaseEntry() {
        return from == FROM_3;
    }

    /**
     * Attaches this page under TAG and prepares the manager; the retry button runs it again before
     * a new load.
     */
    private void initBilling() {
        materialManager.attachPage(this, BTFilterCenterActivity.TAG);
        materialManager.prepare();
    }

    private void showLoading() {
        reloadingView.setVisibility(View.VISIBLE);
        ((AnimationDrawable) reloadingView.getDrawable()).start();
    }

    /**
     * The reference is cleared only when the dialog was showing, so showWaitingDialog builds a
     * fresh dialog only after one was dismissed here.
     */
    private void dismissWaitingDialog() {
        if (waitingDialog != null) {
            if (waitingDialog.isShowing()) {
                waitingDialog.dismiss();
                waitingDialog = null;
            }
        }
    }

    private void showWaitingDialog() {
        Log.d("iSDK:", "purchase");

        if (waitingDialog == null) {
            waitingDialog = new LoadingDialog.LoadingDialogBuilder(this)
                    .setCancelable(false)
                    .setStyle(R.style.waitingDialog)
                    .setCanceledOnTouchOutside(false).build();
        }
        waitingDialog.show();
    }

    /**
     * Sets the banner height to screen width times 788/1242 with integer division, keeping that
     * aspect ratio: a 1080 px wide screen gives 1080*788/1242 = 685.
     */
    public void adjustBannerHeight() {
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        params.height = DensityUtil.getScreenWidth() * 788 / 1242;
        banner.setLayoutParams(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        materialManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Taps that come too soon after the previous one are dropped, as in openGroupDetail.
        if (ClickUtils.isFastClick()){
            return;
        }
        switch (v.getId()) {
            case R.id.ibtn_back:
                finish();
                break;
            case R.id.btn_retry:
                // Retry hides itself, starts the reload animation, re-attaches billing and asks
                // the manager to load with this activity as listener.
                retryButton.setVisibility(View.GONE);
                showLoading();
                initBilling();
                materialManager.load(this);
                break;
            case R.id.btn_restore:
                refreshData();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Log.d("iSDK:", "FilterCenterActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_center);
        // Obtained before initData, which needs it for handleWebEntity and the callback
        // registration.
        materialManager = EffectMaterialManager.getInstance(getApplication());
        from=getIntent().getIntExtra(fromExtraKey, FROM_1);
        initView();
        initData();
        if (!handledIntent) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        materialManager.reset();
        // Unregistering stops the manager from calling back into this destroyed activity.
        materialManager.removeCallback(this);
        materialManager.release();
        if (banner != null) {
            banner.destroy();
        }

        if (!handledIntent) {

        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A theme link that arrives while the activity is alive is routed, but unlike initData the
        // activity is not finished.
        handleWebEntity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (banner != null) {
            // Banner autoplay stops while paused and restarts in onResume.
            banner.stopAutoPlay();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (banner != null) {
            banner.startAutoPlay();
        }

        if (adapter != null) {
            // Rebinds every row whenever the screen comes back to the front.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadMore() {
        TaskExecutor.execute(new LoadMoreTask(this, "LoadMoreTask"));
    }

    private void openGroupDetail(FilterGroup group) {
        if (ClickUtils.isFastClick()){
            return;
        }
        if (group != null) {
            BTFilterDetailActivity.start(this, from,group.getNumber());
        }
    }

    private void prepareAdapter() {

    }

    private void onUnusedClick(View view) {
    }

    public static void start(Activity activity, int from) {
        Intent intent = new Intent(activity, BTFilterCenterActivity.class);
        intent.putExtra(fromExtraKey, from);
        activity.startActivity(intent);
    }

    /**
     * Returns true when the intent carries a WebEntity under KEY_WEB_ENTITY whose theme is a theme
     * id. If the matching group is downloaded, the link goes to FilterCenterRouter. Otherwise the
     * detail screen opens with the group's number, or -1 when the manager has no such group, plus
     * the item's theme id. A null intent or any other extra returns false.
     */
    private boolean handleWebEntity(Intent intent) {
        if (intent == null) {
            return false;
        }
        WebEntity extra = (WebEntity) intent.getSerializableExtra("KEY_WEB_ENTITY");
        if (extra != null && ThemeUtil.isThemeId(extra.getTheme())) {
            FilterGroup themeConfig = materialManager.findGroup(ThemeUtil.getThemeId(extra.getTheme()));
            if (FilterSelector.isGroupDownloaded(this, themeConfig)) {
                FilterCenterRouter.route(this, from, extra);
            } else {

                BTFilterDetailActivity.start(this, from,themeConfig!=null?themeConfig.getNumber():-1, ThemeUtil.getThemeId(extra.getItem()));
            }
            return true;
        }
        return false;
    }

    public void onAdClick(View view) {
        Uri uri = Uri.parse("norsato://filterCenter?theme=5001&item=668");
        UrlUtils.openUrl(this, uri);
    }

    @Override
    public void onGroupStateChanged(FilterGroup group, int progress, String packageName) {
        // State changes for a group that is still downloading are skipped; its progress still
        // arrives through onGroupProgress.
        if (group.getDownloading()) {
            return;
        }
        // Manager callbacks are moved onto the UI thread before they touch the adapter.
        runOnUiThread(() -> adapter.updateGroup(group));
    }

    @Override
    public void onGroupProgress(FilterGroup group, int progress) {
        runOnUiThread(() -> adapter.updateGroup(group));
    }

    @Override
    public void onStatusChanged(int status) {
        // Status 1 posts a status-change message and reloads the groups, status 2 only posts the
        // message, and other values are ignored.
        switch (status) {
            case 1:
                mHandler.obtainMessage(MSG_STATUS_CHANGED).sendToTarget();
                TaskExecutor.execute(loadFilterGroupTask);
                new HashMap<String, String>(4).put("ad_id", "0");
                break;
            case 2:
                mHandler.obtainMessage(MSG_STATUS_CHANGED).sendToTarget();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailed(int code, String packageName) {
        // Any failure closes the waiting dialog shown by refreshData before the code is examined.
        dismissWaitingDialog();
        switch (code) {
            // 16 and 18 both record 18 as retryCode and reload. 17 records 17 and reloads. 23
            // shows the purchases_restored toast, resets the manager, reloads and calls
            // restorePurchases. 24 shows a tip. 25 offers a dialog whose button opens a package
            // through ToastUtils.
            case 16:
            case 18:
                retryCode = 18;
                TaskExecutor.execute(loadFilterGroupTask);
                break;
            case 17:
                retryCode = 17;
                TaskExecutor.execute(loadFilterGroupTask);
                break;
            case 23:
                ToastUtil.showToast(this,R.string.purchases_restored);
                materialManager.reset();
                TaskExecutor.execute(loadFilterGroupTask);
                materialManager.restorePurchases(this.getApplication());
                break;
            case 24:
                ToastUtil.showToast(this,R.string.restore_purchases_null_tip);
                break;
            case 25:
                DialogUtils.showDialog(this, null, getString(R.string.purchase_restore_failed), getString(R.string.solve_now), (dialog, which) -> ToastUtils.openPackage(BTFilterCenterActivity.this, "filterPKG"), null, true);
                break;
            default:
                break;
        }

        // Codes 16, 23, 24 and 25 also close the loading dialog, if one was built, and bring back
        // the restore button; 17 and 18 leave both as they are.
        switch (code) {
            case 16:
            case 25:
            case 24:
            case 23:
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                restoreButton.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
