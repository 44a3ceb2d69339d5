package com.norsato.beautymain.fragment;

import android.view.View;

import com.norsato.materialmanager.ArMaterialCallback;

/**
 * The portrait model's download for the soft-focus swirl effect: its row shows the progress; a
 * failure shows the download mark again; the row's marks go once the model is on the device.
 */
final class SegmentDownloadListener implements ArMaterialCallback<Integer> {
    private final SoftFocusFragment.EffectViewHolder holder;

    SegmentDownloadListener(SoftFocusFragment.EffectViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onMaterialProgress(Integer type, int progress) {
        if (progress < 0) {
            holder.downloadProgress.setVisibility(View.GONE);
            holder.downloadSign.setVisibility(View.VISIBLE);
        } else {
            holder.downloadProgress.setProgress(progress);
        }
    }

    @Override
    public void onMaterialChanged(Integer type, int filterId, String oldStarCode) {
        holder.downloadProgress.setVisibility(View.GONE);
        holder.downloadSign.setVisibility(View.GONE);
    }
}
