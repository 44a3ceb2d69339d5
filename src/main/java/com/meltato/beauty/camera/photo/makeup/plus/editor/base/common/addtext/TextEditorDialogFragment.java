/*
 * Collects a sticker's text and colour in a dialog and reports the result through the TextEditor
 * callback. A caller shows it with show, then fills textEditor and, when editing an existing
 * sticker, addTextProperties. onCreateView reads those fields to prefill the text box and the
 * colour. Colour picks arrive through onColorChanged and are held in textColor until Done. Done
 * either hands a fresh copy of the properties to onDone or, for blank text, takes the same
 * onBackButton path that cancel and back use.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.base.common.addtext;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltato.beauty.camera.photo.makeup.plus.editor.base.common.draw.BrushColorListener;
import com.meltato.beauty.camera.photo.makeup.plus.editor.base.common.draw.ColorAdapter;
import com.meltato.beauty.camera.photo.makeup.plus.editor.base.util.SharePreferenceUtil;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

/**
 * Writes or edits the text of a text sticker and picks its colour. Done hands the text to the
 * text editor; cancel or back tells it nothing changed.
 */
public class TextEditorDialogFragment extends DialogFragment implements BrushColorListener {
    public static final String TAG = "TextEditorDialogFragment";

    /**
     * Receives the outcome; every path checks it for null, so a dialog without one just closes.
     */
    public TextEditor textEditor;
    public AddTextProperties addTextProperties;
    public EditText addTextEditText;
    public View addTextBottomToolbar;
    /**
     * Current colour shown in the edit box and written into the result; it starts white and is
     * replaced by the edited sticker's colour or by each pick.
     */
    public int textColor = Color.WHITE;

    public interface TextEditor {
        void onBackButton();

        void onDone(AddTextProperties addTextProperties);
    }

    /**
     * Fields such as textEditor can still be set on the returned fragment, because show only
     * commits a fragment transaction and onCreateView runs later.
     */
    public static TextEditorDialogFragment show(AppCompatActivity activity) {
        TextEditorDialogFragment fragment = new TextEditorDialogFragment();
        fragment.show(activity.getSupportFragmentManager(), TAG);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_text_dialog, container, false);
        addTextEditText = view.findViewById(R.id.addText_editText);
        addTextBottomToolbar = view.findViewById(R.id.addText_bottomToolbar);
        if (addTextProperties != null) {
            addTextEditText.setText(addTextProperties.text);
            textColor = addTextProperties.textColor;
        }
        addTextEditText.setTextColor(textColor);
        RecyclerView colors = view.findViewById(R.id.addText_colors);
        colors.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        colors.setAdapter(new ColorAdapter(getContext(), this));
        // A stored height of zero or less leaves the tool bar at its layout height.
        int keyboardHeight = SharePreferenceUtil.getHeightOfKeyboard(requireContext());
        if (keyboardHeight > 0) {
            updateAddTextBottomToolbarHeight(keyboardHeight);
        }
        view.findViewById(R.id.addText_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = addTextEditText.getText().toString();
                // Text of only spaces, such as "   ", counts as empty and is treated like cancel,
                // so no blank sticker is added.
                if (text.trim().isEmpty()) {
                    onCancel(null);
                } else if (textEditor != null) {
                    // A copy keeps the caller's object untouched and carries over its text size; a
                    // new sticker gets the defaults, size 60.
                    AddTextProperties properties = addTextProperties == null ? new AddTextProperties() : new AddTextProperties(addTextProperties);
                    properties.text = text;
                    properties.textColor = textColor;
                    textEditor.onDone(properties);
                }
                // Dismisses even after the activity's state is saved, where a plain dismiss would
                // throw.
                dismissAllowingStateLoss();
            }
        });
        view.findViewById(R.id.addText_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel(null);
                dismissAllowingStateLoss();
            }
        });
        return view;
    }

    /**
     * The dialog's own buttons pass null, which skips the framework's handling; a back press or an
     * outside tap passes the dialog and runs it.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (dialog != null) {
            super.onCancel(dialog);
        }
        if (textEditor != null) {
            textEditor.onBackButton();
        }
    }

    @Override
    public void onColorChanged(String colorCode) {
        // Color.parseColor throws IllegalArgumentException for a code it cannot read, for example
        // "FFFFFF" without the leading #.
        textColor = Color.parseColor(colorCode);
        addTextEditText.setTextColor(textColor);
    }

    /**
     * Keeps the tool bar above the keyboard: its height follows the keyboard's.
     */
    public void updateAddTextBottomToolbarHeight(int height) {
        // Null until onCreateView has run, so an earlier call changes nothing.
        if (addTextBottomToolbar != null) {
            ViewGroup.LayoutParams params = addTextBottomToolbar.getLayoutParams();
            params.height = height;
            addTextBottomToolbar.setLayoutParams(params);
        }
    }
}
