/*
 * Receives the version text shown on the about page.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.about.contract;

public interface AboutView {
    void showVersion(String version);
}
