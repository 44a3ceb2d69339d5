/*
 * Shows a list of filter groups for sale and a button that buys one fixed bundle product. A view
 * model supplies two streams: the groups, which go to the adapter, and a list of product ids. The
 * first non-empty id list creates the billing manager, attaches SaleBillingCallback and asks for
 * in-app details. The callback then writes prices into the groups and relabels the button. After a
 * purchase it stores the bundle flag in AppPrefs and asks the view model to reload. A stored flag
 * puts the button in a disabled purchased state, both at creation and on each group update.
 */
package com.norsato.billing.activity;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.norsato.billing.BillingManager;
import com.norsato.util.common.ClickUtils;
import com.norsato.util.common.ToastUtil;
import com.norsato.widget.PressTextView;
import com.meitu.template.bean.FilterGroup;
import com.meitu.template.widget.TipToast;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.BaseActivity;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

import app.common.prefs.AppPrefs;

import java.util.List;
import java.util.Map;

/**
 * Implements the click listener so the back icon and the purchase button share one onClick.
 */
public class SaleActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView goodsList;
    private GoodsAdapter goodsAdapter;
    private PressTextView purchaseButton;
    private ProgressBar loadingBar;

    /**
     * Stays null until the view model posts a non-empty product id list, and the same instance is
     * reused after that. Until then, purchase clicks and activity results are ignored.
     */
    private BillingManager billingManager;
    private IapFilterGoupsViewModel viewModel;

    /**
     * Registers the view model as a lifecycle observer and subscribes to its two streams. LiveData
     * delivers values only once the activity is started. So these observers run after onCreate has
     * assigned the adapter, button and loading bar, even though this method is called before those
     * lines.
     */
    private void initViewModel() {
        Lifecycle lifecycle = getLifecycle();
        viewModel = ViewModelProviders.of(this).get(IapFilterGoupsViewModel.class);
        lifecycle.addObserver(viewModel);
        viewModel.getFilterGroups().observe(this, filterGroups -> {
            // The flag is checked on each emission. A purchase recorded later, followed by
            // updateFilterGroups, therefore switches the button here.
            if (AppPrefs.isSalesBundlePurchased(this)) {
                showPurchasedState();
            }
            goodsAdapter.setData(filterGroups);
        });
        viewModel.getGroupNames().observe(this, productIds -> {
            if (productIds != null && productIds.size() > 0) {
                // Created only on the first non-empty list; later lists reuse it and only query
                // details again.
                if (billingManager == null) {
                    billingManager = BillingManager.getInstance();
                    billingManager.setBillingCallback(new SaleBillingCallback());
                }
                billingManager.querySkuDetails(productIds, "inapp");
            }
        });
    }

    /**
     * Depends on purchaseButton and loadingBar already being found. onCreate calls it only after
     * both lookups.
     */
    private void showPurchasedState() {
        purchaseButton.setText(getString(R.string.purchased));
        purchaseButton.setClickable(false);
        purchaseButton.setBackgroundResource(R.drawable.iap_purchased_ic);
        loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (billingManager != null) {
            billingManager.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        // Ignores a tap when ClickUtils reports it as a fast repeat, before either button is
        // handled.
        if (ClickUtils.isFastClick()) return;
        int id = v.getId();
        if (id == R.id.piv_back) {
            finish();
        } else if (id == R.id.ptv_purchase) {
            // Billing is only set up once the product list has arrived
            if (billingManager != null) {
                billingManager.purchase(this, "com.drarerix.beauty.camera.plus.makeup.photo.editor.salesbundle1001", null, null, 0);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale);
        initViewModel();

        goodsList = findViewById(R.id.rcv_iap_goods);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        goodsList.setLayoutManager(lm);
        goodsAdapter = new GoodsAdapter(this);
        goodsList.setAdapter(goodsAdapter);

        purchaseButton = findViewById(R.id.ptv_purchase);
        purchaseButton.setOnClickListener(this);

        // Both views are found before this check because showPurchasedState changes them.
        // Otherwise the spinner stays visible until prices arrive.
        loadingBar = findViewById(R.id.pb_price_loading);
        if (AppPrefs.isSalesBundlePurchased(this)) {
            showPurchasedState();
        } else {
            loadingBar.setVisibility(View.VISIBLE);
        }

        findViewById(R.id.piv_back).setOnClickListener(this);
    }

    private class SaleBillingCallback implements BillingManager.BillingCallback {

        @Override
        public void onSetupFailed() {
            // Callbacks can arrive after the activity has started finishing. Each handler returns
            // early in that case and skips all UI and toast work.
            if (isFinishing()) return;
            ToastUtil.showToast(SaleActivity.this, R.string.google_play_setup_failure);
        }

        @Override
        public void onInventoryLoaded(int loadSource, Map<String, String> prices) {
            if (isFinishing()) return;
            // Load source 0 sets a label without any price and hides the spinner. Source 1 carries
            // a map from product id to price. Any other value changes nothing, so the spinner
            // stays visible.
            switch (loadSource) {
                case 0:
                    purchaseButton.setText(getString(R.string.remove_wrinkle_purchase));
                    loadingBar.setVisibility(View.GONE);
                    break;
                case 1:
                    // Each price is copied onto every group whose paid info names the product id.
                    // Groups with no paid info keep their money value. The list is posted back so
                    // the adapter redraws with prices.
                    List<FilterGroup> filterGroups = viewModel.getFilterGroups().getValue();
                    if (filterGroups != null) {
                        for (Map.Entry<String, String> entry : prices.entrySet()) {
                            for (FilterGroup group : filterGroups) {
                                if (group.getPaidInfo() != null
                                        && entry.getKey().equals(group.getPaidInfo().getGoodsId())) {
                                    group.setMoney(entry.getValue());
                                }
                            }
                        }
                        viewModel.getFilterGroups().postValue(filterGroups);
                    }
                    // Only the bundle product's entry relabels the button, and only while the
                    // bundle is not marked purchased. For example, an entry mapping the bundle id
                    // to "1,99" formats that price into the purchase-for text. Other entries only
                    // affect the groups updated above.
                    for (Map.Entry<String, String> entry : prices.entrySet()) {
                        if (!TextUtils.isEmpty(entry.getKey())
                                && "com.drarerix.beauty.camera.plus.makeup.photo.editor.salesbundle1001".equals(entry.getKey())
                                && !AppPrefs.isSalesBundlePurchased(SaleActivity.this)) {
                            purchaseButton.setText(String.format(
                                    getString(R.string.filter_iap_purchase_for),
                                    entry.getValue()));
                        }
                    }
                    loadingBar.setVisibility(View.GONE);
                    break;
            }
        }

        @Override
        public void onPurchaseFinished(int result, int resultCode) {
            if (isFinishing()) return;
            // Results 1 and 2 both store the bundle flag and reload the groups. The reload
            // re-triggers the group observer, which then shows the purchased state. Results 0 and
            // 6 only show messages, while 3 and any unlisted value do nothing.
            switch (result) {
                case 0:
                    ToastUtil.showToast(SaleActivity.this, R.string.purchasing_failure);
                    break;
                case 1:
                    ToastUtil.showToast(SaleActivity.this, R.string.purchasing_success);
                    AppPrefs.setSalesBundlePurchased(SaleActivity.this, true);
                    viewModel.updateFilterGroups();
                    break;
                case 2:
                    ToastUtil.showToast(SaleActivity.this, R.string.purchases_restored);
                    AppPrefs.setSalesBundlePurchased(SaleActivity.this, true);
                    viewModel.updateFilterGroups();
                    break;
                case 3:
                    break;
                case 6:
                    TipToast.show(R.string.web_net_error);
                    break;
            }
        }

        @Override
        public void onRestoreFinished(int resultCode) {
            if (isFinishing()) return;
            // Unlike onPurchaseFinished, no branch here stores the purchased flag. Code 1 and any
            // unlisted codes show nothing.
            switch (resultCode) {
                case 0:
                    ToastUtil.showTip(SaleActivity.this, R.string.purchase_restore_failed);
                    break;
                case 1:
                    break;
                case 4:
                    ToastUtil.showTip(SaleActivity.this, R.string.restore_purchases_null_tip);
                    break;
                case 6:
                    TipToast.show(R.string.web_net_error);
                    break;
            }
        }

        @Override
        public void onSkuDetailsLoaded(int resultCode, List<String> productIds) {

        }
    }
}
