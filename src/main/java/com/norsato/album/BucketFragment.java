/*
 * A folder picker drawn in code: a white RecyclerView whose rows show each folder's cover, loaded
 * through Glide, and its name with a photo count. The host fills it through setBuckets, which
 * replaces a private copy of the list, and it drives showing and hiding. showBuckets slides the
 * list down into place, and playCloseAnimation slides it up and out. Taps and closes are reported
 * to the host activity when that activity implements BucketListener.
 */
package com.norsato.album;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norsato.album.provider.BucketInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The album's folder list: one row per folder with its cover, name and photo count. A tap tells the
 * host's BucketListener; the list slides up when it closes.
 */
public class BucketFragment extends Fragment {
    /**
     * A private copy, so later changes to the caller's list don't alter the rows.
     */
    private final List<BucketInfo> buckets = new ArrayList<>();
    private final BucketAdapter adapter = new BucketAdapter();
    private BucketListener listener;

    public interface BucketListener {
        void onBucketChosen(int position, BucketInfo info);

        default void onBucketDismissed() {
        }
    }

    public static BucketFragment newInstance() {
        return new BucketFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Null when the host does not implement BucketListener; every report below checks for
        // that.
        listener = context instanceof BucketListener ? (BucketListener) context : null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setBackgroundColor(0xFFFFFFFF);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        return list;
    }

    public void setBuckets(List<BucketInfo> infos) {
        // A null argument leaves the list empty; notifyDataSetChanged then rebinds every row.
        buckets.clear();
        if (infos != null) {
            buckets.addAll(infos);
        }
        adapter.notifyDataSetChanged();
    }

    public void setBucketInfos(List<BucketInfo> infos) {
        setBuckets(infos);
    }

    /**
     * Slides the list up and out, hiding it at the end; the host hears at once that it closed.
     */
    public void playCloseAnimation() {
        final View view = getView();
        // Before onCreateView, or after the view is gone, there is nothing to animate, and the
        // listener is not told either.
        if (view == null) {
            return;
        }
        Animation animation = slide(0f, -1f);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view is hidden only at the end so the slide stays visible; showBuckets makes
                // it visible again.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
        // Fires as soon as the slide starts, about 300 ms before the view is hidden.
        if (listener != null) {
            listener.onBucketDismissed();
        }
    }

    public void hideBuckets() {
        playCloseAnimation();
    }

    public void showBuckets() {
        View view = getView();
        if (view != null) {
            // Made visible first, since a GONE view would not draw the slide.
            view.setVisibility(View.VISIBLE);
            view.startAnimation(slide(-1f, 0f));
        }
    }

    private static Animation slide(float fromY, float toY) {
        // Y values are fractions of the view's own height: -1 puts it one full height above its
        // place and 0 at its place. So slide(0, -1) moves it up out of sight over 300 ms, and X
        // never changes.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(300);
        return animation;
    }

    class BucketAdapter extends RecyclerView.Adapter<BucketHolder> {

        @Override
        public BucketHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            // Rows are 69 dp tall, with a 55 dp square cover and 7 dp margins on each side; the
            // name takes the remaining width through its weight of 1.
            int rowHeight = dp(context, 69);
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
            ImageView cover = new ImageView(context);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int coverSize = dp(context, 55);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(coverSize, coverSize);
            lp.leftMargin = lp.rightMargin = dp(context, 7);
            row.addView(cover, lp);
            TextView name = new TextView(context);
            name.setTextColor(0xFF333333);
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            return new BucketHolder(row, cover, name);
        }

        @Override
        public void onBindViewHolder(BucketHolder holder, int position) {
            BucketInfo info = buckets.get(position);
            // The label is the name plus the count, so a folder Camera with 12 photos shows Camera
            // (12).
            holder.name.setText(info.getDirName() + " (" + info.getImageCount() + ")");
            Glide.with(holder.cover).load(info.getPicPath()).into(holder.cover);
            holder.itemView.setOnClickListener(v -> {
                // Reads the position at tap time rather than the bound one, since the list may
                // have changed after binding. A position of -1 (none) or one past the list's end
                // is ignored.
                int pos = holder.getAdapterPosition();
                if (listener != null && pos >= 0 && pos < buckets.size()) {
                    listener.onBucketChosen(pos, buckets.get(pos));
                }
            });
        }

        @Override
        public int getItemCount() {
            return buckets.size();
        }
    }

    static class BucketHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name;

        BucketHolder(View itemView, ImageView cover, TextView name) {
            super(itemView);
            this.cover = cover;
            this.name = name;
        }
    }

    static int dp(Context context, float dp) {
        // Converts dp to whole pixels by the display density; at density 1.5, 55 dp is 82.5 px,
        // which rounds to 83.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
