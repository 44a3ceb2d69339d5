package com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * The keyword changed: the search runs once typing has paused for 800 ms (a newer keyword replaces
 * a queued search); an emptied field shows the hot words again.
 */
class SearchTextWatcher implements TextWatcher {

    private static final int DEBOUNCE_DELAY = 800;

    private final ArSearchMaterialFragment fragment;

    SearchTextWatcher(ArSearchMaterialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String keyword = s.toString().trim();
        fragment.searchKey = keyword;
        fragment.searchKeyword.setLength(0);
        fragment.searchKeyword.append(keyword);
        fragment.backgroundHandler.removeCallbacks(fragment.searchRunnable);
        if (fragment.stateListener != null) {
            fragment.stateListener.onGiphyKeyChanged(keyword);
        }
        if (keyword.isEmpty()) {
            fragment.viewModel.loadRecommend();
            return;
        }
        fragment.loadingBar.setVisibility(View.VISIBLE);
        fragment.backgroundHandler.postDelayed(fragment.searchRunnable, DEBOUNCE_DELAY);
    }
}
