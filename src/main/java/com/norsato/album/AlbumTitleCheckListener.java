package com.norsato.album;

import android.widget.CompoundButton;

/**
 * The album title's check opens the folder list; unchecking closes it.
 */
class AlbumTitleCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final BeautyAlbumActivity activity;

    AlbumTitleCheckListener(BeautyAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.onBucketToggled(isChecked);
    }
}
