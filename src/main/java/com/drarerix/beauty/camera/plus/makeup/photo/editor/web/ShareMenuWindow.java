/*
 * Builds a focusable, full-width popup with one centred text row for each TARGETS entry, in the
 * array's order. Tapping a row dismisses the popup and passes that row's name and package to
 * ShareMenuListener.onTargetSelected, which starts the save-then-share path.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.web;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meitu.library.util.device.DensityUtil;

/** The bottom menu of share targets for a page's image; a tap picks the target and closes it. */
class ShareMenuWindow extends PopupWindow {

    /** Target names (as WebActivity.shareContent tells them apart) and their apps' packages. */
    private static final String[][] TARGETS = {
            {"Facebook", "com.facebook.katana"},
            {"WhatsApp", "com.whatsapp"},
            {"Line", "jp.naver.line.android"},
            {"KakaoTalk", "com.kakao.talk"},
            {"Instagram", "com.instagram.android"},
    };

    ShareMenuWindow(Activity activity, ShareMenuListener listener) {
        super(new LinearLayout(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        LinearLayout content = (LinearLayout) getContentView();
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // Each lambda captures its own target pair, so a tap reports the name and package of the
        // row that was tapped.
        for (String[] target : TARGETS) {
            TextView row = new TextView(activity);
            row.setText(target[0]);
            row.setGravity(Gravity.CENTER);
            row.setPadding(0, DensityUtil.dip2px(activity, 14), 0, DensityUtil.dip2px(activity, 14));
            row.setOnClickListener(v -> {
                // The menu closes first, so it is already gone by the time the listener starts the
                // save.
                dismiss();
                listener.onTargetSelected(target[0], target[1]);
            });
            content.addView(row);
        }
        // With a background drawable set, taps outside the menu dismiss it, the same as in
        // SaveMenuWindow.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }
}
