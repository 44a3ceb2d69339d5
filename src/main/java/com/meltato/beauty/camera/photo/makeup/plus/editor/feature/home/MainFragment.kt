/*
 * Home screen fragment. It fills a ViewPager2 with one FragmentImageTop per top image, links a
 * dots indicator to it and loads a native ad into its slot. The editor button opens an image
 * picker whose result starts EditImageActivity with the chosen URI as intent data. The more button
 * adds the settings fragment over the home on the back stack. initViews and initActions do nothing
 * while the binding is null.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.feature.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import com.meltato.beauty.camera.photo.makeup.plus.editor.base.BaseFragment
import com.meltato.beauty.camera.photo.makeup.plus.editor.base.util.setOnSingleClick
import com.meltato.beauty.camera.photo.makeup.plus.editor.databinding.MainFragmentBinding
import com.meltato.beauty.camera.photo.makeup.plus.editor.feature.activity.EditImageActivity
import com.meltato.beauty.camera.photo.makeup.plus.editor.feature.exit.ActivityExit
import com.meltato.beauty.camera.photo.makeup.plus.editor.feature.exit.ExitAppDialog
import com.meltato.beauty.camera.photo.makeup.plus.editor.feature.setting.FragmentSetting
import com.meltato.sdk.common.sdk_ads.ConfigAds
import com.meltato.sdk.common.sdk_ads.model.dto.AdsLayoutType
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R
import com.elrovio.camera.ActivityCamera
import com.norsato.mypage.BeautyAlbumActivity
import com.norsato.puzzle.patchedworld.frame.CollageActivity
import com.ui.PremiumActivity

/**
 * Home: a carousel of pictures with its dots, and the buttons to the editor, the album, the collage, the
 * camera, the settings and the premium screen.
 */
class MainFragment : BaseFragment<MainFragmentBinding>() {

    // The editor works on a picture: the user picks one, and the editor opens with it.
    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        val context = context
        // uri is null when the picker is dismissed, and context is null when the fragment has
        // detached before the result arrives; in either case nothing opens.
        if (uri != null && context != null) {
            startActivity(Intent(context, EditImageActivity::class.java).setData(uri))
        }
    }

    override fun getContentViewResId(): Int {
        return R.layout.main_fragment
    }

    override fun initViews() {
        // Without an attached activity, neither the carousel nor the ad is set up.
        val activity = activity ?: return
        mBinding?.let { binding ->
            val pages = arrayListOf<Fragment>()
            // One page per drawable in TOP_IMAGES, so three pages, each receiving its drawable id
            // under the KEY_IMAGE argument.
            for (image in TOP_IMAGES) {
                pages.add(FragmentImageTop().apply { arguments = bundleOf("KEY_IMAGE" to image) })
            }
            binding.mainFragmentViewPager.adapter = ViewPagerAdapter(activity, pages)
            binding.mainFragmentDotsIndicator.setViewPager2(binding.mainFragmentViewPager)
            // The native ad slot closes when no ad fills it.
            ConfigAds.getInstance().loadNativeAds(
                activity, binding.mainFragmentNativeAds as? ViewGroup, "home_screen", "home_screen",
                AdsLayoutType.NORMAL_LAYOUT, { binding.mainFragmentNativeAds.visibility = View.GONE }, null
            )
        }
    }

    override fun initActions() {
        mBinding?.let { binding ->
            binding.mainFragmentBtnEditor.setOnSingleClick { pickImage.launch("image/*") }
            binding.mainFragmentBtnGallery.setOnSingleClick { openScreen(BeautyAlbumActivity::class.java) }
            binding.mainFragmentBtnCollage.setOnSingleClick { openScreen(CollageActivity::class.java) }
            binding.mainFragmentBtnCapture.setOnSingleClick { openScreen(ActivityCamera::class.java) }
            // Premium and the banners' "Try now" open the premium screen, as the core home's do.
            // (views the binding does not expose)
            for (offer in intArrayOf(R.id.mainFragment_btnPremium, R.id.mainFragment_btnBannerBottomTopTryNow, R.id.mainFragment_btnTryNow)) {
                // Each of these three ids must exist in the layout; a missing one makes
                // findViewById return null and this call throw.
                binding.root.findViewById<View>(offer).setOnSingleClick { openScreen(PremiumActivity::class.java) }
            }
            binding.mainFragmentBtnMore.setOnSingleClick {
                // allowStateLoss lets the commit run even after the activity has saved its state;
                // with no activity, the null checks skip it.
                activity?.supportFragmentManager?.commit(allowStateLoss = true) {
                    // The settings fragment is added over the home rather than replacing it, and
                    // is named on the back stack, so back removes it and leaves the home in place.
                    add(R.id.mainFrameLayoutContainer, FragmentSetting(), FragmentSetting::class.java.name)
                    addToBackStack(FragmentSetting::class.java.name)
                }
            }
        }
    }

    override fun initData() {
    }

    /**
     * A detached fragment has no context, and the click is dropped.
     */
    private fun openScreen(screen: Class<*>) {
        val context = context ?: return
        startActivity(Intent(context, screen))
    }

    // Back on the home asks before leaving; exit shows the thank-you screen and closes the home.
    override fun handleOnBackPress(): Boolean {
        val activity = activity ?: return false
        ExitAppDialog().apply {
            actionExit = {
                startActivity(Intent(activity, ActivityExit::class.java))
                activity.finish()
            }
        }.show(childFragmentManager)
        // True reports the back press as handled; false is returned only when no activity is
        // attached.
        return true
    }

    /**
     * The same name as the ad placement loaded in initViews.
     */
    override fun initAdsScreenName(): String {
        return "home_screen"
    }

    companion object {
        /**
         * The carousel's page count follows this array's length.
         */
        private val TOP_IMAGES = intArrayOf(R.drawable.home_top_1, R.drawable.home_top_2, R.drawable.home_top_3)

        /**
         * The given bundle becomes the new fragment's arguments.
         */
        fun getInstance(bundle: Bundle): MainFragment {
            return MainFragment().apply { arguments = bundle }
        }
    }
}
