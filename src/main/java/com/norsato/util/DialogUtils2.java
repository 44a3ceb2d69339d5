/*
 * Builds and shows the app's alert dialogs, styles their message text, inflates layout dialogs,
 * and keeps one loading dialog per screen. Most public methods are thin wrappers that read string
 * resources and pass them to the private show(), which checks the screen is alive, builds an
 * AlertDialog with optional title and buttons, and applies the two cancel flags. Layout dialogs
 * wire a listener to every view with an id in the inflated tree. The loading dialogs live in a
 * static map keyed by activity; showLoading adds or reuses an entry, and dismissLoading removes it
 * and closes the dialog.
 */
package com.norsato.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.listener.PremiumListener;
import com.elrovio.camera.CameraConfirmCallback;
import com.norsato.util.common.ToastUtil;
import com.norsato.widget.LoadingDialog;
import java.util.Iterator;
import java.util.WeakHashMap;

/** Message, confirm and layout dialogs, and the loading dialog of a screen. */
public class DialogUtils2 {

    /** Told of a click on a view of a layout dialog. */
    public interface OnLayoutClickListener {
        /**
         * Gets the dialog along with the clicked view, so one listener can tell the views apart by
         * id and close the dialog itself.
         */
        void onClick(Dialog dialog, View view);
    }

    /**
     * One loading dialog per activity; an entry leaves through dismissLoading, or through
     * pruneDestroyed once its activity is destroyed.
     */
    private static final WeakHashMap<Activity, Dialog> LOADING = new WeakHashMap<>();

