/*
 * Glide calls it while loading the title picture. On failure the picture view is hidden; on
 * success the title text is hidden, so only one of them shows.
 */
package com.norsato.billing.activity;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/** The configured title picture: shown in place of the title text; if it can't load, the text stays. */
final class TitleImageLoadListener implements RequestListener<Drawable> {
    private final PremiumOld activity;

    TitleImageLoadListener(PremiumOld activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        activity.binding.mainTitleImage.setVisibility(View.GONE);
        // Returning false, here and below, lets Glide go on to update the target itself instead of
        // treating the event as handled.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
            boolean isFirstResource) {
        activity.binding.titleText.setVisibility(View.GONE);
        return false;
    }
}
