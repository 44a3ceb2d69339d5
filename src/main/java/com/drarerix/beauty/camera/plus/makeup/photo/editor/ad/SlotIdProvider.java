package com.drarerix.beauty.camera.plus.makeup.photo.editor.ad;

import java.util.List;

/** Gives the ad slot ids of a place in the app. */
public interface SlotIdProvider<T> {
    List<T> getSlotIds();
}
