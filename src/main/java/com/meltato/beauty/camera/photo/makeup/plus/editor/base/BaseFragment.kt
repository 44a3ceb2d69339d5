/*
 * Hosts a subclass's data-bound content layout inside a shared outer layout that also carries a
 * header view. onCreateView inflates the outer layout, inflates the layout named by
 * getContentViewResId and places it in the outer frame. onViewCreated then sets up back-key
 * handling, calls initViews, initActions and initData in that order, may request a full-screen ad,
 * and logs an "open_screen" analytics event. The lifecycle overrides are final, so subclasses
 * customise behaviour only through the abstract and open hooks.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.base

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.meltato.beauty.camera.photo.makeup.plus.editor.base.widget.BaseHeaderView
import com.meltato.beauty.camera.photo.makeup.plus.editor.databinding.BaseFragmentBinding
import com.meltato.sdk.common.sdk_ads.ConfigAds
import com.google.firebase.analytics.FirebaseAnalytics
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R

abstract class BaseFragment<VDB : ViewDataBinding> : Fragment() {

    /**
     * Set from the outer binding in onCreateView, so it stays null until the view is created.
     */
    var headerView: BaseHeaderView? = null

    private var mAdsLoadingHandler: Handler? = null
    /**
     * When run, it removes pending posts of itself from mAdsLoadingHandler.
     */
    private var mAdsLoadingRunner: Runnable = Runnable {
        removeCallbackAdsLoading()
    }
    /**
     * Root view that received the key listener; onDestroy clears that listener.
     */
    var mActionKeyBack:View? = null

    /**
     * Read in onViewCreated, so it must be changed before then; when false, no back-key listener
     * is attached.
     */
    var isInitBackAction: Boolean = true

    private var mSetFavoriteRunner: Runnable = Runnable {

    }
    protected var mParentBinding: BaseFragmentBinding? = null
    protected var mBinding: VDB? = null
    private var baseContentLayout: FrameLayout? = null

    private var mIsFullHeaderSize: Boolean = true

    /**
     * Layout inflated with DataBindingUtil into mBinding, so it is expected to be a data-binding
     * layout.
     */
    abstract fun getContentViewResId(): Int

    /**
     * Called from onViewCreated in the order initViews, initActions, initData, after the bindings
     * exist.
     */
    abstract fun initViews()

    abstract fun initActions()

    abstract fun initData()

    private fun removeCallbackAdsLoading() {
        mAdsLoadingHandler?.removeCallbacks(mAdsLoadingRunner)
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    final override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with no parent, so it is not attached to anything here; the fragment manager
        // attaches the returned root.
        mParentBinding = DataBindingUtil.inflate(inflater, R.layout.base_fragment, null, false)
        baseContentLayout = mParentBinding?.frameLayoutMain

        val contentId = getContentViewResId()
        // The container is passed only so the content root gets layout params; it is not attached,
        // because it is added to the frame below.
        mBinding = DataBindingUtil.inflate(inflater, contentId, container, false)
        baseContentLayout?.let {
            // Clearing first leaves the content view as the frame's only child.
            it.removeAllViews()
            it.addView(mBinding?.root)
        }

        headerView = mParentBinding?.baseHeaderView
        if (mIsFullHeaderSize) {
            headerView?.post {
            }
        }


        // The outer root is returned, so the view passed to onViewCreated is the wrapper, not the
        // content layout.
        return mParentBinding?.root
    }

    override fun onDestroy() {
        mActionKeyBack?.setOnKeyListener(null)
        super.onDestroy()
    }

    /**
     * Return true to consume a back press; the default false lets the press continue.
     */
    open fun handleOnBackPress(): Boolean{
        return false
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (isInitBackAction) {
            mActionKeyBack = view
            // The root must be focusable and focused to receive key events through the listener.
            view.isFocusableInTouchMode = true;
            view.requestFocus();
            view.setOnKeyListener(object : View.OnKeyListener {
                override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                    // Reacting only to ACTION_DOWN runs the hook once per press; the matching
                    // ACTION_UP returns false.
                    return if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                        val isProcessed = handleOnBackPress()
                        isProcessed
                    } else {
                        false
                    }
                }
            })
        }

        mAdsLoadingHandler = Handler(Looper.getMainLooper())

        val uiMode = resources.configuration.uiMode
        initViews()
        initActions()
        initData()
        // A clickable root consumes touches on empty areas, so they do not pass to views behind
        // the fragment.
        view.isClickable = true

        activity?.let {
            val adsScreenName = initAdsScreenName()
            // With the default empty name, no ad is requested; one also needs an attached
            // activity.
            if (adsScreenName.isNotBlank()) {
                ConfigAds.getInstance().loadFullAds(it, initAdsScreenName())
            }
        }

        // Pairs the context with the class's simple name, which is logged as the "screen"
        // parameter; with a null context no event is sent, and exceptions are only printed.
        with(context to javaClass.simpleName) {
            try {
                Log.d("sdk_ads_tag", "logScreen: $second")
                val mFirebaseAnalytics = first?.let { FirebaseAnalytics.getInstance(it) }
                val mFirebaseAnalyticsParam: Bundle = Bundle()
                mFirebaseAnalyticsParam.putString("screen", second)
                mFirebaseAnalytics?.logEvent("open_screen", mFirebaseAnalyticsParam)

            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Override with a non-blank name to request a full-screen ad when the view is created.
     */
    open fun initAdsScreenName(): String{
        return ""
    }

    final override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    final override fun onDestroyView() {
        super.onDestroyView()
    }

}
