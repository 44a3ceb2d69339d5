/*
 * Shows a single image in the fragment_image layout. The image is a resource id taken from the
 * fragment arguments under "KEY_IMAGE" and loaded with Glide when the views are set up. The data
 * and action hooks are empty.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.feature.home

import com.meltato.beauty.camera.photo.makeup.plus.editor.base.BaseFragment
import com.meltato.beauty.camera.photo.makeup.plus.editor.databinding.FragmentImageBinding
import com.bumptech.glide.Glide
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R

class FragmentImageTop : BaseFragment<FragmentImageBinding>() {
    init {
        // Set at construction, so it is already false before any of the init hooks below run.
        isInitBackAction = false
    }
    override fun getContentViewResId(): Int {
        return R.layout.fragment_image
    }

    override fun initData() {
    }

    override fun initActions() {

    }

    override fun initViews() {
        // Nothing loads unless the fragment has a context, the binding exists and the image view
        // is present.
        context?.let {
            mBinding?.let { binding ->
                binding.fragmentImageImageView?.let { thumbView ->
                   try {
                       // If there is no argument, 0 is passed as the id; any load error is
                       // swallowed and leaves the view empty.
                       Glide.with(it)
                           .load(arguments?.getInt("KEY_IMAGE") ?: 0)
                           .into(thumbView)
                   }catch (_:Throwable){

                   }
                }
            }
        }
    }

    override fun initAdsScreenName(): String {
        return "home_screen"
    }
}
