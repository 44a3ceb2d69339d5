package com.elrovio.camera.mvp.helper;

import android.view.View;

import com.meitu.template.bean.ArMaterial;

/**
 * The AR material's help: a guide over the preview for materials that have a help rule. Help
 * type 2 is the material's own help; a guide hidden for a panel can be shown again.
 */
public class HelpController {

    private final View guideView;
    private final MakeupController tipView;
    private boolean autoHide = true;
    private boolean guideShowing;
    private int pictureRatio;
    private ArMaterial material;
    private Runnable autoDismiss;

    public HelpController(View guideView, MakeupController tipView) {
        this.guideView = guideView;
        this.tipView = tipView;
    }

    public void setPictureRatio(int pictureRatio) {
        this.pictureRatio = pictureRatio;
    }

    /** Shows the guide for a material with a help rule; without one, the guide goes. */
    public void show(ArMaterial material, int pictureRatio) {
        this.material = material;
        this.pictureRatio = pictureRatio;
        if (material != null && material.getArHelpRule() != 0) {
            showHelp(2);
        } else {
            dismiss(2);
        }
    }

    public void updateGuide(ArMaterial material, int pictureRatio) {
        show(material, pictureRatio);
    }

    /** An auto-hiding guide goes after 3 s. */
    public void showHelp(int type) {
        guideShowing = true;
        guideView.setVisibility(View.VISIBLE);
        guideView.removeCallbacks(autoDismiss);
        if (autoHide) {
            autoDismiss = () -> dismiss(type);
            guideView.postDelayed(autoDismiss, 3000);
        }
    }

    public void dismiss(int type) {
        guideShowing = false;
        guideView.setVisibility(View.GONE);
        tipView.hideTip();
    }

    public void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
    }

    /** The guide is meant to show (it may be hidden under a panel for now). */
    public boolean isGuideShowing() {
        return guideShowing;
    }

    public boolean isShowing() {
        return guideView.getVisibility() == View.VISIBLE;
    }

    /** Hides or shows the guide for a panel, keeping whether it is meant to show. */
    public void setGuideVisible(boolean visible) {
        guideView.setVisibility(visible && guideShowing ? View.VISIBLE : View.GONE);
    }
}
