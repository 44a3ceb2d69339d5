package com.norsato.beautymain.nativecontroller;

import com.meitu.core.types.NativeBitmap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The edit history: the original image, then one image per step with the step's model. The index
 * points at the image shown; undo and redo move it, a new step drops the steps after it.
 * Only the models are kept when the activity saves its state.
 */
public class ImageStack implements Serializable {
    private transient List<NativeBitmap> images = new ArrayList<>();
    private final ArrayList<ImageStackModel> models = new ArrayList<>();
    private int index = -1;

    synchronized void push(NativeBitmap image, ImageStackModel model) {
        while (images.size() > index + 1) {
            NativeBitmap dropped = images.remove(images.size() - 1);
            if (!dropped.isRecycled()) {
                dropped.getImage().recycle();
            }
            models.remove(models.size() - 1);
        }
        images.add(image);
        models.add(model);
        index = images.size() - 1;
    }

    synchronized NativeBitmap current() {
        return index < 0 || images == null ? null : images.get(index);
    }

    synchronized NativeBitmap original() {
        return images == null || images.isEmpty() ? null : images.get(0);
    }

    synchronized boolean canUndo() {
        return index > 0;
    }

    synchronized boolean canRedo() {
        return images != null && index < images.size() - 1;
    }

    synchronized NativeBitmap move(int step) {
        index += step;
        return current();
    }

    int size() {
        return images == null ? 0 : images.size();
    }

    int index() {
        return index;
    }

    synchronized void clear() {
        if (images != null) {
            for (NativeBitmap image : images) {
                if (!image.isRecycled()) {
                    image.getImage().recycle();
                }
            }
            images.clear();
        }
        models.clear();
        index = -1;
    }

    public boolean isEmpty() {
        return size() == 0;
    }

    /**
     * The models of the steps in effect (up to the shown image), oldest first.
     */
    public synchronized List<ImageStackModel> getAnalyticsStepQueue() {
        List<ImageStackModel> steps = new ArrayList<>();
        for (int i = 1; i <= index && i < models.size(); i++) {
            if (models.get(i) != null) {
                steps.add(models.get(i));
            }
        }
        return steps;
    }
}
