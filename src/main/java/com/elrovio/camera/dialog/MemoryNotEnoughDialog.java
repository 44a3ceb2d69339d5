/*
 * Full-screen dialog showing a title, an explanation and two buttons, with all texts taken from
 * string resources about being unable to save. The texts and click handlers are handed to the
 * data-binding layout in onViewCreated. The handlers read the listener fields only at tap time, so
 * the setters take effect even if they are called after the view exists.
 */
package com.elrovio.camera.dialog;

import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norsato.util.ResourceUtils;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.DialogMemoryNotEnoughBinding;

public class MemoryNotEnoughDialog extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root doesn't take layout params from the container; the
        // binding is kept for onViewCreated.
        binding = (DialogMemoryNotEnoughBinding) DataBindingUtil.inflate(inflater,
                R.layout.dialog_memory_not_enough, null, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setContent(ResourceUtils.getString(R.string.unable_to_save_explain));
        binding.setTitle(ResourceUtils.getString(R.string.unable_to_save));
        binding.setCleanText(ResourceUtils.getString(R.string.clean_now));
        binding.setLaterText(ResourceUtils.getString(R.string.unable_to_save_later));

        // The later button only forwards to its listener; without a listener, tapping it leaves
        // the dialog open.
        binding.setLaterClick(v -> {
            if (laterClickListener != null) {
                laterClickListener.onClick(v);
            }
        });

        // Without a clean listener this button just closes the dialog; with one, closing is left
        // to that listener.
        binding.setCleanClick(v -> {
            if (cleanClickListener != null) {
                cleanClickListener.onClick(v);
            } else {
                dismiss();
            }
        });

    }

    private View.OnClickListener cleanClickListener;
    private View.OnClickListener laterClickListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied in onCreate, before the dialog window is built, so the full-screen style takes
        // effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.fullScreenDialogUpDown);
    }

    public void setCleanClickListener(View.OnClickListener cleanClickListener) {
        this.cleanClickListener = cleanClickListener;
    }

    public void setLaterClickListener(View.OnClickListener laterClickListener) {
        this.laterClickListener = laterClickListener;
    }

    private DialogMemoryNotEnoughBinding binding;


}
