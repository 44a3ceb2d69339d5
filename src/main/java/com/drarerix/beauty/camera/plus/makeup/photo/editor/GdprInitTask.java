package com.drarerix.beauty.camera.plus.makeup.photo.editor;

import android.content.Context;

import app.common.prefs.AppPrefs;

import com.norsato.util.task.BaseTask;
import com.norsato.widget.WidgetHelper;

/**
 * Consent at start: outside Europe no consent is asked, and ads may be personalised; in Europe the
 * stored answer (none yet: not personalised) stands until the consent dialog records one.
 */
class GdprInitTask extends BaseTask {

    private final Context base;

    GdprInitTask(SweetCamApplication application, String name, Context base) {
        super(name);
        this.base = base;
    }

    @Override
    public void run() {
        if (!WidgetHelper.isInEurope(base) && !WidgetHelper.isConsentRequested(base)) {
            AppPrefs.putBoolean(base, "gdpr_consent_requested", true);
            AppPrefs.putBoolean(base, "gdpr_consent_granted", true);
        }
    }
}
