/*
 * Shows DialogRateApp over a bare AppCompatActivity, touches a star on its rating bar, submits and
 * checks what the submit started. Five stars lead to the store page and leave the show-rate
 * preference true; two stars lead to a feedback mail through the chooser and leave it false.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.feature

import android.content.Intent
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R
import com.meltato.beauty.camera.photo.makeup.plus.editor.base.rating.ScaleRatingBar
import com.meltato.beauty.camera.photo.makeup.plus.editor.feature.dialog.DialogRateApp
import com.meltato.beauty.camera.photo.makeup.plus.editor.idleFor
import com.meltato.sdk.common.sdk_ads.utils.BaseAdsPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Tap

@RunWith(RobolectricTestRunner::class)
class DialogRateAppTest {

    /**
     * Returns the host activity, for its resources, and the intent the submit started, or null if
     * none.
     */
    private fun rateAndSubmit(stars: Float): Pair<AppCompatActivity, Intent?> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = DialogRateApp()
        dialog.show(activity.supportFragmentManager)
        // One second of looper time lets the dialog show and lay out, so the bar has a width when
        // touched.
        idleFor(1000)
        val window = dialog.dialog!!
        // The finger on the star: down and up over its middle.
        val bar = window.findViewById<ScaleRatingBar>(R.id.dialogRate_rating)
        // Treats the bar as five equal stars: 5 stars gives 4.5/5 of the width, the fifth star's
        // middle, and 2 stars gives 1.5/5, the second star's middle.
        val x = bar.width / 5f * (stars - 0.5f)
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Down then up at the same point, a tap on that star at half the bar's height.
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, bar.height / 2f, 0))
        }
        Tap.on(window.findViewById(R.id.dialogRate_tv_submit))
        // nextStartedActivity takes the start off the queue, so each call of this helper sees only
        // its own submit.
        return activity to shadowOf(activity).nextStartedActivity
    }

    @Test
    fun fiveStarsOpenTheStorePage() {
        val (_, next) = rateAndSubmit(5f)

        assertEquals(Intent.ACTION_VIEW, next?.action)
        // The store link is built from the package id.
        assertEquals("market://details?id=com.drarerix.beauty.camera.plus.makeup.photo.editor", next?.dataString)
        assertTrue(BaseAdsPreferences.getInstance().getBoolean("PREFERENCE_KEY_SHOW_RATE"))
    }

    /**
     * The mail is checked through the chooser's wrapped send intent.
     */
    @Test
    fun twoStarsWriteFeedbackMail() {
        val (activity, next) = rateAndSubmit(2f)

        // No mail app answers mailto here, so the mail goes through the share chooser.
        assertEquals(Intent.ACTION_CHOOSER, next?.action)
        val mail = next!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals(activity.getString(R.string.email_feedback), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT)!!.endsWith("feedback:"))
        assertFalse(BaseAdsPreferences.getInstance().getBoolean("PREFERENCE_KEY_SHOW_RATE"))
    }
}
