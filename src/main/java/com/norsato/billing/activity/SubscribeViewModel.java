/*
 * Runs a subscription screen. On ON_CREATE it fills the image list, starts billing and works out
 * the user's discount tier. That tier picks the monthly and yearly product ids that billing is
 * asked to price. The view reads every result through the LiveData fields. The callback objects
 * built here each receive this view model, and the package-private methods such as
 * onPurchaseQueryResult, resolveUserType, applyConfig and markSubscribed update currentUserType.
 * postUserType then publishes the tier and re-derives the product ids on the main thread. The
 * price helpers split a localized price string into its prefix and its number to build per-day or
 * per-month text.
 */
package com.norsato.billing.activity;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Intent;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import app.common.prefs.VipUtils;
import com.norsato.billing.BillingManager;
import com.norsato.billing.PurchaseResult;
import com.norsato.billing.SubUserType;
import com.norsato.billing.api.BillingQuery;
import com.norsato.billing.bean.SubConfigInfo;
import com.norsato.billing.bean.SubPriceInfo;
import com.norsato.util.DialogUtils;
import com.norsato.util.LogTags;
import com.norsato.util.MainHandler;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.Debug.Debug;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plans are ints: 2 means yearly (trackRevenue and startPurchase test for 2) and any other value
 * means monthly. purchaseMonthly and purchaseYearly store PLAN_NONE + 1 = 1 and PLAN_ONE + 1 = 2.
 */
public class SubscribeViewModel extends AndroidViewModel implements LifecycleObserver {

    static final int PLAN_NONE = 0;
    static final int PLAN_ONE = 1;
    /**
     * Used by formatDuration as the amount when no price can be parsed.
     */
    private static final String placeholder = "---";
    /**
     * The first match is a decimal or else a digit run. On "1,234.50" the decimal branch fails at
     * the comma, so the match is "1", which is why callers strip commas before reading the number.
     */
    private static final String priceRegex = "(\\d+\\.\\d+)|(\\d+)";
    // test mode 10m, prod mode 72h
    private static final long discountWindowMillis = DialogUtils.isTestMode() ? 10 * 60 * 1000 : 72 * 60 * 60 * 1000;
    String yearlyProductId;
    String monthlyProductId;
    /**
     * Both plan fields start at 2 (yearly). setPlan sets both, while the purchase methods change
     * only plan.
     */
    private int defaultPlan = 2;
    private int plan = 2;
    BillingManager billing;
    SubPriceInfo priceInfo;
    /**
     * Both discounts stay -1 until applyConfig copies them from the config.
     */
    float monthlyDiscount = -1;
    float yearlyDiscount = -1;
    /**
     * isBillingReady also requires billing to be non-null, which holds only after initBilling runs
     * in onCreate.
     */
    boolean billingReady = true;
    private String source = "";
    /**
     * Set by onPurchaseQueryResult when the product list is non-empty. resolveUserType then picks
     * USER_TYPE_DISCOUNT unless the feast discount applies.
     */
    private boolean hasOfferProducts = false;
    /**
     * Compiled in onCreate. If splitPrice runs earlier, the NullPointerException is caught there
     * and null is returned.
     */
    private Pattern numberPattern;
    private boolean purchasing = false;
    private List<Integer> imageResIds = new ArrayList<>();
    private MutableLiveData<List<Integer>> imagesLiveData = new MutableLiveData<>();
    MutableLiveData<SubPriceInfo> priceLiveData = new MutableLiveData<>();
    private MutableLiveData<SubUserType> userTypeLiveData = new MutableLiveData<>();
    SubUserType currentUserType;
    /**
     * Assigned only in markSubscribed, which captures the tier held just before the switch to
     * subscriber. formatPrice reads it.
     */
    private SubUserType previousUserType;
    MutableLiveData<String> toastLiveData = new MutableLiveData<>();
    MutableLiveData<Integer> planLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> subscribedLiveData = new MutableLiveData<>();
    private MutableLiveData<SubConfigInfo.ConfigData> configLiveData = new MutableLiveData<>();

    public SubscribeViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * An already subscribed user is handled at once. Otherwise the tier is resolved only after
     * billing reports it is ready through BillingInitCallback.
     */
    private void initUserType() {
        if (VipUtils.isSubscribed()) {
            applySubscribedUser();
        } else {
            billing.whenReady(new BillingInitCallback(this));
        }
    }

