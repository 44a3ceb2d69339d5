package com.norsato.widget;

import android.content.Context;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

/** The loading dialog of a long download. */
public class ProgressDialog extends LoadingDialog {

    public ProgressDialog(Context context) {
        super(context, R.style.waitingDialog, null);
    }
}
