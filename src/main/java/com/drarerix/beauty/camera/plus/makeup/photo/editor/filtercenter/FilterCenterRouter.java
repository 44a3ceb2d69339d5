package com.drarerix.beauty.camera.plus.makeup.photo.editor.filtercenter;

import android.app.Activity;
import android.content.Intent;

import com.norsato.album.BeautyAlbumActivity;
import com.norsato.beautymain.activity.BeautyActivity;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.web.WebEntity;

/**
 * A downloaded filter group is used: the store opened from the editor's filter page (FROM_3) goes back
 * to that editor (single task), which selects the group's filter on its picture; opened from a link,
 * the album opens to pick a picture to use it on.
 */
class FilterCenterRouter {

    static void route(Activity activity, int from, WebEntity entity) {
        Intent intent = new Intent(activity, from == BTFilterCenterActivity.FROM_3 ? BeautyActivity.class : BeautyAlbumActivity.class);
        intent.putExtra("KEY_WEB_ENTITY", entity);
        activity.startActivity(intent);
    }
}
