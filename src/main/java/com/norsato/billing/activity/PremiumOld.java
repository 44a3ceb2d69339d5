/*
 * Drives a subscription page: onCreate binds the layout, routes clicks on the two plan cards and
 * the back, policy, terms and restore views through onClick, then gets a SubscribeViewModel,
 * registers it as a lifecycle observer and subscribes to its LiveData streams. Each stream's
 * handler restyles the page, covering banners, prices and discount badges, user type, toasts,
 * dialog actions and remote config. Purchases go through the view model with plan 1 for monthly
 * and 2 for yearly. One CountDownTimer field is shared by the new-user countdown and the config
 * countdown. The static helpers launch PremiumActivity with the caller's source under the
 * "SubSource" extra.
 */
package com.norsato.billing.activity;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.norsato.billing.SubUserType;
import com.norsato.billing.bean.SubConfigInfo;
import com.norsato.billing.bean.SubPriceInfo;
import com.norsato.statistics.Analytics;
import com.norsato.util.ActivityTransition;
import com.norsato.util.DialogUtils;
import com.norsato.util.ImageLoader;
import com.norsato.util.LogTags;
import com.norsato.util.ToastUtils;
import com.norsato.util.common.ToastUtil;
import com.meitu.library.util.Debug.Debug;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.BaseActivity;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.ActivitySubscribeBinding;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.web.WebActivity;
import com.ui.PremiumActivity;

import app.common.prefs.TrialQuota;
import app.common.prefs.VipUtils;

import java.util.List;

public class PremiumOld extends BaseActivity implements View.OnClickListener{

    /**
     * Passed by startForResultWithSource as the request code, so the launching activity can match
     * the result in its own onActivityResult.
     */
    public static final int REQUEST_CODE_SUBSCRIBE = 35;
    public static final int REQUEST_CODE_UPGRADE = 36;
    public static final int REQUEST_CODE_RESTORE = 56;

    ActivitySubscribeBinding binding;
    private SubscribeViewModel viewModel;
    /**
     * Shared by startDiscountCountdown and startCountdown; it is cancelled when the user turns out
     * to be a subscriber and is cancelled and cleared in onDestroy.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set to the number of banner images each time showBanners runs.
     */
    int pageCount=0;
    /**
     * True after disablePlans grays the cards, false after selectMonthlyPlan highlights them.
     */
    private boolean isPlanDisabled = false;

    /**
     * Puts the monthly card in its selected colors and drawables and gives the yearly card its
     * white variants; every non-subscriber user type goes through here, and it does not touch the
     * cards' enabled state.
     */
    private void selectMonthlyPlan() {
        isPlanDisabled = false;
        binding.monthlyPlanLayout.setBackgroundResource(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.sub_purchase_month_bg_sel);
        binding.monthlyDiscountBadge.setImageResource(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.ic_sub_top_right_25_discount_red);
        binding.monthlyDiscountText.setBackgroundResource(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.ic_sub_top_right_discount_red);

        binding.monthlyUnitPriceText.setTextColor(getResources().getColor(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.color.sub_plan_text_selected));
        binding.monthlyTitleText.setTextColor(getResources().getColor(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.color.sub_plan_text_selected));
        binding.monthlyPriceText.setTextColor(getResources().getColor(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.color.sub_plan_text_selected));
        binding.monthlyFullPriceText.setTextColor(getResources().getColor(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.color.sub_full_price_text));


        binding.yearlyPlanLayout.setBackgroundResource(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.sub_purchase_year_bg_sel);
        binding.yearlyDiscountBadge.setImageResource(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.ic_sub_top_right_25_discount_white);
        binding.yearlyDiscountText.setBackgroundResource(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.ic_sub_top_right_discount_white);

        binding.yearlyUnitPriceText.setTextColor(getResources().getColor(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.color.white));
        binding.yearlyTitleText.setTextColor(getResources().getColor(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.color.white));
        binding.yearlyPriceText.setTextColor(getResources().getColor(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.color.white));
        binding.yearlyFullPriceText.setTextColor(getResources().getColor(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.color.white));
    }

