/*
 * Runs the share sheet shown after a photo is saved. It inflates a data-bound layout, wires the
 * share entries and the dismiss, home and continue-editing buttons, and attaches a ProcessHelper
 * to one of two views depending on the host activity. The helper is created in onViewCreated and
 * read later by onProcessStateChanged and dismiss, which do nothing with it until it exists.
 * Dismissal goes through dismiss, which first collapses an expanded helper or ignores the request
 * while it animates. The helper's own close and finish callbacks call the base dismiss directly,
 * so they skip that check. The shareFrom values 5 and 9 switch on a special mode that changes the
 * exit animation and the container handed to the base class.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.fragment;

import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.action.Action;
import com.norsato.beautymain.activity.BeautyActivity;
import com.norsato.beautymain.data.PurchaseManager;
import com.norsato.beautymain.utils.ShareHelper;
import com.norsato.billing.activity.PremiumOld;
import com.norsato.statistics.Analytics;
import com.norsato.statistics.StatisticsReporter;
import com.norsato.statistics.EventReporter;
import com.elrovio.camera.beauty.SelfieConfirmActivity;
import com.meitu.library.util.net.NetworkUtil;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.BaseActivity;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.BaseShareFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.ShareNewFragmentBinding;

import framework.common.process.ProcessHelper;
import app.common.prefs.DeviceCheck;
import app.common.prefs.VipUtils;

public class ImageShareNewFragment extends BaseShareFragment implements View.OnClickListener {

    public static final String TAG = "BaseShareFragment";

    ShareNewFragmentBinding binding;

    private View processView;
    private View linkContainer;
    private ProcessHelper processHelper;


    /**
     * True for shareFrom 9 or 5; in that mode onCreateAnimation supplies no exit animation and
     * onViewCreated gives the base class the container and a slide-down exit animation instead.
     */
    private boolean isSpecialMode() {
        return shareFrom == 9 || shareFrom == 5;
    }

    @Override
    protected void onShareReady() {
    }

    //分享来源统计
    private void reportShareSource() {
        // If the host is neither activity type, the source stays empty and the event is still
        // logged with that empty value.
        String shareSource = "";
        if (getActivity() instanceof SelfieConfirmActivity) {
            shareSource = "自拍保存分享页";
        } else if (getActivity() instanceof BeautyActivity) {
            shareSource = "美颜保存分享页";
        }

        Analytics.logEventWithParam("HDshare_icon", "来源", shareSource);
    }

    @Override
    public void onProcessStateChanged(boolean isLinkSharePage) {
        // Returns early when onViewCreated has not run yet, or when the host activity matched
        // neither type there.
        if (processHelper == null) {
            return;
        }
        processHelper.setActive(true);
        if (isLinkSharePage) {
            // A beauty host shows the link container and hides the header and process view; a
            // selfie host does the reverse and moves the share content below the process view.
            if (getActivity() instanceof BeautyActivity) {
                binding.linkHeader.setVisibility(View.GONE);
                processView.setVisibility(View.GONE);
                linkContainer.setVisibility(View.VISIBLE);
            } else if (getActivity() instanceof SelfieConfirmActivity) {
                binding.linkHeader.setVisibility(View.VISIBLE);
                processView.setVisibility(View.VISIBLE);
                linkContainer.setVisibility(View.GONE);

                // The cast assumes shareContent sits in a RelativeLayout; the rule is added to the
                // view's existing params object.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.shareContent.getLayoutParams();
                layoutParams.addRule(RelativeLayout.BELOW, R.id.share_link_process_view);
            }
            reportShareSource();
        }
    }

    @Override
    protected boolean isAdEnabled() {
        return false;
    }

    @Override
    public void dismiss() {
        // A back or dismiss request first collapses an expanded helper and stops there, so a
        // second dismiss is needed to close the sheet.
        if (processHelper != null) {
            if (processHelper.isExpanded()) {
                processHelper.collapse();
                return;
            }
            // While the helper animates, the request is dropped, not queued.
            if (processHelper.isAnimating()) {
                return;
            }
        }
        super.dismiss();
    }


    @Override
    public void onClick(View v) {
        // The base class handles its own ids first; this switch only covers the dismiss and
        // bottom-button ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_dismiss:
            case R.id.iv_dismiss:
                dismiss();
                break;
            case R.id.pv_home: {
                if (shareFrom == 16) {
                    Analytics.logEvent("puzzle_save_share_back");
                }
                EventReporter.getInstance().report("501");
                backToHome();
                break;
            }
            case R.id.pv_next: {//美化

                if (shareFrom == 16) {
                    Analytics.logEvent("puzzle_save_share_cont");
                } else {
                    Analytics.logEvent("ad_save_beautify_continue");
                    StatisticsReporter.reportEvent(mActivity, "ad_save_beautify_continue");
                }
                // Purchase data is prepared only for users who are not subscribed, when purchases
                // are enabled and the device passes the check.
                if (!VipUtils.hasSubscribed() && VipUtils.isPurchaseEnabled() && DeviceCheck.isSupported()) {
                    PurchaseManager.getInstance().prepare();
                }
                EventReporter.getInstance().report("501");
                continueEditing();
                break;
            }
        }
    }

    @Override
    public void openPremium(String source) {
        PremiumOld.startWithSource(mActivity, source);
    }

    /**
     * The bundle is passed through as the fragment arguments; the base class is expected to read
     * values such as shareFrom from it.
     */
    public static ImageShareNewFragment newInstance(Bundle bundle) {
        ImageShareNewFragment shareFragment = new ImageShareNewFragment();
        shareFragment.setArguments(bundle);
        return shareFragment;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // In special mode the exit transition gets no animation, while the enter transition still
        // slides up.
        if (isSpecialMode() && enter == false) {
            return null;
        }
        int res = enter ? R.anim.beauty_bottom_menu_up : R.anim.beauty_bottom_menu_down;
        return AnimationUtils.loadAnimation(mActivity, res);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.share_new_fragment, container, false);
        View view = binding.getRoot();
        Action.showNativeAds(view);//展示原生广告
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null or non-BaseActivity host counts as not launching the splash, so the event can
        // still be reported.
        boolean isLaunchingSpalsh = mActivity != null && mActivity instanceof BaseActivity && ((BaseActivity) mActivity).isLaunchingSplash();
        if (adEnabled && !isLaunchingSpalsh) {
            StatisticsReporter.reportEvent(mActivity, "ad_selfie_save_icon_show", null);
            Analytics.logEvent("ad_selfie_save_icon_show", null);
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isSpecialMode()) {
            containerLayout = (RelativeLayout) view.findViewById(R.id.rl_container);
            exitAnimation = R.anim.beauty_bottom_menu_down;
        }
        // The backup share entry is set up only when the network is unavailable or the user is
        // subscribed.
        setupShareEntry(binding.shareEntry);

        if (NetworkUtil.isNetworkAvailable(mActivity) && !VipUtils.hasSubscribed()) {
        } else {
            setupShareEntry(binding.backupShareEntry);
        }
        binding.ivDismiss.setOnClickListener(this);
        binding.btnDismiss.setOnClickListener(this);

        // The colour line and divider appear only for shareFrom 3 or 16.
        if (shareFrom == 3 || shareFrom == 16) {
            binding.colorLine.setVisibility(View.VISIBLE);
            binding.divider.setVisibility(View.VISIBLE);
        } else {
            binding.colorLine.setVisibility(View.GONE);
            binding.divider.setVisibility(View.GONE);
        }
        binding.pvNext.setOnClickListener(this);
        binding.pvHome.setOnClickListener(this);

        // The share helper is reset after every successful save that shows this sheet, but it is
        // shown only for shareFrom 3.
        if (saveSucceeded && showAfterSave) {
            ShareHelper.getInstance().reset();
            if (shareFrom == 3) {
                ShareHelper.getInstance().show(mActivity);
            }
        }

        processView = view.findViewById(R.id.share_link_process_view);

        linkContainer = view.findViewById(R.id.share_link_container);

        // A selfie host drives the process view with page type 4; a beauty host drives the link
        // container with page type 3.
        if (getActivity() instanceof SelfieConfirmActivity) {
            processHelper = new ProcessHelper(processView, true);
            processHelper.setPageType(4);
        } else if (getActivity() instanceof BeautyActivity) {
            processHelper = new ProcessHelper(linkContainer, true);
            processHelper.setPageType(3);
        }
        if (processHelper != null) {
            processHelper.setOnStateChangeListener(new ProcessStateListener(this));
            // super::dismiss bypasses this class's dismiss override, so closing from the helper is
            // not intercepted by its own expanded or animating state.
            processHelper.setOnCloseListener(super::dismiss);
            processHelper.setOnFinishListener(super::dismiss);

        }
        getActivity();
    }
}
