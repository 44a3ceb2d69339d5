/*
 * Base for data-bound dialog fragments. onCreateDialog builds the subclass binding and calls
 * initView before wrapping the root in an AlertDialog. onStart applies the BottomDialog animation,
 * a transparent background and cancel-on-outside-touch. show adds the fragment only when no
 * fragment tagged with the same class name is attached.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.base

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import android.util.Log
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R

abstract class BaseDialog<VDB : ViewDataBinding> : DialogFragment() {

    protected var mBinding: VDB? = null


    protected abstract fun initBinding(): VDB
    protected abstract fun initView()



    /**
     * Final, so subclasses supply only initBinding and initView; initView runs after mBinding is
     * set, so it can use the binding, but before the dialog is created.
     */
    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext()).also { util ->
            mBinding = initBinding()
            util.setView(mBinding?.root)
            initView()
        }
        return builder.create()
    }

    final override fun onDismiss(dialog: DialogInterface) {
        (null as? InputMethodManager)?.run {
        }
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        dialog?.run {

            window?.attributes?.windowAnimations = R.style.BottomDialog

            // Assigning the attributes back makes the window apply the changed animation style.
            window?.attributes = window?.attributes

            this.setCancelable(true)
            this.setCanceledOnTouchOutside(true)
            this.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        }
    }

    protected fun getStringRes(res: Int): String {
        return try {
            context?.resources?.getString(res) ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * The class name is the tag, so showing a dialog type that is already attached does nothing,
     * and the caller's tag is ignored. commitAllowingStateLoss allows a commit after state is
     * saved. An IllegalStateException is only logged.
     */
    final override fun show(manager: FragmentManager, tag: String?) {
        val fTag = this::class.java.name
        val fragment: Fragment? = manager.findFragmentByTag(fTag)
        // A fragment with no activity counts as neither destroyed nor finishing.
        val isDestroyed = activity?.isDestroyed ?: false
        val isFinishing = activity?.isFinishing ?: false
        if (!isDestroyed && !isFinishing && fragment == null) {
            try {
                manager.beginTransaction()
                    .add(this, fTag)
                    .commitAllowingStateLoss()
            } catch (e: IllegalStateException) {
                Log.d("BaseDialog", "show: " + e.message)
            }
        }
    }

    fun show(manager: FragmentManager?) {
        // A null manager makes this a no-op.
        manager?.run { show(manager, null) }
    }
}