    /**
     * True for null, or once the activity is finishing or destroyed; a dialog shown on such a
     * screen is not attached to a live window.
     */
    public static boolean isActivityDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    private static Dialog show(Context context, CharSequence title, CharSequence message, CharSequence positive,
            CharSequence negative, DialogInterface.OnClickListener listener, boolean cancelable, boolean cancelOutside) {
        // Only an Activity context is checked; for a finishing or destroyed one nothing is built
        // and null comes back, which the void wrappers drop silently.
        if (context instanceof Activity && isActivityDestroyed((Activity) context)) return null;
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message).setCancelable(cancelable);
        // A null or empty title leaves out the title area entirely, so message-only dialogs pass
        // null here.
        if (!TextUtils.isEmpty(title)) builder.setTitle(title);
        // A null button text leaves that button out; both buttons share one listener, which tells
        // them apart by which (BUTTON_POSITIVE or BUTTON_NEGATIVE). A button closes the dialog
        // after its listener runs, even with a null listener.
        if (positive != null) builder.setPositiveButton(positive, listener);
        if (negative != null) builder.setNegativeButton(negative, listener);
        AlertDialog dialog = builder.create();
        // Set on the dialog itself, as the builder offers only setCancelable; with cancelable
        // false and cancelOutside false, as in showTipsDialog, back press and outside touches are
        // ignored and only the button closes it.
        dialog.setCanceledOnTouchOutside(cancelOutside);
        dialog.show();
        return dialog;
    }

    private static String text(Context context, int resId) {
        return context.getString(resId);
    }

    // ---- message dialogs (one button)
    /** The confirm page's problem report: submitting or closing it is told to the page. */
    public static Dialog createReportDialog(Activity activity, CameraConfirmCallback callback) {
        // The dialog is returned unshown; the caller decides when to show it.
        if (isActivityDestroyed(activity)) {
            return null;
        }
        // Cancel button calls onReportClose through its click, while back press or an outside
        // touch calls it through the cancel listener, so each way of closing tells the callback
        // exactly once.
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.report_title)
                .setMessage(R.string.report_message)
                .setPositiveButton(R.string.report_submit, (dialog, which) -> callback.onReportSubmit())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> callback.onReportClose())
                .setOnCancelListener(dialog -> callback.onReportClose())
                .create();
    }

    public static void showMessage(Context context, String message, DialogInterface.OnClickListener listener) {
        show(context, null, message, text(context, R.string.ok), null, listener, true, true);
    }

    public static void showMessageDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        showMessage(context, message, listener);
    }

    public static void showDialog(Context context, int messageRes, int buttonRes, DialogInterface.OnClickListener listener) {
        show(context, null, text(context, messageRes), text(context, buttonRes), null, listener, true, true);
    }

    public static void showTipsDialog(Context context, int messageRes, int buttonRes, DialogInterface.OnClickListener listener) {
        show(context, null, text(context, messageRes), text(context, buttonRes), null, listener, false, false);
    }

    public static void showAlert(Context context, String message, String button, AlertHelper.OnButtonClickListener listener) {
        // The wrapper lets the listener be null: the button then just closes the dialog.
        show(context, null, message, button, null, (dialog, which) -> { if (listener != null) listener.onClick(); }, true, true);
    }

    public static void showBlockedDialog(Activity activity) {
        // Not cancelable, so pressing OK is the only way out, and it always finishes the activity.
        show(activity, null, text(activity, R.string.web_page_blocked), text(activity, R.string.ok), null,
                (dialog, which) -> activity.finish(), false, false);
    }

    /** The network can't be reached: a dialog on a screen, a toast elsewhere. */
    public static void showNoNetwork(Context context) {
        // Any non-Activity context, such as the application, gets a toast instead, since a dialog
        // needs a screen.
        if (context instanceof Activity) {
            show(context, null, text(context, R.string.no_net_meassage), text(context, R.string.ok), null, null, true, true);
        } else {
            ToastUtil.show(context, R.string.no_net_meassage);
        }
    }

    public static void showNoNetworkDialog(Context context) { showNoNetwork(context); }
    public static void showNetworkError(Context context) { showNoNetwork(context); }
    public static void showNetworkErrorDialog(Context context) { showNoNetwork(context); }

    /** Something failed to load. */
    public static void showErrorDialog(Context context) {
        show(context, null, text(context, R.string.failed_to_load), text(context, R.string.ok), null, null, true, true);
    }

    public static void showError(Context context) { showErrorDialog(context); }
    public static void show(Context context) { showErrorDialog(context); }

    /** The material needs a newer version of the app. */
    public static void showUnsupportedVersion(Context context) {
        show(context, null, text(context, R.string.version_not_supported), text(context, R.string.ok), null, null, true, true);
    }

    public static void showVersionTip(Context context) { showUnsupportedVersion(context); }

    // ---- confirm dialogs (two buttons; the listener hears both, BUTTON_POSITIVE confirms)
    public static void showConfirmDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        // Two buttons with one listener: the caller must check which, because Cancel calls it too,
        // with BUTTON_NEGATIVE.
        show(context, null, message, text(context, R.string.ok), text(context, R.string.cancel), listener, true, true);
    }

    public static void showExitConfirmDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        showConfirmDialog(context, message, listener);
    }

    public static void showExitConfirm(Context context, DialogInterface.OnClickListener listener) {
        showConfirmDialog(context, text(context, R.string.discard_changes), listener);
    }

    public static void showConfirmDialog(Context context, String message, String positive, String negative,
            DialogInterface.OnClickListener listener) {
        show(context, null, message, positive, negative, listener, true, true);
    }

    public static void showDialog(Context context, String message, String positive, String negative,
            DialogInterface.OnClickListener listener) {
        showConfirmDialog(context, message, positive, negative, listener);
    }

    public static void showTitledDialog(Context context, String title, String message, String positive, DialogInterface.OnClickListener listener,
            String negative) {
        show(context, title, message, positive, negative, listener, true, true);
    }

    public static void showConfirmDialog(Context context, String title, String message, String positive, String negative,
            boolean cancelable, DialogInterface.OnClickListener listener) {
        // One flag drives both back-press cancelling and outside-touch cancelling.
        show(context, title, message, positive, negative, listener, cancelable, cancelable);
    }

    /** The buttons given as resources, the negative one first. */
    public static void showConfirmDialog(Context context, String title, String message, int negativeRes, int positiveRes,
            DialogInterface.OnClickListener listener) {
        // The signature takes the negative resource first, while show() takes the positive text
        // first; swapping the two ints here would swap the buttons.
        show(context, title, message, text(context, positiveRes), text(context, negativeRes), listener, true, true);
    }

    public static void showChoiceDialog(Context context, String title, String message, int negativeRes, int positiveRes,
            DialogInterface.OnClickListener listener) {
        showConfirmDialog(context, title, message, negativeRes, positiveRes, listener);
    }

    public static void showDialog(Context context, String title, String message, int negativeRes, int positiveRes,
            DialogInterface.OnClickListener listener) {
        showConfirmDialog(context, title, message, negativeRes, positiveRes, listener);
    }

    /**
     * The only public wrapper that returns the dialog, or null for a finishing or destroyed
     * activity, so callers can dismiss it later.
     */
    public static Dialog showDialog(Context context, CharSequence message, String positive, String negative,
            DialogInterface.OnClickListener listener, boolean cancelable, boolean cancelOutside) {
        return show(context, null, message, positive, negative, listener, cancelable, cancelOutside);
    }

    // ---- message text
    /** A bold title over its message. */
    public static CharSequence buildTitledMessage(Context context, String title, String message) {
        // The span covers indices 0 to title.length() only; for title "Tip" the bold runs over 0
        // to 3, and since it is exclusive at its end the newline and message appended at index 3
        // onward stay plain.
        SpannableStringBuilder text = new SpannableStringBuilder(title);
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text.append('\n').append(message);
    }

    /** The text in the colour and size (sp) given. */
    public static CharSequence buildMessage(Context context, String message, int color, int sizeSp) {
        SpannableString text = new SpannableString(message);
        text.setSpan(new ForegroundColorSpan(color), 0, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The true flag reads the size in density-independent pixels, so 16 on a screen of density
        // 2 draws 32 pixels tall.
        text.setSpan(new AbsoluteSizeSpan(sizeSp, true), 0, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    // ---- layout dialogs
    /** A dialog of the layout; a click on any of its views with an id goes to the listener. */
    public static Dialog showLayoutDialog(Context context, int layoutRes, boolean cancelable, boolean cancelOutside,
            OnLayoutClickListener listener) {
        // Built as a plain Dialog, so the layout supplies all content and buttons; nothing from
        // AlertDialog is added.
        Dialog dialog = new Dialog(context);
        // Inflated with no parent, so the layout's root width and height attributes are not
        // applied.
        View content = LayoutInflater.from(context).inflate(layoutRes, null);
        dialog.setContentView(content);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelOutside);
        if (listener != null) bindClicks(dialog, content, listener);
        // Shown for any non-Activity context or a live activity; for a finishing or destroyed one
        // the dialog is still built and returned, just never shown.
        if (!(context instanceof Activity) || !isActivityDestroyed((Activity) context)) dialog.show();
        return dialog;
    }

    public static Dialog showGuideDialog(Context context, int layoutRes, boolean cancelable, boolean cancelOutside,
            OnLayoutClickListener listener) {
        return showLayoutDialog(context, layoutRes, cancelable, cancelOutside, listener);
    }

    /**
     * Walks the view tree depth first, root included; for a layout whose unnamed root holds two
     * buttons with ids, both buttons report to the listener and the root does not.
     */
    private static void bindClicks(Dialog dialog, View view, OnLayoutClickListener listener) {
        // Views without an id keep their own click handling; views with an id get any earlier
        // click listener replaced.
        if (view.getId() != View.NO_ID) view.setOnClickListener(v -> listener.onClick(dialog, v));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) bindClicks(dialog, group.getChildAt(i), listener);
        }
    }

    /** Asks for a permission through the app's settings page. */
    public static void showSettingsDialog(Activity activity) {
        show(activity, null, text(activity, R.string.permission_settings_tip), text(activity, R.string.go_to_settings),
                text(activity, R.string.cancel), (dialog, which) -> {
                    // Only the positive button does work; Cancel and back press simply close the
                    // dialog.
                    if (which == DialogInterface.BUTTON_POSITIVE) DialogUtils.openAppSettings(activity);
                }, true, true);
    }

    /** The album's HD share offer (not yet shown): premium opens the plans, cancel closes the offer. */
    public static Dialog createHdDialog(Activity activity, PremiumListener listener) {
        // Returned unshown; both the cancel button and a cancel by back press or outside touch
        // call onPremiumClosed, once per close.
        if (isActivityDestroyed(activity)) return null;
        return new AlertDialog.Builder(activity).setMessage(R.string.album_hd_premium_message)
                .setPositiveButton(R.string.dialog_premium_go, (d, which) -> listener.openPremium("hd_share"))
                .setNegativeButton(R.string.dialog_premium_cancel, (d, which) -> listener.onPremiumClosed())
                .setOnCancelListener(d -> listener.onPremiumClosed())
                .create();
    }

    // ---- the loading dialog of a screen
    public static void showLoading(Activity activity) {
        // Pruned first so a stale entry for a destroyed screen is dropped before the lookup.
        pruneDestroyed();
        if (isActivityDestroyed(activity)) return;
        // A second call for the same activity reuses its dialog, so repeated calls show one
        // dialog, not a stack.
        Dialog dialog = LOADING.get(activity);
        if (dialog == null) {
            // Neither back press nor outside touch closes it, so dismissLoading is the only way it
            // goes away.
            dialog = new LoadingDialog.LoadingDialogBuilder(activity).setCancelable(false).setCanceledOnTouchOutside(false).create();
            LOADING.put(activity, dialog);
        }
        dialog.show();
    }

    public static void dismissLoading(Activity activity) {
        // Removed before dismissing, so the next showLoading builds a fresh dialog; a call with no
        // entry does nothing.
        Dialog dialog = LOADING.remove(activity);
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        pruneDestroyed();
    }

    /**
     * Entries of destroyed activities are removed through the iterator, which avoids a
     * ConcurrentModificationException; their dialogs are dropped without dismiss().
     */
    private static void pruneDestroyed() {
        for (Iterator<Activity> it = LOADING.keySet().iterator(); it.hasNext(); ) {
            if (it.next().isDestroyed()) it.remove();
        }
    }
}
