package com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.abtest;

import android.text.TextUtils;

/** A/B codes for reading: one per line, with the experiment's name where it is known. */
class AbCodeFormatter {

    static String format(String codes) {
        if (TextUtils.isEmpty(codes)) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        for (String item : codes.split(",")) {
            String code = item.trim();
            if (code.isEmpty()) {
                continue;
            }
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(code);
            try {
                ABTestDataEnum ab = ABTestDataEnum.findAbTextByCode(Integer.parseInt(code));
                if (ab != null) {
                    text.append(' ').append(ab.getName());
                }
            } catch (NumberFormatException ignored) {
                // shown as it is
            }
        }
        return text.toString();
    }
}
