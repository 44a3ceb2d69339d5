package com.drarerix.beauty.camera.plus.makeup.photo.editor.filtercenter;

import android.app.Activity;
import android.content.Intent;

import com.norsato.album.BeautyAlbumActivity;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.web.WebEntity;

/** A link asked for a downloaded filter group: the album opens to pick a picture to use it on. */
class FilterCenterRouter {

    static void route(Activity activity, int from, WebEntity entity) {
        Intent intent = new Intent(activity, BeautyAlbumActivity.class);
        intent.putExtra("KEY_WEB_ENTITY", entity);
        activity.startActivity(intent);
    }
}
