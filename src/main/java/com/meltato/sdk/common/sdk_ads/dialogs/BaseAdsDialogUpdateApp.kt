/*
 * Builds the update prompt from the fragment's arguments each time onCreateDialog runs, and turns
 * the positive button into an ACTION_VIEW intent for the chosen link.
 */
package com.meltato.sdk.common.sdk_ads.dialogs

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R

/**
 * Asks for an app update: "update" opens the store page (or BaseAds_directLink); a forced update
 * (BaseAds_forceUpdate) cannot be dismissed.
 */
class BaseAdsDialogUpdateApp : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Missing arguments or a missing key give false, so the dialog can then be dismissed.
        val forceUpdate = arguments?.getBoolean("BaseAds_forceUpdate") ?: false
        val directLink = arguments?.getString("BaseAds_directLink").orEmpty()
        isCancelable = !forceUpdate
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(R.string.dialog_update_app_title)
            .setMessage(R.string.dialog_update_app_message)
            .setPositiveButton(R.string.dialog_update_app_update) { _, _ -> openStore(directLink) }
        if (!forceUpdate) builder.setNegativeButton(R.string.dialog_update_app_later, null)
        return builder.create()
    }

    private fun openStore(directLink: String) {
        // A detached fragment has no context, so the click is ignored.
        val context = context ?: return
        // A null link becomes "" through orEmpty and falls back to the store URI built from this
        // app's package name.
        val link = directLink.ifBlank { "market://details?id=${context.packageName}" }
        try {
            // When no app can open the link, the exception is caught and nothing happens.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        } catch (e: ActivityNotFoundException) {
        }
    }
}
