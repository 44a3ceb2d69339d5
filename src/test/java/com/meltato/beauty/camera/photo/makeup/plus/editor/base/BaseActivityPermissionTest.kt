/*
 * Drives the base activity's permission flow through ActivityExit by calling
 * onRequestPermissionsResult directly with a storage denial. A callback registered under request
 * code 0 records whether the granted path ran, and the retry dialog is found in the activity's
 * fragment manager.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.base

import android.Manifest
import android.content.pm.PackageManager
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R
import com.meltato.beauty.camera.photo.makeup.plus.editor.feature.dialog.DialogConfirm
import com.meltato.beauty.camera.photo.makeup.plus.editor.feature.exit.ActivityExit
import com.meltato.beauty.camera.photo.makeup.plus.editor.findByText
import com.meltato.beauty.camera.photo.makeup.plus.editor.idleFor
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Tap

@RunWith(RobolectricTestRunner::class)
class BaseActivityPermissionTest {

    // A refused storage permission offers a retry; refusing that too closes the screen, and the
    // waiting action never runs.
    @Test
    fun refusingTheStoragePermissionTwiceClosesTheScreen() {
        val activity = Robolectric.buildActivity(ActivityExit::class.java).setup().get()
        var granted = false
        // Key 0 matches the request code passed to onRequestPermissionsResult below, so this is
        // the action waiting on that request.
        activity.permissionCallbacks[0] = object : BaseActivity.OnPermissionGranted {
            override fun onPermissionGranted() {
                granted = true
            }
        }
        // With a rationale to show, the denial takes the retry path checked below.
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true)

        activity.onRequestPermissionsResult(0, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), intArrayOf(PackageManager.PERMISSION_DENIED))
        // Lets the dialog fragment be added and shown; its tag is its class name.
        idleFor(500)
        val retry = activity.supportFragmentManager.findFragmentByTag(DialogConfirm::class.java.name) as DialogConfirm
        // Texts are searched in the dialog's own window, not among the activity's views.
        val content = retry.dialog!!.window!!.decorView
        assertNotNull(content.findByText(activity.getString(R.string.grantper)))
        assertFalse(activity.isFinishing)

        // Cancel on the retry dialog is the second refusal.
        Tap.on(content.findByText(activity.getString(R.string.cancel))!!)

        assertTrue(activity.isFinishing)
        assertFalse(granted)
    }
}
