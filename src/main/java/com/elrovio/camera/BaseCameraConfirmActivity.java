package com.elrovio.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.elrovio.camera.beauty.SelfieConfirmViewModel;
import com.norsato.widget.LoadingDialog;

import java.io.File;

/**
 * The base of the screens after a capture (photo confirm, movie editor, AR video confirm): a
 * full-screen window, the waiting dialog, the share page's state and the system share.
 */
public abstract class BaseCameraConfirmActivity extends AppCompatActivity {

    /** Shares a saved picture through the system's share sheet. */
    protected static class ShareHelper {
        public void openShare(Activity activity, String path) {
            if (path == null || !new File(path).exists()) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_SEND).setType("image/*")
                    .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            activity.startActivity(Intent.createChooser(intent, null));
        }
    }

    protected LoadingDialog loadingDialog;
    protected final ShareHelper shareHelper = new ShareHelper();
    protected final ConfirmPresenter confirmPresenter = new ConfirmPresenter(this);
    /** True while the share page covers the screen. */
    protected boolean isShareShowing;
    /** True once the picture has been loaded and processed. */
    protected boolean loadComplete;
    private boolean activityCalled;
    /** Hears the photo confirm page's saves while the page is in front: a save marks it used. */
    protected final SelfieConfirmViewModel.EventListener eventListener = event -> {
        if (event == 1) {
            onSaveRecorded();
        }
    };

    protected void applyWindowFlags() {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void setupStatusBar() {
        Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    protected void initWindow() {
        applyWindowFlags();
        setupStatusBar();
    }

    /** On a screen with a cutout the page also uses the cutout's edge. */
    protected void adaptFullScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }

    /** The picture is ready on the screen. */
    public void onLoadComplete() {
        loadComplete = true;
    }

    protected void showWaitingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.LoadingDialogBuilder(this).setCancelable(false).setCanceledOnTouchOutside(false).create();
        }
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    protected void dismissWaitingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected void releaseLoadingDialog() {
        dismissWaitingDialog();
        loadingDialog = null;
    }

    public void onShareDismissed() {
        isShareShowing = false;
    }

    /** The page has been used (a save, or a finish after its work). */
    protected void forceMarkCalled() {
        activityCalled = true;
    }

    protected boolean isActivityCalled() {
        return activityCalled;
    }

    protected void onSaveRecorded() {
        forceMarkCalled();
    }
}
