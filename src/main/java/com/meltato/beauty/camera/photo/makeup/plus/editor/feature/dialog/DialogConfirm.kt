/*
 * Builds a confirmation dialog from a title, a message and up to three CommonAction buttons, which
 * newInstance copies into fields that initView reads to set visibility and data-binding variables.
 * Each bound button runs the caller's action, if any, and then dismisses, and a blank title closes
 * the dialog at once.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.feature.dialog

import android.view.LayoutInflater
import android.view.View

import androidx.databinding.ViewDataBinding

import com.meltato.beauty.camera.photo.makeup.plus.editor.base.BaseDialog
import com.meltato.beauty.camera.photo.makeup.plus.editor.base.util.CommonAction
import com.meltato.beauty.camera.photo.makeup.plus.editor.databinding.DialogConflictFileBinding
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R

class DialogConfirm : BaseDialog<DialogConflictFileBinding>() {

    var title: String = ""
    var message: String = ""

    /**
     * A null first or second action hides its button, while a null actionEnd still produces an end
     * button labelled with the cancel string.
     */
    var actionFirst: CommonAction? = null
    var actionSecond: CommonAction? = null
    var actionEnd: CommonAction? = null

    override fun initBinding(): DialogConflictFileBinding {
        return DialogConflictFileBinding.inflate(LayoutInflater.from(context))
    }

    override fun initView() {

        if (actionFirst == null) {
            mBinding?.dialogConflictSkip?.visibility = View.GONE
        }

        if (actionSecond == null) {
            mBinding?.dialogConflictSecond?.visibility = View.GONE
        }

        if (title.isBlank()) {
            mBinding?.dialogConflictTvTitle?.visibility = View.GONE
        } else {
            mBinding?.dialogConflictTvTitle?.visibility = View.VISIBLE
        }

        if (message.isBlank()) {
            mBinding?.dialogConflictTvDes?.visibility = View.GONE
        } else {
            mBinding?.dialogConflictTvDes?.visibility = View.VISIBLE
        }

        // Visibility is set first, then a blank title dismisses before any text or actions are
        // bound, so a dialog with only a message never stays open.
        if (title.isBlank()) {
            dismissAllowingStateLoss()
            return
        }

        mBinding?.title = title

        mBinding?.message = message

        // The wrapper always dismisses after running the caller's action, and when actionFirst is
        // null it only dismisses.
        mBinding?.actionFirst = CommonAction(actionFirst?.title) {
            actionFirst?.action?.invoke()
            dismissAllowingStateLoss()
        }

        mBinding?.actionSecond = CommonAction(actionSecond?.title) {
            actionSecond?.action?.invoke()
            dismissAllowingStateLoss()
        }

        mBinding?.actionEnd = CommonAction(actionEnd?.title ?: context?.getString(R.string.cancel)) {
            actionEnd?.action?.invoke()
            dismissAllowingStateLoss()
        }
    }

    companion object {
        /**
         * The fields are assigned right after construction, and initView reads them, so they must
         * be set before the dialog is shown.
         */
        fun newInstance(
            title: String,
            message: String,
            actionFirst: CommonAction?,
            actionSecond: CommonAction?,
            actionEnd: CommonAction?
        ): DialogConfirm = DialogConfirm().also {
            it.title = title
            it.message = message
            it.actionFirst = actionFirst
            it.actionSecond = actionSecond
            it.actionEnd = actionEnd
        }
    }
}
