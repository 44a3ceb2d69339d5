/*
 * Supplies the banner's pages from a list of image resource ids: each page inflates the banner
 * item layout into a PremiumOld.BannerViewHolder and shows that position's image. The page count
 * is the list's size, and the adapter keeps the given list itself, so later changes to it show on
 * the next bind.
 */
package com.norsato.billing.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

import java.util.List;

/** The subscribe page's banner: one picture of a premium feature per page. */
final class BannerAdapter extends RecyclerView.Adapter<PremiumOld.BannerViewHolder> {
    private final Context context;
    private final List<Integer> imageResIds;

    BannerAdapter(Context context, List<Integer> imageResIds) {
        this.context = context;
        this.imageResIds = imageResIds;
    }

    @Override
    public PremiumOld.BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view to itself.
        return new PremiumOld.BannerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_subscribe_banner, parent, false));
    }

    @Override
    public void onBindViewHolder(PremiumOld.BannerViewHolder holder, int position) {
        holder.bannerImage.setImageResource(imageResIds.get(position));
    }

    @Override
    public int getItemCount() {
        return imageResIds.size();
    }
}
