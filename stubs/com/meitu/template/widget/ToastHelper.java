package com.meitu.template.widget;

import android.widget.Toast;

import com.meitu.library.application.BaseApplication;

/**
 * Stand-in for Meitu's toast helper (proprietary, not available): shows a short Toast.
 */
public class ToastHelper {

    public static void show(String text) {
        Toast.makeText(BaseApplication.getApplication(), text, Toast.LENGTH_SHORT).show();
    }
}
