package com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial;

import java.util.List;

/** The AR material search's progress and result (the numbers of the materials found). */
public interface SearchResultCallback {
    void onSearchStart();

    void onSearchFailed();

    void onSearchEmpty();

    void onSearchSuccess(List<Integer> contents);
}