    /**
     * Grays out both cards and hides the plan tip; used only for subscribers, and updateUserType
     * disables the card clicks separately.
     */
    private void disablePlans() {
        isPlanDisabled = true;
        binding.monthlyPlanLayout.setBackgroundResource(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.sub_purchase_month_bg_gray_normal);
        binding.monthlyDiscountBadge.setImageResource(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.ic_sub_top_right_25_discount_gray);
        binding.monthlyDiscountText.setBackgroundResource(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.ic_sub_top_right_discount_gray);
        binding.monthlyUnitPriceText.setTextColor(getResources().getColor(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.color.sub_plan_text_disabled));
        binding.monthlyTitleText.setTextColor(getResources().getColor(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.color.sub_plan_text_disabled));
        binding.monthlyPriceText.setTextColor(getResources().getColor(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.color.sub_plan_text_disabled));
        binding.monthlyFullPriceText.setTextColor(getResources().getColor(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.color.sub_plan_text_disabled));

        binding.yearlyPlanLayout.setBackgroundResource(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.sub_purchase_year_bg_gray_normal);
        binding.yearlyDiscountBadge.setImageResource(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.ic_sub_top_right_25_discount_gray_white);
        binding.yearlyDiscountText.setBackgroundResource(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.ic_sub_top_right_discount_gray_white);
        binding.yearlyDiscountText.setTextColor(getResources().getColor(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.color.sub_plan_text_disabled));
        binding.yearlyUnitPriceText.setTextColor(getResources().getColor(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.color.sub_plan_text_disabled));
        binding.yearlyTitleText.setTextColor(getResources().getColor(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.color.sub_plan_text_disabled));
        binding.yearlyPriceText.setTextColor(getResources().getColor(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.color.sub_plan_text_disabled));
        binding.yearlyFullPriceText.setTextColor(getResources().getColor(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.color.sub_plan_text_disabled));

        binding.planTipView.setVisibility(View.GONE);
    }

    /**
     * Opens WebActivity with the privacy-policy URL string resource under the "url" extra;
     * openTermsOfService does the same with the terms URL.
     */
    private void openPrivacyPolicy() {
        Intent webIntent = new Intent(PremiumOld.this, WebActivity.class);
        webIntent.putExtra("url", getString(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.meitu_privacy_policy));
        startActivity(webIntent);
    }

    private void openTermsOfService() {
        Intent webIntent = new Intent(PremiumOld.this, WebActivity.class);
        webIntent.putExtra("url", getString(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.meitu_terms_of_service));
        startActivity(webIntent);
    }

    /**
     * Every view registered here is handled by onClick, which switches on the view id, so a new
     * clickable view also needs a case there.
     */
    private void setupClickListeners() {
        binding.monthlyPlanLayout.setOnClickListener(this);
        binding.yearlyPlanLayout.setOnClickListener(this);
        binding.backButton.setOnClickListener(this);
        binding.privacyPolicyText.setOnClickListener(this);
        binding.termsOfServiceText.setOnClickListener(this);
        binding.restoreText.setOnClickListener(this);
        // When the trial quota is off, the AI beauty image switches to its white drawable.
        if(!TrialQuota.isEnabled()){

            binding.aiBeautyImage.setImageResource(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.subscribe_ai_beauty_white);
        }    }

    /**
     * Observers are attached before setPlan(2) so they are in place when the view model first
     * posts; plan 2 is the yearly plan, matching purchaseYearly.
     */
    private void initViewModel() {
        Lifecycle lifecycle = getLifecycle();
        viewModel = ViewModelProviders.of(this).get(SubscribeViewModel.class);
        lifecycle.addObserver(viewModel);
        // Each observer is bound to this activity, so updates stop when it is destroyed and
        // handlers never touch a dead binding.
        viewModel.getImagesLiveData().observe(this,this::showBanners);
        viewModel.getPriceLiveData().observe(this, this::updatePrices);
        viewModel.getUserTypeLiveData().observe(this, this::updateUserType);
        viewModel.getToastLiveData().observe(this, this::showToast);
        viewModel.getPlanLiveData().observe(this, this::showPurchaseDialog);
        viewModel.setPlan(2);
        // The emitted value is ignored; onSubscriptionSuccess decides from the view model's
        // purchasing state whether to close.
        viewModel.getSubscribedLiveData().observe(this, isSubscribed -> {
            onSubscriptionSuccess();
        });
        viewModel.getConfigLiveData().observe(this, this::applyConfig);
        Intent intent = getIntent();
        // The launch helpers always put "SubSource", possibly as ""; an intent without it hands
        // null to setSource.
        if (intent != null) {
            viewModel.setSource(intent.getStringExtra("SubSource"));
        }
    }

