/*
 * Shows a subscription offer with three plans (trial, monthly, yearly), fills in their store
 * prices and starts a purchase when a plan is tapped. onCreate binds the views, creates the
 * BillingProcessor and wires the clicks, and the processor then reports back through
 * onBillingInitialized, onProductPurchased and onBillingError. Whenever the owned purchases show
 * an active subscription for any of the three plan IDs, a purchased flag is saved in preferences
 * and the app is restarted through an alarm that reopens SplashActivity. The price labels are
 * filled by a runnable that runs 400 ms after initialize.
 */
package com.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aa.Analytic;
import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustPlayStoreSubscription;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.action.Find;
import com.action.KeyPurchaseUtils;
import com.action.PreferUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

public class PremiumActivity extends Activity implements View.OnClickListener, BillingProcessor.IBillingHandler {

    private RelativeLayout btnClosePremium;
    /**
     * Plan cards that only change look: onClick swaps their background and text colors to mark the
     * chosen plan, while the matching "Full" views below are the ones that receive the taps.
     */
    private RelativeLayout btnTrialFree, btnSubMonth, btnSubYear;
    private TextView txtTitleTrialFree, txtDesTrialFree;
    private TextView txtPriceSubMonth, txtPriceSubYear, txtSubMonth, txtSubMonthCenter, txtSubYear, txtSubYearCenter;
    private RelativeLayout btnTrialFreeFull, btnSubMonthFull, btnSubYearFull;

