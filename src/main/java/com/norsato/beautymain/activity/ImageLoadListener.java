package com.norsato.beautymain.activity;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Puts a help tip's loaded picture into its row, if the row still shows that tip. The built-in
 * pictures are addressed as {@code drawable://<resource id>}, which the loader does not read: they
 * are set from the app's resources.
 */
final class ImageLoadListener implements RequestListener<Drawable> {
    private static final String DRAWABLE_SCHEME = "drawable://";
    private final HelperActivity.HelperAdapter.ItemViewHolder holder;
    private final ImageView imageView;
    private final int position;

    ImageLoadListener(HelperActivity.HelperAdapter.ItemViewHolder holder, ImageView imageView, int position) {
        this.holder = holder;
        this.imageView = imageView;
        this.position = position;
    }

    private boolean isShowing() {
        return holder.getAdapterPosition() - 1 == position;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        if (isShowing()) {
            imageView.post(() -> imageView.setImageDrawable(resource));
        }
        return true;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        if (isShowing() && model instanceof String && ((String) model).startsWith(DRAWABLE_SCHEME)) {
            int resId = Integer.parseInt(((String) model).substring(DRAWABLE_SCHEME.length()));
            imageView.post(() -> imageView.setImageResource(resId));
        }
        return true;
    }
}
