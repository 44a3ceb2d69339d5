/*
 * Full-screen loading dialog that the user can't cancel with back or an outside tap. It plays a
 * looping Lottie animation above a preview image. The caller passes the image through setImage
 * before the view is created, because onCreateView reads those fields once, and a non-empty path
 * takes priority over the bitmap. The cancel button reports to the cancel listener and then
 * dismisses.
 */
package com.elrovio.camera.dialog;

import android.content.DialogInterface;
import androidx.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norsato.util.LayoutUtil;
import com.norsato.util.ImageLoader;
import com.meitu.library.util.display.DensityUtil;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.DialogMontageMaterialLoadingBinding;

public class MontageDialog extends DialogFragment {

    /**
     * Either argument may be null; a null or empty path makes the bitmap the image source.
     */
    public void setImage(String imagePath, Bitmap bitmap) {
        this.imagePath = imagePath;
        this.bitmap = bitmap;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.fullScreenDialogNoDim);
        // Back presses and outside touches don't close it; only the cancel button or a dismiss
        // from the caller do.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = (DialogMontageMaterialLoadingBinding) DataBindingUtil.inflate(inflater,
                R.layout.dialog_montage_material_loading, null, false);
        // The composition loads asynchronously from assets, and playback starts only when it
        // arrives; a repeat count of -1 loops the animation forever.
        com.airbnb.lottie.LottieCompositionFactory.fromAsset(getContext().getApplicationContext(), "lottie/montage_loading.json").addListener(composition -> {
            binding.loadingAnimation.setComposition(composition);
            binding.loadingAnimation.playAnimation();
            binding.loadingAnimation.setRepeatCount(-1);
        });

        binding.btnCancel.setOnClickListener(v -> {
            if (cancelListener != null) {
                // onCancel receives null instead of a DialogInterface, so listeners must not use
                // that argument.
                cancelListener.onCancel(null);
            }
            // Allowing state loss lets the cancel run even after the host has saved its state.
            dismissAllowingStateLoss();
        });

        // For example, a 1080px-wide screen gives width 360 and height 1440; only the height is
        // applied, to the image container.
        int width = DensityUtil.getScreenWidth() / 3;
        int height = width * 4;

        LayoutUtil.setHeight(binding.imageLayout, height);

        // An empty path falls back to the bitmap given in setImage; otherwise the path is loaded
        // through ImageLoader.
        if (TextUtils.isEmpty(imagePath)) {
            binding.ivPicture.setImageBitmap(bitmap);
        } else {
            binding.ivPicture.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(getContext(), binding.ivPicture, imagePath);
        }
        return binding.getRoot();
    }

    private String imagePath;
    private Bitmap bitmap;
    private DialogMontageMaterialLoadingBinding binding;
    /**
     * Invoked only from the cancel button; it isn't registered on the dialog itself.
     */
    private DialogInterface.OnCancelListener cancelListener;

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        this.cancelListener = listener;
    }

}
