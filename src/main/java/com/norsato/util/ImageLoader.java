/*
 * Loads pictures from a string source into image views through Glide, using a context or a
 * fragment as the request owner. Options and listeners are passed straight on to the Glide
 * request; preloading without a view is also offered.
 */
package com.norsato.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

/** Loads pictures (files, assets, web addresses) into views, through Glide. */
public class ImageLoader {

    /**
     * Holds no state, so the one shared instance serves every caller.
     */
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void load(Context context, ImageView view, String url) {
        Glide.with(context).load(url).into(view);
    }

    public void load(Context context, ImageView view, String url, RequestOptions options) {
        Glide.with(context).load(url).apply(options).into(view);
    }

    public void load(Fragment fragment, ImageView view, String url, RequestOptions options) {
        // The fragment ties the request to that fragment's lifecycle rather than the whole
        // screen's.
        Glide.with(fragment).load(url).apply(options).into(view);
    }

    public void loadImage(Context context, ImageView view, String url) {
        load(context, view, url);
    }

    public void loadImage(Context context, ImageView view, String url, RequestOptions options) {
        load(context, view, url, options);
    }

    public void displayImage(Context context, ImageView view, String url) {
        load(context, view, url);
    }

    /** Loads without a view: the listener hears the picture or the failure. */
    public void loadImage(Context context, String url, RequestOptions options, RequestListener<Drawable> listener) {
        // preload() fetches into Glide's cache with no target, so the listener is the only place
        // the result arrives.
        Glide.with(context).load(url).apply(options).listener(listener).preload();
    }

    /** Loads into the view; the listener hears the picture or the failure too. */
    public void loadWithCallback(Context context, ImageView view, String url, RequestListener<Drawable> listener) {
        // The listener runs before the picture is set; returning true from it stops Glide from
        // setting the picture or error image on the view.
        Glide.with(context).load(url).listener(listener).into(view);
    }
}
