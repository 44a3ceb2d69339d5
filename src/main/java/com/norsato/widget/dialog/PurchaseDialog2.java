/*
 * Arguments live in a Bundle that args() creates on demand. The builder's settings and later
 * update() calls write to the same place that bindViews reads from. onCreateView wires the close
 * and buy buttons, then bindViews fills the preview, name, icon and button text. update() rewrites
 * the product fields and rebinds if the view already exists, so one dialog can switch between
 * materials. Buying registers the fragment with the shared BillingManager and launches the flow
 * for the current product id. Results come back through the PurchaseListener methods.
 */
package com.norsato.widget.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.meitu.library.util.Debug.Debug;
import com.norsato.billing.BillingManager;
import com.norsato.util.ImageLoader;

import app.common.prefs.FilterPreferences;

/**
 * Offers one paid material (a mosaic pen, a montage material) for sale: its preview, name, icon
 * and a buy button. The purchase goes through {@link BillingManager}; only a purchase that billing
 * reports as made records the product as paid and tells the listener true. Closing it tells the
 * cancel listener.
 */
public class PurchaseDialog2 extends DialogFragment implements BillingManager.PurchaseListener {

    /** Hears whether the material was bought. */
    public interface PurchaseCallback {
        void onPurchase(boolean purchased);
    }

    /**
     * Adds nothing to PurchaseCallback; it is the type that setOnPurchaseListener accepts.
     */
    public interface OnPurchaseListener extends PurchaseCallback {
    }

    public interface OnPurchaseCancelListener {
        void onPurchaseCancel();
    }

    private static final String KEY_PRODUCT_ID = "product_id";
    private static final String KEY_PRODUCT_NAME = "product_name";
    private static final String KEY_ICON = "icon";
    private static final String KEY_THEME = "theme";
    private static final String KEY_MATERIAL_ID = "material_id";
    private static final String KEY_PREVIEW_URL = "preview_url";
    private static final String KEY_BUTTON_TEXT = "button_text";
    /**
     * Given to launchPurchase; handleActivityResult forwards any request code to BillingManager.
     */
    private static final int REQUEST_PURCHASE = 74;