    /**
     * Created in initPurchase, it is used by the click handlers and the callbacks, gets the
     * purchase flow's activity result and is released in onDestroy.
     */
    private BillingProcessor mBillingProcess;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and every view ID are looked up through Find using resource name strings.
        setContentView(Find.getIdLayout(this, "activity_premium"));
        // Order matters: findView must run first because the delayed price runnable from
        // initPurchase writes to the text views, and actionView needs the buttons it sets.
        findView();
        initPurchase();
        actionView();
    }

    private void findView() {
        btnClosePremium = findViewById(Find.findViewId(this, "btn_close_premium"));
        btnTrialFree = findViewById(Find.findViewId(this, "btn_sub_trial_free"));
        btnSubMonth = findViewById(Find.findViewId(this, "btn_sub_month"));
        btnSubYear = findViewById(Find.findViewId(this, "btn_sub_year"));

        txtTitleTrialFree = findViewById(Find.findViewId(this, "txt_title_trial_free"));
        txtDesTrialFree = findViewById(Find.findViewId(this, "txt_des_trial_free"));
        txtPriceSubMonth = findViewById(Find.findViewId(this, "txt_price_sub_month"));
        txtSubMonth = findViewById(Find.findViewId(this, "txt_sub_month"));
        txtSubMonthCenter = findViewById(Find.findViewId(this, "txt_sub_month_center"));
        txtPriceSubYear = findViewById(Find.findViewId(this, "txt_price_sub_year"));
        txtSubYear = findViewById(Find.findViewId(this, "txt_sub_year"));
        txtSubYearCenter = findViewById(Find.findViewId(this, "txt_sub_year_center"));

        btnTrialFreeFull = findViewById(Find.findViewId(this, "btn_sub_trial_free_full"));
        btnSubMonthFull = findViewById(Find.findViewId(this, "btn_sub_month_full"));
        btnSubYearFull = findViewById(Find.findViewId(this, "btn_sub_year_full"));

        final HorizontalScrollView scrView = findViewById(Find.findViewId(this, "scr_feature"));

        // Auto-scrolls the feature list back and forth once its width is known
        scrView.post(new Runnable() {
            @Override
            public void run() {
                // Reading the width inside post lets the view be measured first; with a width of
                // 1080 px the animated value runs from 0 to 1080 and is used directly as the
                // scroll x.
                final ValueAnimator animator = ValueAnimator.ofInt(0, findViewById(Find.findViewId(PremiumActivity.this, "scr_feature")).getWidth());
                // On each frame the animated int is turned into a String and parsed back, then the
                // view is looked up again by name and scrolled horizontally to that x.
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Log.d("aaaa", "");
                        ((HorizontalScrollView) findViewById(Find.findViewId(PremiumActivity.this, "scr_feature"))).smoothScrollTo(Integer.parseInt(animation.getAnimatedValue().toString()), 0);
                    }
                });
                // Runs only when the animator ends. It removes itself first so that the
                // zero-duration reverse it starts cannot call it again.
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animation.removeListener(this);
                        animation.setDuration(0);
                        ((ValueAnimator) animation).reverse();
                    }
                });
                // One sweep lasts 8 s, and REVERSE with INFINITE repeats makes it swing back and
                // forth: 0 to width in 8 s, then width to 0 in the next 8 s, and so on.
                animator.setDuration(8000);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setRepeatMode(ValueAnimator.REVERSE);
                animator.start();
            }
        });
    }

    private void actionView() {
        // Only the close button and the three full-size overlays get listeners, so taps on the
        // plan cards themselves are not handled here.
        btnClosePremium.setOnClickListener(this);
        btnTrialFreeFull.setOnClickListener(this);
        btnSubMonthFull.setOnClickListener(this);
        btnSubYearFull.setOnClickListener(this);
    }

    private void initPurchase() {
        // This activity is passed as the handler, so all billing callbacks arrive on the methods
        // below. The license key comes from KeyPurchaseUtils.
        mBillingProcess = new BillingProcessor(this, KeyPurchaseUtils.getLicenseKey(), this);
        mBillingProcess.initialize();
        if (mBillingProcess != null) {
            // The Handler is created on the main thread inside onCreate, so the setText calls run
            // on the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // All three listings are fetched before any label is set, so an exception
                        // from any fetch or from the first setText leaves every label with its
                        // layout text.
                        SkuDetails detail_month = mBillingProcess.getSubscriptionListingDetails(KeyPurchaseUtils.getIdSubMonth());
                        SkuDetails detail_year = mBillingProcess.getSubscriptionListingDetails(KeyPurchaseUtils.getIdSubYear());
                        SkuDetails detail_trial_free = mBillingProcess.getSubscriptionListingDetails(KeyPurchaseUtils.getIdTrialFree());
                        // '.' as the decimal mark and a space for grouping, for example priceValue
                        // 1234.5 gives "1 234.5", 4.99 gives "4.99" and 5.0 gives "5".
                        final String VALUE_PATTERN = "#,###.##";
                        DecimalFormat mDecimalFormat = (DecimalFormat) NumberFormat.getInstance();
                        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
                        decimalFormatSymbols.setDecimalSeparator('.');
                        decimalFormatSymbols.setGroupingSeparator(' ');
                        mDecimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
                        mDecimalFormat.applyPattern(VALUE_PATTERN);

                        // Each label is the formatted price, a space, the currency code and a
                        // period suffix, for example 4.99 with USD becomes "4.99 USD/Month". The
                        // trial text uses the trial listing's price with "/Year".
                        txtDesTrialFree.setText("After trial free end, auto renew" + mDecimalFormat.format(detail_trial_free.priceValue).concat(" " + detail_trial_free.currency) + "/Year");
                        txtPriceSubMonth.setText(mDecimalFormat.format(detail_month.priceValue).concat(" " + detail_month.currency) + "/Month");
                        txtPriceSubYear.setText(mDecimalFormat.format(detail_year.priceValue).concat(" " + detail_year.currency) + "/Year");

                    } catch (Exception e) {
                        // The exception is only printed, and the screen stays usable without
                        // prices.
                        e.printStackTrace();
                    }

                }
            }, 400);

        }


    }


    @Override
    public void onClick(View v) {
        // Views are matched by reference against the fields set in findView.
        if (v == btnClosePremium) {
            finish();
        } else if (v == btnTrialFreeFull) {
            // A purchase flow starts only if the plan is not already subscribed. Its result
            // returns through onActivityResult and then onProductPurchased.
            if (mBillingProcess != null) {
                if (!mBillingProcess.isSubscribed(KeyPurchaseUtils.getIdTrialFree())) {
                    mBillingProcess.subscribe(this, KeyPurchaseUtils.getIdTrialFree(), KeyPurchaseUtils.getLicenseKey());
                }
            }
            // The colors change even when no purchase flow starts: the chosen card gets white text
            // and the selected background, and the other two get black and grey text with the
            // normal background.
            txtDesTrialFree.setTextColor(Color.parseColor("#FFFFFF"));
            txtTitleTrialFree.setTextColor(Color.parseColor("#FFFFFF"));
            btnTrialFree.setBackground(Find.getDrawbableByName(this, "bg_corner_btn_sub_selected"));

            txtSubMonth.setTextColor(Color.parseColor("#000000"));
            txtSubMonthCenter.setTextColor(Color.parseColor("#444444"));
            txtPriceSubMonth.setTextColor(Color.parseColor("#000000"));
            btnSubMonth.setBackground(Find.getDrawbableByName(this, "bg_corner_btn_sub_normal"));

            txtSubYear.setTextColor(Color.parseColor("#000000"));
            txtSubYearCenter.setTextColor(Color.parseColor("#444444"));
            txtPriceSubYear.setTextColor(Color.parseColor("#000000"));
            btnSubYear.setBackground(Find.getDrawbableByName(this, "bg_corner_btn_sub_normal"));
        } else if (v == btnSubMonthFull) {
            if (mBillingProcess != null) {
                if (!mBillingProcess.isSubscribed(KeyPurchaseUtils.getIdSubMonth())) {
                    mBillingProcess.subscribe(this, KeyPurchaseUtils.getIdSubMonth(), KeyPurchaseUtils.getLicenseKey());
                }
            }
            txtDesTrialFree.setTextColor(Color.parseColor("#000000"));
            txtTitleTrialFree.setTextColor(Color.parseColor("#000000"));
            btnTrialFree.setBackground(Find.getDrawbableByName(this, "bg_corner_btn_sub_normal"));

            txtSubMonth.setTextColor(Color.parseColor("#FFFFFF"));
            txtSubMonthCenter.setTextColor(Color.parseColor("#FFFFFF"));
            txtPriceSubMonth.setTextColor(Color.parseColor("#FFFFFF"));
            btnSubMonth.setBackground(Find.getDrawbableByName(this, "bg_corner_btn_sub_selected"));

            txtSubYear.setTextColor(Color.parseColor("#000000"));
            txtSubYearCenter.setTextColor(Color.parseColor("#444444"));
            txtPriceSubYear.setTextColor(Color.parseColor("#000000"));
            btnSubYear.setBackground(Find.getDrawbableByName(this, "bg_corner_btn_sub_normal"));
        } else if (v == btnSubYearFull) {
            if (mBillingProcess != null) {
                if (!mBillingProcess.isSubscribed(KeyPurchaseUtils.getIdSubYear())) {
                    mBillingProcess.subscribe(this, KeyPurchaseUtils.getIdSubYear(), KeyPurchaseUtils.getLicenseKey());
                }
            }
            txtDesTrialFree.setTextColor(Color.parseColor("#000000"));
            txtTitleTrialFree.setTextColor(Color.parseColor("#000000"));
            btnTrialFree.setBackground(Find.getDrawbableByName(this, "bg_corner_btn_sub_normal"));

            txtSubMonth.setTextColor(Color.parseColor("#000000"));
            txtSubMonthCenter.setTextColor(Color.parseColor("#444444"));
            txtPriceSubMonth.setTextColor(Color.parseColor("#000000"));
            btnSubMonth.setBackground(Find.getDrawbableByName(this, "bg_corner_btn_sub_normal"));

            txtSubYear.setTextColor(Color.parseColor("#FFFFFF"));
            txtSubYearCenter.setTextColor(Color.parseColor("#FFFFFF"));
            txtPriceSubYear.setTextColor(Color.parseColor("#FFFFFF"));
            btnSubYear.setBackground(Find.getDrawbableByName(this, "bg_corner_btn_sub_selected"));
        }

        // Each tap on any of the three plans logs the same Adjust event through Analytic, whether
        // or not a purchase flow was started.
        if (v != btnClosePremium) {
            Analytic.trackingEventAdjust("fnufjr");
        }
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        Log.d("Subb", "onProductPurchased");
        // Nothing is recorded when details are null or when reloading owned purchases from Google
        // Play fails.
        if (details != null) {
            if (mBillingProcess.loadOwnedPurchasesFromGoogle()) {
                // An active subscription to any one of the three plan IDs counts as purchased. The
                // flag is saved and the restart is requested in the same branch.
                if (mBillingProcess.isSubscribed(KeyPurchaseUtils.getIdTrialFree()) || mBillingProcess.isSubscribed(KeyPurchaseUtils.getIdSubMonth()) || mBillingProcess.isSubscribed(KeyPurchaseUtils.getIdSubYear())) {
                    Analytic.trackingEventAdjust("vc3zs0");
                    PreferUtils.setPurChaseApp(this, true);
                    restartApp();

                    try {
                        // Only one plan is reported, checked in the order month, year, trial, so a
                        // user with both month and year subscriptions is reported as month. Price
                        // and currency come from the listing, and the order ID, signature and
                        // token come from the transaction.
                        if (mBillingProcess.isSubscribed(KeyPurchaseUtils.getIdSubMonth())) {
                            SkuDetails detail_month = mBillingProcess.getSubscriptionListingDetails(KeyPurchaseUtils.getIdSubMonth());
                            AdjustPlayStoreSubscription mMonthSubscription = new AdjustPlayStoreSubscription(detail_month.priceLong, detail_month.currency, KeyPurchaseUtils.getIdSubMonth(), details.purchaseInfo.purchaseData.orderId, details.purchaseInfo.signature, details.purchaseInfo.purchaseData.purchaseToken);
                            Adjust.trackPlayStoreSubscription(mMonthSubscription);
                        } else if (mBillingProcess.isSubscribed(KeyPurchaseUtils.getIdSubYear())) {
                            SkuDetails detail_year = mBillingProcess.getSubscriptionListingDetails(KeyPurchaseUtils.getIdSubYear());
                            AdjustPlayStoreSubscription mYearSubscription = new AdjustPlayStoreSubscription(detail_year.priceLong, detail_year.currency, KeyPurchaseUtils.getIdSubYear(), details.purchaseInfo.purchaseData.orderId, details.purchaseInfo.signature, details.purchaseInfo.purchaseData.purchaseToken);
                            Adjust.trackPlayStoreSubscription(mYearSubscription);
                        } else if (mBillingProcess.isSubscribed(KeyPurchaseUtils.getIdTrialFree())) {
                            SkuDetails detail_trial_free = mBillingProcess.getSubscriptionListingDetails(KeyPurchaseUtils.getIdTrialFree());
                            AdjustPlayStoreSubscription mTrialFreeSubscription = new AdjustPlayStoreSubscription(detail_trial_free.priceLong, detail_trial_free.currency, KeyPurchaseUtils.getIdTrialFree(), details.purchaseInfo.purchaseData.orderId, details.purchaseInfo.signature, details.purchaseInfo.purchaseData.purchaseToken);
                            Adjust.trackPlayStoreSubscription(mTrialFreeSubscription);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The reload succeeded but no plan is active, so the flag is cleared.
                    PreferUtils.setPurChaseApp(this, false);
                }
            }
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {
        // Only logs; restored history is not acted on here.
        Log.d("Subb", "onPurchaseHistoryRestored");
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        // Only logs; the error code and throwable are ignored.
        Log.d("Subb", "onBillingError");
    }

    @Override
    public void onBillingInitialized() {
        Log.d("Subb", "onBillingInitialized");
        // Runs once billing is ready. It lets a user who already holds a subscription skip this
        // screen by saving the flag and restarting. If the reload fails, the saved flag is left as
        // it was.
        if (mBillingProcess.loadOwnedPurchasesFromGoogle()) {
            if (mBillingProcess.isSubscribed(KeyPurchaseUtils.getIdTrialFree()) || mBillingProcess.isSubscribed(KeyPurchaseUtils.getIdSubMonth()) || mBillingProcess.isSubscribed(KeyPurchaseUtils.getIdSubYear())) {
                PreferUtils.setPurChaseApp(this, true);
                restartApp();
                finish();
            } else {
                PreferUtils.setPurChaseApp(this, false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (mBillingProcess != null) {
            // Releases the billing service connection opened by initialize.
            mBillingProcess.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.d("Subb", "onActivityResult");
        // handleActivityResult returns true when the result belongs to the billing flow. Any other
        // result is logged for three specific codes and then passed to the superclass.
        if (!mBillingProcess.handleActivityResult(requestCode, resultCode, data)) {
            switch (resultCode) {
                case 1:
                    Log.d("Subb", "BILLING_RESPONSE_RESULT_USER_CANCELEDonBillingError ");
                    break;
                case 101:
                    Log.d("Subb", "BILLING_ERROR_FAILED_TO_INITIALIZE_PURCHASEonBillingError ");
                    break;
                case 6:
                    Log.d("Subb", "BILLING_RESPONSE_RESULT_ERRORonBillingError ");
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    // Schedules the splash screen to start shortly, then kills the process
    private void restartApp() {
        // The restart intent carries no extras, so SplashActivity treats it as a normal launcher
        // start.
        Intent mStartActivity = new Intent(PremiumActivity.this, SplashActivity.class);
        int mPendingIntentId = 123456;
        // FLAG_CANCEL_CURRENT replaces any pending intent with this request code, so only the
        // newest restart is scheduled. From Android 12 a pending intent must say whether it is
        // mutable; this one is not.
        PendingIntent mPendingIntent = PendingIntent.getActivity(PremiumActivity.this, mPendingIntentId, mStartActivity,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager mgr = (AlarmManager) PremiumActivity.this.getSystemService(Context.ALARM_SERVICE);
        // RTC uses wall-clock time and does not wake the device. The alarm fires about 100 ms
        // after now.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
        // Ending the process makes the alarm's SplashActivity start in a fresh process instead of
        // on top of this activity stack.
        System.exit(0);
    }
}
