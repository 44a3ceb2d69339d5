/*
 * Asks the user to confirm leaving the app. The Exit button runs the caller's actionExit callback,
 * and Continue only dismisses the dialog. Users without the purchase flag get the exit image and
 * text hidden, and a native ad is loaded into the ad container. If the ad cannot load (no
 * connection, remove-ads or purchase flag set, no exit ad unit configured, or an exception), the
 * title and description come back instead. onStart makes the window full width and wrap-content
 * high, with the BottomDialog animation.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.feature.exit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.ViewDataBinding
import com.meltato.beauty.camera.photo.makeup.plus.editor.base.BaseDialog
import com.meltato.beauty.camera.photo.makeup.plus.editor.base.util.OnSingleClickListener
import com.meltato.beauty.camera.photo.makeup.plus.editor.databinding.DialogExitAppBinding
import com.meltato.sdk.common.sdk_ads.ConfigAds
import com.meltato.sdk.common.sdk_ads.model.native_ads.NativeAdsModManager
import com.meltato.sdk.common.sdk_ads.utils.BaseAdsPreferences
import com.meltato.sdk.common.sdk_ads.utils.UtilsAds
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R

class ExitAppDialog : BaseDialog<DialogExitAppBinding>() {

    /**
     * The caller must set this before Exit is clicked; while it is null, Exit does nothing and the
     * dialog stays open.
     */
    var actionExit: (() -> Unit)? = null

    companion object {

    }

    /**
     * Inflated without a parent, so BaseDialog decides where the root view is attached.
     */
    override fun initBinding(): DialogExitAppBinding {
        return DialogExitAppBinding.inflate(LayoutInflater.from(context))
    }

    override fun initView() {
        // If mBinding is null, no listeners are set and no visibility is changed.
        mBinding?.let { binding ->
            if (binding is DialogExitAppBinding) {
                binding.dialogExitTvExit.setOnClickListener(object : OnSingleClickListener() {
                    override fun onSingleClick() {
                        actionExit?.invoke()
                    }
                })

                binding.dialogExitTvContinue.setOnClickListener(object :
                    OnSingleClickListener() {
                    override fun onSingleClick() {
                        dismissAllowingStateLoss()
                    }
                })
                // Purchased users never reach the ad path and see the title and description.
                if (!BaseAdsPreferences.getInstance().getBoolean("KEY_APP_PURCHASE")) {
                    // If the dialog has no activity, every view keeps the visibility set in its
                    // layout.
                    activity?.let {
                        // The ad layout is shown first. Every fallback below brings back the title
                        // and description but leaves the exit image hidden.
                        binding.dialogExitNativeAds.visibility = View.VISIBLE
                        binding.dialogExitImgExit.visibility = View.GONE
                        binding.dialogExitTvTitle.visibility = View.GONE
                        binding.dialogExitTvDes.visibility=View.GONE

                        val configAds = ConfigAds.getInstance()
                        // as? gives null if the container is not a ViewGroup. Then nothing is
                        // loaded and the empty container stays visible.
                        val nativeAdView = binding.dialogExitNativeAds as? ViewGroup
                        try {
                            // The purchase flag is checked again here, together with connectivity
                            // and the remove-ads flag.
                            if (UtilsAds.isConnectionAvailable(it)
                                && !BaseAdsPreferences.getInstance()
                                    .getBoolean("KEY_APP_REMOVE_ADS")
                                && !BaseAdsPreferences.getInstance()
                                    .getBoolean("KEY_APP_PURCHASE")
                            ) {
                                if (nativeAdView != null) {
                                    if (configAds.mNativeAdsMobExit != null) {
                                        // The empty trailing lambda ignores the loader's
                                        // completion callback.
                                        NativeAdsModManager().loadNativeAdsExit(
                                            it,
                                            nativeAdView,
                                            configAds.mNativeAdsMobExit
                                        ) {}
                                    } else {
                                        // A missing exit ad unit falls back to the text layout,
                                        // just as the no-ad branch does.
                                        binding.dialogExitNativeAds.visibility=View.GONE
                                        binding.dialogExitTvTitle.visibility = View.VISIBLE
                                        binding.dialogExitTvDes.visibility=View.VISIBLE
                                    }
                                }
                            } else {
                                nativeAdView?.visibility = View.GONE
                                binding.dialogExitNativeAds.visibility=View.GONE
                                binding.dialogExitTvTitle.visibility = View.VISIBLE
                                binding.dialogExitTvDes.visibility=View.VISIBLE
                            }
                        } catch (e: Exception) {
                            e.message
                            // Any exception from the checks or the loader also restores the text
                            // layout.
                            nativeAdView?.visibility = View.GONE
                            binding.dialogExitNativeAds.visibility=View.GONE
                            binding.dialogExitTvTitle.visibility = View.VISIBLE
                            binding.dialogExitTvDes.visibility=View.VISIBLE
                        }
                    }
                } else {
                    binding.dialogExitNativeAds.visibility = View.GONE
                    binding.dialogExitTvTitle.visibility = View.VISIBLE
                    binding.dialogExitTvDes.visibility=View.VISIBLE
                }
            }
        }
    }

    /**
     * This runs in onStart, when the dialog window exists. MATCH_PARENT replaces the default
     * narrower dialog width.
     */
    override fun onStart() {
        super.onStart()
        val params = dialog?.window?.attributes
        params?.windowAnimations = R.style.BottomDialog
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

    }
}
