/*
 * Shows one album photo over the whole screen, picked by index from the album model's photo list,
 * with a back button and one action button. Layout type 0 shows an edit button that opens the
 * editor with the camera and filter settings. Any other type shows an OK button that writes the
 * shown photo's path into the model's result path. The photo is redrawn when the position changes
 * after the view exists, and whenever the model's photo list changes.
 */
package com.norsato.mypage;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.elrovio.camera.mvp.CameraParamsModel;
import com.elrovio.camera.mvp.FilterParamsModel;
import com.norsato.beautymain.activity.BeautyActivity;
import com.norsato.cloudalbum.bean.CAImageInfo;

import java.util.List;

/**
 * One album photo over the whole screen. Layout type 0 offers the editor; the crop pick's layout
 * types (1, 2) offer to use the photo, which the album returns to its caller.
 */
public class MyWorkBigPhotoFragment extends Fragment {
    private int position;
    private int layoutType;
    private boolean fromHome;
    private boolean gif;
    private CameraParamsModel cameraParams;
    private FilterParamsModel filterParams;
    private ImageView imageView;
    private CAImageInfo shown;

    public void setPosition(int position) {
        this.position = position;
        // Before onCreateView there is no view to fill, so the first draw comes from the photos
        // observer once it is attached.
        if (imageView != null) {
            showPhoto();
        }
    }

    public void setFromHome(boolean fromHome) {
        this.fromHome = fromHome;
    }

    // The camera's settings, passed on to the editor.
    public void setParams(CameraParamsModel cameraParams, FilterParamsModel filterParams) {
        this.cameraParams = cameraParams;
        this.filterParams = filterParams;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public void setGif(boolean gif) {
        this.gif = gif;
    }

    // Back is left to the album, which hides this page.
    public boolean handleBack() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(0xFF000000);
        // Clickable so taps on the black area are consumed here instead of reaching the album
        // views beneath.
        root.setClickable(true);
        imageView = new ImageView(inflater.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Back as the album's back: it hides this page (or leaves, when the album opened on it).
        ImageButton back = new ImageButton(inflater.getContext());
        back.setImageResource(R.drawable.icon_back);
        back.setOnClickListener(v -> getActivity().onBackPressed());
        // This converts 48 dp to pixels, for example 144 px at density 3.
        int backSize = Math.round(48 * getResources().getDisplayMetrics().density);
        root.addView(back, new FrameLayout.LayoutParams(backSize, backSize, Gravity.TOP | Gravity.START));
        View action;
        if (layoutType == 0) {
            ImageButton edit = new ImageButton(inflater.getContext());
            edit.setImageResource(android.R.drawable.ic_menu_edit);
            edit.setOnClickListener(v -> openEditor());
            action = edit;
        } else {
            Button use = new Button(inflater.getContext());
            use.setText(android.R.string.ok);
            use.setOnClickListener(v -> {
                if (shown != null) {
                    // Nothing is written until a photo has been shown, for example when the
                    // position is out of range.
                    ViewModelProviders.of(getActivity()).get(MyPageAlbumModel.class).getResultPath().setValue(shown.getImagePath());
                }
            });
            action = use;
        }
        root.addView(action, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With the fragment as owner, updates stop once it is destroyed. LiveData also delivers
        // its current list to this new observer once started, which gives the first draw.
        ViewModelProviders.of(getActivity()).get(MyPageAlbumModel.class).getPhotos().observe(this, photos -> showPhoto());
    }

    private void showPhoto() {
        List<CAImageInfo> photos = ViewModelProviders.of(getActivity()).get(MyPageAlbumModel.class).getPhotos().getValue();
        // An out-of-range position or a missing list leaves the previous image and shown
        // untouched.
        if (photos == null || position < 0 || position >= photos.size()) {
            return;
        }
        shown = photos.get(position);
        // The gif flag set from outside picks the Glide loader. openEditor checks the photo's own
        // isGif instead.
        if (gif) {
            Glide.with(this).asGif().load(shown.getImagePath()).into(imageView);
        } else {
            Glide.with(this).load(shown.getImagePath()).into(imageView);
        }
    }

    private void openEditor() {
        // Nothing opens when no photo has been shown yet or when the shown photo is a GIF.
        if (shown == null || shown.isGif()) {
            return;
        }
        Intent intent = new Intent(getActivity(), BeautyActivity.class);
        intent.putExtra(BeautyActivity.EXTRA_IMAGE_PATH_KEY, shown.getImagePath());
        intent.putExtra("EXTRA_FROM_HOME", fromHome);
        // Both settings objects go to the editor as extras; they stay null unless setParams was
        // called.
        intent.putExtra("EXTRA_CAMERA_PARAMS_MODEL", cameraParams);
        intent.putExtra("EXTRA_FILTER_PARAMS_MODEL", filterParams);
        startActivity(intent);
    }
}
