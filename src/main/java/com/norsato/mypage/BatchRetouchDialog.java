package com.norsato.mypage;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.norsato.mypage.batchedit.BatchEditSwitchTab;

import app.common.prefs.AppPrefs;

/**
 * Introduces batch retouch on the home page: the filter / one-key switch of the batch editor and
 * a button that closes it. It is shown once: showing it turns its switch off.
 */
public class BatchRetouchDialog extends Dialog {

    public BatchRetouchDialog(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.addView(new BatchEditSwitchTab(context), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Button close = new Button(context);
        close.setText(android.R.string.ok);
        close.setOnClickListener(v -> dismiss());
        content.addView(close);
        setContentView(content);
    }

    @Override
    public void show() {
        super.show();
        AppPrefs.putBoolean(getContext(), "batch_and_effect_dialog_switch", false);
    }
}
