/*
 * Bottom dialog that turns a star rating into either a store review or a feedback email. While
 * initView registers the submit handler, it also asks the Play review library for a ReviewInfo and
 * stores it in reviewInfo when that request succeeds. On submit, a rating that rounds above three
 * records a preference flag and then uses that ReviewInfo for the in-app review flow, or opens the
 * store listing if it is still null. Lower ratings compose a mailto message with device details,
 * and the dialog dismisses after either branch.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.feature.dialog

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.ViewDataBinding

import com.meltato.beauty.camera.photo.makeup.plus.editor.base.BaseDialog
import com.meltato.beauty.camera.photo.makeup.plus.editor.base.util.OnSingleClickListener
import com.meltato.beauty.camera.photo.makeup.plus.editor.databinding.DialogRateAppBinding
import com.meltato.sdk.common.sdk_ads.utils.BaseAdsPreferences
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R

import kotlin.math.roundToInt

class DialogRateApp : BaseDialog<DialogRateAppBinding>() {
    override fun initBinding(): DialogRateAppBinding {
        return DialogRateAppBinding.inflate(LayoutInflater.from(context))
    }

    /**
     * Set asynchronously by initView and null until requestReviewFlow succeeds, so a quick tap on
     * submit takes the store-listing path.
     */
    var manager: ReviewManager? = null
    var reviewInfo: ReviewInfo? = null

    override fun initView() {

        mBinding?.dialogRateTvSubmit?.setOnClickListener(object : OnSingleClickListener(){
            override fun onSingleClick() {
                // Rounds the bar value to whole stars: 3.5 becomes 4 and goes to the review
                // branch, 3.4 becomes 3 and goes to feedback, and a missing binding counts as 5.
                val numStartDisplay = mBinding?.dialogRateRating?.rating?.roundToInt() ?: 5
                if (numStartDisplay > 3) {
                    BaseAdsPreferences.getInstance()
                        .putBoolean("PREFERENCE_KEY_SHOW_RATE", true)
                    if (reviewInfo == null) {
                        activity?.let {
                            try {
                                // Tries the store's market scheme first and, if no activity
                                // handles it, opens the same listing as a web page.
                                it.startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=com.drarerix.beauty.camera.plus.makeup.photo.editor")
                                    )
                                )
                            } catch (anfe: ActivityNotFoundException) {
                                it.startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=com.drarerix.beauty.camera.plus.makeup.photo.editor")
                                    )
                                )
                            }
                        }
                    } else {
                        // Needs both a live activity and the stored ReviewInfo; with no activity
                        // the flow stays null, no listeners are attached and nothing opens.
                        val flow = activity?.let {manager?.launchReviewFlow(it, reviewInfo!!) }
                        flow?.addOnCompleteListener {

                        }
                        // Only a failed launch falls back to the store listing, here built from
                        // the running app's package name.
                        flow?.addOnFailureListener {
                            try {
                                activity?.startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=${activity?.packageName}")
                                    )
                                )
                            } catch (anfe: ActivityNotFoundException) {
                                activity?.startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=${activity?.packageName}")
                                    )
                                )
                            }
                        }
                    }
                } else {
                    activity?.let {
                        val deviceName = getStringRes(R.string.app_name)
                        val addressMail = it.getString(R.string.email_feedback)
                        val context = it
                        val release = Build.VERSION.RELEASE
                        val sdkVersion = Build.VERSION.SDK_INT
                        val model = Build.MODEL
                        val pm = context.packageManager
                        var pInfo: PackageInfo? = null
                        try {
                            // A lookup failure is only logged, which leaves pInfo null so the body
                            // reads "App version: null".
                            pInfo = pm.getPackageInfo(context.packageName, 0)
                        } catch (e: PackageManager.NameNotFoundException) {
                            e.printStackTrace()
                        }
                        val appVersion = pInfo?.versionName

                        val subject = "$deviceName feedback:"
                        val body = StringBuilder()

                        val device = "--------------------\nDevice information:\n"
                        val deviceName1 = "\nPhone name: $model"
                        val deviceAPI = "\nAPI Level: $sdkVersion"
                        val deviceAndroidVersion = "\nVersion: $release"
                        val appVersion1 = "\nApp version: $appVersion"
                        val userName = "\nUsername: customer"
                        body.append(device)
                        body.append(deviceName1)
                        body.append(deviceAPI)
                        body.append(deviceAndroidVersion)
                        body.append(appVersion1)
                        body.append(userName)
                        body.append("\n--------------------\n\nContent: \n\n")

                        // No line carries a shared indent, so trimIndent only drops the last blank
                        // line left by the trailing newline.
                        val bodyMail = body.toString().trimIndent()

                        val uri = StringBuilder()
                        // Each part is percent-encoded on its own so that spaces, newlines, '?' or
                        // '&' in the body cannot break the mailto query.
                        val encodedMail = Uri.encode(addressMail)
                        val encodedSubject = Uri.encode(subject)
                        val encodedBody = Uri.encode(bodyMail)
                        uri.append("mailto:$encodedMail")
                        uri.append("?subject=$encodedSubject")
                        uri.append("&body=$encodedBody")
                        var intent = Intent(Intent.ACTION_SENDTO).apply {
                            data = Uri.parse(uri.toString())
                        }
                        val resInfo = context.packageManager.queryIntentActivities(intent, 0)
                        // No mail app handles mailto: fall back to a generic share chooser
                        if (resInfo.isEmpty()) {
                            intent = Intent(Intent.ACTION_SEND).apply {
                                type = "text/plain"
                                putExtra(Intent.EXTRA_EMAIL, arrayOf(addressMail))
                                putExtra(Intent.EXTRA_SUBJECT, subject)
                                putExtra(Intent.EXTRA_TEXT, bodyMail)
                            }
                            intent = Intent.createChooser(intent, "Send feedback for developer")
                        }
                        // Both the SENDTO intent and the chooser start with
                        // FLAG_ACTIVITY_NEW_TASK, which replaces any flags already set on them.
                        it.startActivity(intent.apply {
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        })
                    }
                }
                // Runs after either branch; the review flow and its failure listener are only
                // started, not awaited, so they may finish after the dialog is gone.
                dismissAllowingStateLoss()
            }

        })

        context?.let {
            // Uses the application context when it exists and otherwise the given context; a
            // failed request task leaves reviewInfo null.
            val manager = ReviewManagerFactory.create(it.applicationContext ?: it)
            this.manager = manager
            val request = manager.requestReviewFlow()
            request.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    reviewInfo = task.result
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // On each start, applies the BottomDialog window animation and makes the dialog full width
        // with content height.
        dialog?.window?.attributes?.windowAnimations = R.style.BottomDialog
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
    }

    companion object
}
