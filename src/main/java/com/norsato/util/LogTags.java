package com.norsato.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;
import java.io.InputStream;
import java.net.URL;

/** The log tags of the subscription code, and the loading of its marks. */
public class LogTags {

    public static final String TAG = "VipTag";
    public static final String SUBSCRIBE_TAG = "SubscribeTag";

    public static void loadImage(Context context, ImageView view, String url, int placeholder) {
        loadImage(context, view, url, placeholder, placeholder);
    }

    /** Shows the placeholder, then the image at the url when it loads, else the error image. */
    public static void loadImage(Context context, ImageView view, String url, int placeholder, int error) {
        view.setImageResource(placeholder);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        view.setTag(url);
        TaskExecutor.execute(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception ignored) {
            }
            Bitmap result = bitmap;
            MainHandler.post(() -> {
                if (!url.equals(view.getTag())) return;
                if (result != null) view.setImageBitmap(result);
                else view.setImageResource(error);
            });
        });
    }

    /** The mark of a module: the VIP badge for a subscriber (state 1), the subscribe mark otherwise. */
    public static void setVipMark(Context context, ImageView view, int state, int subMark, int vipMark) {
        view.setImageResource(state == 1 ? vipMark : subMark);
    }
}
