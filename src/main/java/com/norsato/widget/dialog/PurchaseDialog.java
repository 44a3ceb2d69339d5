/*
 * Everything the sale screen shows travels in the fragment's argument Bundle.
 * PurchaseDialogBuilder writes it, onCreate reads the theme back, and onCreateView reads the
 * pictures, video and texts. Tapping buy reads the product id from the same arguments, registers
 * the fragment as the shared BillingManager's purchase listener and launches the billing flow.
 * onActivityResult passes activity results on to BillingManager, and success or failure then
 * arrives through the PurchaseListener methods. The purchase callback lives in a field set by the
 * builder, not in the arguments.
 */
package com.norsato.widget.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.meitu.library.util.Debug.Debug;
import com.norsato.billing.BillingManager;

import app.common.prefs.FilterPreferences;

/**
 * Offers one paid tool for sale: its picture (or a before/after pair, or a video), title and
 * description, and a buy button. The purchase goes through {@link BillingManager}; only a purchase
 * that billing reports as made records the product as paid and tells the callback true.
 */
public class PurchaseDialog extends DialogFragment implements BillingManager.PurchaseListener {

    /** Hears whether the product was bought. */
    public interface OnPurchaseCallback {
        /**
         * Receives true after a reported success and false after any reported failure, a user
         * cancel included.
         */
        void onPurchaseCallback(boolean purchase);
    }

    private static final String KEY_PRODUCT_ID = "product_id";
    private static final String KEY_FROM = "from";
    private static final String KEY_THEME = "theme";
    private static final String KEY_TITLE = "title";
    private static final String KEY_IMAGE = "image";
    private static final String KEY_AFTER_IMAGE = "after_image";
    private static final String KEY_COMPARE = "compare";
    private static final String KEY_VIDEO = "video";
    private static final String KEY_DESCRIPTION = "description";
    /**
     * Passed to launchPurchase; onActivityResult forwards every request code to BillingManager
     * without filtering.
     */
    private static final int REQUEST_PURCHASE = 73;

