package com.elrovio.camera.beauty;

import android.support.v4.app.Fragment;
import android.view.View;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.CameraMovieActivityBinding;

/** The movie screen's list panels (blur, filters) over the picture, with the mask that closes them. */
class MovieToolbarHelper {
    private final MovieActivity activity;
    private final CameraMovieActivityBinding binding;

    MovieToolbarHelper(MovieActivity activity, CameraMovieActivityBinding binding) {
        this.activity = activity;
        this.binding = binding;
    }

    /** A panel opened: the mask comes over the picture. */
    void hideToolbar() {
        binding.maskView.setVisibility(View.VISIBLE);
    }

    /** Hides a shown panel and the mask; false when there was none to hide. */
    boolean hideFragment(Fragment fragment) {
        if (fragment == null || !fragment.isAdded() || fragment.isHidden()) {
            return false;
        }
        activity.getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
        binding.maskView.setVisibility(View.GONE);
        return true;
    }
}
