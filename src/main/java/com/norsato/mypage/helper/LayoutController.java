/*
 * Puts the big-photo fragment over the album. The first time it adds the fragment to the
 * activity's content view, and afterwards it only shows it again, so the same instance and its
 * state are reused. hide() hides the fragment and makes the grid visible again.
 */
package com.norsato.mypage.helper;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.ActivityMyPageAlbumBinding;
import com.norsato.cloudalbum.bean.CAImageInfo;
import com.norsato.mypage.MyWorkBigPhotoFragment;

/**
 * Puts the big photo over the album and takes it away.
 */
public class LayoutController {
    private static final String TAG = "MyWorkBigPhotoFragment";
    private final FragmentActivity activity;
    private final ActivityMyPageAlbumBinding binding;
    private final MyWorkBigPhotoFragment fragment;

    public LayoutController(FragmentActivity activity, ActivityMyPageAlbumBinding binding, MyWorkBigPhotoFragment fragment) {
        this.activity = activity;
        this.binding = binding;
        this.fragment = fragment;
    }

    // The photo tapped in the grid; the fragment already holds its position.
    public void show(View from, CAImageInfo info) {
        showDirectly();
    }

    public void showDirectly() {
        if (fragment.isAdded()) {
            // commitAllowingStateLoss lets this run even after the activity has saved its state;
            // the change is then not part of what is restored.
            activity.getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
        } else {
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, TAG).commitAllowingStateLoss();
        }
    }

    public void hide() {
        if (fragment.isAdded()) {
            activity.getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
        binding.photoList.setVisibility(View.VISIBLE);
    }
}