    private OnPurchaseCallback purchaseCallback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A theme of 0, or no arguments at all, keeps the default style with its title bar. Any
        // other value applies that theme and also removes the title.
        int theme = getArguments() != null ? getArguments().getInt(KEY_THEME) : 0;
        if (theme != 0) {
            setStyle(STYLE_NO_TITLE, theme);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_purchase, container, false);
        // With no arguments an empty Bundle is used, so each lookup yields its default (0, false
        // or null) and the layout keeps its own contents.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        ImageView image = view.findViewById(R.id.iv_purchase_image);
        if (args.getInt(KEY_IMAGE) != 0) {
            image.setImageResource(args.getInt(KEY_IMAGE));
        }
        // The after image shows only when compare is on and an after image was given; for example,
        // setAfterImage alone leaves it hidden.
        if (args.getBoolean(KEY_COMPARE) && args.getInt(KEY_AFTER_IMAGE) != 0) {
            ImageView after = view.findViewById(R.id.iv_purchase_after);
            after.setImageResource(args.getInt(KEY_AFTER_IMAGE));
            after.setVisibility(View.VISIBLE);
        }
        String video = args.getString(KEY_VIDEO);
        if (!TextUtils.isEmpty(video)) {
            VideoView videoView = view.findViewById(R.id.vv_purchase_video);
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoURI(Uri.parse("file:///android_asset/" + video));
            // Looping is switched on once the player is prepared, so the clip repeats for as long
            // as the dialog shows.
            videoView.setOnPreparedListener(player -> player.setLooping(true));
            videoView.start();
        }
        TextView title = view.findViewById(R.id.tv_purchase_title);
        if (args.getInt(KEY_TITLE) != 0) {
            title.setText(args.getInt(KEY_TITLE));
        }
        ((TextView) view.findViewById(R.id.tv_purchase_description)).setText(args.getString(KEY_DESCRIPTION));
        view.findViewById(R.id.iv_purchase_close).setOnClickListener(v -> dismissAllowingStateLoss());
        view.findViewById(R.id.btn_purchase_buy).setOnClickListener(v -> purchase());
        return view;
    }

    private void purchase() {
        String productId = getArguments() != null ? getArguments().getString(KEY_PRODUCT_ID) : null;
        // When the fragment is detached or no product id was set, the buy tap is ignored without
        // any message.
        if (getActivity() == null || TextUtils.isEmpty(productId)) {
            return;
        }
        Debug.d("PurchaseDialog", "purchase " + productId + " from " + getArguments().getString(KEY_FROM));
        BillingManager billing = BillingManager.getInstance();
        // Registered again on every tap, right before launching, so the shared BillingManager
        // holds this dialog as its listener when the flow starts.
        billing.setPurchaseListener(this);
        billing.launchPurchase(getActivity(), productId, REQUEST_PURCHASE);
    }

    @Override
    public void onPurchaseSucceeded(String productId) {
        // The id that billing reports is marked paid before the callback is told, so the callback
        // runs after the record is written.
        FilterPreferences.setGoodsPaid(productId, true);
        if (purchaseCallback != null) {
            purchaseCallback.onPurchaseCallback(true);
        }
        // The result can arrive after the fragment was removed; dismissing is skipped in that
        // case.
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onPurchaseFailed(int responseCode) {
        // A user cancel shows no error toast, but the callback still receives false.
        if (responseCode != BillingManager.RESPONSE_USER_CANCELED && getContext() != null) {
            Toast.makeText(getContext(), R.string.purchase_dialog_failed, Toast.LENGTH_SHORT).show();
        }
        if (purchaseCallback != null) {
            purchaseCallback.onPurchaseCallback(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, whatever its request code.
        BillingManager.getInstance().handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the dialog. Callers name the same settings differently (sku/product id, title
     * res/title, model/cover image/image, and four listener names): each second name calls the
     * first.
     */
    public static class PurchaseDialogBuilder {
        /**
         * Collects the screen settings for setArguments. The callback and the cancelable flag are
         * kept apart because build() applies them to the fragment directly.
         */
        private final Bundle args = new Bundle();
        /**
         * Dialogs are cancelable unless the caller turns this off.
         */
        private boolean cancelable = true;
        private OnPurchaseCallback callback;

        public PurchaseDialogBuilder setProductId(String productId) {
            args.putString(KEY_PRODUCT_ID, productId);
            return this;
        }

        public PurchaseDialogBuilder setSku(String sku) {
            return setProductId(sku);
        }

        /** Where the offer was opened from. */
        public PurchaseDialogBuilder setFrom(String from) {
            args.putString(KEY_FROM, from);
            return this;
        }

        public PurchaseDialogBuilder setTheme(int theme) {
            args.putInt(KEY_THEME, theme);
            return this;
        }

        public PurchaseDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public PurchaseDialogBuilder setTitle(int titleRes) {
            args.putInt(KEY_TITLE, titleRes);
            return this;
        }

        public PurchaseDialogBuilder setTitleRes(int titleRes) {
            return setTitle(titleRes);
        }

        public PurchaseDialogBuilder setImage(int imageRes) {
            args.putInt(KEY_IMAGE, imageRes);
            return this;
        }

        public PurchaseDialogBuilder setModelImage(int imageRes) {
            return setImage(imageRes);
        }

        public PurchaseDialogBuilder setCoverImage(int imageRes) {
            return setImage(imageRes);
        }

        /**
         * The before picture is the main image; with compare on, the after image sits beside it.
         */
        public PurchaseDialogBuilder setBeforeImage(int imageRes) {
            return setImage(imageRes);
        }

        /** The picture after the tool, beside the one before it (with compare on). */
        public PurchaseDialogBuilder setAfterImage(int imageRes) {
            args.putInt(KEY_AFTER_IMAGE, imageRes);
            return this;
        }

        /**
         * Has an effect only together with setAfterImage.
         */
        public PurchaseDialogBuilder setCompareEnabled(boolean enabled) {
            args.putBoolean(KEY_COMPARE, enabled);
            return this;
        }

        /** A video of the tool, from the app's assets. */
        public PurchaseDialogBuilder setVideo(String assetName) {
            args.putString(KEY_VIDEO, assetName);
            return this;
        }

        /**
         * Plain text, not a resource id, unlike the title.
         */
        public PurchaseDialogBuilder setDescription(String description) {
            args.putString(KEY_DESCRIPTION, description);
            return this;
        }

        public PurchaseDialogBuilder setOnPurchaseCallback(OnPurchaseCallback callback) {
            this.callback = callback;
            return this;
        }

        public PurchaseDialogBuilder setOnPurchaseListener(OnPurchaseCallback listener) {
            return setOnPurchaseCallback(listener);
        }

        public PurchaseDialogBuilder setOnResultListener(OnPurchaseCallback listener) {
            return setOnPurchaseCallback(listener);
        }

        public PurchaseDialogBuilder setOnUnlockListener(OnPurchaseCallback listener) {
            return setOnPurchaseCallback(listener);
        }

        public PurchaseDialog build() {
            PurchaseDialog dialog = new PurchaseDialog();
            dialog.setArguments(args);
            dialog.setCancelable(cancelable);
            // Handed over as a field because an OnPurchaseCallback cannot be stored in the Bundle.
            dialog.purchaseCallback = callback;
            return dialog;
        }
    }
}
