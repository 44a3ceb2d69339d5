package com.drarerix.beauty.camera.plus.makeup.photo.editor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.elrovio.camera.beauty.BeautyImage;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The page shown after a picture is saved: share entries, back home, continue editing. The host
 * activity hears of its closing through OnShareListener or ShareListener.
 */
public abstract class BaseShareFragment extends BaseFragment implements View.OnClickListener {

    /** The editor's host (BeautyActivity). */
    public interface OnShareListener {
        void onShareDismiss();
    }

    /** The collage's host (CollageActivity). */
    public interface ShareListener {
        void onShareStart();

        void onShareFragmentClose();
    }

    /** Which screen saved the picture (EXTRA_SHARE_PIC_FROM): 3 editor, 5 and 9 camera confirm, 16 collage. */
    protected int shareFrom;
    /** Set by subclasses whose page slides out as a layout instead of by a fragment animation. */
    protected RelativeLayout containerLayout;
    protected int exitAnimation;
    protected boolean adEnabled;
    protected boolean saveSucceeded;
    /** The host asked for the save (EXTRA_NEED_SAVE_PIC), so the after-save extras show. */
    protected boolean showAfterSave;
    protected String savePath;
    protected Uri saveUri;
    protected BeautyImage beautyImage;
    private final List<View> shareEntries = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            shareFrom = args.getInt("EXTRA_SHARE_PIC_FROM");
            saveSucceeded = args.getBoolean("EXTRA_SAVE_PIC_SUCCESSFUL");
            showAfterSave = args.getBoolean("EXTRA_NEED_SAVE_PIC");
            savePath = args.getString("EXTRA_SAVE_PIC_PATH");
            saveUri = args.getParcelable("EXTRA_SAVE_PIC_PATH_URI");
        }
        adEnabled = isAdEnabled();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onShareReady();
    }

    /** Called once the page's views exist. */
    protected abstract void onShareReady();

    public abstract void openPremium(String source);

    public void onProcessStateChanged(boolean isLinkSharePage) {
    }

    protected boolean isAdEnabled() {
        return true;
    }

    public void setBeautyImage(BeautyImage beautyImage) {
        this.beautyImage = beautyImage;
    }

    /** A tap on the entry shares the saved picture. */
    protected void setupShareEntry(View entry) {
        entry.setOnClickListener(this);
        shareEntries.add(entry);
    }

    @Override
    public void onClick(View v) {
        if (shareEntries.contains(v)) {
            share();
        }
    }

    private void share() {
        if (mActivity instanceof ShareListener) {
            ((ShareListener) mActivity).onShareStart();
        }
        Uri uri = saveUri != null ? saveUri : savePath != null ? Uri.parse("file://" + savePath) : null;
        if (uri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        // 9: the video confirm screen saved a video
        intent.setType(shareFrom == 9 ? "video/*" : "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(Intent.createChooser(intent, null));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** Closes the page; with a container set it slides out first. */
    public void dismiss() {
        if (containerLayout != null && exitAnimation != 0 && mActivity != null) {
            Animation animation = AnimationUtils.loadAnimation(mActivity, exitAnimation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    notifyClosed();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            containerLayout.startAnimation(animation);
        } else {
            notifyClosed();
        }
    }

    private void notifyClosed() {
        if (mActivity instanceof OnShareListener) {
            ((OnShareListener) mActivity).onShareDismiss();
        } else if (mActivity instanceof ShareListener) {
            ((ShareListener) mActivity).onShareFragmentClose();
        } else if (mActivity != null && isAdded()) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    /** Leaves the editor for the home screen. */
    protected void backToHome() {
        if (mActivity == null) {
            return;
        }
        Intent intent = new Intent(mActivity, ActivityHome.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        mActivity.finish();
    }

    /** Back to the picture to go on editing. */
    protected void continueEditing() {
        dismiss();
    }
}