    private PurchaseCallback purchaseCallback;
    private OnPurchaseCancelListener cancelListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int theme = args().getInt(KEY_THEME);
        if (theme != 0) {
            setStyle(STYLE_NO_TITLE, theme);
        }
    }

    /**
     * Attaches an empty Bundle when none was set, so update() can write into the fragment's own
     * arguments even on a dialog built without the builder.
     */
    private Bundle args() {
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
        return getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_purchase, container, false);
        // A close tap dismisses and then calls the cancel listener directly. A dismiss, unlike a
        // back press or an outside tap, does not go through onCancel.
        view.findViewById(R.id.iv_purchase_close).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (cancelListener != null) {
                cancelListener.onPurchaseCancel();
            }
        });
        view.findViewById(R.id.btn_purchase_buy).setOnClickListener(v -> purchase());
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        Bundle args = args();
        String previewUrl = args.getString(KEY_PREVIEW_URL);
        if (!TextUtils.isEmpty(previewUrl)) {
            // With no preview URL the image is left as it was, so update() with an empty URL keeps
            // the previous material's picture.
            ImageLoader.getInstance().load(view.getContext(), (ImageView) view.findViewById(R.id.iv_purchase_image), previewUrl);
        }
        TextView title = view.findViewById(R.id.tv_purchase_title);
        // Name and icon are set unconditionally: a missing name clears the title, and an icon of 0
        // removes the left drawable.
        title.setText(args.getString(KEY_PRODUCT_NAME));
        title.setCompoundDrawablesWithIntrinsicBounds(args.getInt(KEY_ICON), 0, 0, 0);
        String buttonText = args.getString(KEY_BUTTON_TEXT);
        // An empty button text keeps the layout's label, or the text set by an earlier bind.
        if (!TextUtils.isEmpty(buttonText)) {
            ((Button) view.findViewById(R.id.btn_purchase_buy)).setText(buttonText);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Runs on a back press or an outside tap while the dialog is cancelable. With
        // setCancelable(false), only the close button reaches the listener.
        if (cancelListener != null) {
            cancelListener.onPurchaseCancel();
        }
    }

    /** Shows another material in the dialog that is kept. */
    public void update(String previewUrl, String productId, int icon, String materialId) {
        // Name, button text and theme are left untouched; only these four fields change.
        Bundle args = args();
        args.putString(KEY_PREVIEW_URL, previewUrl);
        args.putString(KEY_PRODUCT_ID, productId);
        args.putInt(KEY_ICON, icon);
        args.putString(KEY_MATERIAL_ID, materialId);
        // Before the view exists, the new values wait in the arguments and are bound in
        // onCreateView.
        if (getView() != null) {
            bindViews(getView());
        }
    }

    public void setCallback(PurchaseCallback callback) {
        purchaseCallback = callback;
    }

    public void setOnPurchaseListener(OnPurchaseListener listener) {
        setCallback(listener);
    }

    public void setOnPurchaseCancelListener(OnPurchaseCancelListener listener) {
        cancelListener = listener;
    }

    private void purchase() {
        String productId = args().getString(KEY_PRODUCT_ID);
        // Skipped when the fragment is detached or no product id is set.
        if (getActivity() == null || TextUtils.isEmpty(productId)) {
            return;
        }
        // The material id is read only here, for this log line.
        Debug.d("PurchaseDialog2", "purchase " + productId + " (material " + args().getString(KEY_MATERIAL_ID) + ")");
        BillingManager billing = BillingManager.getInstance();
        // Re-registered on each tap so that this dialog is BillingManager's listener when the flow
        // starts.
        billing.setPurchaseListener(this);
        billing.launchPurchase(getActivity(), productId, REQUEST_PURCHASE);
    }

    @Override
    public void onPurchaseSucceeded(String productId) {
        // Marks paid the id that billing reports, before the callback hears true.
        FilterPreferences.setGoodsPaid(productId, true);
        if (purchaseCallback != null) {
            purchaseCallback.onPurchase(true);
        }
        // Dismissal is skipped if the fragment was already removed when the result came.
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onPurchaseFailed(int responseCode) {
        // No toast for a user cancel, but the callback still receives false.
        if (responseCode != BillingManager.RESPONSE_USER_CANCELED && getContext() != null) {
            Toast.makeText(getContext(), R.string.purchase_dialog_failed, Toast.LENGTH_SHORT).show();
        }
        if (purchaseCallback != null) {
            purchaseCallback.onPurchase(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Also callable from outside the fragment; it forwards every request code unchanged to
     * BillingManager.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        BillingManager.getInstance().handleActivityResult(requestCode, resultCode, data);
    }

    /** Builds the dialog with the settings that the mosaic and montage screens give it. */
    public static class Builder {
        private final Bundle args = new Bundle();
        /**
         * Dialogs are cancelable unless this is turned off.
         */
        private boolean cancelable = true;
        private PurchaseCallback callback;
        private OnPurchaseCancelListener cancelListener;

        public Builder setProductId(String productId) {
            args.putString(KEY_PRODUCT_ID, productId);
            return this;
        }

        public Builder setProductName(String productName) {
            args.putString(KEY_PRODUCT_NAME, productName);
            return this;
        }

        public Builder setIcon(int icon) {
            args.putInt(KEY_ICON, icon);
            return this;
        }

        public Builder setTheme(int theme) {
            args.putInt(KEY_THEME, theme);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setMaterialId(String materialId) {
            args.putString(KEY_MATERIAL_ID, materialId);
            return this;
        }

        public Builder setPreviewUrl(String previewUrl) {
            args.putString(KEY_PREVIEW_URL, previewUrl);
            return this;
        }

        public Builder setButtonText(String text) {
            args.putString(KEY_BUTTON_TEXT, text);
            return this;
        }

        public Builder setCallback(PurchaseCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setOnPurchaseListener(OnPurchaseListener listener) {
            return setCallback(listener);
        }

        public Builder setOnPurchaseCancelListener(OnPurchaseCancelListener listener) {
            cancelListener = listener;
            return this;
        }

        public PurchaseDialog2 build() {
            PurchaseDialog2 dialog = new PurchaseDialog2();
            dialog.setArguments(args);
            dialog.setCancelable(cancelable);
            // Both listeners go straight into fields, since interfaces cannot be stored in the
            // Bundle.
            dialog.purchaseCallback = callback;
            dialog.cancelListener = cancelListener;
            return dialog;
        }
    }
}
