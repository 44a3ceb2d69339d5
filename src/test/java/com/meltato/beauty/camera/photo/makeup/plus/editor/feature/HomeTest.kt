/*
 * Starts MainActivity and drives its home screen: the back key and exit dialog, the settings
 * share, the premium offers and the editor picker. startHome builds the activity and runs one
 * second of looper time so the home fragment and its views are in place. Each test reads what the
 * home started through the activity's shadow. Taking a started intent removes it, so each check
 * sees only the start its own tap caused. releaseAdsLayer runs after each test.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.feature

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R
import com.meltato.beauty.camera.photo.makeup.plus.editor.feature.activity.EditImageActivity
import com.meltato.beauty.camera.photo.makeup.plus.editor.feature.exit.ActivityExit
import com.meltato.beauty.camera.photo.makeup.plus.editor.feature.exit.ExitAppDialog
import com.meltato.beauty.camera.photo.makeup.plus.editor.feature.home.MainActivity
import com.meltato.beauty.camera.photo.makeup.plus.editor.feature.home.MainFragment
import com.meltato.beauty.camera.photo.makeup.plus.editor.feature.setting.FragmentSetting
import com.meltato.beauty.camera.photo.makeup.plus.editor.idleFor
import com.meltato.beauty.camera.photo.makeup.plus.editor.releaseAdsLayer
import com.ui.PremiumActivity
import org.junit.After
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
class HomeTest {

    @After
    fun tearDown() = releaseAdsLayer()

    private fun startHome(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleFor(1000)
        return main
    }

    @Test
    fun backOnTheHomeThenExitClosesTheApp() {
        val main = startHome()
        val home = main.supportFragmentManager.findFragmentByTag(MainFragment::class.java.name)!!

        // Only a down event is sent; that alone must bring up the exit dialog.
        home.requireView().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        idleFor(1000)
        // The exit dialog belongs to the home fragment, so it is in the fragment's child manager,
        // not the activity's.
        val exitDialog = home.childFragmentManager.findFragmentByTag(ExitAppDialog::class.java.name) as ExitAppDialog
        Tap.on(exitDialog.dialog!!.findViewById(R.id.dialogExit_tv_exit))

        val next = shadowOf(main).nextStartedActivity
        assertEquals(ActivityExit::class.java.name, next.component?.className)
        assertTrue(main.isFinishing)
        // The exit screen is built from the intent main started, so it gets the extras that intent
        // carried.
        val thanks = Robolectric.buildActivity(ActivityExit::class.java, next).setup().get()
        assertFalse(thanks.isFinishing)
        // Within 1.5 s of looper time the exit screen finishes on its own.
        idleFor(1500)
        assertTrue(thanks.isFinishing)
    }

    @Test
    fun settingsShareSendsTheStoreLink() {
        val main = startHome()
        Tap.on(main.findViewById(R.id.mainFragment_btnMore))
        // Settings is added to the activity's fragment manager under its class name.
        val settings = main.supportFragmentManager.findFragmentByTag(FragmentSetting::class.java.name)!!

        Tap.on(settings.requireView().findViewById(R.id.fragmentSetting_btnShareApp))

        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("text/plain", share.type)
        // The shared text is the store page for this package.
        assertEquals("https://play.google.com/store/apps/details?id=${main.packageName}", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun premiumAndTheBannersTryNowOpenThePremiumScreen() {
        val main = startHome()

        // Each round takes its start off the queue, so a tap that started nothing fails with a
        // null intent rather than passing on an earlier start.
        for (offer in intArrayOf(R.id.mainFragment_btnPremium, R.id.mainFragment_btnBannerBottomTopTryNow, R.id.mainFragment_btnTryNow)) {
            Tap.on(main.findViewById(offer))
            assertEquals(PremiumActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        }
    }

    @Test
    fun editorButtonOpensTheEditorWithThePickedPicture() {
        val main = startHome()
        Tap.on(main.findViewById(R.id.mainFragment_btnEditor))

        // The picker is started for a result, so it is read from the for-result queue together
        // with its request.
        val pick = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val picture = Uri.parse("content://media/external/images/media/7")
        // Feeds a picked picture back as if the picker returned it with RESULT_OK.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picture))

        val editor = shadowOf(main).nextStartedActivity
        assertEquals(EditImageActivity::class.java.name, editor.component?.className)
        // The editor opens on the very URI that was picked.
        assertEquals(picture, editor.data)
    }
}
