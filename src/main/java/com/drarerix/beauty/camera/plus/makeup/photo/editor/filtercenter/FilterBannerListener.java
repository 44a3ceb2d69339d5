/*
 * Handles store banner taps for BTFilterCenterActivity. An ad with a null or empty link is
 * ignored. A link UrlUtils accepts as the app's own scheme is parsed and opened by UrlUtils, and
 * any other link starts WebActivity with the link in its "url" extra.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.filtercenter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.norsato.backend.bean.BaseOperationAd;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.filtercenter.widget.BannerListener;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.web.UrlUtils;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.web.WebActivity;

/** A store banner was tapped: the app's own link opens its screen, another opens in the web page. */
class FilterBannerListener implements BannerListener {

    private final BTFilterCenterActivity activity;

    FilterBannerListener(BTFilterCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBannerClick(BaseOperationAd ad) {
        String link = ad.getLink();
        // TextUtils.isEmpty covers both null and "", so neither reaches Uri.parse or the web page.
        if (TextUtils.isEmpty(link)) {
            return;
        }
        if (UrlUtils.isAppScheme(link)) {
            UrlUtils.openUrl(activity, Uri.parse(link));
        } else {
            // The link is passed as a raw string under the "url" key that the web page reads.
            activity.startActivity(new Intent(activity, WebActivity.class).putExtra("url", link));
        }
    }
}
