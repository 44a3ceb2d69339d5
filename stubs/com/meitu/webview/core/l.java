package com.meitu.webview.core;

import android.webkit.WebViewClient;

/**
 * Stand-in for Meitu's web-view client under its obfuscated name (proprietary, not available): a plain
 * android WebViewClient.
 */
public class l extends WebViewClient {
}