    private boolean isBillingReady() {
        return billing != null && billingReady;
    }

    final void trackRevenue() {
        Map<String, String> params1 = new HashMap<>(4);
        params1.put("来源", source);
        params1.put("plan", plan == 2 ? "year" : "month");
        if (plan == 2) {
            Map<String, String> params2 = new HashMap<>(1);
            // Grouping commas are removed first because extractFirstNumber would stop at the first
            // comma.
            params2.put("AFEventParamRevenue", formatPrice(priceInfo.getYearlyPrice().replaceAll(",", ""), true));
            BaseApplication.getApplication();
        } else {
            Map<String, String> params2 = new HashMap<>(1);
            params2.put("AFEventParamRevenue", formatPrice(priceInfo.getMonthlyPrice().replaceAll(",", ""), false));
            BaseApplication.getApplication();
        }
    }

    /**
     * Reached from onPurchaseQueryResult when no purchased ids or no result came back.
     */
    final void queryPurchases() {
        BillingQuery.query(new ProductsFallbackCallback(this));
    }

    /**
     * SubUserType is an enum, so the before-subscription type is set on the single shared
     * USER_TYPE_SUBSCRIBER constant, and every reader sees the latest value.
     */
    private void applySubscribedUser() {
        // 获取月订阅商品id并映射出用户类型
        SubUserType type = mapProductToUserType(VipUtils.getMonthlyProductId());
        currentUserType = SubUserType.USER_TYPE_SUBSCRIBER;
        currentUserType.setUserTypeBeforeSubscribed(type);
        // Any stored id that is not in the known list maps to online discount, and that case runs
        // a further query before publishing. Every other tier is published at once.
        if (type == SubUserType.USER_TYPE_ONLINE_DISCOUNT) {
            Debug.h(LogTags.TAG, "已订阅用户类型：线上优惠用户");
            BillingQuery.query(new UserTypeQueryCallback(this));
        } else {
            Debug.h(LogTags.TAG, "已订阅用户类型：非线上优惠用户");
            postUserType();
        }
    }

    /**
     * postValue delivers asynchronously, while dispatchUserType re-selects the product ids right
     * away from the same currentUserType.
     */
    final void postUserType() {
        userTypeLiveData.postValue(currentUserType);
        dispatchUserType();
    }

    /**
     * A subscriber gets the product ids of the tier it bought under, so the prices shown match the
     * purchased products.
     */
    private void applyUserType() {
        if (currentUserType == SubUserType.USER_TYPE_SUBSCRIBER) {
            applyProductIds(currentUserType.getUserTypeBeforeSubscribed());
        } else {
            applyProductIds(currentUserType);
        }
    }

