package com.elrovio.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.elrovio.camera.beauty.ArAnalyAgent;
import com.meitu.template.bean.ArMaterial;
import com.norsato.materialmanager.MaterialManager;

/**
 * The confirm screens' common work: laying the picture over or above the bottom bar, and after a
 * save the jump to the page that asked for the capture (OTHER_PAGE_JUMP) or to the AR
 * material's own page.
 */
public class ConfirmPresenter {

    public interface JumpCallback {
        void onJumped();
    }

    private final Activity activity;

    ConfirmPresenter(Activity activity) {
        this.activity = activity;
    }

    /**
     * A picture of the screen's ratio lies under the bar; any other ends where the bar begins.
     */
    public void adjustLayout(boolean ratioMatchScreen, View container, View beautyLayout, View bottomBar, boolean animate) {
        if (container == null || bottomBar == null || !(container.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        bottomBar.post(() -> {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
            params.bottomMargin = ratioMatchScreen ? 0 : bottomBar.getHeight();
            container.setLayoutParams(params);
        });
    }

    public boolean hasJumpTarget() {
        return !TextUtils.isEmpty(activity.getIntent().getStringExtra("OTHER_PAGE_JUMP"));
    }

    public boolean hasMaterialJump(int arMaterialId) {
        return !TextUtils.isEmpty(materialTarget(arMaterialId));
    }

    private String materialTarget(int arMaterialId) {
        ArMaterial material = arMaterialId == 0 ? null : MaterialManager.getInstance().getMaterial(arMaterialId);
        return material == null ? null : material.getRedirectTo();
    }

    /** Opens the target with the saved file; the callback hears when the jump has been made. */
    public void jumpWithVideo(String path, boolean isImage, JumpCallback callback) {
        String target = activity.getIntent().getStringExtra("OTHER_PAGE_JUMP");
        if (TextUtils.isEmpty(target)) {
            Object info = activity.getIntent().getSerializableExtra("AR_VIDEO_INFO");
            target = info instanceof ArAnalyAgent.ArVideoInfo ? materialTarget(((ArAnalyAgent.ArVideoInfo) info).getArMaterialId()) : null;
        }
        if (TextUtils.isEmpty(target)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target))
                .putExtra("EXTRA_SAVE_PATH", path).putExtra("EXTRA_IS_IMAGE", isImage);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            return;
        }
        if (callback != null) {
            callback.onJumped();
        }
    }
}
