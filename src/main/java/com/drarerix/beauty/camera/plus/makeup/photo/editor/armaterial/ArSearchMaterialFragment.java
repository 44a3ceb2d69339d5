/*
 * Runs a combined keyword search over AR materials and Giphy media, and shows hot search words and
 * recommended materials before a keyword is typed. SearchRunnable runs on a background
 * HandlerThread and starts both searches. LiveData observers in initData record each half for the
 * current key, and updateDisplayList fills the grid only after both halves have arrived. One
 * shared ValueAnimator slides the search container's top margin, fades the hot-word row and
 * resizes the empty layout, with its target chosen from which results came back. The two sources'
 * result codes are collected, and once both are set reportSearchResult maps the pair to a set of
 * labels. initView must run before initData and showKeyboard, because they use the views and
 * adapters it creates.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsato.materialmanager.MaterialManager;
import com.norsato.util.ResourceUtils;
import com.norsato.widget.PressImageView;
import com.elrovio.camera.ActivityCamera;
import com.elrovio.camera.ardata.ArDataResponse;
import com.giphy.sdk.core.models.Media;
import com.meitu.library.util.screen.DensityUtil;
import com.meitu.template.bean.ArMaterial;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.MaterialAdapter;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.base.BaseVMFragment;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArSearchMaterialFragment extends BaseVMFragment<ArSearchMaterialViewModel> implements View.OnClickListener {

    public static final String TAG = "ArSearchMaterialFragment";

    private static final int DEBOUNCE_DELAY = 800;
    /**
     * Outcome codes compared against arResultCode and giphyResultCode in reportSearchResult; -1 in
     * those fields means no outcome yet.
     */
    public static int RESULT_NO_NETWORK = 0;
    public static int RESULT_FAILED = 1;
    public static int RESULT_EMPTY = 2;
    public static int RESULT_SUCCESS = 3;
    /**
     * Created and started in onCreate and quit in onDestroy; backgroundHandler runs searchRunnable
     * on its looper.
     */
    private HandlerThread backgroundThread;
    /**
     * Created lazily by getMainHandler; SearchResultCallbackImpl posts through it so its view
     * updates run on the main looper whichever thread calls back.
     */
    private Handler mainHandler;
    private MaterialManager materialRepository = MaterialManager.getInstance(context);
    private PressImageView cancelView;
    private int mode;
    /**
     * Set by setPendingSearch; showKeyboard reads it, either searches pendingKeyword or loads
     * recommendations, then clears it.
     */
    private boolean pendingFocusRequest = false;
    ProgressBar loadingBar;
    EditText searchEditText;
    /**
     * Hot-word alpha and empty-layout height captured by animateTopMargin when a slide starts;
     * slideUpdateListener interpolates from them.
     */
    private float startAlpha;
    private int startHeight;
    private String pendingKeyword;
    /**
     * True only after a hot word is tapped; reportSearchResult reads it and then clears it, so it
     * covers one search.
     */
    private boolean hasSelectedHot;
    MaterialAdapter materialAdapter;
    RecyclerView resultList;
    Handler backgroundHandler;
    SearchRunnable searchRunnable = new SearchRunnable();
    /**
     * Current keyword text, read by SearchRunnable on the background thread and used as the lookup
     * key for both result-code maps.
     */
    StringBuffer searchKeyword = new StringBuffer();
    private boolean softInputShown = false;
    /**
     * Progress runs 0 to 1; slideUpdateListener turns it into a margin between slideRange[0]
     * (start) and slideRange[1] (target), both in pixels.
     */
    private ValueAnimator slideAnimator = ValueAnimator.ofFloat(0f, 1.0f);
    private int[] slideRange = new int[2];
    List<String> hotSearchWords = new ArrayList();

    /**
     * searchResults holds the recommended materials from the recommend data; cachedMaterials holds
     * the AR materials for the current searchKey and is null after a failed or empty search.
     */
    List<ArMaterial> searchResults;
    private List<ArMaterial> cachedMaterials;

    /**
     * Mixed raw list handed to the adapter: ArMaterial entries, then the "giphy_title" marker
     * string, then Media entries.
     */
    List displayItems = new ArrayList();
    ArGiphyMaterialViewModel giphyViewModel;
    GiphyListener stateListener;
    List<Media> giphyResults;
    /**
     * Both flags are cleared by SearchRunnable and set by the result observers or callbacks;
     * updateDisplayList shows results only when both are true.
     */
    boolean hasGiphyResult;
    boolean hasArResult;
    /**
     * Key used to pick the current search's entry out of the AR and Giphy result maps; entries
     * under other keys are ignored.
     */
    String searchKey;
    /**
     * 1 while a search is started from the keyword, 2 once Giphy results for searchKey have been
     * shown.
     */
    int searchSource = 1;
    boolean loadingMore;
    private TextView dismissView;
    private TextView tipView;
    private LinearLayout emptyLayout;

    private Map<String, String> eventParams;
    private ArMaterialSelectListener materialListener;
    private View bottomBackground;
    private View bottomBackground2;
    private View searchBarBackground;
    private View searchBarBackground2;
    private RecyclerView hotSearchList;
    private HotSearchAdapter hotSearchAdapter;
    private LinearLayout searchContainer;
    GridLayoutManager gridLayoutManager;
    private ArSearchCallback searchPanel;
    private ArMaterialItem arSearchListener;
    private SearchResultCallbackImpl resultCallback;
    /**
     * -1 until the matching observer records a code; reportSearchResult resets both to -1 after
     * handling a pair.
     */
    int arResultCode = -1;
    int giphyResultCode = -1;

    private ValueAnimator.AnimatorUpdateListener slideUpdateListener
            = (animation) -> {
        // Example: from 70 dp to 0 at percent 0.5 gives a top margin of 35 dp, truncated to whole
        // pixels.
        float percent = (float) animation.getAnimatedValue();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) searchContainer.getLayoutParams();
        params.topMargin = (int) (slideRange[0] + (slideRange[1] - slideRange[0]) * percent);
        searchContainer.setLayoutParams(params);
        // A target of 0 means results are shown, so the hot-word row fades from its starting alpha
        // to 0; any other target fades it in, but only if it started below full opacity.
        if (slideRange[1] == 0) {
            hotSearchList.setAlpha(startAlpha * (1 - percent));
        } else {
            if (startAlpha < 1.0f) {
                hotSearchList.setAlpha(percent);
            }
        }
        // Targets of 70 dp and 34 dp are the no-result positions: the empty layout grows from
        // startHeight by the gap to 34 dp, e.g. from 0 to 68 px at percent 1 when dpToPx(34) is
        // 68. Any other target shrinks it to 0.
        if (slideRange[1] == DensityUtil.dpToPx(70) || slideRange[1] == DensityUtil.dpToPx(34)) {
            ViewGroup.LayoutParams params1 = emptyLayout.getLayoutParams();
            params1.height = (int) (startHeight + (Math.abs(startHeight - DensityUtil.dpToPx(34)) * percent));
            emptyLayout.setLayoutParams(params1);

        } else {
            ViewGroup.LayoutParams params1 = emptyLayout.getLayoutParams();
            params1.height = (int) (startHeight * (1 - percent));
            emptyLayout.setLayoutParams(params1);
        }
    };
    private ArGiphyMaterialViewModel.GiphyCallback giphyListener = new GiphyResultListener(this);

    /**
     * Arguments are an empty Bundle; callers configure the fragment through its setters instead.
     */
    public static ArSearchMaterialFragment newInstance() {
        Bundle args = new Bundle();
        ArSearchMaterialFragment fragment = new ArSearchMaterialFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Created once and reused, so the view model always holds the same callback instance.
     */
    private SearchResultCallbackImpl getResultCallback() {
        if (resultCallback == null) {
            resultCallback = new SearchResultCallbackImpl();
        }
        return resultCallback;
    }

    private ArMaterialSelectListener getMaterialListener() {
        if (materialListener == null) {
            materialListener = new DefaultMaterialSelectListener();
        }
        return materialListener;
    }

    /**
     * Lazily bound to the main looper; onDestroy nulls it, and the next call creates a new one.
     */
    final Handler getMainHandler() {
        if (null == mainHandler) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * Shows only the recommended materials, used before a keyword search has produced both halves.
     */
    final void showSearchResults() {
        displayItems.clear();
        if (searchResults != null) {
            displayItems.addAll(searchResults);
        }
        materialAdapter.setData(displayItems);
        materialAdapter.notifyDataSetChanged();
        loadingBar.setVisibility(View.INVISIBLE);
    }


    /**
     * Until both halves have arrived, the list is cleared and the adapter gets an empty list while
     * the loading bar stays up. Afterwards AR materials come first, then the Giphy block under a
     * "giphy_title" header, and the container slides to margin 0. When neither source has
     * anything, the recommended list is shown at 70 dp, or nothing at 34 dp if there is no
     * recommendation.
     */
    final void updateDisplayList() {
        displayItems.clear();
        if (hasArResult && hasGiphyResult) {

            if (cachedMaterials != null) {
                displayItems.addAll(cachedMaterials);
                if (giphyResults != null && giphyResults.size() > 0) {
                    displayItems.add("giphy_title");
                    displayItems.addAll(giphyResults);
                }
                animateTopMargin(DensityUtil.dpToPx(0f));
            } else if (giphyResults != null && giphyResults.size() > 0) {
                displayItems.add("giphy_title");
                displayItems.addAll(giphyResults);
                animateTopMargin(DensityUtil.dpToPx(0f));
            } else {
                if (searchResults != null) {
                    displayItems.addAll(searchResults);
                    animateTopMargin(DensityUtil.dpToPx(70f));
                } else {
                    animateTopMargin(DensityUtil.dpToPx(34f));
                }
            }
            loadingBar.setVisibility(View.INVISIBLE);
        }
        materialAdapter.setData(displayItems);
        materialAdapter.notifyDataSetChanged();
    }

    /**
     * Waits until both codes are non-negative, so whichever source reports last triggers it. Each
     * of the 16 combinations of the four codes picks a pair of labels, and only codes outside that
     * range reach the null branch. It then builds a map of the keyword, the labels and the keyword
     * type.
     */
    private void reportSearchResult() {
        if (arResultCode >= 0 && giphyResultCode >= 0) {
            // Defaults used by the combinations that do not set their own values
            String requestResult = "服务端1";
            String searchResult = "AR和Giphy都没返回结果";
            if (arResultCode == RESULT_SUCCESS && giphyResultCode == RESULT_SUCCESS) {
                searchResult = "返回了AR和Giphy结果";
                requestResult = "服务端1Giphy1";
            } else if (arResultCode == RESULT_SUCCESS && giphyResultCode == RESULT_EMPTY) {
                searchResult = "只返回AR结果";
                requestResult = "服务端1Giphy1";
            } else if (arResultCode == RESULT_SUCCESS && giphyResultCode == RESULT_FAILED) {
                searchResult = "只返回AR结果";
                requestResult = "服务端1Giphy0";
            } else if (arResultCode == RESULT_EMPTY && giphyResultCode == RESULT_SUCCESS) {
                searchResult = "只返回Giphy结果";
                requestResult = "服务端1Giphy1";
            } else if (arResultCode == RESULT_EMPTY && giphyResultCode == RESULT_FAILED) {
                requestResult = "服务端1Giphy0";
            } else if (arResultCode == RESULT_EMPTY && giphyResultCode == RESULT_EMPTY) {
                requestResult = "服务端1Giphy1";
            } else if (arResultCode == RESULT_FAILED && giphyResultCode == RESULT_SUCCESS) {
                searchResult = "只返回Giphy结果";
                requestResult = "服务端0Giphy1";
            } else if (arResultCode == RESULT_FAILED && giphyResultCode == RESULT_EMPTY) {
                requestResult = "服务端0Giphy1";
            } else if (arResultCode == RESULT_FAILED && giphyResultCode == RESULT_FAILED) {
                requestResult = "服务端0Giphy0";
            } else if (arResultCode == RESULT_NO_NETWORK && giphyResultCode == RESULT_NO_NETWORK) {
                requestResult = "";
                searchResult = "无网络";
            } else if (arResultCode == RESULT_NO_NETWORK && giphyResultCode == RESULT_SUCCESS) {
                searchResult = "只返回Giphy结果";
                requestResult = "Giphy1";
            } else if (arResultCode == RESULT_NO_NETWORK && giphyResultCode == RESULT_EMPTY) {
                requestResult = "Giphy1";
            } else if (arResultCode == RESULT_NO_NETWORK && giphyResultCode == RESULT_FAILED) {
                requestResult = "Giphy0";
            } else if (arResultCode == RESULT_SUCCESS && giphyResultCode == RESULT_NO_NETWORK) {
                searchResult = "只返回AR结果";
            } else if (arResultCode == RESULT_EMPTY && giphyResultCode == RESULT_NO_NETWORK) {
                // keeps the default values
            } else if (arResultCode == RESULT_FAILED && giphyResultCode == RESULT_NO_NETWORK) {
                requestResult = "服务端0";
            } else {
                requestResult = null;
                searchResult = null;
            }

            HashMap<String, String> map = new HashMap<>(1);
            map.put("搜索内容", searchKeyword.toString());
            map.put("搜索结果", searchResult);
            map.put("请求结果", requestResult);
            // The keyword counts as a hot word only if it was tapped from the list in this search
            // and is still among hotSearchWords.
            map.put("搜索词类型", hotSearchWords != null && hotSearchWords.contains(searchKeyword.toString()) && hasSelectedHot ? "热门搜索词" : "其他");
            // Resetting here means the next report needs two fresh codes, and a later typed
            // keyword is not counted as a hot word.
            hasSelectedHot = false;
            arResultCode = -1;
            giphyResultCode = -1;
        }
    }

    /**
     * Registers every observer once, using the views and adapters built in initView, so initView
     * must have run first.
     */
    @Override
    protected void initData() {
        resultList.addItemDecoration(viewModel.getItemDecoration());
        viewModel.getSearchResultMap().observe(this, r -> {
            // Only the entry for the current searchKey is used, so results for other keywords are
            // ignored. This observer records the AR half and redraws the list, which stays empty
            // until the Giphy half has also arrived.
            if (r.get(searchKey) != null) {
                hasArResult = true;
                // Converts the AR result entry into material objects through the repository, then
                // pushes them to the shared manager so it holds the same entities the list shows.
                cachedMaterials = materialRepository.getMaterials(r.get(searchKey));
                MaterialManager.getInstance().updateMaterials(cachedMaterials);
                updateDisplayList();
            }
        });
        // Reload events go to the AR item listener only when one was set through
        // setArSearchListener.
        viewModel.getDataChangedEvent().observe(this, b -> materialAdapter.notifyDataSetChanged());
        viewModel.getReloadEvent().observe(this, b -> {
            if (arSearchListener != null) {
                arSearchListener.refresh();
            }
        });
        viewModel.getItemChangedEvent().observe(this, r -> {
            materialAdapter.notifyItemChanged(r);
        });
        viewModel.getMaterialUpdateEvent().observe(this, material -> {
            if (materialAdapter != null && material != null) {
                materialAdapter.updateMaterial(material);
            }
        });
        // Recommendation observer: a null response, missing data or an empty hot-word list each
        // show the error tip and slide to a no-result margin. Only a null response checks for
        // earlier recommendations and uses 70 dp instead of 34 dp.
        viewModel.getRecommendData().observe(this, res -> {
            if (res == null) {
                tipView.setText(ResourceUtils.getString(R.string.ar_search_error));
                if (searchResults != null) {
                    animateTopMargin(DensityUtil.dpToPx(70f));
                } else {
                    animateTopMargin(DensityUtil.dpToPx(34f));
                }
                loadingBar.setVisibility(View.INVISIBLE);
                return;
            }

            ArDataResponse.ArDataResult.ArDataItem dataItem = res.getData();
            if (dataItem == null) {
                tipView.setText(ResourceUtils.getString(R.string.ar_search_error));
                animateTopMargin(DensityUtil.dpToPx(34f));
                loadingBar.setVisibility(View.INVISIBLE);
                return;
            }

            List<String> hotList = dataItem.getHotWords();
            if (hotList == null || hotList != null && hotList.size() <= 0) {
                tipView.setText(ResourceUtils.getString(R.string.ar_search_error));
                animateTopMargin(DensityUtil.dpToPx(34f));
                loadingBar.setVisibility(View.INVISIBLE);
                return;
            }
            // The hot-word list is shared with hotSearchAdapter, so it is filled in place rather
            // than replaced.
            hotSearchWords.clear();
            hotSearchWords.addAll(res.getData().getHotWords());
            hotSearchAdapter.notifyDataSetChanged();
            if (res.getData() != null && res.getData().getMaterialIds().size() > 0) {
                List<ArMaterial> arMaterialEntities = new ArrayList<>();
                List<String> results = res.getData().getMaterialIds();
                // Each id is parsed as a decimal integer; ids with no local material are dropped,
                // so the list can be shorter than the id list.
                for (String result : results) {
                    ArMaterial arMaterialEntity = materialRepository.getMaterial(Integer.valueOf(result));
                    if (arMaterialEntity != null) {
                        arMaterialEntities.add(arMaterialEntity);
                    }
                }
                searchResults = arMaterialEntities;
                MaterialManager.getInstance().updateMaterials(searchResults);
                showSearchResults();

            } else {
                tipView.setText(ResourceUtils.getString(R.string.ar_search_error));
                animateTopMargin(DensityUtil.dpToPx(34f));
                loadingBar.setVisibility(View.INVISIBLE);
                return;
            }
            // This runs after the success branch above. Because animateTopMargin cancels a run with a
            // different target, this call decides the final margin here.
            animateTopMargin(DensityUtil.dpToPx(36f));

        });
        // Giphy half of the search: it is recorded only for the current searchKey and, like the AR
        // half, stays hidden until updateDisplayList sees both flags.
        giphyViewModel.getGiphyResults().observe(this, r -> {
            if (r.get(searchKey) != null) {
                hasGiphyResult = true;
                giphyResults = r.get(searchKey);
                updateDisplayList();
                searchSource = 2;
            }
        });
        // stateListener is passed to the adapter once here, so it must be set with
        // setStateListener before initData runs.
        materialAdapter.setMaterialClickListener(new MaterialClickListener(this));
        materialAdapter.setGiphyListener(stateListener);

        // Result codes are looked up by the text of searchKeyword, not by searchKey; each arriving
        // code tries to complete the pair in reportSearchResult.
        viewModel.getSearchResultCode().observe(this, r -> {
            if (r.get(searchKeyword.toString()) != null) {
                arResultCode = r.get(searchKeyword.toString());
                reportSearchResult();
            }
        });
        giphyViewModel.getGiphyResultCode().observe(this, r -> {
            if (r.get(searchKeyword.toString()) != null) {
                giphyResultCode = r.get(searchKeyword.toString());
                reportSearchResult();
            }
        });

    }

    /**
     * Clears the selection; -1 means no material is selected.
     */
    public void initViewModel() {
        if (materialAdapter != null) {
            materialAdapter.setSelectedNumber(-1);
            materialAdapter.notifyDataSetChanged();
        }
    }

    public boolean isGiphyEnabled() {
        return giphyViewModel.isGiphyEnabled();
    }

    /**
     * Casts the host to ActivityCamera, so it only works inside that activity, and marks the
     * camera's current AR material as selected, or clears the selection when none is active.
     */
    public void syncArMaterial() {
        if (materialAdapter != null) {
            ArMaterial arMaterial = ((ActivityCamera) getActivity()).getCameraPresenter().getArState().getArMaterialEntity();
            if (arMaterial != null) {
                materialAdapter.setSelectedNumber(arMaterial.getNumber());
            } else {
                materialAdapter.setSelectedNumber(-1);
            }
            materialAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Scrolls only when the adapter reports a selected position other than -1.
     */
    public void scrollToSelected() {
        if (resultList != null) {
            if (materialAdapter != null) {
                int selected = materialAdapter.getSelectedPosition();
                if (selected != -1) {
                    resultList.scrollToPosition(selected);
                }

            }
        }
    }

    public void hideKeyboard() {
        if (searchEditText != null) {
            searchEditText.clearFocus();
            hideSoftInput(context);
        }
    }

    /**
     * With a pending request, a non-empty pendingKeyword is written into the field and searched
     * right away; without one, recommendations are loaded. Otherwise recommendations load only
     * when the keyword is empty, the cursor moves to the end and the soft keyboard is shown.
     */
    public void showKeyboard() {
        if (searchEditText != null) {
            searchEditText.requestFocus();
            // The Giphy view model gets the pending flag before this method clears it.
            giphyViewModel.setPendingSearch(pendingFocusRequest);
            if (pendingFocusRequest) {
                if (!TextUtils.isEmpty(pendingKeyword)) {
                    searchSource = 1;
                    searchEditText.setText(pendingKeyword);
                    searchEditText.setSelection(pendingKeyword.length());
                    if (searchKeyword == null) {
                        searchKeyword = new StringBuffer();
                    }
                    searchKeyword.setLength(0);
                    searchKeyword.append(searchEditText.getText().toString());
                    // Drops any queued search first, so only one search for the latest keyword
                    // sits on the background queue.
                    backgroundHandler.removeCallbacks(searchRunnable);
                    backgroundHandler.post(searchRunnable);
                } else {
                    viewModel.loadRecommend();
                }
                pendingFocusRequest = false;
            } else {
                if (TextUtils.isEmpty(searchKeyword.toString())) {
                    viewModel.loadRecommend();
                }
                searchEditText.setSelection(searchEditText.getText().length());
                // Goes through toggleSoftInput2, whose softInputShown guard keeps a second toggle
                // from hiding the keyboard again.
                toggleSoftInput2(context);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel tells both the panel and the AR item listener; dismiss tells the panel and
        // reports state 2 to the Giphy state listener.
        switch (v.getId()) {
            case R.id.ar_search_cancel_iv:
                if (searchPanel != null) {
                    searchPanel.onCancelClick();
                }
                if (arSearchListener != null) {
                    arSearchListener.onSearchCancel();
                }
                break;

            case R.id.ar_search_dismiss:
                if (searchPanel != null) {
                    searchPanel.onDismissClick();
                }
                if (stateListener != null) {
                    stateListener.onStateChanged(2);
                }

                break;
        }
    }

    /**
     * The background thread and its handler exist from here on, before any search can be posted.
     * The Giphy view model is also created here, so setPendingSearch calls made before this only
     * store fields and showKeyboard passes the flag on later.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backgroundThread = new HandlerThread(TAG);
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
        giphyViewModel = ViewModelProviders.of(this).get(ArGiphyMaterialViewModel.class);
        giphyViewModel.setCallback(giphyListener);
        giphyViewModel.setSearchEnabled(true);
    }

    /**
     * Quitting the looper drops queued searches; mainHandler is nulled so a late callback gets a
     * fresh handler from getMainHandler.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != backgroundThread) {
            backgroundThread.quit();
            backgroundThread = null;
            mainHandler = null;
        }
    }

    /**
     * Item clicks are disabled while the fragment is hidden and enabled again when it is shown.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (searchPanel != null) {
            if (hidden) {
                searchPanel.onHidden();
            }
        }
        if (materialAdapter != null) {
            materialAdapter.setEnabled(!hidden);
        }
        if (!hidden) {
            if (arSearchListener != null) {
                if (arSearchListener.isShowing()) {
                }
            }
        }
    }

    /**
     * onResume does not enable the adapter again; setAdapterEnabled or onHiddenChanged(false)
     * does.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (materialAdapter != null) {
            materialAdapter.setEnabled(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisible()) {
            if (arSearchListener != null) {
                if (arSearchListener.isShowing()) {
                }
            }
        }
    }

    /**
     * Only turns the adapter off when the fragment becomes invisible; becoming visible leaves it
     * as it was.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (materialAdapter != null) {
                materialAdapter.setEnabled(isVisibleToUser);
            }
        }
    }

    /**
     * Returns early until initView has found the views. A search container exactly 490 dp tall
     * always gets transparent backgrounds. Otherwise mode 3 is fully transparent, mode 2 shows a
     * white bar and white bottom with the mask behind them, mode 1 shows only the bottom pair, and
     * any other mode changes nothing.
     */
    private void updateBackground(int mode) {
        if (resultList == null || bottomBackground == null) {
            return;
        }

        Activity activity = getActivity();
        if (activity != null && activity.findViewById(R.id.rl_ar_search_fragment_container) != null &&
                activity.findViewById(R.id.rl_ar_search_fragment_container).getLayoutParams().height == DensityUtil.dpToPx(490f)) {
            searchBarBackground.setBackground(null);
            searchBarBackground2.setBackground(null);
            bottomBackground2.setBackgroundColor(0);
            bottomBackground.setBackgroundColor(0);
            return;
        }

        int maskColor = ResourceUtils.getColor(getResources(), R.color.color_66000000);
        switch (mode) {
            case 3: {
                searchBarBackground.setBackground(null);
                searchBarBackground2.setBackground(null);
                bottomBackground2.setBackgroundColor(0);
                bottomBackground.setBackgroundColor(0);
                break;
            }
            case 2: {
                searchBarBackground.setBackgroundColor(0xFFFFFFFF);
                searchBarBackground2.setBackgroundColor(maskColor);
                bottomBackground2.setBackgroundColor(maskColor);
                bottomBackground.setBackgroundColor(0xFFFFFFFF);
                break;
            }
            case 1: {
                searchBarBackground.setBackground(null);
                searchBarBackground2.setBackground(null);
                bottomBackground2.setBackgroundColor(maskColor);
                bottomBackground.setBackgroundColor(0xFFFFFFFF);
                break;
            }
            default:
        }
    }

    /**
     * A request for the target already being animated is ignored; a different target cancels the
     * run and starts again from the current margin. Duration scales at 500 ms per 70 dp, e.g. 70
     * dp to 0 takes 500 ms and 34 dp to 0 takes about 242 ms, and a zero distance returns before
     * starting.
     */
    final void animateTopMargin(int value) {
        if (slideAnimator.isRunning()) {
            if (value == slideRange[1]) {
                return;
            } else {
                slideAnimator.cancel();
            }
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) searchContainer.getLayoutParams();
        int from = params.topMargin;
        if (from == value) {
            return;
        }
        slideRange[0] = from;
        slideRange[1] = value;
        // Start values are captured before start() so the update listener interpolates from where
        // the views are now.
        startAlpha = hotSearchList.getAlpha();
        startHeight = emptyLayout.getHeight();
        slideAnimator.setDuration((long) (500 * (Math.abs(from - value) / (float) DensityUtil.dpToPx(70))));
        slideAnimator.start();
    }

    /**
     * Before initView the mode is only stored; initView applies it through updateBackground.
     */
    public void setMode(int mode) {
        this.mode = mode;
        updateBackground(mode);
    }

    /**
     * softInputShown stops a second toggle from hiding a keyboard that is already shown;
     * hideSoftInput clears the flag.
     */
    private void toggleSoftInput2(Context context) {
        if (!softInputShown) {
            softInputShown = true;
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void setStateListener(GiphyListener listener) {
        stateListener = listener;
    }

    /**
     * Binds the views, wires the adapters and listeners, and calls showKeyboard last because it
     * needs the edit text and the handlers.
     */
    @Override
    protected void initView(View view) {
        cancelView = (PressImageView) view.findViewById(R.id.ar_search_cancel_iv);
        cancelView.setOnClickListener(this);
        searchEditText = (EditText) view.findViewById(R.id.ar_search_content_tv);
        searchEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (searchPanel != null) {
                    // Focusing the field moves the panel out of mode 2 into mode 1 before telling
                    // it about the focus.
                    if (searchPanel.getMode() == 2) {
                        searchPanel.setMode(1);
                    }
                    searchPanel.onSearchFocus();
                }
                // Focus is requested again after 200 ms, which keeps the field focused if focus
                // moves away in the meantime.
                searchEditText.postDelayed(() -> searchEditText.requestFocus(), 200);
            }
        });
        loadingBar = (ProgressBar) view.findViewById(R.id.ar_search_loading);
        loadingBar.setVisibility(View.VISIBLE);
        tipView = view.findViewById(R.id.ar_search_tip_tv);
        emptyLayout = view.findViewById(R.id.ll_empty);
        resultList = (RecyclerView) view.findViewById(R.id.ar_search_recycler);
        dismissView = (TextView) view.findViewById(R.id.ar_search_dismiss);
        dismissView.setOnClickListener(this);
        bottomBackground = view.findViewById(R.id.v_bottom_background);
        bottomBackground2 = view.findViewById(R.id.v_bottom_background2);
        searchBarBackground = view.findViewById(R.id.v_search_bar_background);
        searchBarBackground2 = view.findViewById(R.id.v_search_bar_background2);
        hotSearchList = view.findViewById(R.id.rv_hot_search);
        searchContainer = view.findViewById(R.id.ll_ar_search);
        // Enter hides the keyboard and writes the stored keyword back into the field with the
        // cursor at the end. Returning false lets the key event continue to the field's default
        // handling.
        searchEditText.setOnKeyListener(((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                hideSoftInput(getContext());
                searchEditText.setText(searchKeyword.toString());
                searchEditText.setSelection(searchKeyword.toString().length());
            }
            return false;
        }));
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        materialAdapter = new MaterialAdapter(context);
        // A 15-span grid; the adapter gets the same manager so it can set span sizes for each row
        // type.
        gridLayoutManager = new GridLayoutManager(context, 15, RecyclerView.VERTICAL, false);
        // arSearchListener reaches the adapter only if setArSearchListener was called before the
        // view was built.
        if (arSearchListener != null) {
            materialAdapter.setArSearchListener(arSearchListener);
        }
        materialAdapter.setLayoutManager(gridLayoutManager);
        materialAdapter.setMaterialSelectListener(getMaterialListener());

        resultList.setLayoutManager(gridLayoutManager);
        resultList.addOnScrollListener(new RecyclerScrollListener(this));
        resultList.setAdapter(materialAdapter);
        resultList.setItemAnimator(null);
        resultList.setHasFixedSize(true);

        // Registers the search callback with the view model; the AR failed, empty and success
        // outcomes arrive through it.
        viewModel.setSearchCallback(getResultCallback());
        updateBackground(mode);

        hotSearchList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        hotSearchAdapter = new HotSearchAdapter(getContext(), hotSearchWords);
        hotSearchList.setAdapter(hotSearchAdapter);

        // A tapped hot word slides the results up and fills the field; hasSelectedHot is set after
        // setText so the report can tell a tapped word from a typed one.
        hotSearchAdapter.setOnItemClickListener((view1, v, position, data) -> {
            animateTopMargin(DensityUtil.dpToPx(0f));
            searchEditText.setText(hotSearchWords.get(data));
            searchEditText.setSelection(hotSearchWords.get(data).length());
            hasSelectedHot = true;
        });
        slideAnimator.addUpdateListener(slideUpdateListener);
        resultList.addOnScrollListener(new HotSearchScrollListener(this));
        showKeyboard();
    }

    /**
     * Clears softInputShown so the next toggleSoftInput2 shows the keyboard again.
     */
    private void hideSoftInput(Context context) {
        if (searchEditText != null) {
            softInputShown = false;
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(
                    Activity.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        }
    }

    public void setAdapterEnabled(boolean enabled) {
        if (materialAdapter != null) {
            materialAdapter.setEnabled(enabled);
        }
    }

    public void setInteractive(boolean interactive) {
        setAdapterEnabled(interactive);
    }

    public void refreshResults() {
        syncArMaterial();
    }

    /**
     * Same as setPendingSearch; it stores the request for showKeyboard to act on.
     */
    public void prepare(boolean pendingSearch, String pendingKeyword) {
        setPendingSearch(pendingSearch, pendingKeyword);
    }

    /** Empties the keyword and the results, and puts the keyboard away. */
    public void resetSearch() {
        hideKeyboard();
        if (searchEditText != null) {
            searchEditText.setText("");
        }
        displayItems.clear();
        if (materialAdapter != null) {
            materialAdapter.setData(displayItems);
            materialAdapter.notifyDataSetChanged();
        }
    }

    public void collapse() {
        hideKeyboard();
    }

    /** The search was opened by a link that named its keyword. */
    public boolean isFromDeepLink() {
        return !TextUtils.isEmpty(pendingKeyword);
    }

    public void setSearchPanel(ArSearchCallback searchPanel) {
        this.searchPanel = searchPanel;
    }

    public void setArSearchListener(ArMaterialItem arSearchListener) {
        this.arSearchListener = arSearchListener;
    }

    /**
     * Values are kept until showKeyboard consumes them; the Giphy view model is told now only if
     * onCreate has already created it.
     */
    public void setPendingSearch(boolean pendingSearch, String pendingKeyword) {
        this.pendingFocusRequest = pendingSearch;
        this.pendingKeyword = pendingKeyword;
        if (giphyViewModel != null) {
            giphyViewModel.setPendingSearch(pendingFocusRequest);
        }
    }

    /**
     * Each callback posts its work to the main looper. Failure and empty outcomes mark the AR half
     * as done with no materials, so the merged list can still render once Giphy answers. Success
     * only clears the tip, because the materials arrive through the search result observer.
     */
    private class SearchResultCallbackImpl implements SearchResultCallback {

        SearchResultCallbackImpl() {

        }

        @Override
        public void onSearchStart() {
            getMainHandler().post(() -> {
                if (searchPanel == null) {
                    return;
                }
                searchPanel.setMode(1);
            });
        }

        @Override
        public void onSearchFailed() {
            getMainHandler().post(() -> {
                if (tipView == null) {
                    return;
                }
                tipView.setText(ResourceUtils.getString(R.string.ar_search_error));
                cachedMaterials = null;
                hasArResult = true;
                updateDisplayList();
            });
        }

        @Override
        public void onSearchEmpty() {
            getMainHandler().post(() -> {
                if (tipView == null) {
                    return;
                }
                tipView.setText(ResourceUtils.getString(R.string.ar_search_empty));
                cachedMaterials = null;
                hasArResult = true;
                updateDisplayList();
            });
        }

        @Override
        public void onSearchSuccess(List<Integer> contents) {
            getMainHandler().post(() -> {
                if (tipView != null) {
                    tipView.setText(null);
                }
                if (searchPanel == null) {
                    return;
                }
                searchPanel.onSearchSuccess();
            });
        }
    }

    /**
     * Builds the selection parameters from the keyword and the material number, then moves the
     * panel to mode 2 and hides the keyboard unless it is already in mode 2. Here a keyword in
     * hotSearchWords counts as a hot word even if it was typed, and a digits-only keyword gets an
     * empty type.
     */
    class DefaultMaterialSelectListener implements ArMaterialSelectListener {
        @Override
        public void onMaterialSelected(ArMaterial entity) {
            if (eventParams == null) {
                eventParams = new HashMap<>(4);
            }
            eventParams.put("搜索内容", searchKeyword.toString());
            eventParams.put("AR素材ID", String.valueOf(entity.getNumber()));
            eventParams.put("AR素材来源", "AR");
            eventParams.put("搜索词类型", hotSearchWords != null && hotSearchWords.contains(searchKeyword.toString()) ? "热门搜索词" : TextUtils.isDigitsOnly(searchKeyword.toString()) ? "" : "其他");

            Map mMap = eventParams;
            if (searchPanel != null && searchPanel.getMode() != 2) {
                searchPanel.setMode(2);
                hideKeyboard();
            }
        }
    }

    /**
     * Runs on backgroundThread. It clears both result flags so the list waits for fresh halves,
     * then starts the AR search and then the Giphy search with the keyword as it stands when the
     * runnable runs.
     */
    class SearchRunnable implements Runnable {

        SearchRunnable() {
        }

        @Override
        public void run() {
            hasArResult = false;
            hasGiphyResult = false;
            viewModel.search(searchKeyword.toString());
            searchSource = 1;
            giphyViewModel.searchGiphy(1, searchKeyword.toString());
        }
    }

    /**
     * Layout inflated by the base fragment, whose view initView then binds.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ar_search_material;
    }
}
