/*
 * Builds a bar of 56dp thumbnails and an OK button inside the given root, and keeps its own
 * ordered list of picked photos. add, replace, hide and a thumbnail tap each change that list and
 * then rebuild all the thumbnails in refresh(). A tap also tells the remove listener, so the grid
 * can drop its mark. OK starts CollageActivity with the count and a copy of the list.
 */
package com.norsato.mypage.view;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.norsato.cloudalbum.bean.CAImageInfo;
import com.norsato.puzzle.patchedworld.frame.CollageActivity;
import com.norsato.puzzle.patchedworld.viewmodel.PuzzleViewModel;

import java.util.ArrayList;

/**
 * The bar under the album grid while photos are picked for a collage: the picked photos in order
 * (a tap takes one out) and the button that opens the collage with them.
 */
public class PuzzleSelectorView {
    private final View root;
    private final LinearLayout thumbs;
    private final Button startButton;
    /**
     * Kept in picking order, which is the slot order handed to the collage.
     */
    private final ArrayList<CAImageInfo> photos = new ArrayList<>();
    private OnRemoveListener removeListener;

    public interface OnRemoveListener {
        void onRemove(CAImageInfo info);
    }

    public PuzzleSelectorView(Activity activity, View root) {
        this.root = root;
        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFFFFFFFF);
        HorizontalScrollView scroll = new HorizontalScrollView(activity);
        thumbs = new LinearLayout(activity);
        scroll.addView(thumbs);
        // Zero width with weight 1 lets the scroll area take whatever width the button leaves.
        bar.addView(scroll, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        startButton = new Button(activity);
        startButton.setText(android.R.string.ok);
        startButton.setOnClickListener(v -> openCollage(activity));
        bar.addView(startButton);
        // The bar is attached only when root can hold children.
        if (root instanceof ViewGroup) {
            ((ViewGroup) root).addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        refresh();
    }

    public void setOnRemoveListener(OnRemoveListener listener) {
        this.removeListener = listener;
    }

    public void show(Activity activity) {
        root.setVisibility(View.VISIBLE);
    }

    // Leaving the collage pick drops the picked photos.
    public void hide(Activity activity) {
        root.setVisibility(View.GONE);
        // Clearing here does not call the remove listener.
        photos.clear();
        refresh();
    }

    public void add(CAImageInfo info) {
        // There is no duplicate check here; in collage mode the grid refuses a photo that is
        // already marked.
        photos.add(info);
        refresh();
    }

    // The collage replaced the photo of one slot.
    public void replace(int target, CAImageInfo replacement) {
        // Slots out of range and null replacements are ignored.
        if (target >= 0 && target < photos.size() && replacement != null) {
            photos.set(target, replacement);
            refresh();
        }
    }

    private void remove(CAImageInfo info) {
        // Only the first equal entry is removed. refresh runs before the listener, so the bar is
        // already current when the listener reacts.
        photos.remove(info);
        refresh();
        if (removeListener != null) {
            removeListener.onRemove(info);
        }
    }

    private void refresh() {
        thumbs.removeAllViews();
        // Each thumbnail is 56dp square, with a margin of an eighth of that size on the left, top
        // and bottom.
        int size = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, root.getResources().getDisplayMetrics()));
        for (CAImageInfo info : photos) {
            ImageView thumb = new ImageView(root.getContext());
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thumb.setOnClickListener(v -> remove(info));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 8, size / 8, 0, size / 8);
            thumbs.addView(thumb, lp);
            Glide.with(thumb).load(info.getImagePath()).into(thumb);
        }
        // The button is disabled while no photo is picked, so the collage cannot be opened empty.
        startButton.setEnabled(!photos.isEmpty());
    }

    private void openCollage(Activity activity) {
        Intent intent = new Intent(activity, CollageActivity.class);
        intent.putExtra("KEY_PUZZLE_NUM", photos.size());
        // A copy is put in the extra, so it is a snapshot of the picked photos at the moment of
        // the tap.
        intent.putExtra(PuzzleViewModel.KEY_PUZZLE_IMAGES, new ArrayList<>(photos));
        activity.startActivity(intent);
    }
}
