/*
 * Shows a three-column grid of album images held in one list, which the caller fills through
 * setImageInfos, with square cells sized from the screen width. The adapter reads that same list
 * and binds each cell's position as its view tag. One shared click listener turns the tag back
 * into a position. A click resolves the image URI to a file path, confirms the file exists and
 * reads only the image header for its dimensions. An image that passes is reported to the host
 * Activity, and only if the host implements ImageSelectListener.
 */
package com.norsato.album;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norsato.album.provider.ImageInfo;
import com.norsato.album.provider.ImagePathHelper;
import com.norsato.util.DialogUtils2;
import com.norsato.util.ImageLoader;
import com.norsato.util.LoadingDialogHelper;
import com.meitu.library.util.device.DensityUtil;
import com.meitu.library.util.file.FileUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.fragment.BaseFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.EventLogger;

import app.common.prefs.VipUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageAlbumFragment extends BaseFragment {
    public static final String TAG = "ImageAlbumFragment";
    /**
     * Created in onCreate and never reassigned, so the adapter and setImageInfos always work on
     * this one instance; calling setImageInfos before onCreate would hit a null list.
     */
    private List<ImageInfo> imageInfos;
    private RecyclerView recyclerView;
    private ImageAlbumAdapter adapter;
    private GridLayoutManager layoutManager;
    private Dialog loadingDialog;
    private ImageSelectListener listener;

    /**
     * Updated only after a clicked image passes the existence and bounds checks, so it never
     * points at a rejected image.
     */
    private int selectedPosition = 0;
    private boolean needReload = true;
    private int spanCount = 0;
    /**
     * Side length in pixels of each square cell, computed once in initViews and applied to every
     * bound cell.
     */
    private int itemSize;

    private boolean resetOnResume = false;

    protected int spacing;

    public static ImageAlbumFragment newInstance() {
        ImageAlbumFragment fragment = new ImageAlbumFragment();
        return fragment;
    }

    /**
     * Implemented by the host Activity, which onAttach picks up by casting the context; it
     * receives the image and its grid position only after onItemClick's checks pass.
     */
    public interface ImageSelectListener {
        void onImageSelected(ImageInfo bucketItem, int selectPosition);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageInfos = new ArrayList<>();
        this.loadingDialog = LoadingDialogHelper.createLoadingDialog(getActivity(),
                getString(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.toast_please_later), true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = null;
        root = inflater.inflate(R.layout.fragment_image_album,
                container, false);

        initViews(root);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is created in onCreate, so it exists whenever a view has been created.
        loadingDialog.dismiss();
        stopLoading();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops loading, and showing runs the same check as onResume. onResume itself runs
        // that check only when the fragment is not hidden, so a hidden fragment skips it on both
        // paths.
        if (hidden) {
            stopLoading();
        } else {
            Activity host = activity;
            checkPermission();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EventLogger.log("进入相册页");
        Activity host = activity;
        if (!this.isHidden()) {
            checkPermission();
        }
        this.resetOnResume = false;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void stopLoading() {
    }

    private void checkPermission() {
        if (!VipUtils.isVip() && needReload) {
            getString(R.string.album_premium_tip);
        }
    }

    private void showToast(String message){
        DialogUtils2.showMessage(getActivity(), message, null);
    }

    private void onItemClick(int position) {
        if (imageInfos == null) {
            return;
        }
        // Guards stale tags: setImageInfos can shrink the list between binding and clicking, so a
        // tag can exceed the current size.
        if (position < 0 || position >= imageInfos.size()) {
            return;
        }

        Uri imageUri = imageInfos.get(position).getImageUri();
        // The URI is turned into a file path so that existence and decoding can be checked on the
        // file itself.
        String filepath = ImagePathHelper.getPath(getActivity(), imageUri);
        if (!FileUtils.exists(filepath)) {
            showToast(getString(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.toast_selected_image_not_exist));
            return;
        }

        // With inJustDecodeBounds, decodeFile fills only outWidth and outHeight and allocates no
        // pixels, so even a large image is checked cheaply; the test below treats a cancelled
        // decode or a 0 or -1 dimension as a damaged image.
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filepath, decodeOptions);
        if (decodeOptions.mCancel || decodeOptions.outWidth == 0 || decodeOptions.outHeight == 0 ||
                decodeOptions.outWidth == -1 || decodeOptions.outHeight == -1) {
            showToast(getString(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.toast_image_damaged_please_choose_again));
            return;
        }

        selectedPosition = position;

        // listener is null when the host does not implement ImageSelectListener, and the selection
        // is then only kept in selectedPosition.
        if (listener != null && imageInfos != null && selectedPosition < imageInfos.size()) {
            listener.onImageSelected(imageInfos.get(selectedPosition), selectedPosition);
        }
    }

    private void initViews(View root) {
        adapter = new ImageAlbumAdapter();
        spacing = getResources().getDimensionPixelSize(
                com.drarerix.beauty.camera.plus.makeup.photo.editor.R.dimen.image_thumbnail_spacing);

        // Worked example: with a 1080-pixel screen and 6-pixel spacing, itemSize = (1080 - 6 * 2)
        // / 3 = 356, and integer division drops any remainder.
        spanCount = 3;
        // Cell size is the screen width, less the spacing margins between columns, split into
        // three columns.
        itemSize = (DensityUtil.getScreenWidth() - spacing * (spanCount - 1)) / spanCount;

        root.findViewById(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.id.nav_ad_container);

        recyclerView = (RecyclerView) root.findViewById(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.id.rv_album);
        layoutManager = new GridLayoutManager(activity, spanCount, GridLayoutManager.VERTICAL, false);
        adapter = new ImageAlbumAdapter();
        // Span sizes per position are delegated to AlbumSpanSizeLookup, which is handed this
        // fragment.
        layoutManager.setSpanSizeLookup(new AlbumSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    protected void requestReload(){
        // Only raises the flag; checkPermission reads it together with the VIP state.
        this.needReload = true;
    }

    /**
     * Copies into the existing list so the adapter keeps the same reference. A null or empty input
     * leaves the grid empty. The adapter is notified here once it has been created.
     */
    public void setImageInfos(List<ImageInfo> imageInfos) {
        this.imageInfos.clear();
        if (imageInfos != null && !imageInfos.isEmpty()) {
            this.imageInfos.addAll(imageInfos);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement ImageSelectListener throws ClassCastException here,
            // which leaves listener null instead of failing the attach.
            listener = (ImageSelectListener) context;
        } catch (ClassCastException e) {
            listener = null;
        }
    }

    class ImageAlbumAdapter extends RecyclerView.Adapter {
        /**
         * Built once and shared by every bind, so all thumbnails load with the same settings.
         */
        private RequestOptions requestOptions;

        ImageAlbumAdapter() {
            super();
            // On a 1080-pixel-wide display this is 360, and override with one argument requests
            // that size for both width and height. Thumbnails are therefore decoded near cell
            // size, not at full resolution. Disk and memory caching are off, and the one loading
            // drawable is shown while loading, on error and for a null source.
            int density = (int) (DensityUtil.getDisplayWidth(getActivity()) / 3f);
            requestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .placeholder(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.ic_showpic_loading)
                    .error(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.ic_showpic_loading)
                    .fallback(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.ic_showpic_loading)
                    .override(density);
        }

        @Override
        public int getItemCount() {
            // Reads the fragment's list directly, which is why setImageInfos keeps the same
            // instance.
            return imageInfos.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(activity)
                    .inflate(R.layout.item_image_album,
                            parent, false);
            return new ImageViewHolder(root);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;

            //这里的宽高要代表动态计算的宽高
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageViewHolder.thumbnail.getLayoutParams();
            // Width and height both use itemSize, so cells stay square whatever the item layout
            // declares.
            lp.width = itemSize;
            lp.height = itemSize;
            lp.topMargin = spacing;
            // The first cell of each row (positions 0, 3, 6 …) gets no left margin, so rows start
            // flush at the left edge; each next column moves by its share of the spacing, so the
            // gaps are even and the last column ends at the right edge. Every cell gets the top margin.
            lp.leftMargin = (position % spanCount) * spacing / spanCount;
            // Setting the params back makes the changed size and margins take effect. With 6-pixel
            // spacing the three columns get left margins of 0, 2 and 4; multiplication runs before
            // division, so position 4 gives 1 * 6 / 3 = 2.
            imageViewHolder.thumbnail.setLayoutParams(lp);

            // The tag is rewritten on every bind, so a recycled view always carries its current
            // position for itemClickListener.
            holder.itemView.setTag(position);

            // Skips loading if the list has shrunk below this position.
            if (position < imageInfos.size()) {
                ImageLoader.getInstance().load(ImageAlbumFragment.this, imageViewHolder.thumbnail, imageInfos.get(position).getImagePath(), requestOptions);
            }
        }
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        public ImageViewHolder(View itemView) {
            super(itemView);
            if (itemView == null) {
                return;
            }

            thumbnail = (ImageView) itemView.findViewById(
                    R.id.iv_album_thumbnail);
            // Every holder shares the one listener below; the clicked view's tag tells which
            // position was tapped.
            itemView.setOnClickListener(itemClickListener);
        }
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the boxed position set in onBindViewHolder; casting unboxes it, and
            // onItemClick rechecks it against the current list.
            int position = (int) v.getTag();
            onItemClick(position);
        }
    };

    public void scrollToTop() {
        // recyclerView is assigned in initViews, so this works only after onCreateView has run.
        recyclerView.smoothScrollToPosition(0);
    }
}
