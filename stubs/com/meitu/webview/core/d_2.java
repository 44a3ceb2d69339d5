package com.meitu.webview.core;

/**
 * Stand-in for Meitu's web-view script bridge base under its obfuscated name (proprietary, not
 * available): the app's bridges extend it; it adds nothing.
 */
public class d_2 {
}