    /**
     * Finishes first, then applies the close animation; back, the back button and a successful
     * purchase all leave through here.
     */
    private void closePage() {
        finish();
        ActivityTransition.applyCloseTransition(this);
    }


    /**
     * The plan must be set before startPurchase so the view model bills the right product: 1 is
     * monthly here and 2 is yearly in purchaseYearly.
     */
    private void purchaseMonthly() {
        viewModel.setPlan(1);
        viewModel.startPurchase(this);
    }

    private void purchaseYearly() {
        viewModel.setPlan(2);
        viewModel.startPurchase(this);
    }


    /**
     * Closes with RESULT_OK only while a purchase is in progress, so a subscribed value that
     * arrives without a purchase running leaves the page open.
     */
    private void onSubscriptionSuccess() {
        if (viewModel.isPurchasing()) {
            setResult(RESULT_OK);
            closePage();
        }
    }

    /**
     * Subscribers get grayed, unclickable cards, a hidden countdown, a cancelled timer and the
     * trial title of the type they had before subscribing. Every other type highlights the monthly
     * card, and only USER_TYPE_NEW_DISCOUNT starts a countdown.
     */
    private void updateUserType(SubUserType userType) {
        Debug.h(LogTags.SUBSCRIBE_TAG, ">>>获取到用户类型\n订阅开关：" + VipUtils.isSubscribeEnabled()
                + "\n订阅节日开关：" + VipUtils.isFestivalSubscribeEnabled()
                + "\n订阅是否处于有效期：" + VipUtils.isSubscriptionValid()
                + "\n用户类型：" + userType);
        if (userType == SubUserType.USER_TYPE_SUBSCRIBER) {
            Debug.h(LogTags.SUBSCRIBE_TAG, "已订阅用户的订阅类型：" + userType.getUserTypeBeforeSubscribed());
            disablePlans();
            binding.freeTrialText.setText(getPlanTitle(userType.getUserTypeBeforeSubscribed()));
            binding.monthlyPlanLayout.setEnabled(false);
            binding.yearlyPlanLayout.setEnabled(false);
            // INVISIBLE rather than GONE keeps the countdown's space in the layout.
            binding.countdownLayout.setVisibility(View.INVISIBLE);
            // Fills in the default title only when nothing has set one yet, so a title that
            // applyConfig already set stays.
            if (TextUtils.isEmpty(binding.titleText.getText())) {
                binding.titleText.setText(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.sub_access_features);
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        } else {
            selectMonthlyPlan();
            binding.freeTrialText.setText(getPlanTitle(userType));
            if (userType == SubUserType.USER_TYPE_NEW_DISCOUNT) {
                startDiscountCountdown(userType.getDiscountLeftTime());
            }
        }
    }

    private void showToast(String toast) {
        ToastUtil.show((Context) this, toast);
    }

    /**
     * The int comes from the plan LiveData. 0 shows the restore-failed dialog, whose button toasts
     * the current source; 1 offers a choice between yearly and monthly through the view model's
     * direct purchase methods; any other value is ignored.
     */
    private void showPurchaseDialog(int action) {
        switch (action) {
            case 0:
                DialogUtils.showDialog(this, null, getString(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.purchase_restore_failed),
                        getString(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.solve_now),
                        (dialog, which) -> {
                            ToastUtils.show((Context) this, "订阅：" + viewModel.getSource());
                        }, null, true);
                break;
            case 1:
                DialogUtils.showChoiceDialog(this, null, getString(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.sub_upgrade_to_yearly_description),
                        getString(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.sub_upgrade_to_yearly),
                        (dialog, which) -> viewModel.purchaseYearly(PremiumOld.this),
                        getString(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.sub_by_monthly),
                        (dialog, which) -> viewModel.purchaseMonthly(PremiumOld.this), null, false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Billing results come back through the activity, so they must be forwarded for the view
        // model to finish a purchase or restore.
        viewModel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        closePage();
    }

    @Override
    public void onClick(View v) {
        // The cases are layout ids, so they must match the views wired in setupClickListeners; any
        // other id falls through to default and does nothing.
        switch (v.getId()) {
            case com.drarerix.beauty.camera.plus.makeup.photo.editor.R.id.rrl_monthly:
                purchaseMonthly();
                break;
            case com.drarerix.beauty.camera.plus.makeup.photo.editor.R.id.rrl_yearly:
                purchaseYearly();
                break;
            case com.drarerix.beauty.camera.plus.makeup.photo.editor.R.id.tv_privacy_policy:
                openPrivacyPolicy();
                break;
            case com.drarerix.beauty.camera.plus.makeup.photo.editor.R.id.tv_terms_of_service:
                openTermsOfService();
                break;
            case com.drarerix.beauty.camera.plus.makeup.photo.editor.R.id.tv_restore:
                viewModel.restorePurchases();
                break;
            case com.drarerix.beauty.camera.plus.makeup.photo.editor.R.id.ibtn_back:
                closePage();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setupClickListeners and initViewModel, because both read
        // it.
        binding =
                DataBindingUtil.setContentView(this, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.activity_subscribe);
        Debug.h(LogTags.SUBSCRIBE_TAG, ">>>展示订阅页\n订阅开关：" + VipUtils.isSubscribeEnabled()
                + "\n订阅节日开关：" + VipUtils.isFestivalSubscribeEnabled()
                + "\n订阅是否处于有效期：" + VipUtils.isSubscriptionValid());
        setupClickListeners();
        initViewModel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from updating views after destruction; nulling the field
        // stops a later cancel from acting on a finished timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        binding.bannerView.stopAutoScroll();
    }




    @Override
    protected void onStart() {
        super.onStart();
        // Fires on every start, including a return from the background, and by then initViewModel
        // has already set the source from the intent.
        Analytics.logEvent("vip_page_imp", "来源", viewModel.getSource());
    }






    /**
     * Launches with an empty source and REQUEST_CODE_SUBSCRIBE by way of startForResultWithSource.
     */
    public static void startForResult(Activity activity) {
        startForResultWithSource(activity, "");
    }

    public static void start(Activity activity) {
        startWithSource(activity, "");
    }

    public static void startForResultWithSource(Activity activity, String source) {
        startForResultWithCode(activity, REQUEST_CODE_SUBSCRIBE, source);
    }

    /** The same as startWithSource, in the form that the filter, movie and selfie screens call. */
    public static void start(Activity activity, String source) {
        startWithSource(activity, source);
    }

    /**
     * Starts PremiumActivity, not this class, with the source under "SubSource"; no result is
     * requested, so the caller learns nothing back.
     */
    public static void startWithSource(Activity activity, String source) {
        Intent intent = new Intent(activity, PremiumActivity.class);
        intent.putExtra("SubSource", source);
        activity.startActivity(intent);
        ActivityTransition.applyOpenTransition(activity);
    }


    /**
     * Each emission replaces the adapter and restarts auto-scrolling with the new list; pageCount
     * follows the list size.
     */
    private void showBanners(List<Integer> bannerResList) {
        pageCount = bannerResList.size();
        BannerAdapter adapter = new BannerAdapter(this, bannerResList);
        binding.bannerView.setAdapter(adapter);
        binding.bannerView.startAutoScroll(3000);
    }

    /**
     * The Long is unboxed for the comparison, so null throws. A positive duration sets the
     * limited-offer title and shows the countdown, seeds the text at once, then ticks every 1000
     * ms. Zero or less only sets the default title.
     */
    private void startDiscountCountdown(Long duration) {
        if (duration > 0) {
            binding.titleText.setText(getString(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.sub_new_limited) +" -"+ getString(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.sub_25_off));
            binding.countdownLayout.setVisibility(View.VISIBLE);
            binding.countdownText.setText(formatDuration(duration));
            countDownTimer = new NewUserDiscountTimer(this, duration, 1000L);
            countDownTimer.start();
        } else {
            binding.titleText.setText(getString(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.sub_access_features));
        }
    }


    /**
     * Shared launcher: puts the source under "SubSource", starts PremiumActivity for the given
     * request code, and then applies the open transition.
     */
    public static void startForResultWithCode(Activity activity, int requestCode, String source) {
        Intent intent = new Intent(activity, PremiumActivity.class);
        intent.putExtra("SubSource", source);
        activity.startActivityForResult(intent, requestCode);
        ActivityTransition.applyOpenTransition(activity);
    }


    /**
     * Does nothing while prices are empty, so the cards and loading indicators keep their initial
     * state until a filled price arrives. Unit prices come from viewModel.formatDuration, with
     * true for monthly and false for yearly.
     */
    private void updatePrices(SubPriceInfo subPriceInfo) {
        if (!subPriceInfo.isPriceEmpty()) {
            String mPrice =subPriceInfo.getMonthlyPrice();
            String yPrice =subPriceInfo.getYearlyPrice();
            binding.monthlyPriceText.setText(mPrice);
            binding.yearlyPriceText.setText(yPrice);

            String pricePart1 = viewModel.formatDuration(mPrice, true);
            binding.monthlyUnitPriceText.setText( pricePart1);
            String pricePart2 = viewModel.formatDuration(yPrice, false);
            binding.yearlyUnitPriceText.setText( pricePart2);

            if (!subPriceInfo.isFullPriceEmpty()) {
                binding.monthlyFullPriceText.setVisibility(View.VISIBLE);
                binding.monthlyFullPriceText.setText(subPriceInfo.getMonthlyFullPrice());
                // setFlags replaces the paint's flag set with the strike-through flag alone,
                // crossing out the full price.
                binding.monthlyFullPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                binding.yearlyFullPriceText.setVisibility(View.VISIBLE);
                binding.yearlyFullPriceText.setText(subPriceInfo.getYearlyFullPrice());
                binding.yearlyFullPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);





                // A feast discount hides every badge and discount label on both cards and keeps
                // only the struck-out full prices.
                if (isFeastDiscount(subPriceInfo.getUserType())) {
                    binding.monthlyDiscountBadge.setVisibility(View.GONE);
                    binding.monthlyDiscountText.setVisibility(View.GONE);
                    binding.yearlyDiscountBadge.setVisibility(View.GONE);
                    binding.yearlyDiscountText.setVisibility(View.GONE);
                } else {
                    // No discount text: the card falls back to the badge image set by
                    // selectMonthlyPlan or disablePlans.
                    if (TextUtils.isEmpty(subPriceInfo.getMonthlyDiscount())) {
                        binding.monthlyDiscountBadge.setVisibility(View.VISIBLE);
                        binding.monthlyDiscountText.setVisibility(View.GONE);
                    } else {
                        // "100%" or "0%" hides the badge, the label and the full price, leaving
                        // only the current price; any other text, such as "30%", is shown as the
                        // label.
                        if ("100%".equals(subPriceInfo.getMonthlyDiscount()) || "0%".equals(subPriceInfo.getMonthlyDiscount())) {
                            binding.monthlyDiscountBadge.setVisibility(View.GONE);
                            binding.monthlyDiscountText.setVisibility(View.GONE);
                            binding.monthlyFullPriceText.setVisibility(View.GONE);
                        } else {
                            binding.monthlyDiscountBadge.setVisibility(View.GONE);
                            binding.monthlyDiscountText.setVisibility(View.VISIBLE);
                            binding.monthlyDiscountText.setText(subPriceInfo.getMonthlyDiscount());
                        }
                    }
                    if (TextUtils.isEmpty(subPriceInfo.getYearlyDiscount())) {
                        binding.yearlyDiscountBadge.setVisibility(View.VISIBLE);
                        binding.yearlyDiscountText.setVisibility(View.GONE);
                    } else {
                        if ("100%".equals(subPriceInfo.getYearlyDiscount()) || "0%".equals(subPriceInfo.getYearlyDiscount())) {
                            binding.yearlyDiscountBadge.setVisibility(View.GONE);
                            binding.yearlyDiscountText.setVisibility(View.GONE);
                            binding.yearlyFullPriceText.setVisibility(View.GONE);
                        } else {
                            binding.yearlyDiscountBadge.setVisibility(View.GONE);
                            binding.yearlyDiscountText.setVisibility(View.VISIBLE);
                            binding.yearlyDiscountText.setText(subPriceInfo.getYearlyDiscount());
                        }
                    }


                }

            } else {
                // Without full prices, nothing on either card shows a comparison, so all struck
                // prices, badges and labels are hidden.
                binding.monthlyFullPriceText.setVisibility(View.GONE);
                binding.yearlyFullPriceText.setVisibility(View.GONE);
                binding.monthlyDiscountBadge.setVisibility(View.GONE);
                binding.monthlyDiscountText.setVisibility(View.GONE);
                binding.yearlyDiscountBadge.setVisibility(View.GONE);
                binding.yearlyDiscountText.setVisibility(View.GONE);
            }
            // The cards are revealed and the loaders hidden only on this non-empty path.
            binding.monthlyPlanLayout.setVisibility(View.VISIBLE);
            binding.yearlyPlanLayout.setVisibility(View.VISIBLE);
            binding.monthlyPriceLoading.setVisibility(View.GONE);
            binding.yearlyPriceLoading.setVisibility(View.GONE);
        }
    }

    /**
     * True for a feast-discount user, or for a subscriber whose type before subscribing was feast
     * discount, so the badges stay hidden after subscribing too.
     */
    private boolean isFeastDiscount(SubUserType userType) {
        return userType == SubUserType.USER_TYPE_FEAST_DISCOUNT || (userType == SubUserType.USER_TYPE_SUBSCRIBER && userType.getUserTypeBeforeSubscribed() == SubUserType.USER_TYPE_FEAST_DISCOUNT);
    }

    /**
     * Only USER_TYPE_DISCOUNT gets the 30-day title; every other type, subscribers included, falls
     * to the 7-day text.
     */
    private String getPlanTitle(SubUserType userType) {
        switch (userType) {
            case USER_TYPE_NEW_DISCOUNT:
            case USER_TYPE_FEAST_DISCOUNT:
            case USER_TYPE_NORMAL:
                return getString(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.sub_7_day_free);
            case USER_TYPE_DISCOUNT:
                return getString(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.sub_30_day_free);
            default:
                return getString(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.sub_7_day_free);
        }
    }

    /**
     * Caches the iv_banner image view of one banner item so it is looked up once per view rather
     * than on every bind.
     */
    static class BannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView bannerImage;


        public BannerViewHolder(View itemView) {
            super(itemView);
            bannerImage = (ImageView) itemView.findViewById(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.id.iv_banner);


        }
    }


    /**
     * Used for the config promotion: a duration of zero or less only writes "0:0:0" and leaves the
     * layout's visibility and the timer alone; otherwise it shows the countdown and ticks every
     * 1000 ms.
     */
    private void startCountdown(Long duration) {
        if (duration <= 0) {
            binding.countdownText.setText("0:0:0");
            return;
        }
        binding.countdownLayout.setVisibility(View.VISIBLE);
        binding.countdownText.setText(formatDuration(duration));

        countDownTimer = new PromotionCountDownTimer(this, duration, 1000L);
        countDownTimer.start();

    }

    /**
     * Whole seconds, without zero padding and without days. For example, 3,725,000 ms is 3725 s,
     * which gives 62 min 5 s, then 1 h 2 min, so "1:2:5". 90,000 s gives "25:0:0", and leftover
     * milliseconds are dropped.
     */
    String formatDuration(long durationInMs) {
        long durationInSeconds = durationInMs / 1000;
        int hours = 0;
        int minutes = 0;
        int seconds = (int) durationInSeconds;


        if (seconds >= 60) {
            minutes = seconds / 60;
            seconds = seconds % 60;
        }
        if (minutes >= 60) {
            hours = minutes / 60;
            minutes = minutes % 60;
        }




        return hours + ":" + minutes + ":" + seconds;
    }


    /**
     * A background image is loaded only when a URL is given. A title image takes priority over a
     * text title, and TitleImageLoadListener handles its load result. The countdown runs only when
     * hasCountdown is 1 and endedAt is present.
     */
    private void applyConfig(SubConfigInfo.ConfigData configData) {
        if (!TextUtils.isEmpty(configData.getBgPic())) {
            binding.backgroundImage.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().load(this, binding.backgroundImage, configData.getBgPic());
        }

        if (!TextUtils.isEmpty(configData.getMainTitlePic())) {
            binding.mainTitleImage.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadWithCallback(this, binding.mainTitleImage, configData.getMainTitlePic(), new TitleImageLoadListener(this));
        } else if (!TextUtils.isEmpty(configData.getTitle())) {
            binding.titleText.setText(configData.getTitle());
        }

        if (configData.getHasCountdown() == 1) {
            String endedAt = configData.getEndedAt();
            // Remaining time is endedAt × 1000 minus the current time. For example, an end 90 s
            // ahead gives 90,000 ms, shown as "0:1:30", and a past end gives a negative value that
            // startCountdown shows as "0:0:0". A non-numeric endedAt throws from Long.parseLong.
            if (!TextUtils.isEmpty(endedAt)) {
                // endedAt is in seconds
                startCountdown(Long.parseLong(endedAt) * 1000L - System.currentTimeMillis());
            }
        }
    }
}
