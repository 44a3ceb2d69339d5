package com.elrovio.camera.beauty;

import android.graphics.Color;
import android.view.View;
import android.widget.ProgressBar;

import com.elrovio.camera.ConfirmPresenter;
import com.norsato.widget.IconFrontLayout;
import com.norsato.widget.PressImageView;
import com.norsato.widget.wheelview.CheckStrokeTextView;

/**
 * The video confirm screen's bottom bar: over a full-screen video it is see-through; otherwise
 * it keeps its own background. The GIF progress starts hidden.
 */
public class BottomBarHelper {

    private final ConfirmPresenter presenter;

    public BottomBarHelper(ConfirmPresenter presenter) {
        this.presenter = presenter;
    }

    public void setup(boolean ratioMatchScreen, View bottomBar, IconFrontLayout backButton, IconFrontLayout shareButton,
                      PressImageView saveButton, CheckStrokeTextView soundButton, ProgressBar loadingBar) {
        if (ratioMatchScreen) {
            bottomBar.setBackgroundColor(Color.TRANSPARENT);
        }
        loadingBar.setVisibility(View.GONE);
    }
}