    final void dispatchUserType() {
        // myLooper() is null on threads without a looper, and that case also posts to the main
        // thread.
        if (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
            applyUserType();
        } else {
            MainHandler.post(() -> applyUserType());
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // billing is assigned only in initBilling, so this relies on onCreate having run.
        billing.release();
    }

    /**
     * Steps run in order: the regex must be compiled before any price formatting, and initBilling
     * must precede initUserType, which calls billing.whenReady.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        // 填装图片数据源。
        imageResIds.add(R.drawable.subscribe_celestial);
        imageResIds.add(R.drawable.subscribe_element);
        imageResIds.add(R.drawable.subscribe_firm);
        imageResIds.add(R.drawable.subscribe_primary);
        imageResIds.add(R.drawable.subscribe_aquarelle);
        imageResIds.add(R.drawable.subscribe_rouge);
        imageResIds.add(R.drawable.subscribe_film_leak);
        imageResIds.add(R.drawable.subscribe_pulse);
        imageResIds.add(R.drawable.subscribe_lens);
        imageResIds.add(R.drawable.subscribe_canvas);
        imageResIds.add(R.drawable.subscribe_retro);
        imageResIds.add(R.drawable.subscribe_relight);
        // The same list object is posted, so later changes to imageResIds also change what
        // observers hold.
        getImagesLiveData().postValue(imageResIds);
        // 初始化正则表达式格式
        numberPattern = Pattern.compile(priceRegex);
        // 初始化计费
        initBilling();
        // 初始化用户类型
        initUserType();
    }

    /**
     * Returns {number without commas, text before the first digit} or null when no digits are
     * found. For "US$1,299.99" the stripped match is "1299.99", and the original's first match "1"
     * sits at index 3, so the prefix is "US$".
     */
    private String[] splitPrice(String price) {
        String plainPrice = price.replace(",", "");
        String[] groups = null;
        try {
            Matcher m = numberPattern.matcher(price);
            Matcher n = numberPattern.matcher(plainPrice);
            if (m.find() && n.find()) {
                groups = new String[2];
                groups[0] = n.group();
                groups[1] = price.substring(0, price.indexOf(m.group()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return groups;
    }

    /**
     * Priority is feast discount, then offer products, then the new-user window, then normal. For
     * example, 10 hours after a stored start time under the 72-hour window, the user is
     * NEW_DISCOUNT with 62 hours left.
     */
    final void resolveUserType() {
        if (VipUtils.isFeastDiscount()) {
            currentUserType = SubUserType.USER_TYPE_FEAST_DISCOUNT;
        } else if (hasOfferProducts) {
            currentUserType = SubUserType.USER_TYPE_DISCOUNT;
        } else {
            // This branch marks the user as new on every call, before the window is checked.
            VipUtils.setNewUserFlag(getApplication(), true);
            long startTime = VipUtils.getDiscountStartTime(getApplication());
            if (startTime > 0) {
                long expire = startTime + discountWindowMillis;
                long now = System.currentTimeMillis();
                if (now < expire) {
                    currentUserType = SubUserType.USER_TYPE_NEW_DISCOUNT;
                    currentUserType.setDiscountLeftTime(expire - now);
                } else {
                    currentUserType = SubUserType.USER_TYPE_NORMAL;
                    // Clearing the start time to -1 makes later calls skip the window check and go
                    // straight to normal.
                    VipUtils.setDiscountStartTime(getApplication(), -1L);
                }
            } else {
                currentUserType = SubUserType.USER_TYPE_NORMAL;
            }
        }
        postUserType();
    }

    private void initBilling() {
        // Must run before any other use of billing, since most methods here dereference it without
        // a null check.
        billing = BillingManager.getInstance();
        billing.init(new BillingSetupCallback(this));
    }

    public void purchaseYearly(Activity activity) {
        // Records yearly (2) as the plan so that trackRevenue reports "year".
        this.plan = PLAN_ONE + 1;
        billing.purchase(activity, yearlyProductId, 0);
    }

    MutableLiveData<SubPriceInfo> getPriceLiveData() {
        return priceLiveData;
    }

    public int getDefaultPlan() {
        return defaultPlan;
    }

    MutableLiveData<Boolean> getSubscribedLiveData() {
        return subscribedLiveData;
    }

    MutableLiveData<SubConfigInfo.ConfigData> getConfigLiveData() {
        return configLiveData;
    }

    MutableLiveData<String> getToastLiveData() {
        return toastLiveData;
    }

    MutableLiveData<SubUserType> getUserTypeLiveData() {
        return userTypeLiveData;
    }

    public boolean isPurchasing() {
        return purchasing;
    }

    /**
     * Restoring is attempted only when billing exists and billingReady is true. Otherwise a
     * failure toast is posted.
     */
    public void restorePurchases() {
        if (isBillingReady()) {
            billing.restore(BaseApplication.getApplication());
        } else {
            toastLiveData.postValue(getApplication().getString(R.string.purchase_restore_failed));
        }
    }

    /**
     * Changes the default plan, which decides startPurchase's branch, as well as the current plan.
     */
    void setPlan(int plan) {
        this.defaultPlan = plan;
        this.plan = plan;
    }

    /**
     * Precondition: price must contain a digit, or group() after a failed find throws
     * IllegalStateException. formatPrice calls this before its try, so that exception reaches its
     * caller.
     */
    private String extractFirstNumber(String price) {
        Pattern pattern = Pattern.compile(priceRegex);
        Matcher matcher = pattern.matcher(price);
        matcher.find();
        return matcher.group();
    }

    public void purchaseMonthly(Activity activity) {
        // Records monthly (1) as the plan.
        this.plan = PLAN_NONE + 1;
        billing.purchase(activity, monthlyProductId, 0);
    }

    /**
     * A non-empty product list marks offer products as available. Purchases with a result store
     * and re-query their ids; otherwise the fallback purchase query runs.
     */
    void onPurchaseQueryResult(List<String> productIds, List<String> purchasedIds, PurchaseResult result) {
        hasOfferProducts = productIds != null && !productIds.isEmpty();
        if (purchasedIds != null && !purchasedIds.isEmpty() && result != null) {
            onBillingInfo(result);
        } else {
            queryPurchases();
        }
    }

    /**
     * A known two-letter prefix divides the number by a fixed divisor; for example, "JP1116"
     * becomes 1116 / 111.60 = "10.00". Unknown prefixes ignore the number and return a fixed
     * amount chosen by previousUserType and isYearly. A number that won't parse returns the
     * extracted digits unchanged.
     */
    private String formatPrice(String price, boolean isYearly) {
        String value = extractFirstNumber(price);
        try {
            double dollar = Double.valueOf(value);
            DecimalFormat df = new DecimalFormat("0.00");
            if (price.startsWith("JP")) {//-日元-
                dollar = dollar / 111.60;
            } else if (price.startsWith("KR")) {//-韩元-
                dollar = dollar / 1158.28;
            } else if (price.startsWith("RU")) {//-卢布-
                dollar = dollar / 64.75;
            } else if (price.startsWith("US")) {//-美元-
                dollar = dollar;
            } else if (price.startsWith("IN")) {//印度-Rupee-
                dollar = dollar / 69.86;
            } else if (price.startsWith("TH")) {//-泰铢-
                dollar = dollar / 31.91;
            } else if (price.startsWith("VN")) {//-越南-
                dollar = dollar / 23265.10;
            } else if (price.startsWith("ID")) {//-印尼-
                dollar = dollar / 14186.00;
            } else if (previousUserType.equals(SubUserType.USER_TYPE_NEW_DISCOUNT)
                    || previousUserType.equals(SubUserType.USER_TYPE_DISCOUNT)) {
                if (isYearly) {
                    dollar = 31.99d;
                } else {
                    dollar = 4.99d;
                }
            } else if ((previousUserType.equals(SubUserType.USER_TYPE_NORMAL)
                    || previousUserType.equals(SubUserType.USER_TYPE_ONLINE_DISCOUNT)) && isYearly
                    || isYearly) {
                dollar = 42.99d;
            } else {
                dollar = 5.99d;
            }
            return df.format(dollar);
        } catch (Exception e) {
            return value;
        }
    }

    public String getSource() {
        return source;
    }

    MutableLiveData<List<Integer>> getImagesLiveData() {
        return imagesLiveData;
    }

    /**
     * The received ids are stored first, so the follow-up query reads the values that were just
     * saved.
     */
    private void onBillingInfo(PurchaseResult result) {
        VipUtils.setMonthlyProductId(result.getMonthlyProductId());
        VipUtils.setYearlyProductId(result.getYearlyProductId());
        BillingQuery.queryByProducts(VipUtils.getMonthlyProductId(), VipUtils.getYearlyProductId(),
                new ProductsQueryCallback(this));
    }

    /**
     * The product ids and discounts from the config overwrite the current ones. The postUserType
     * that follows re-runs applyProductIds: for NORMAL these ids are replaced by the full-price
     * ids, while for ONLINE_DISCOUNT they are kept.
     */
    void applyConfig(SubConfigInfo config) {
        SubConfigInfo.ConfigData data = config.getConfigData();
        // 角标标识
        VipUtils.setCornerMarkerCircle(data.getCornerMarkerCircle());
        VipUtils.setCornerMarkerSquare(data.getCornerMarkerSquare());
        // 商品信息
        SubConfigInfo.ConfigData.Monthly monthly = data.getMonthly();
        SubConfigInfo.ConfigData.Annually annually = data.getAnnually();
        monthlyProductId = monthly.getProductId();
        monthlyDiscount = monthly.getDiscount();
        yearlyProductId = annually.getProductId();
        yearlyDiscount = annually.getDiscount();
        configLiveData.postValue(data);
        // 此时量价已下发更新用户类型
        postUserType();
    }

    /**
     * Both the monthly and the yearly id of a tier map to that tier, and any unlisted id maps to
     * online discount. A null id makes the String switch throw NullPointerException.
     */
    private SubUserType mapProductToUserType(String productId) {
        switch (productId) {
            case "com.drarerix.beauty.camera.plus.makeup.photo.editor.subscribtion.1month.festival":
            case "com.drarerix.beauty.camera.plus.makeup.photo.editor.subscribtion.1year.festival":
                return SubUserType.USER_TYPE_FEAST_DISCOUNT;
            case "com.drarerix.beauty.camera.plus.makeup.photo.editor.subscribtion.1month.fullprice":
            case "com.drarerix.beauty.camera.plus.makeup.photo.editor.subscribtion.1year.fullprice":
                return SubUserType.USER_TYPE_NORMAL;
            case "com.drarerix.beauty.camera.plus.makeup.photo.editor.subscribtion.1month.25discount.new.users":
            case "com.drarerix.beauty.camera.plus.makeup.photo.editor.subscribtion.1year.25discount.new.users":
                return SubUserType.USER_TYPE_NEW_DISCOUNT;
            case "com.drarerix.beauty.camera.plus.makeup.photo.editor.subscribtion.1month.25discount":
            case "com.drarerix.beauty.camera.plus.makeup.photo.editor.subscribtion.1year.25discount":
                return SubUserType.USER_TYPE_DISCOUNT;
            default:
                return SubUserType.USER_TYPE_ONLINE_DISCOUNT;
        }
    }

    /**
     * Discounted tiers also query the two full-price ids, so both prices can be loaded together.
     * NEW_DISCOUNT, for example, queries four ids. SUBSCRIBER falls to default and keeps the
     * existing ids.
     */
    private void applyProductIds(SubUserType type) {
        List<String> productIds = new ArrayList<>();
        switch (type) {
            case USER_TYPE_NORMAL:
                monthlyProductId = "com.drarerix.beauty.camera.plus.makeup.photo.editor.subscribtion.1month.fullprice";
                yearlyProductId = "com.drarerix.beauty.camera.plus.makeup.photo.editor.subscribtion.1year.fullprice";
                // 无 break，继续执行下面的默认值逻辑
            case USER_TYPE_ONLINE_DISCOUNT:
                // 从前端下发数据缓存中取值
                monthlyProductId = !TextUtils.isEmpty(monthlyProductId) ? monthlyProductId : "com.drarerix.beauty.camera.plus.makeup.photo.editor.subscribtion.1month.fullprice";
                yearlyProductId = !TextUtils.isEmpty(yearlyProductId) ? yearlyProductId : "com.drarerix.beauty.camera.plus.makeup.photo.editor.subscribtion.1year.fullprice";
                break;
            case USER_TYPE_NEW_DISCOUNT:
                monthlyProductId = "com.drarerix.beauty.camera.plus.makeup.photo.editor.subscribtion.1month.25discount.new.users";
                yearlyProductId = "com.drarerix.beauty.camera.plus.makeup.photo.editor.subscribtion.1year.25discount.new.users";
                productIds.add("com.drarerix.beauty.camera.plus.makeup.photo.editor.subscribtion.1month.fullprice");
                productIds.add("com.drarerix.beauty.camera.plus.makeup.photo.editor.subscribtion.1year.fullprice");
                break;
            case USER_TYPE_FEAST_DISCOUNT:
                monthlyProductId = "com.drarerix.beauty.camera.plus.makeup.photo.editor.subscribtion.1month.festival";
                yearlyProductId = "com.drarerix.beauty.camera.plus.makeup.photo.editor.subscribtion.1year.festival";
                productIds.add("com.drarerix.beauty.camera.plus.makeup.photo.editor.subscribtion.1month.fullprice");
                productIds.add("com.drarerix.beauty.camera.plus.makeup.photo.editor.subscribtion.1year.fullprice");
                break;
            case USER_TYPE_DISCOUNT:
                monthlyProductId = "com.drarerix.beauty.camera.plus.makeup.photo.editor.subscribtion.1month.25discount";
                yearlyProductId = "com.drarerix.beauty.camera.plus.makeup.photo.editor.subscribtion.1year.25discount";
                productIds.add("com.drarerix.beauty.camera.plus.makeup.photo.editor.subscribtion.1month.fullprice");
                productIds.add("com.drarerix.beauty.camera.plus.makeup.photo.editor.subscribtion.1year.fullprice");
                break;
            default:
                break;
        }
        productIds.add(monthlyProductId);
        productIds.add(yearlyProductId);
        Debug.h(LogTags.TAG, "月商品ID：" + monthlyProductId);
        Debug.h(LogTags.TAG, "年商品ID：" + yearlyProductId);
        // The two chosen ids are always added last, so they are queried even when they are empty.
        billing.queryProducts(productIds, "subs");
    }

    MutableLiveData<Integer> getPlanLiveData() {
        return planLiveData;
    }

    /**
     * A purchase needs ready billing, loaded prices and an activity; if any is missing, a failure
     * toast is posted. The yearly default buys directly, while the monthly default only posts 1 to
     * planLiveData and starts no purchase here.
     */
    public void startPurchase(Activity activity) {
        if (isBillingReady()) {
            SubPriceInfo priceInfo = this.priceInfo;
            if (priceInfo != null && !priceInfo.isPriceEmpty() && activity != null) {
                purchasing = true;
                if (defaultPlan == 2) {
                    purchaseYearly(activity);
                } else {
                    planLiveData.postValue(1);
                }
                return;
            }
        }
        toastLiveData.postValue(getApplication().getString(R.string.sub_failed_to_purchase));
    }

    /**
     * previousUserType is saved before the switch because formatPrice reads it later. When
     * queryProducts is true, the discount start time is also reset and the owned products are
     * queried again.
     */
    void markSubscribed(boolean queryProducts) {
        previousUserType = currentUserType;
        currentUserType = SubUserType.USER_TYPE_SUBSCRIBER;
        currentUserType.setUserTypeBeforeSubscribed(mapProductToUserType(VipUtils.getMonthlyProductId()));
        userTypeLiveData.postValue(currentUserType);
        if (queryProducts) {
            // 支付成功后，用户付费状态，标志关于各个档位的优惠应该进行重置和清除
            VipUtils.resetDiscountStartTime(getApplication(), 0L);
            BillingQuery.queryByProducts(VipUtils.getMonthlyProductId(), VipUtils.getYearlyProductId(),
                    new SubscribeCallback(this));
        }
        subscribedLiveData.postValue(true);
    }

    /**
     * An empty or null source is ignored, so the previous value, initially "", is kept.
     */
    public void setSource(String source) {
        if (TextUtils.isEmpty(source)) {
            return;
        }
        this.source = source;
    }

    /**
     * Passes activity results to billing and skips them when billing has not been created.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (billing != null) {
            billing.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The price is spread over 30 or 365 days. For "US$29.99" yearly, 29.99 / 365 ≈ 0.0822 gives
     * "US$0.08" followed by the day string. An empty or unparsable price gives the placeholder
     * followed by the day string.
     */
    public String formatDuration(String price, boolean isMonthly) {
        String unit = placeholder + getApplication().getString(R.string.sub_day);
        if (TextUtils.isEmpty(price)) {
            return unit;
        }
        int days = isMonthly ? 30 : 365;
        String[] prices = splitPrice(price);
        if (prices != null && prices.length == 2) {
            return prices[1] + formatDecimal(Float.parseFloat(prices[0]) / days) + getApplication().getString(R.string.sub_day);
        } else {
            return unit;
        }
    }

    /**
     * For "US$29.99" with divisor 12, 29.99 / 12 = 2.499 gives "US$2.50". An empty or unparsable
     * input gives "". A divisor of 0 formats a float infinity.
     */
    public String formatPerMonthPrice(String originPrice, float divisor) {
        String newPrice = "";
        if (TextUtils.isEmpty(originPrice)) {
            return newPrice;
        }
        String[] prices = splitPrice(originPrice);
        if (prices != null && prices.length == 2) {
            newPrice = prices[1] + formatDecimal(Float.parseFloat(prices[0]) / divisor);
        }
        return newPrice;
    }

    /**
     * "#0.00" always keeps the leading zero and exactly two decimals, rounding with
     * DecimalFormat's default HALF_EVEN mode.
     */
    private String formatDecimal(float origin) {
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        return decimalFormat.format(origin);
    }

}
