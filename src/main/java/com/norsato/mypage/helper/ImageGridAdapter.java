/*
 * Backs a RecyclerView album grid from a photo list. It flattens the list into rows that
 * interleave date header strings with photos. Every state change (photos, sort, marking modes,
 * marks) goes through changed(), which rebuilds the rows, refreshes the whole list and publishes
 * the marked and total counts as LiveData. onAttachedToRecyclerView installs the adapter's own
 * GridLayoutManager, in which headers span the full width. Column count and sort type start from
 * AlbumPrefs. The ordered selected list drives the numbered marks on the cells and is also what
 * callers read back.
 */
package com.norsato.mypage.helper;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.support.annotation.IntDef;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norsato.cloudalbum.bean.CAImageInfo;
import com.norsato.mypage.AlbumPrefs;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The album grid: photos in 3 to 5 columns, grouped under a date row by day, month or year. In
 * select mode a tap marks a photo (up to the limit); in choose mode (collage) a tap marks it and is
 * passed on; otherwise a tap is passed on with its type.
 */
public class ImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // TYPE_PREVIEW opens the big photo; TYPE_OPEN picks the photo for the album's mode.
    public static final int TYPE_PREVIEW = 0;
    public static final int TYPE_OPEN = 2;
    private static final int VIEW_HEADER = 0;
    private static final int VIEW_PHOTO = 1;
    /**
     * Indexed by sort type. Index 0 is null, so sort type 0 gives no headers. A pattern's
     * formatted text is the group key: photos whose dates format alike share one header.
     */
    private static final String[] DATE_PATTERNS = {null, "yyyy-MM-dd", "yyyy-MM", "yyyy"};

    @IntDef({TYPE_PREVIEW, TYPE_OPEN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemType {
    }

    public interface OnItemClickListener {
        void onItemClick(@ItemType int type, int position, CAImageInfo info, View view);
    }

    /**
     * A snapshot of selected.size() and photos.size(), taken at the end of every changed().
     */
    public static class SelectionState {
        private final int selectedCount;
        private final int totalCount;

        SelectionState(int selectedCount, int totalCount) {
            this.selectedCount = selectedCount;
            this.totalCount = totalCount;
        }

        public int getSelectedCount() {
            return selectedCount;
        }

        public int getTotalCount() {
            return totalCount;
        }
    }

    /**
     * The photos in the order given to setPhotos. The position passed to onItemClick indexes this
     * list, not rows.
     */
    private final List<CAImageInfo> photos = new ArrayList<>();
    // A row is a date header (String) or a photo.
    private final List<Object> rows = new ArrayList<>();
    /**
     * Marked photos in marking order. A photo's index plus one is the number drawn on its cell.
     */
    private final List<CAImageInfo> selected = new ArrayList<>();
    private final MutableLiveData<SelectionState> selectionState = new MutableLiveData<>();
    private OnItemClickListener listener;
    private GridLayoutManager layoutManager;
    private boolean hdEnabled;
    private int selectType;
    private int chooseMode;
    /**
     * There is no limit until setMaxSelect or setSelectLimit is called.
     */
    private int maxSelect = Integer.MAX_VALUE;
    private int columnCount;
    private int sortType;

    public ImageGridAdapter(Activity activity) {
        columnCount = AlbumPrefs.getColumnCount(activity);
        sortType = AlbumPrefs.getSortType(activity);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    // With HD on, a tap picks the photo and its corner opens the big photo.
    public void setHdEnabled(boolean hdEnabled) {
        this.hdEnabled = hdEnabled;
    }

    /**
     * 2 while photos are being marked (delete, HD share or collage), else 0.
     */
    public int getSelectMode() {
        // Any nonzero selectType counts, but chooseMode counts only when it is exactly 2.
        // onBindViewHolder hides the zoom corner whenever this is not 0.
        return selectType != 0 || chooseMode == 2 ? 2 : 0;
    }

    // 1 marks photos, 0 ends marking.
    public void setSelectType(int selectType) {
        this.selectType = selectType;
        // Leaving marking drops the marks. Entering it keeps any that already exist.
        if (selectType == 0) {
            selected.clear();
        }
        changed();
    }

    // 2 marks the collage's photos, 0 ends it; clear drops the marks.
    public void setChooseMode(int chooseMode, boolean clear) {
        this.chooseMode = chooseMode;
        if (clear) {
            selected.clear();
        }
        changed();
    }

    /**
     * The limit applies to later taps and to toggleSelectAll. Marks already beyond a lowered limit
     * stay.
     */
    public void setMaxSelect(int maxSelect) {
        this.maxSelect = maxSelect;
    }

    public void setSelectLimit(int limit) {
        setMaxSelect(limit);
    }

    public LiveData<SelectionState> getSelectionState() {
        return selectionState;
    }

    /**
     * Returns false when the list is the one already shown. Marks on photos that are gone are
     * dropped.
     */
    public boolean setPhotos(List<CAImageInfo> list) {
        // null is treated as an empty list. equals compares element by element, so a list equal to
        // the one shown returns false without a refresh.
        List<CAImageInfo> next = list == null ? new ArrayList<>() : list;
        if (next.equals(photos)) {
            return false;
        }
        photos.clear();
        photos.addAll(next);
        // Marks survive only for photos still present, in their marking order.
        selected.retainAll(photos);
        changed();
        return true;
    }

    // Marked photos in marking order; clear ends the marks.
    public List<CAImageInfo> getSelected(boolean clear) {
        // A copy is returned, so callers can keep it while the marks change.
        List<CAImageInfo> result = new ArrayList<>(selected);
        if (clear) {
            selected.clear();
            changed();
        }
        return result;
    }

    public void toggleSelectAll() {
        // Works as a toggle. If exactly min(photos, maxSelect) photos are marked, it clears them.
        // Otherwise it replaces the marks with the first that many photos. With 10 photos and a
        // limit of 4, the first call marks photos 0 to 3 and the second clears them.
        if (selected.size() == Math.min(photos.size(), maxSelect)) {
            selected.clear();
        } else {
            selected.clear();
            selected.addAll(photos.subList(0, Math.min(photos.size(), maxSelect)));
        }
        changed();
    }

    public void deselect(CAImageInfo info) {
        // Refreshes only when the photo was actually marked.
        if (selected.remove(info)) {
            changed();
        }
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        // Before the adapter is attached there is no layout manager. The stored count is then used
        // when onAttachedToRecyclerView creates one.
        if (layoutManager != null) {
            layoutManager.setSpanCount(columnCount);
        }
        // The rows do not depend on the column count, so a plain refresh is enough.
        notifyDataSetChanged();
    }

    // 0 none, 1 by day, 2 by month, 3 by year.
    public void setSortType(int sortType) {
        this.sortType = sortType;
        changed();
    }

    private void changed() {
        rows.clear();
        // Sort types outside 1 to 3 fall back to no headers, as 0 does.
        String pattern = sortType > 0 && sortType < DATE_PATTERNS.length ? DATE_PATTERNS[sortType] : null;
        SimpleDateFormat format = pattern == null ? null : new SimpleDateFormat(pattern, Locale.getDefault());
        String last = null;
        for (CAImageInfo photo : photos) {
            if (format != null) {
                String date = format.format(new Date(photo.getDateTaken()));
                // A header is added only when the date text differs from the previous photo's.
                // With day sort and photos taken on days A, A, B, the rows are header, photo,
                // photo, header, photo. Photos of day A split by a photo of day B would get two A
                // headers.
                if (!date.equals(last)) {
                    rows.add(date);
                    last = date;
                }
            }
            rows.add(photo);
        }
        notifyDataSetChanged();
        // LiveData.setValue must run on the main thread, so changed() and every method that calls
        // it must run there too.
        selectionState.setValue(new SelectionState(selected.size(), photos.size()));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // A new manager is created on each attach, seeded with the current columnCount, and it
        // replaces any manager the RecyclerView had.
        layoutManager = new GridLayoutManager(recyclerView.getContext(), columnCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Headers take the whole row, so each date group starts on a new line.
                return getItemViewType(position) == VIEW_HEADER ? layoutManager.getSpanCount() : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public int getItemViewType(int position) {
        // The row's class decides the view type: a String is a header and anything else is a
        // photo.
        return rows.get(position) instanceof String ? VIEW_HEADER : VIEW_PHOTO;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        if (viewType == VIEW_HEADER) {
            TextView header = new TextView(context);
            int pad = dp(context, 10);
            // Half padding below keeps the header close to the photos it labels.
            header.setPadding(pad, pad, pad, pad / 2);
            return new RecyclerView.ViewHolder(header) {
            };
        }
        return new PhotoHolder(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        if (row instanceof String) {
            ((TextView) holder.itemView).setText((String) row);
            return;
        }
        PhotoHolder photoHolder = (PhotoHolder) holder;
        CAImageInfo info = (CAImageInfo) row;
        Glide.with(photoHolder.image).load(info.getImagePath()).into(photoHolder.image);
        // indexOf uses CAImageInfo.equals. A result of -1 hides the mark; otherwise the mark shows
        // the marking order, starting at 1.
        int mark = selected.indexOf(info);
        photoHolder.mark.setVisibility(mark >= 0 ? View.VISIBLE : View.GONE);
        photoHolder.mark.setText(String.valueOf(mark + 1));
        boolean marking = getSelectMode() != 0;
        // With HD on and no marking, the corner is the only way to preview, because the cell tap
        // sends TYPE_OPEN.
        photoHolder.zoom.setVisibility(hdEnabled && !marking ? View.VISIBLE : View.GONE);
        photoHolder.itemView.setOnClickListener(v -> onPhotoClick(photoHolder, hdEnabled ? TYPE_OPEN : TYPE_PREVIEW));
        photoHolder.zoom.setOnClickListener(v -> onPhotoClick(photoHolder, TYPE_PREVIEW));
    }

    private void onPhotoClick(PhotoHolder holder, int type) {
        // The position is read at click time rather than bind time. It is negative while the row
        // has no settled position, and it follows rows that shifted since binding.
        int position = holder.getAdapterPosition();
        if (position < 0 || !(rows.get(position) instanceof CAImageInfo)) {
            return;
        }
        CAImageInfo info = (CAImageInfo) rows.get(position);
        // The listener gets the index in photos, which excludes headers. For rows header, p0, p1,
        // header, p2, adapter position 4 gives index 2.
        int index = photos.indexOf(info);
        if (selectType != 0) {
            // A tap on a marked photo unmarks it. Any other photo is marked only while under the
            // limit. In this mode no tap reaches the listener.
            if (!selected.remove(info) && selected.size() < maxSelect) {
                selected.add(info);
            }
            changed();
            return;
        }
        if (chooseMode == 2) {
            // A collage takes each photo once, up to the limit.
            if (selected.contains(info) || selected.size() >= maxSelect) {
                return;
            }
            selected.add(info);
            changed();
            // In collage mode every accepted tap is reported as TYPE_OPEN, whatever the HD
            // setting.
            type = TYPE_OPEN;
        }
        if (listener != null) {
            listener.onItemClick(type, index, info, holder.image);
        }
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView zoom;
        final TextView mark;

        PhotoHolder(Context context) {
            super(new FrameLayout(context) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    // Square cells: as high as the column is wide.
                    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
                }
            });
            FrameLayout cell = (FrameLayout) itemView;
            int pad = dp(context, 1);
            cell.setPadding(pad, pad, pad, pad);
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            zoom = new ImageView(context);
            zoom.setImageResource(android.R.drawable.ic_menu_zoom);
            // Both corner views are 28dp squares: zoom at the top end, mark at the top start.
            int size = dp(context, 28);
            cell.addView(zoom, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
            mark = new TextView(context);
            mark.setGravity(Gravity.CENTER);
            mark.setTextColor(0xFFFFFFFF);
            mark.setBackgroundColor(0xFFFF5C8A);
            cell.addView(mark, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.START));
        }
    }

    /**
     * Converts density-independent pixels to whole pixels for this screen, rounding to the
     * nearest.
     */
    static int dp(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
