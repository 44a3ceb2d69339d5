/*
 * A full-screen black page, built in code, that shows one photo from one folder. setImage records
 * the folder and path and calls refresh, which looks the photo up through AlbumProvider and loads
 * it with Glide. The view may not exist yet at that point, so onActivityCreated calls refresh
 * again. The top bar's back and close buttons and the bottom OK button report to the
 * PreviewCallback that the host sets. Every show or hide of the fragment is reported through
 * onPreviewToggled.
 */
package com.norsato.album;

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
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.norsato.album.provider.AlbumProvider;
import com.norsato.album.provider.ImageInfo;

import java.util.List;

/**
 * The photo picked in the album opened from the camera, over the whole page: back returns to the
 * grid, close leaves the album, OK goes on with the photo. Showing it reloads the folders, hiding
 * it the photos.
 */
public class AlbumPreviewFragment extends Fragment {
    private PreviewCallback previewCallback;
    /**
     * Bucket id passed to AlbumProvider.getImages; a null id there lists every photo.
     */
    private String dirId;
    /**
     * The path last shown; refresh may replace it with the folder's newest photo.
     */
    private String imagePath;
    private int cameraMode;
    private ImageView imageView;

    public interface PreviewCallback {
        void onPreviewToggled(boolean shown);

        void onPreviewClosed();

        void onPreviewImageSelected(ImageInfo image);

        void onPreviewDismissed();
    }

    public void setPreviewCallback(PreviewCallback previewCallback) {
        this.previewCallback = previewCallback;
    }

    public void setImage(String dirId, String imagePath) {
        this.dirId = dirId;
        this.imagePath = imagePath;
        refresh();
    }

    public void setCameraMode(int cameraMode) {
        this.cameraMode = cameraMode;
    }

    // Shows the photo again; when its file is gone, the folder's newest photo.
    public void refresh() {
        // Does nothing until the view exists and setImage has given a path; onActivityCreated
        // repeats the call to cover the first case.
        if (imageView == null || imagePath == null) {
            return;
        }
        ImageInfo image = findImage();
        if (image != null) {
            // Keeping the found path means a later refresh or OK tap uses the photo actually
            // shown.
            imagePath = image.getImagePath();
            Glide.with(this).load(imagePath).into(imageView);
        }
    }

    /**
     * Returns the folder's photo whose path equals imagePath. Otherwise it returns the first row,
     * which is the newest because AlbumProvider sorts by modification time descending, or null for
     * an empty folder. Example: if the shown file was deleted, the folder's newest photo comes
     * back instead.
     */
    private ImageInfo findImage() {
        List<ImageInfo> images = AlbumProvider.getImages(getActivity(), dirId);
        for (ImageInfo info : images) {
            if (imagePath.equals(info.getImagePath())) {
                return info;
            }
        }
        return images.isEmpty() ? null : images.get(0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        // The opaque black fills the bands around a FIT_CENTER image, and the clickable root
        // consumes taps so they don't reach views below.
        root.setBackgroundColor(0xFF000000);
        root.setClickable(true);
        imageView = new ImageView(inflater.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout bar = new LinearLayout(inflater.getContext());
        ImageButton back = new ImageButton(inflater.getContext());
        back.setImageResource(android.R.drawable.ic_menu_revert);
        back.setOnClickListener(v -> previewCallback.onPreviewDismissed());
        bar.addView(back);
        ImageButton close = new ImageButton(inflater.getContext());
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setOnClickListener(v -> previewCallback.onPreviewClosed());
        bar.addView(close);
        root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        Button use = new Button(inflater.getContext());
        use.setText(android.R.string.ok);
        // Looks the photo up again at tap time, so a photo removed since it was shown falls back
        // as in findImage; an empty folder sends nothing.
        use.setOnClickListener(v -> {
            ImageInfo image = findImage();
            if (image != null) {
                previewCallback.onPreviewImageSelected(image);
            }
        });
        root.addView(use, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only showing the fragment reloads the photo, but the host hears both directions, with
        // true meaning shown.
        if (!hidden) {
            refresh();
        }
        if (previewCallback != null) {
            previewCallback.onPreviewToggled(!hidden);
        }
    }
}
