package com.meitu.hwbusinesskit.core.listener;

import android.view.View;

import com.meitu.hwbusinesskit.core.bean.AdData;

/**
 * Stand-in for Meitu's ad-kit listener (proprietary, not available): ads never fill here, so none of
 * these is called.
 */
public abstract class OnAdListener {

    public void onShowed(AdData adData) {
    }

    public void onAddThirdPartyNativeAdView(AdData adData, View view) {
    }

    public void onClick(AdData adData) {
    }
}
