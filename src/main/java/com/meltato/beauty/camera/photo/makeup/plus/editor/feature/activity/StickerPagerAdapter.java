/*
 * Builds the pages of a ViewPager of sticker categories. Each instantiateItem call inflates a
 * fresh sticker_items layout and sets up its RecyclerView as a four-column grid. It then gives the
 * grid a StickerAdapter over the StickerCatalog list that the page index picks. The activity
 * supplies the contexts and is passed on to every StickerAdapter along with the stored width. Each
 * page is keyed by its own root view, so instantiateItem, isViewFromObject and destroyItem all
 * handle the same View object.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.feature.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meltato.beauty.camera.photo.makeup.plus.editor.base.common.sticker.StickerCatalog;
import com.meltato.beauty.camera.photo.makeup.plus.editor.base.common.sticker.adapter.StickerAdapter;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

/**
 * Sticker category pager. Each page is a grid built from one sticker list, and every adapter
 * receives the same width.
 */
public final class StickerPagerAdapter extends PagerAdapter {
    /**
     * Source of the contexts for inflating and for the adapters, and handed on to each
     * StickerAdapter as its last argument.
     */
    public final EditImageActivity activity;
    /**
     * Passed unchanged to every page's StickerAdapter; nothing else in this class reads it.
     */
    public final int val$width;

    public StickerPagerAdapter(EditImageActivity activity, int i) {
        this.activity = activity;
        this.val$width = i;
    }

    /**
     * The container arrives as a View and is cast to ViewPager, so this adapter works only inside
     * a ViewPager; obj is the page view that instantiateItem returned.
     */
    @Override // androidx.viewpager.widget.PagerAdapter
    public final void destroyItem(View view, int i, Object obj) {
        ((ViewPager) view).removeView((View) obj);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final int getCount() {
        // This must match the switch in instantiateItem, which handles pages 0 to 12. A page index
        // outside that range gets a grid with no adapter.
        return 13;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        // The page is inflated without a parent and added to the container by hand further down.
        View inflate = LayoutInflater.from(this.activity.getBaseContext()).inflate(R.layout.sticker_items, null, false);
        // The layout must hold a RecyclerView with id rv; otherwise the lookup gives null and the
        // next line throws.
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.rv);
        // Fixed size tells the RecyclerView that changes to its items do not change its own size,
        // so it need not relayout itself for them.
        recyclerView.setHasFixedSize(true);
        // Four columns per row; a list of 10 stickers, for example, fills rows of 4, 4 and 2.
        recyclerView.setLayoutManager(new GridLayoutManager(this.activity.getApplicationContext(), 4));
        // The page index maps one to one onto a catalog list, for example page 9 shows lstTexts;
        // reordering pages means editing these cases and keeping getCount equal to their number.
        switch (i) {
            case 0:
                // The catalog method runs on every instantiateItem, so a page that is destroyed
                // and built again calls it again.
                recyclerView.setAdapter(new StickerAdapter(this.activity.getApplicationContext(), StickerCatalog.lstCatFaces(), this.val$width, this.activity));
                break;
            case 1:
                recyclerView.setAdapter(new StickerAdapter(this.activity.getApplicationContext(), StickerCatalog.lstCkeeks(), this.val$width, this.activity));
                break;
            case 2:
                recyclerView.setAdapter(new StickerAdapter(this.activity.getApplicationContext(), StickerCatalog.lstDiadems(), this.val$width, this.activity));
                break;
            case 3:
                recyclerView.setAdapter(new StickerAdapter(this.activity.getApplicationContext(), StickerCatalog.lstEyes(), this.val$width, this.activity));
                break;
            case 4:
                recyclerView.setAdapter(new StickerAdapter(this.activity.getApplicationContext(), StickerCatalog.lstGiddy(), this.val$width, this.activity));
                break;
            case 5:
                recyclerView.setAdapter(new StickerAdapter(this.activity.getApplicationContext(), StickerCatalog.lstGlasses(), this.val$width, this.activity));
                break;
            case 6:
                recyclerView.setAdapter(new StickerAdapter(this.activity.getApplicationContext(), StickerCatalog.lstTies(), this.val$width, this.activity));
                break;
            case 7:
                recyclerView.setAdapter(new StickerAdapter(this.activity.getApplicationContext(), StickerCatalog.lstHeardes(), this.val$width, this.activity));
                break;
            case 8:
                recyclerView.setAdapter(new StickerAdapter(this.activity.getApplicationContext(), StickerCatalog.lstEmoj(), this.val$width, this.activity));
                break;
            case 9:
                recyclerView.setAdapter(new StickerAdapter(this.activity.getApplicationContext(), StickerCatalog.lstTexts(), this.val$width, this.activity));
                break;
            case 10:
                recyclerView.setAdapter(new StickerAdapter(this.activity.getApplicationContext(), StickerCatalog.lstOthers(), this.val$width, this.activity));
                break;
            case 11:
                recyclerView.setAdapter(new StickerAdapter(this.activity.getApplicationContext(), StickerCatalog.lstMuscle(), this.val$width, this.activity));
                break;
            case 12:
                recyclerView.setAdapter(new StickerAdapter(this.activity.getApplicationContext(), StickerCatalog.lstTatoos(), this.val$width, this.activity));
                break;
        }
        // The page view itself is returned as the page key, which is why isViewFromObject compares
        // the view to the key and destroyItem removes the key as a view.
        viewGroup.addView(inflate);
        return inflate;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final boolean isViewFromObject(View view, Object obj) {
        // A page belongs to a key only when the view equals the object instantiateItem returned
        // for it.
        return view.equals(obj);
    }
}
