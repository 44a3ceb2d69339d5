/*
 * Shows a guide dialog whose image, title and button texts come from a Builder that writes
 * straight into a new fragment's fields before it is shown. onCreateView applies only the values
 * that were set, so anything left unset keeps what the layout gives. Each button dismisses the
 * dialog first and then calls its listener, if one was set. Tapping outside the dialog does
 * nothing.
 */
package com.norsato.util;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

/**
 * A guide to a feature: its first frame, a title and two buttons. The guide video (an asset) is
 * named with it; the first frame stands for it here.
 */
public class MtGuideDialog extends DialogFragment {

    public interface OnConfirmListener {
        void onConfirm();
    }

    public interface OnCancelListener {
        void onCancel();
    }

    /**
     * Used only as the image's content description.
     */
    private String videoPath;
    /**
     * A drawable resource id; 0, the default, leaves the layout's image in place.
     */
    private int firstFrame;
    private String title;
    private String confirmText;
    private String cancelText;
    private OnConfirmListener confirmListener;
    private OnCancelListener cancelListener;

    /**
     * Every setter and build() work on the same instance, so a setter called after build() still
     * changes the dialog that was returned.
     */
    public static class Builder {

        private final MtGuideDialog dialog = new MtGuideDialog();

        public Builder setVideoPath(String path) { dialog.videoPath = path; return this; }
        public Builder setFirstFrame(int drawableRes) { dialog.firstFrame = drawableRes; return this; }
        public Builder setTitle(String title) { dialog.title = title; return this; }
        public Builder setConfirmText(String text) { dialog.confirmText = text; return this; }
        public Builder setCancelText(String text) { dialog.cancelText = text; return this; }
        public Builder setOnConfirmListener(OnConfirmListener listener) { dialog.confirmListener = listener; return this; }
        public Builder setOnCancelListener(OnCancelListener listener) { dialog.cancelListener = listener; return this; }

        public MtGuideDialog build() {
            return dialog;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_mt_guide, container, false);
        ImageView frame = view.findViewById(R.id.iv_guide_first_frame);
        if (firstFrame != 0) frame.setImageResource(firstFrame);
        frame.setContentDescription(videoPath);
        // a guide built without words keeps the layout's
        if (title != null) ((TextView) view.findViewById(R.id.tv_guide_title)).setText(title);
        TextView confirm = view.findViewById(R.id.tv_guide_confirm);
        if (confirmText != null) confirm.setText(confirmText);
        // Dismissal allows state loss, so a tap after the host's state was saved still closes the
        // dialog instead of throwing.
        confirm.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (confirmListener != null) confirmListener.onConfirm();
        });
        TextView cancel = view.findViewById(R.id.tv_guide_cancel);
        if (cancelText != null) cancel.setText(cancelText);
        // Only this button calls the cancel listener; a dialog closed another way, such as with
        // the back key, does not call it.
        cancel.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (cancelListener != null) cancelListener.onCancel();
        });
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Touches outside the window are ignored, so only the buttons or a back press close the
        // dialog.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
