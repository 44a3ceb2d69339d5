/*
 * loadVersion hands the view one string, read fresh on each call.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.about;

import android.content.Context;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.about.contract.AboutPresenter;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.about.contract.AboutView;

/** The about page's presenter: reads the installed version. */
class AboutPresenterImpl implements AboutPresenter {

    private final Context context;
    private final AboutView view;

    AboutPresenterImpl(Context context, AboutView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadVersion() {
        // The view is used without a null check, so it must stay valid for as long as loadVersion
        // may be called.
        view.showVersion(com.meitu.library.h.a.a_2.c());
    }
}
