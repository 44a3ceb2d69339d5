package com.norsato.materialmanager;

/**
 * Told of changes to a material (an AR material or a filter group): its download progress, and
 * when it changed (downloaded, unlocked, or replaced by a newer version).
 */
public interface ArMaterialCallback<T> {

    /** The material changed; {@code filterId} and {@code oldStarCode} name what was selected in it. */
    default void onMaterialChanged(T material, int filterId, String oldStarCode) {
    }

    /** Download progress, 0..100; -1 when it failed. */
    default void onMaterialProgress(T material, int progress) {
    }
}
