/*
 * Shows a thank-you screen with a white status bar, then closes itself about 1.5 seconds after it
 * is created.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.feature.exit

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import com.meltato.beauty.camera.photo.makeup.plus.editor.base.BaseActivity
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R

class ActivityExit : BaseActivity() {

    companion object {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The delayed finish() runs on the main looper, 1500 ms after onCreate, whether or not the
        // layout is still on screen.
        Handler(Looper.getMainLooper()).postDelayed( {
            finish()
        },1500)
        setContentView(R.layout.activity_thank_you)
        window.statusBarColor = ContextCompat.getColor(applicationContext, R.color.color_white)
    }
}
