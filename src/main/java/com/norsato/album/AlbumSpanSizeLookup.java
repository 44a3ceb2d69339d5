/*
 * Gives every grid position a span of one, so each thumbnail fills exactly one column.
 */
package com.norsato.album;

import android.support.v7.widget.GridLayoutManager;

/**
 * Every thumbnail takes one column.
 */
class AlbumSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    AlbumSpanSizeLookup(ImageAlbumFragment fragment) {
    }

    @Override
    public int getSpanSize(int position) {
        return 1;
    }
}
