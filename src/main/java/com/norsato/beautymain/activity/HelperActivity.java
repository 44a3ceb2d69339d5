/*
 * Shows a scrolling help screen for beauty features: a header row followed by one row per help
 * type, each with a picture, a title and a tip looked up by resource name. onCreate reads the
 * requested type from the launching Intent, builds the list and scrolls to that row. When
 * NetworkUtil reports type 1 it requests help info from a host picked by region and locale;
 * otherwise it applies the cached help JSON. The title, tip and picture arrays are parallel and
 * indexed by help type minus one, and forceMarkCalled rewrites picture entries before refreshing
 * the adapter. onStop cancels any pending request.
 */
package com.norsato.beautymain.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsato.beautymain.data.BeautyHelpInfo;
import com.norsato.beautymain.utils.HelpInfoCache;
import com.norsato.util.DialogUtils;
import com.norsato.util.DialogUtils2;
import com.norsato.util.ImageLoader;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.meitu.library.toolkit.display.DensityUtil;
import com.meitu.library.toolkit.net.NetworkUtil;
import com.meitu.library.util.Debug.Debug;
import com.meitu.template.feedback.util.LocaleUtil;
import com.meitu.webview.utils.GsonUtil;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.BaseActivity;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 美颜-美肤，美妆效果操作指南
 */
public class HelperActivity extends BaseActivity {

    /**
     * Types run from 1 to 14. Because the header takes adapter position 0, each type sits at the
     * adapter position equal to its value: type 3 is position 3 and array index 2, titled by
     * beauty_main_tones.
     */
    public static final int HELP_TYPE_1 = 1; //美颜缩放
    public static final int HELP_TYPE_2 = 2; //美肤-磨皮
    public static final int HELP_TYPE_3 = 3; //美肤-肤色
    public static final int HELP_TYPE_4 = 4; //美肤-美型
    public static final int HELP_TYPE_5 = 5; //美肤-祛痘
    public static final int HELP_TYPE_6 = 6; //美肤-去皱
    public static final int HELP_TYPE_7 = 7; //美妆-瘦脸
    public static final int HELP_TYPE_8 = 8; //美妆-立体
    public static final int HELP_TYPE_9 = 9; //美妆-长腿
    public static final int HELP_TYPE_10 = 10;//美妆-大眼
    public static final int HELP_TYPE_11 = 11;//美妆-翘鼻
    public static final int HELP_TYPE_12 = 12; //美妆-亮眼
    public static final int HELP_TYPE_13 = 13; //美妆-祛黑眼圈
    public static final int HELP_TYPE_14 = 14; //美妆-美牙

