package com.meltato.beauty.camera.photo.makeup.plus.editor.feature.setting

import android.view.View
import com.meltato.beauty.camera.photo.makeup.plus.editor.base.BaseFragment
import com.meltato.beauty.camera.photo.makeup.plus.editor.base.util.CommonAction
import com.meltato.beauty.camera.photo.makeup.plus.editor.base.util.setOnSingleClick
import com.meltato.beauty.camera.photo.makeup.plus.editor.databinding.FragmentSettingBinding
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

            }
            binding.fragmentSettingBtnShareApp?.setOnSingleClick {

            }
            binding.fragmentSettingBtnFeedBack?.setOnSingleClick {

            }
        }
    }

    override fun initViews() {
        // Shows the shared parent header before its title and action are set below.
        mParentBinding?.baseHeaderView?.visibility = View.VISIBLE
        headerView?.let {
            // A failed lookup or a missing context gives an empty title instead of null.
            val title = try {
                context?.resources?.getString(R.string.setting_title)
            }catch (_:Exception){
                ""
            }?:""
            it.setTitle(title)
            val onGoBack = CommonAction({
                activity?.onBackPressed()
            }, 1)
            // The back action is attached only when the header's back area is already visible. A
            // header with a hidden back area gets no left action.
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
