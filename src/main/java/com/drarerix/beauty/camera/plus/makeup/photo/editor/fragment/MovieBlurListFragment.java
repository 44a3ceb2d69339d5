/*
 * Shows a bottom panel with two lists: movie filters with an opacity seek bar, and blur styles
 * with a strength seek bar. The host pushes state through setters such as setFilters,
 * setSelectedFilter, setCurrentMode and setTabFromContext. Each setter stores its value and
 * touches views only once getView is non-null. Otherwise onViewCreated applies the stored state
 * when the views appear. Filter clicks, style-tab clicks and list switches are reported to an
 * optional FilterListener. The filter with id 0 is the original image: it uses its own row layout
 * at position 0 and hides the seek bar.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.fragment;

import android.content.Context;
import androidx.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norsato.beautymain.utils.FastLinearLayoutManager;
import com.norsato.statistics.Analytics;
import com.norsato.util.ImageLoader;
import com.norsato.util.LogTags;
import com.norsato.util.common.ClickUtils;
import com.norsato.widget.ScrollHelper;
import com.bumptech.glide.request.RequestOptions;
import com.elrovio.camera.filter.FilterSelector;
import com.meitu.library.util.device.DensityUtil;
import com.meitu.library.util.res.ResourceHelper;
import com.meitu.template.bean.Filter;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.MovieBlurListFragmentBinding;

import app.common.prefs.AppPrefs;
import app.common.prefs.FilterPreferences;
import app.common.prefs.VipUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MovieBlurListFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "MovieBlurListFragment";

    public static final int MODE_MOVIE = 1;
    public static final int MODE_BLUR = 2;
    public static final int TAB_EFFECT = 7;//特效
    public static final int MODE_ORIGINAL = 0;
    /**
     * Holds MODE_MOVIE or MODE_BLUR once set. Its initial 0 matches neither case in showMode, so
     * the layout's own visibility stays until a mode is set.
     */
    int currentMode;
    /**
     * Optional; every call on it is null-checked, so the panel works without a host listener.
     */
    FilterListener listener;
    public static final int MODE_DEFAULT = 1;

    private List<Filter> filters;

    private FilterAdapter adapter;

    /**
     * The initial -1 matches no filter, so the first scroll in onViewCreated falls back to index
     * 0.
     */
    int selectedFilterId = -1;//0: 原图，其他都是正常的滤镜；

    /**
     * Holds the selected blur style tab: MODE_BLUR (2), 3, 4 or TAB_EFFECT (7).
     */
    int selectedTab = MODE_BLUR;

    // 模糊默认进度
    int defaultProgress = 0;

    //滤镜进度
    int filterProgress = 0;

    private MovieBlurListFragmentBinding mMovieBlurListFragmentBinding;

    /**
     * Takes no arguments; all state comes through the setters, which may be called before or after
     * the view exists.
     */
    public static MovieBlurListFragment newInstance() {
        MovieBlurListFragment fragment = new MovieBlurListFragment();
        return fragment;
    }

    /**
     * Stays null until onViewCreated, which is why scrollToItem checks it.
     */
    private LinearLayoutManager m_layoutManager;

    /**
     * The mark is hidden only for a non-premium user whose preference hides it. For premium users
     * a remote icon is loaded, with ic_sub_mark as the placeholder, before the mark is shown.
     */
    public void updateSubMarkVisibility() {
        boolean isPremium = VipUtils.isPremium(mActivity);
        if (!isPremium && FilterPreferences.isSubMarkHidden(mActivity)) {
            mMovieBlurListFragmentBinding.subMarkView.setVisibility(View.GONE);
        } else {
            if (isPremium) {
                LogTags.loadImage(mActivity, mMovieBlurListFragmentBinding.subMarkView, VipUtils.getSubMarkIcon(), R.drawable.ic_sub_mark);
            }
            mMovieBlurListFragmentBinding.subMarkView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Before the view exists, only the mode is stored; onViewCreated later passes it to showMode.
     */
    public void setCurrentMode(int mode) {
        currentMode = mode;
        View view = getView();
        if (view == null) {
            return;
        }
        showMode(mode);
    }

    // 根据当前选择的 tab 改变对应的颜色
    public void updateTabColors(int tab) {
        selectedTab = tab;
        switch (tab) {
            case MODE_BLUR:
                mMovieBlurListFragmentBinding.blurStyleTitle.setTextColor(getResources().getColor(R.color.color_ffffff));
                mMovieBlurListFragmentBinding.blurStyleSubtitle.setTextColor(getResources().getColor(R.color.color_ffffff));
                mMovieBlurListFragmentBinding.martiniStyleTitle.setTextColor(getResources().getColor(R.color.color_66ffffff));
                mMovieBlurListFragmentBinding.martiniStyleSubtitle.setTextColor(getResources().getColor(R.color.color_66ffffff));
                mMovieBlurListFragmentBinding.firestoneStyleTitle.setTextColor(getResources().getColor(R.color.color_66ffffff));
                mMovieBlurListFragmentBinding.firestoneStyleSubtitle.setTextColor(getResources().getColor(R.color.color_66ffffff));
                mMovieBlurListFragmentBinding.effectStyleTitle.setTextColor(getResources().getColor(R.color.color_66ffffff));
                mMovieBlurListFragmentBinding.effectStyleSubtitle.setTextColor(getResources().getColor(R.color.color_66ffffff));
                break;
            case 3:
                mMovieBlurListFragmentBinding.blurStyleTitle.setTextColor(getResources().getColor(R.color.color_66ffffff));
                mMovieBlurListFragmentBinding.blurStyleSubtitle.setTextColor(getResources().getColor(R.color.color_66ffffff));
                mMovieBlurListFragmentBinding.martiniStyleTitle.setTextColor(getResources().getColor(R.color.color_ffffff));
                mMovieBlurListFragmentBinding.martiniStyleSubtitle.setTextColor(getResources().getColor(R.color.color_ffffff));
                mMovieBlurListFragmentBinding.firestoneStyleTitle.setTextColor(getResources().getColor(R.color.color_66ffffff));
                mMovieBlurListFragmentBinding.firestoneStyleSubtitle.setTextColor(getResources().getColor(R.color.color_66ffffff));
                mMovieBlurListFragmentBinding.effectStyleTitle.setTextColor(getResources().getColor(R.color.color_66ffffff));
                mMovieBlurListFragmentBinding.effectStyleSubtitle.setTextColor(getResources().getColor(R.color.color_66ffffff));
                break;
            case 4:
                mMovieBlurListFragmentBinding.blurStyleTitle.setTextColor(getResources().getColor(R.color.color_66ffffff));
                mMovieBlurListFragmentBinding.blurStyleSubtitle.setTextColor(getResources().getColor(R.color.color_66ffffff));
                mMovieBlurListFragmentBinding.martiniStyleTitle.setTextColor(getResources().getColor(R.color.color_66ffffff));
                mMovieBlurListFragmentBinding.martiniStyleSubtitle.setTextColor(getResources().getColor(R.color.color_66ffffff));
                mMovieBlurListFragmentBinding.firestoneStyleTitle.setTextColor(getResources().getColor(R.color.color_ffffff));
                mMovieBlurListFragmentBinding.firestoneStyleSubtitle.setTextColor(getResources().getColor(R.color.color_ffffff));
                mMovieBlurListFragmentBinding.effectStyleTitle.setTextColor(getResources().getColor(R.color.color_66ffffff));
                mMovieBlurListFragmentBinding.effectStyleSubtitle.setTextColor(getResources().getColor(R.color.color_66ffffff));
                break;
            case TAB_EFFECT:
                mMovieBlurListFragmentBinding.blurStyleTitle.setTextColor(getResources().getColor(R.color.color_66ffffff));
                mMovieBlurListFragmentBinding.blurStyleSubtitle.setTextColor(getResources().getColor(R.color.color_66ffffff));
                mMovieBlurListFragmentBinding.martiniStyleTitle.setTextColor(getResources().getColor(R.color.color_66ffffff));
                mMovieBlurListFragmentBinding.martiniStyleSubtitle.setTextColor(getResources().getColor(R.color.color_66ffffff));
                mMovieBlurListFragmentBinding.firestoneStyleTitle.setTextColor(getResources().getColor(R.color.color_66ffffff));
                mMovieBlurListFragmentBinding.firestoneStyleSubtitle.setTextColor(getResources().getColor(R.color.color_66ffffff));
                mMovieBlurListFragmentBinding.effectStyleTitle.setTextColor(getResources().getColor(R.color.color_ffffff));
                mMovieBlurListFragmentBinding.effectStyleSubtitle.setTextColor(getResources().getColor(R.color.color_ffffff));
                break;
        }
    }

    @Override
    public void onClick(View v) {

        // A fast repeat click returns before the listener is told, but a normal click on the
        // current tab still reaches onTabClick below.
        if (ClickUtils.isFastDoubleClick()) {
            // 防止快速连点
            return;
        }

        switch (v.getId()) {
            case R.id.iv_tab_movie:
                if (currentMode != MODE_MOVIE) {
                    showMode(MODE_MOVIE);
                    Analytics.logEvent("movecheck_filter");
                }
                break;
            case R.id.iv_tab_blur:
                if (currentMode != MODE_BLUR) {
                    showMode(MODE_BLUR);

                    // The blur "new" flag is cleared only when the user actually switches into
                    // blur mode.
                    AppPrefs.setBlurNewFlag(mActivity, false);
                }
                break;
        }
        if (listener != null) {
            listener.onTabClick();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMovieBlurListFragmentBinding = DataBindingUtil.inflate(inflater, R.layout.movie_blur_list_fragment, container, false);
        return mMovieBlurListFragmentBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mMovieBlurListFragmentBinding == null) {
            return;
        }
        // This empty listener makes the blocker clickable, so it takes touches that would
        // otherwise reach the views behind it.
        mMovieBlurListFragmentBinding.touchBlocker.setOnClickListener(v -> {
        });
        mMovieBlurListFragmentBinding.blurStyleTab.setOnClickListener(v -> {
            // Reselecting the current style returns early, so the listener gets onModeChanged only
            // for a real change; the value passed is the tab number, not MODE_MOVIE or MODE_BLUR.
            if (selectedTab == MODE_BLUR) {
                return;
            }

            if (listener != null) {
                listener.onModeChanged(MODE_BLUR);
            }
            updateTabColors(MODE_BLUR);

        });
        mMovieBlurListFragmentBinding.martiniStyleTab.setOnClickListener(v -> {
            if (selectedTab == 3) {
                return;
            }

            if (listener != null) {
                listener.onModeChanged(3);
            }
            updateTabColors(3);

        });
        mMovieBlurListFragmentBinding.firestoneStyleTab.setOnClickListener(v -> {
            if (selectedTab == 4) {
                return;
            }

            if (listener != null) {
                listener.onModeChanged(4);
            }
            updateTabColors(4);
        });
        mMovieBlurListFragmentBinding.effectStyleTab.setOnClickListener(v -> {
            if (selectedTab == TAB_EFFECT) {
                return;
            }

            if (listener != null) {
                listener.onModeChanged(TAB_EFFECT);
            }
            updateTabColors(TAB_EFFECT);
        });
        // Built from whatever list was stored before the view existed; a null list gives zero
        // items until setFilters supplies one.
        adapter = new FilterAdapter(filters);
        mMovieBlurListFragmentBinding.filterList.setAdapter(adapter);
        mMovieBlurListFragmentBinding.filterList.addItemDecoration(new FilterSpacingDecoration());

        m_layoutManager = new FastLinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        m_layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mMovieBlurListFragmentBinding.filterList.setLayoutManager(m_layoutManager);

        adapter.notifyDataSetChanged();
        // Posting waits until the list is attached and laid out. The loop keeps the last index
        // whose id matches, and stays at 0 when none match, for example with id -1.
        mMovieBlurListFragmentBinding.filterList.post(() -> {
            if (filters == null || filters.isEmpty()) {
                return;
            }

            int selectedIndex = 0;
            for (int i = 0; i < filters.size(); i++) {
                Filter filter = filters.get(i);
                if (filter.getFilterId() == selectedFilterId) {
                    selectedIndex = i;
                }
            }
            adapter.scrollToItem(selectedIndex);
        });

        updateSubMarkVisibility();

        mMovieBlurListFragmentBinding.ivTabBlur.setOnClickListener(this);
        mMovieBlurListFragmentBinding.ivTabMovie.setOnClickListener(this);

        mMovieBlurListFragmentBinding.seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        // The stored mode is applied first, then the seek bar is set to the blur progress, and the
        // tab colours are applied last from the stored tab.
        showMode(currentMode);
        mMovieBlurListFragmentBinding.seekBar.setProgress(defaultProgress);
        mMovieBlurListFragmentBinding.seekBar.setDefaultColor(mActivity.getResources().getColor(R.color.transparent));

        updateTabColors(selectedTab);
    }

    /**
     * Also records the mode. Only MODE_MOVIE and MODE_BLUR change views; any other value leaves
     * them as they are.
     */
    public void showMode(int mode) {
        currentMode = mode;
        switch (mode) {
            case MODE_MOVIE:
                mMovieBlurListFragmentBinding.ivTabMovie.setTextColor(Color.WHITE);
                mMovieBlurListFragmentBinding.movieListContainer.setVisibility(View.VISIBLE);
                mMovieBlurListFragmentBinding.movieTabIndicator.setVisibility(View.VISIBLE);
                mMovieBlurListFragmentBinding.ivTabBlur.setTextColor(ResourceHelper.getColor(R.color.color_66ffffff));
                mMovieBlurListFragmentBinding.blurListContainer.setVisibility(View.GONE);
                mMovieBlurListFragmentBinding.blurTabIndicator.setVisibility(View.GONE);
                // Any id other than 0, including the unset -1, keeps the bar and sets the filter
                // progress after layout. For example, -1 with filterProgress 0 shows the bar at 0.
                if (selectedFilterId != 0) {
                    mMovieBlurListFragmentBinding.seekBar.runAfterLayout(() ->
                            mMovieBlurListFragmentBinding.seekBar.setProgress(filterProgress));
                } else {
                    mMovieBlurListFragmentBinding.seekBar.setVisibility(View.INVISIBLE);
                }
                break;
            case MODE_BLUR:
                mMovieBlurListFragmentBinding.ivTabMovie.setTextColor(ResourceHelper.getColor(R.color.color_66ffffff));
                mMovieBlurListFragmentBinding.ivTabBlur.setTextColor(Color.WHITE);
                mMovieBlurListFragmentBinding.movieListContainer.setVisibility(View.GONE);
                mMovieBlurListFragmentBinding.movieTabIndicator.setVisibility(View.GONE);
                mMovieBlurListFragmentBinding.blurListContainer.setVisibility(View.VISIBLE);
                mMovieBlurListFragmentBinding.blurTabIndicator.setVisibility(View.VISIBLE);
                // A visible bar gets the blur progress after layout. A hidden bar gets the blur
                // progress and is then shown.
                if (mMovieBlurListFragmentBinding.seekBar.getVisibility() == View.VISIBLE) {
                    mMovieBlurListFragmentBinding.seekBar.runAfterLayout(() ->
                            mMovieBlurListFragmentBinding.seekBar.setProgress(defaultProgress));
                } else {
                    mMovieBlurListFragmentBinding.seekBar.setProgress(defaultProgress);
                    mMovieBlurListFragmentBinding.seekBar.show();
                }
                break;

        }
    }

    /**
     * Before the view exists, only the list is stored for onViewCreated. Afterwards the adapter
     * gets the new list and fully redraws.
     */
    public void setFilters(List<Filter> filters) {
        this.filters = filters;
        View view = getView();
        if (view == null) {
            return;
        }
        if (adapter != null) {
            adapter.updateFilters(filters);
            adapter.notifyDataSetChanged();
        }

    }

    //刷新seekbar的颜色
    private void setSeekBarDrawables(SeekBar seekBar, int thumb, int sgressDrawable) {
        // The swap is posted to the view's queue. The old progress bounds are copied onto the new
        // drawable so it draws at the same size without waiting for a new layout.
        seekBar.post(() -> {
            seekBar.setThumb(ResourceHelper.getDrawable(thumb));
            Drawable drawable = ResourceHelper.getDrawable(sgressDrawable);
            Rect bounds = seekBar.getProgressDrawable().getBounds();
            seekBar.setProgressDrawable(drawable);
            seekBar.getProgressDrawable().setBounds(bounds);
        });
    }

    /**
     * A missing binding or seek bar makes this a no-op; transparent uses the base drawables and
     * opaque uses the "_2" variants.
     */
    public void setSeekBarStyle(boolean isTransparent) {
        if (mMovieBlurListFragmentBinding == null || mMovieBlurListFragmentBinding.seekBar == null) {
            return;
        }
        if (!isTransparent) {
            setSeekBarDrawables(mMovieBlurListFragmentBinding.seekBar, R.drawable.filter_seekbar_thumb_2, R.drawable.filter_seekbar_progressdrawable_2);
        } else {
            setSeekBarDrawables(mMovieBlurListFragmentBinding.seekBar, R.drawable.filter_seekbar_thumb, R.drawable.filter_seekbar_progressdrawable);
        }
    }

    /**
     * A null filter maps to id 0, the original, with progress 0; otherwise the progress is the
     * alpha saved for that filter id.
     */
    public void setSelectedFilter(Filter filter) {
        if (filter == null) {
            selectedFilterId = 0;
            filterProgress = 0;
        } else {
            selectedFilterId = filter.getFilterId();
            filterProgress = FilterPreferences.getFilterAlpha(filter.getFilterId());
        }
        View view = getView();
        if (view == null) {
            return;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads the saved blur progress into defaultProgress but does not push it to the seek bar;
     * showMode for MODE_BLUR and onViewCreated apply it later.
     */
    public void setTabFromContext(Context context, int tab) {
        this.selectedTab = tab;
        defaultProgress = FilterPreferences.getBlurProgress(context);
        View view = getView();
        if (view == null) {
            return;
        }
        updateTabColors(tab);
    }

    /**
     * Clicking the already-selected filter toggles the bar: a hidden bar reloads the saved alpha
     * and shows it, and a visible bar is hidden.
     */
    private void onSelectedFilterClicked(Filter filter) {
        if (mMovieBlurListFragmentBinding.seekBar.getVisibility() != View.VISIBLE) {
            filterProgress = FilterPreferences.getFilterAlpha(filter.getFilterId());
            mMovieBlurListFragmentBinding.seekBar.setProgress(filterProgress);
            mMovieBlurListFragmentBinding.seekBar.show();
        } else {
            mMovieBlurListFragmentBinding.seekBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Row holder for normal filters: a thumbnail, a name, a selection icon and a mask that appear
     * together on the selected row.
     */
    class FilterViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView title;
        ImageView selectIcon;
        ImageView maskView;

        public FilterViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_movie_filter);
            title = itemView.findViewById(R.id.tv_movie_filter);
            selectIcon = itemView.findViewById(R.id.iv_movie_filter_select);
            maskView = itemView.findViewById(R.id.iv_movie_item_mask);
        }
    }


    /**
     * Row holder for the original-image row, which marks selection by swapping its background
     * image.
     */
    class OriginalFilterViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView title;

        public OriginalFilterViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_bg);
            title = itemView.findViewById(R.id.tv_movie_filter_ori);
        }
    }


    class FilterAdapter extends RecyclerView.Adapter {

        List<Filter> filters;

        public FilterAdapter(List<Filter> filters) {
            this.filters = filters;
        }

        @Override
        public int getItemCount() {
            // A null list gives zero items, so the adapter is safe to attach before setFilters.
            return filters == null ? 0 : filters.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (filters != null && filters.size() > 0) {
                final Filter filter = filters.get(position);
                if (viewHolder instanceof FilterViewHolder) {
                    FilterViewHolder holder = (FilterViewHolder) viewHolder;
                    if (filter != null) {
                        // The thumbnail path comes from the filter's thumbnail field and loads
                        // with the shared 80dp options.
                        ImageLoader.getInstance().load(mActivity, holder.thumbnail, FilterSelector.getThumbnailPath(filter.getThumbnail()), getGlideOptions());
                        holder.title.setText(filter.getName());
                        if (filter.getFilterId() == selectedFilterId) {
                            holder.selectIcon.setVisibility(View.VISIBLE);
                            holder.maskView.setVisibility(View.VISIBLE);
                        } else {
                            holder.maskView.setVisibility(View.GONE);
                            holder.selectIcon.setVisibility(View.GONE);
                        }
                    }

                } else if (viewHolder instanceof OriginalFilterViewHolder) {
                    OriginalFilterViewHolder originalFilterHolder = (OriginalFilterViewHolder) viewHolder;
                    originalFilterHolder.title.setText(filter.getName());
                    if (filter.getFilterId() == selectedFilterId) {
                        originalFilterHolder.thumbnail.setImageResource(R.drawable.ori_filter_bg_sel);
                    } else {
                        originalFilterHolder.thumbnail.setImageResource(R.drawable.ori_filter_bg);
                    }
                }

                // The listener is set again on each bind and captures this bind's filter and
                // position. notifyDataSetChanged rebinds every row afterwards, so the captured
                // values stay current.
                viewHolder.itemView.setOnClickListener((View view) -> {
                    // On a new selection, the seek bar shows for any id but 0. The saved alpha is
                    // loaded and written into the filter before the listener is called, so the
                    // host receives the filter with its alpha set.
                    if (filter.getFilterId() != selectedFilterId) {
                        selectedFilterId = filter.getFilterId();
                        if (selectedFilterId != 0) {
                            mMovieBlurListFragmentBinding.seekBar.setVisibility(View.VISIBLE);
                        } else {
                            mMovieBlurListFragmentBinding.seekBar.setVisibility(View.INVISIBLE);
                        }

                        filterProgress = FilterPreferences.getFilterAlpha(filter.getFilterId());
                        mMovieBlurListFragmentBinding.seekBar.setProgress(filterProgress);
                        filter.setAlpha(filterProgress);
                        if (listener != null) {
                            listener.onFilterSelected(filter);
                        }
                        scrollToItem(position);

                        Map<String, String> map = new HashMap<>(4);
                        map.put("filter_id", String.valueOf(selectedFilterId));
                        Analytics.logEvent("movecheck_filter_click", map);
                    } else if (filter.getFilterId() != MODE_ORIGINAL) {
                        onSelectedFilterClicked(filter);
                    }
                    // A full refresh moves the selection mark from the old row to the new one.
                    notifyDataSetChanged();
                });
            }
        }

        @Override

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Position 0 always gets the original-row layout whatever its filter id, so the list
            // must put the original filter first for rows and data to line up.
            if (viewType == MODE_ORIGINAL) {
                View view = LayoutInflater.from(mActivity).inflate(R.layout.item_movie_ori, viewGroup, false);
                return new OriginalFilterViewHolder(view);
            }
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_movie_effect, viewGroup, false);
            return new FilterViewHolder(view);
        }

        @Override
        public int getItemViewType(int position) {
            return position == MODE_ORIGINAL ? MODE_ORIGINAL : 1;
        }

        private RequestOptions glideOptions;

        /**
         * Built once per adapter and reused: thumbnails are fetched at 80dp square, and
         * filter_default is used on error or for a null path.
         */
        public RequestOptions getGlideOptions() {
            if (glideOptions == null) {
                int size = DensityUtil.dp2px(80f);
                glideOptions = new RequestOptions().skipMemoryCache(false).error(R.drawable.filter_default).
                        fallback(R.drawable.filter_default).override(size, size);
            }
            return glideOptions;
        }

        public void updateFilters(List<Filter> filters) {
            this.filters = filters;
        }

        /**
         * The scroll uses the item count of the list the adapter currently holds.
         */
        private void scrollToItem(int position) {
            if (m_layoutManager != null) {
                ScrollHelper.scrollToPosition(m_layoutManager, mMovieBlurListFragmentBinding.filterList,
                        position, getItemCount());
            }
        }
    }


    /**
     * In this class only onModeChanged, onFilterSelected and onTabClick are called. onModeChanged
     * receives a style tab number (2, 3, 4 or 7).
     */
    public interface FilterListener {
        void onModeChanged(int mode);

        void onFilterSelected(Filter filter);

        void onProgressChanged(int progress, int max);

        void onModeProgressChanged(int mode, int progress);

        void onTabClick();

        boolean isFilterSelectable();
    }

    /**
     * Puts 9dp on both sides of every item, so neighbouring thumbnails sit 18dp apart and the list
     * ends keep 9dp.
     */
    public class FilterSpacingDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            outRect.set(DensityUtil.dp2px(9), 0, DensityUtil.dp2px(9), 0);
        }
    }

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    /**
     * Same as setListener; the most recent listener replaces any earlier one.
     */
    public void setFilterListener(FilterListener listener) {
        setListener(listener);
    }

    /** shareType is the style tab to open on (2, 3, 4 or 7). */
    public void init(Context context, int shareType) {
        setTabFromContext(context, shareType);
    }

    /** MODE_MOVIE or MODE_BLUR. */
    public void setListType(int type) {
        setCurrentMode(type);
    }

    /** The movie filters the material manager holds. */
    public void setMaterialInfo(List<Filter> filters) {
        setFilters(filters);
    }
}