    /**
     * Callers put an int help type under this key; a missing extra falls back to HELP_TYPE_2 in
     * onCreate.
     */
    public static final String HELP_TYPE_EXTRA_KEY = "EXTRA_KEY_HELP_TYPE";
    private RecyclerView recyclerView;
    private ImageView backButton;
    private int helpType = HELP_TYPE_2;
    /**
     * True until the first error dialog appears; showErrorOnce then clears it, so later failures
     * in the same screen show nothing.
     */
    private boolean errorShown = true;
    /**
     * Only its length is read, in getItemCount, giving 14 items plus the header. titleKeys,
     * pictureUrls and tipKeys must keep the same length and order, because bindData indexes all
     * three with the same item index.
     */
    private int[] helpTypeIds = new int[]{HELP_TYPE_1, HELP_TYPE_2, HELP_TYPE_3, HELP_TYPE_4, HELP_TYPE_5, HELP_TYPE_6, HELP_TYPE_7, HELP_TYPE_8, HELP_TYPE_9, HELP_TYPE_10, HELP_TYPE_11, HELP_TYPE_12, HELP_TYPE_13, HELP_TYPE_14};
    private String[] titleKeys = new String[]{"beauty_help_scale", "beauty_main_smooth", "beauty_main_tones", "beauty_main_remold", "beauty_main_acne", "beauty_main_remove_wrinkle", "beauty_main_slim", "beauty_main_countouring", "beauty_main_taller", "beauty_main_eyes_enlarge", "beauty_main_narrow_nose", "beauty_main_eyes_brighten", "beauty_main_dark_circles", "beauty_main_beauty_teeth",};
    /**
     * The only one of the three arrays changed at runtime: forceMarkCalled overwrites entries with
     * remote picture URLs.
     */
    String[] pictureUrls = new String[]{"drawable://2131231601", "drawable://2131231601", "drawable://2131231601", "drawable://2131231601", "drawable://2131231601", "drawable://2131231601", "drawable://2131231601", "drawable://2131231601", "drawable://2131231601", "drawable://2131231601", "drawable://2131231601", "drawable://2131231601", "drawable://2131231601", "drawable://2131231601",};
    private String[] tipKeys = new String[]{"beauty_submodule_scale_help_tip", "beauty_submodule_smooth_help_tip", "beauty_submodule_tones_help_tip", "beauty_submodule_remold_help_tip", "beauty_submodule_acne_help_tip", "beauty_submodule_remove_wrinkle_help_tip", "beauty_submodule_slim_help_tip", "beauty_submodule_countouring_help_tip", "beauty_submodule_taller_help_tip", "beauty_submodule_eyes_enlarge_help_tip", "beauty_submodule_narrow_nose_help_tip", "beauty_submodule_eyes_brighten_help_tip", "beauty_submodule_dark_circles_help_tip", "beauty_submodule_teeth_whiten_help_tip"};
    HelperAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helper);
        Intent intent = getIntent();
        this.helpType = intent.getIntExtra(HELP_TYPE_EXTRA_KEY, HELP_TYPE_2);
        initViews();
        // Type 1 leads to a remote request; any other value reads the cached JSON, which shows the
        // error dialog if the cache is empty.
        if (1 != NetworkUtil.getNetworkType(this)) {
            forceMarkCalled();
        } else {
            loadRemoteHelpInfo();
        }
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.beauty_help_back_iv);
        backButton.setOnClickListener(new BackClickListener(HelperActivity.this));
        recyclerView = (RecyclerView) findViewById(R.id.beauty_help_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HelperAdapter(HelperActivity.this);
        recyclerView.addOnScrollListener(new ScrollListener(HelperActivity.this));
        recyclerView.setAdapter(adapter);
        // Runs before the list has laid out any rows, so no children are visible yet and the
        // lookups inside scrollToHelpType return -1; for any positive type both comparisons fail
        // and it falls through to scrollToPosition.
        scrollToHelpType(layoutManager, recyclerView, helpType);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the HelpInfoCache request that loadRemoteHelpInfo may have started.
        HelpInfoCache.cancelRequest();
    }

    /**
     * helpType is used directly as an adapter position, which works because the header row shifts
     * every item down by one.
     */
    public static void scrollToHelpType(LinearLayoutManager layoutManager, RecyclerView recyclerView, int helpType) {
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        // Targets at or above the first visible row are brought into view with scrollToPosition.
        if (helpType <= firstVisibleItemPosition) {
            recyclerView.scrollToPosition(helpType);
        } else if (helpType <= lastVisibleItemPosition) {
            // Child views are indexed from the first visible row, so with row 2 first and type 4
            // the child at index 2 is used; scrolling by its top offset aligns that row with the
            // top of the list.
            View child = recyclerView.getChildAt(helpType - firstVisibleItemPosition);
            int top = child.getTop();
            recyclerView.scrollBy(0, top);
        } else {
            // Targets below the visible range are also brought into view with scrollToPosition.
            recyclerView.scrollToPosition(helpType);
        }
    }

    /**
     * Position 0 is the header; positions 1 to 14 are help items, bound with the array index
     * position minus one.
     */
    public class HelperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context;
        private RequestOptions requestOptions;

        public HelperAdapter(Context context) {
            this.context = context;
            // The side length is the screen width minus 52dp; a single-argument override uses it
            // for both width and height, and ItemViewHolder gives the ImageView the same height.
            int imageHeight = DensityUtil.getScreenWidth() - DensityUtil.dip2px(52.0F);
            requestOptions = new RequestOptions();
            // DATA caches the source image on disk, the same drawable is shown while loading, on
            // error and for a null URL, and corners are rounded by 10dp after the centre crop.
            requestOptions = requestOptions
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(R.drawable.home_banner_loading_bg)
                    .error(R.drawable.home_banner_loading_bg)
                    .fallback(R.drawable.home_banner_loading_bg)
                    .centerCrop()
                    .transform(new RoundedCorners(DensityUtil.dip2px(10.0F)))
                    .override(imageHeight);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // getItemViewType returns 1 for every position except 0, so only the first row
            // inflates the header layout.
            if (viewType == 1) {
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_helper_picture, null);
                return new ItemViewHolder(itemView);
            } else {
                View headerView = LayoutInflater.from(context).inflate(R.layout.item_helper_header, null);
                return new HeaderViewHolder(headerView);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ItemViewHolder) {
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                // Adapter position 1 becomes array index 0, the first help type.
                itemViewHolder.bindData(holder.getAdapterPosition() - 1);
            }
            
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            // Binds again each time a row is attached, so the row reloads its image and texts from
            // the current array values.
            if (holder instanceof ItemViewHolder) {
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                itemViewHolder.bindData(holder.getAdapterPosition() - 1);
            }
        }

        @Override
        public int getItemCount() {
            // 14 help types plus one header row gives 15 rows.
            return helpTypeIds.length + 1;
        }
        
        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 0;
            }
            return 1;
        }

        public class HeaderViewHolder extends RecyclerView.ViewHolder {

            public HeaderViewHolder(View itemView) {
                super(itemView);
            }
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {

            private ImageView imageView;
            private TextView titleView;
            private TextView contentView;

            public ItemViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.beauty_help_iv);
                titleView = (TextView) itemView.findViewById(R.id.beauty_help_title_tv);
                contentView = (TextView) itemView.findViewById(R.id.beauty_help_text_tv);

                int imageHeight = DensityUtil.getScreenWidth() - DensityUtil.dip2px(52.0F);
                imageView.getLayoutParams().height = imageHeight;

            }

            /**
             * position is an array index from 0 to 13, not an adapter position; ImageLoadListener
             * receives this holder, the image view and that index.
             */
            public void bindData(final int position) {
                ImageLoader.getInstance().loadImage(context, pictureUrls[position], requestOptions, new ImageLoadListener(this, imageView, position));
                titleView.setText(getStringByName(titleKeys[position]));
                contentView.setText(getStringByName(tipKeys[position]));
            }
        }
    }

    /**
     * getIdentifier returns 0 when no string resource matches the key; getString(0) then throws
     * NotFoundException, which is logged, and the method returns null, so the TextView shows no
     * text.
     */
    private String getStringByName(String key) {
        int resource = getResources().getIdentifier(key, "string", getPackageName());
        String text = null;
        try {
            text = getResources().getString(resource);
        } catch (Resources.NotFoundException e) {
            Debug.printThrowable(e);
        }
        return text;
    }


    /**
     * Also skipped while the activity is finishing, so no dialog is opened for a closing screen.
     */
    final void showErrorOnce(String errorMsg) {
        if (errorShown && !isFinishing()) {
            DialogUtils2.showErrorDialog(HelperActivity.this);
            errorShown = false;
        }
    }


    /**
     * A null or empty cached string shows the error dialog once. Otherwise it parses a map of help
     * entries, keeps those that DialogUtils.isVersionMatched accepts, and writes each one's
     * picture into pictureUrls at feature minus one, so feature 1 replaces the first help row's
     * picture; rejected entries leave the default in place. notifyDataSetChanged then rebinds the
     * rows.
     */
    public void forceMarkCalled() {
        String jsonString = HelpInfoCache.getCachedHelpInfo();
        if (TextUtils.isEmpty(jsonString)) {
            showErrorOnce(getString(R.string.error_network));
        } else {
            // The Type from HelpInfoMapTypeToken gives Gson the generic target type, so the values
            // come back as BeautyHelpInfo objects.
            Type type = new HelpInfoMapTypeToken(HelperActivity.this).getType();
            Map<String, BeautyHelpInfo> helpInfoSet = GsonUtil.getGson().fromJson(jsonString, type);
            String appVersionName = getAppVersion();
            for (BeautyHelpInfo helpInfo : helpInfoSet.values()) {
                boolean withinVersionRange = DialogUtils.isVersionMatched(helpInfo.getVersionControl(), appVersionName, helpInfo.getMaxVersion(), helpInfo.getMinVersion());
                if (withinVersionRange) {
                    pictureUrls[helpInfo.getFeature() - 1] = helpInfo.getPicture();
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void loadRemoteHelpInfo() {
        String remoteHost;
        // The host comes from four branches: EU region with a China locale uses helper_host_cn_eu,
        // any other EU locale uses helper_host_eu, a China locale outside the EU uses
        // helper_host_cn, and every other case joins the domain prefix with helper_host_path.
        if (DialogUtils.isEuRegion()) {
            if (LocaleUtil.isChinaLocale()) {
                remoteHost = getString(R.string.helper_host_cn_eu);
            } else {
                remoteHost = getString(R.string.helper_host_eu);
            }
        } else {
            if (LocaleUtil.isChinaLocale()) {
                remoteHost = getString(R.string.helper_host_cn);
            } else {
                remoteHost = DialogUtils.getDomainPrefix(this) + getString(R.string.helper_host_path);
            }
        }
        Debug.print("Domain: " + remoteHost);
        // The response goes to a HelpInfoCallback that holds this activity; onStop cancels the
        // request if it is still pending.
        HelpInfoCache.requestHelpInfo(remoteHost, new HelpInfoCallback(HelperActivity.this));
    }

    /**
     * Supplies the app version string that forceMarkCalled passes to the version range check.
     */
    final String getAppVersion() {
        return "";
    }

    /**
     * Only updates the field. The scroll to the chosen type happens once, in initViews during
     * onCreate, so calling this later does not move the list by itself.
     */
    public void setHelpType(int helpType) {
        this.helpType = helpType;
    }
}
