package com.drarerix.beauty.camera.plus.makeup.photo.editor.filtercenter;

/** The list reached its end: the next page is asked for, and told when it arrived. */
public interface LoadMoreListener {
    void loadMore();

    void onLoadFinished();
}
