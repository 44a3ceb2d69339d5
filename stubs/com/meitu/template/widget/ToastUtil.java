package com.meitu.template.widget;

import android.widget.Toast;

import com.meitu.library.application.BaseApplication;

/**
 * Stand-in for Meitu's toast helper (proprietary, not available): shows a short Toast.
 */
public class ToastUtil {

    public static void show(int textId) {
        Toast.makeText(BaseApplication.getApplication(), textId, Toast.LENGTH_SHORT).show();
    }
}
