/*
 * Shows the settings screen with rate, share and feedback buttons. initActions attaches
 * single-click handlers to the buttons from the binding. initViews shows the base header, sets its
 * title from resources and links the back arrow to the activity's back press.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.feature.setting

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import com.meltato.beauty.camera.photo.makeup.plus.editor.base.BaseFragment
import com.meltato.beauty.camera.photo.makeup.plus.editor.base.util.CommonAction
import com.meltato.beauty.camera.photo.makeup.plus.editor.base.util.setOnSingleClick
import com.meltato.beauty.camera.photo.makeup.plus.editor.databinding.FragmentSettingBinding
import com.meltato.beauty.camera.photo.makeup.plus.editor.feature.dialog.DialogRateApp
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R

class FragmentSetting : BaseFragment<FragmentSettingBinding>() {

    override fun getContentViewResId(): Int {
        return R.layout.fragment_setting
    }

    override fun initData() {
    }

    override fun initActions() {
        mBinding?.let { binding ->
            binding.fragmentSettingBtnRate?.setOnSingleClick {
                DialogRateApp().show(childFragmentManager)
            }
            binding.fragmentSettingBtnShareApp?.setOnSingleClick {
                // The share handler returns early when the fragment is detached, since the package
                // name needs a context.
                val context = context ?: return@setOnSingleClick
                val share = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                    // The shared text is the app's store listing address, built from the package
                    // name.
                    putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=${context.packageName}")
                }
                startActivity(Intent.createChooser(share, getString(R.string.setting_share_app)))
            }
            binding.fragmentSettingBtnFeedBack?.setOnSingleClick {
                // ACTION_SENDTO with a mailto URI limits the targets to mail apps; the address is
                // URI-encoded first.
                val mail = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Uri.encode(getString(R.string.email_feedback))))
                    .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " feedback:")
                // If no app handles mailto, the exception is caught and the tap does nothing.
                try {
                    startActivity(mail)
                } catch (e: ActivityNotFoundException) {
                }
            }
        }
    }

    override fun initViews() {
        mParentBinding?.baseHeaderView?.visibility = View.VISIBLE
        headerView?.let {
            // A null context or a failed lookup gives an empty title instead of a crash.
            val title = try {
                context?.resources?.getString(R.string.setting_title)
            }catch (_:Exception){
                ""
            }?:""
            it.setTitle(title)
            val onGoBack = CommonAction {
                activity?.onBackPressed()
            }
            // The back action is attached only if the arrow is visible at this moment; later
            // visibility changes don't attach it.
            val isShowHeaderBack = it.binding?.rlHeaderBack?.visibility == View.VISIBLE
            if (isShowHeaderBack) {
                it.setLeftAction(onGoBack)
            }
        }
    }

    override fun initAdsScreenName(): String {
        return "setting_screen"
    }

    companion object{

    }
}
