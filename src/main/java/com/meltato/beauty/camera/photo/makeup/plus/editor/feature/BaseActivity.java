/*
 * Base activity whose permission callback reads only the first permission and grant result, and
 * only for request code 52.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.feature;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        // Both arrays must be non-empty before index 0 is read; other request codes are ignored.
        if (requestCode == 52 && grantResults.length > 0 && permissions.length > 0) {
            // The first result is read but not acted on.
            int grantResult = grantResults[0];
            String permission = permissions[0];
        }
    }
}
