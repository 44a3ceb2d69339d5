/*
 * Builds a row of share-target icons once setShareContent is called, using the device's location
 * country code to choose the layout: photos in Japan get a layout with an extra Twitter icon, and
 * all other content gets the standard layout. Each icon click goes through PlatformClickListener
 * into share, which reports the chosen platform, starts a photo or video share through ShareUtil,
 * logs the matching event and reports success. Before setShareContent, or without a country code,
 * the view stays empty.
 */
package com.elrovio.camera.beauty;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.norsato.statistics.StatisticsUtil;
import com.norsato.util.DeviceUtils;
import com.norsato.util.common.ShareUtil;
import com.norsato.util.common.ToastUtil;
import com.meitu.countrylocation.LocationBean;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

public class PlatFormView extends RelativeLayout{

    /**
     * Kept from the constructor and used for inflation, the location lookup, sharing and toasts.
     */
    private Context context;

    private String shareText;
    private boolean isPhoto;

    final String tag = "PlatFormView";

    /**
     * May stay null; share checks it before each callback.
     */
    private ShareListener listener;

    public interface ShareListener {
        void onShareSuccess();

        void onPlatformSelected(String platForm);
    }

    public void setOnClickPlatformListener(ShareListener listener) {
        this.listener = listener;
    }

    public PlatFormView(Context context) {
        super(context);
        setContext(context);
    }

    public PlatFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public PlatFormView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    @TargetApi(21)
    public PlatFormView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * Stores the text and media kind used by later shares, then builds the icons.
     */
    public void setShareContent(String shareText, boolean isPhoto) {
        this.shareText = shareText;
        this.isPhoto = isPhoto;

        refreshPlatforms();
    }

    /**
     * No location or an empty country code inflates nothing. Video in Japan uses the standard
     * layout, without the Twitter icon.
     */
    private void refreshPlatforms() {
        LocationBean locationBean = DeviceUtils.getCurrentLocation(context);
        if(locationBean != null){
            String countryCode = locationBean.getCountry_code();
            if (!TextUtils.isEmpty(countryCode)) {
                if(isPhoto && "JP".equalsIgnoreCase(countryCode)){
                    inflate(context, R.layout.share_platform_view_jp, this);

                    View twitterView = findViewById(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.id.iv_share_platform_twitter);
                    twitterView.setOnClickListener(clickListener);
                }else{
                    inflate(context, R.layout.share_platform_view, this);
                }

                //Instagram
                View insView = findViewById(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.id.iv_share_platform_ins);
                insView.setOnClickListener(clickListener);

                //Facebook
                View faceBookView = findViewById(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.id.iv_share_platform_facebook);
                faceBookView.setOnClickListener(clickListener);
            }
        }
    }

    /**
     * One listener instance serves every icon; PlatformClickListener holds this view in order to
     * call share.
     */
    private OnClickListener clickListener = new PlatformClickListener(this);

    /**
     * onPlatformSelected fires before the launch, even if the launch then fails. onShareSuccess
     * fires only when no ActivityNotFoundException occurs. A missing target app shows a toast with
     * the platform name in it.
     */
    void share(final String packageName, final String platform) {
        if (listener != null) {
            listener.onPlatformSelected(platform);
        }
        try {
            if(isPhoto) {
                ShareUtil.sharePhoto(context, packageName, shareText);
                StatisticsUtil.logEvent(context, "photo_share");
            }else{
                ShareUtil.shareVideo(context, packageName, shareText);
                StatisticsUtil.logEvent(context, "video_share");
            }
            if (listener != null) {
                listener.onShareSuccess();
            }
        } catch (ActivityNotFoundException e) {
            ToastUtil.show(context, String
                    .format(context.getString(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.share_app_not_installed),
                            platform));
        }

    }

}
