/*
 * Shows the sticker paths of one group as square cells and turns a tapped path into a bitmap. Cell
 * size comes from the width given to the constructor. Thumbnails load through Glide from an asset
 * URI. A tap reads the same path with the AssetManager, decodes it and passes the bitmap to the
 * listener.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.base.common.sticker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * One sticker group in a grid of four columns; a tap hands the sticker's picture to the listener.
 */
public final class StickerAdapter extends RecyclerView.Adapter {
    public static final int COLUMNS = 4;

    public Context context;
    public List<String> stickers;
    /**
     * Width in pixels of the whole grid, shared out among COLUMNS cells.
     */
    public int width;
    public OnClickStickerListener onClickStickerListener;

    public interface OnClickStickerListener {
        void addSticker(Bitmap bitmap);
    }

    public StickerAdapter(Context context, List<String> stickers, int width, OnClickStickerListener listener) {
        this.context = context;
        this.stickers = stickers;
        this.width = width;
        this.onClickStickerListener = listener;
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView sticker;

        public ViewHolder(View view) {
            super(view);
            this.sticker = view.findViewById(R.id.stickerItem_image);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time, so it matches the row's current binding;
                    // try-with-resources closes the stream on every path.
                    try (InputStream in = context.getAssets().open(stickers.get(getLayoutPosition()))) {
                        // Decodes at the picture's full size; null comes back when the data is not
                        // a readable image, and then nothing is added.
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        if (bitmap != null) {
                            onClickStickerListener.addSticker(bitmap);
                        }
                    } catch (IOException ignored) {
                        // A missing picture adds nothing.
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_item, parent, false);
        // Integer division: a width of 1080 gives 270-pixel cells, and 1082 also gives 270,
        // leaving the remainder unused.
        view.getLayoutParams().width = width / COLUMNS;
        view.getLayoutParams().height = width / COLUMNS;
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The same path the tap uses, prefixed so Glide reads it from the assets; the load runs
        // asynchronously.
        Glide.with(context).load(Uri.parse("file:///android_asset/" + stickers.get(position))).into(((ViewHolder) holder).sticker);
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }
}
