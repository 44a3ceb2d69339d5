/*
 * The whole view is one ImageView built in code, showing the platform gallery icon unscaled in the
 * centre of whatever space the host gives. There is no layout file, no state and no callback.
 */
package com.norsato.album;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Shown in place of the grid when the device has no photos.
 */
public class ImageEmptyFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView empty = new ImageView(inflater.getContext());
        empty.setScaleType(ImageView.ScaleType.CENTER);
        empty.setImageResource(android.R.drawable.ic_menu_gallery);
        return empty;
    }
}
