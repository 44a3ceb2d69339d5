package com.elrovio.camera.mvp;

import android.graphics.Color;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.elrovio.camera.mvp.contract.CameraPresenter;

/**
 * The camera screen's base: a full-screen window and the presenter's share of the lifecycle
 * (the camera opens on resume and closes on pause).
 */
public abstract class BaseActivityCamera extends AppCompatActivity {

    private CameraPresenter presenter;

    protected void attachPresenter(CameraPresenter presenter) {
        this.presenter = presenter;
    }

    /** The preview keeps the screen on and runs without a title or status bar. */
    protected void applyWindowFlags() {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** A transparent status bar over the preview. */
    protected void setupStatusBar() {
        Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.openCamera();
        }
    }

    @Override
    protected void onPause() {
        if (presenter != null) {
            presenter.closeCamera();
        }
        super.onPause();
    }
}
