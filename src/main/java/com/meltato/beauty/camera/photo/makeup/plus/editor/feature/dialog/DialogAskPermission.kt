/*
 * Shows a permission explanation whose description embeds the app name in bold HTML, and which
 * cannot be cancelled by back or an outside tap; the allow button runs the caller's actionFirst
 * callback and then dismisses.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.feature.dialog

import android.view.LayoutInflater

import androidx.databinding.ViewDataBinding

import com.meltato.beauty.camera.photo.makeup.plus.editor.base.BaseDialog
import com.meltato.beauty.camera.photo.makeup.plus.editor.base.util.CommonAction
import com.meltato.beauty.camera.photo.makeup.plus.editor.base.util.UtilsApp
import com.meltato.beauty.camera.photo.makeup.plus.editor.databinding.DialogPermissionBinding
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R

class DialogAskPermission : BaseDialog<DialogPermissionBinding>() {

    /**
     * The caller sets this before the dialog is shown; if it is null, tapping allow only
     * dismisses.
     */
    var actionFirst: CommonAction? = null

    override fun initBinding(): DialogPermissionBinding {
        return DialogPermissionBinding.inflate(LayoutInflater.from(context))
    }

    override fun initView() {
        // Any failure while formatting or setting the HTML text is swallowed and the description
        // keeps its inflated text, so the allow listener below is still attached.
        try {
            val appName = "<b><font>${getStringRes(R.string.app_name)}</font></b>"
            val textRate = String.format(getStringRes(R.string.text_first_permission_des), appName)
            UtilsApp.setTextHtml(
                mBinding?.dialogPermissionTvDes,
                textRate
            )
        } catch (e: Exception){}
        mBinding?.dialogPermissionBtnAllow?.setOnClickListener {
            actionFirst?.action?.invoke()
            dismissAllowingStateLoss()
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }
}
