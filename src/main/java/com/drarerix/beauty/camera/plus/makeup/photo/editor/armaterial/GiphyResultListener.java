package com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial;

/** The GIF half of a search ended without GIFs: the list shows what the AR half found. */
class GiphyResultListener implements ArGiphyMaterialViewModel.GiphyCallback {

    private final ArSearchMaterialFragment fragment;

    GiphyResultListener(ArSearchMaterialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGiphyFailed(String keyword) {
        fragment.getMainHandler().post(() -> {
            if (fragment.resultList == null || !keyword.equals(fragment.searchKey)) {
                return;
            }
            fragment.hasGiphyResult = true;
            fragment.giphyResults = null;
            fragment.updateDisplayList();
        });
    }
}
