/*
 * Holds the collage screen's state as LiveData. init reads the picked photos from the Intent and
 * fills three of the four values from them: the strip items, the slot list (ImageWare) and the
 * five fixed aspect ratios. init must run before the getters have values. selectImage publishes a
 * photo for the selected slot, and replaceImage writes a photo into the slot list in place.
 */
package com.norsato.puzzle.patchedworld.viewmodel;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.base.BaseVm;
import com.norsato.cloudalbum.bean.CAImageInfo;
import com.norsato.puzzle.patchedworld.bean.ImageItem;
import com.norsato.puzzle.patchedworld.bean.ProportionItem;
import com.norsato.puzzle.patchedworld.image.PuzzleImageInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The collage's data: the picked photos (in slot order), the strip of them, the shapes, and the
 * photo to put into the selected slot.
 */
public class PuzzleViewModel extends BaseVm {
    public static final String KEY_PUZZLE_IMAGES = "KEY_PUZZLE_IMAGES";
    private final MutableLiveData<List<ImageItem>> imageItems = new MutableLiveData<>();
    private final MutableLiveData<PuzzleImageInfo.ImageWare> imageWare = new MutableLiveData<>();
    private final MutableLiveData<CAImageInfo> imageUpdate = new MutableLiveData<>();
    private final MutableLiveData<List<ProportionItem>> proportionItems = new MutableLiveData<>();

    public PuzzleViewModel(@NonNull Application application) {
        super(application);
    }

    @SuppressWarnings("unchecked")
    public void init(Intent intent) {
        // A missing extra becomes an empty list, so the strip and the slot list are then both
        // empty rather than null.
        List<CAImageInfo> images = (List<CAImageInfo>) intent.getSerializableExtra(KEY_PUZZLE_IMAGES);
        if (images == null) {
            images = new ArrayList<>();
        }
        List<ImageItem> items = new ArrayList<>();
        for (CAImageInfo info : images) {
            items.add(new ImageItem(info));
        }
        imageItems.setValue(items);
        // Fixed ratio entries, given as label, width part and height part; for example, "3:4" is 3
        // wide by 4 high.
        proportionItems.setValue(Arrays.asList(new ProportionItem("1:1", 1, 1), new ProportionItem("3:4", 3, 4),
                new ProportionItem("4:3", 4, 3), new ProportionItem("9:16", 9, 16), new ProportionItem("16:9", 16, 9)));
        // ImageWare copies the list, so the strip items and the slot list share the photo objects
        // but not the list itself.
        imageWare.setValue(new PuzzleImageInfo.ImageWare(images));
    }

    public LiveData<List<ImageItem>> getImageItems() {
        return imageItems;
    }

    public LiveData<PuzzleImageInfo.ImageWare> getImageWare() {
        return imageWare;
    }

    public LiveData<CAImageInfo> getImageUpdate() {
        return imageUpdate;
    }

    public LiveData<List<ProportionItem>> getProportionItems() {
        return proportionItems;
    }

    // The photo of a strip tap goes into the selected slot.
    public void selectImage(ImageItem item, int position, boolean isFrontImage) {
        // Only the item's photo is published. The observer of imageUpdate decides which slot
        // receives it.
        imageUpdate.setValue(item.getImageInfo());
    }

    // Keeps the photo that replaced the one of a slot.
    public void replaceImage(int index, CAImageInfo imageInfo) {
        PuzzleImageInfo.ImageWare ware = imageWare.getValue();
        // An index outside 0..size-1 is ignored. For 4 slots, index 4 or -1 leaves the list
        // unchanged.
        if (ware != null && index >= 0 && index < ware.getImages().size()) {
            // Changes the list held by the current value without setting a new value, so observers
            // of imageWare are not called.
            ware.getImages().set(index, imageInfo);
        }
    }
}
