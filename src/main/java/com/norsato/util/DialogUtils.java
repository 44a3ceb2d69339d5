/*
 * Gathers the app's alert dialogs, its storage permission prompts, and small facts about the build
 * and region. Every dialog variant ends in the nine-argument showDialog, which adds the title,
 * buttons and dismiss listener only when they are given. The permission prompts are built on
 * showDialog. The build checks read the application's debuggable flag or fixed values. Version
 * matching compares dotted version strings part by part.
 */
package com.norsato.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ActivityThread;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** The app's common dialogs, its permission prompts and its build and region facts. */
public class DialogUtils {

    /** A button of a dialog that only needs to know that it was pressed. */
    public abstract static class OnDialogButtonListener implements DialogInterface.OnClickListener {

        /**
         * Called for whichever button the listener is attached to; the pressed button is not
         * passed on.
         */
        public abstract void onConfirm();

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // `which` is ignored, so one instance used for both buttons cannot tell them apart.
            onConfirm();
        }
    }

    /**
     * Country codes checked against the default locale's country in isEuRegion.
     */
    private static final List<String> EU = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR",
            "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE");

    // ---- the build
    /** A debuggable build: the test switches and logs are on. */
    public static boolean isDebug() {
        // Can be null while no application is running yet, in which case the build counts as not
        // debuggable.
        Context app = ActivityThread.currentApplication();
        // Tests only the FLAG_DEBUGGABLE bit of the application's flags.
        return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * These five methods give the same answer as isDebug.
     */
    public static boolean isEnabled() { return isDebug(); }
    public static boolean isDebugMode() { return isDebug(); }
    public static boolean isDebugEnabled() { return isDebug(); }
    public static boolean isTestEnvironment() { return isDebug(); }
    public static boolean isTestMode() { return isDebug(); }

    /** The store that the app is distributed through. */
    public static String getChannel(Context context) { return "google"; }

    /** Devices that can open the album's big photo straight into the editor: Android 5 and later. */
    public static boolean isSupported() { return android.os.Build.VERSION.SDK_INT >= 21; }

    /**
     * Uses the locale's country, not the SIM's; a locale with no country gives "", which is not in
     * the list.
     */
    public static boolean isEuRegion() { return EU.contains(Locale.getDefault().getCountry().toUpperCase(Locale.US)); }

    /** The scheme and host prefix of the app's web pages. */
    public static String getDomainPrefix(Context context) { return "https://"; }

    /**
     * A missing package is reported as false rather than thrown.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Whether an entry applies to this app version: with version control 0 always; otherwise when
     * the version lies between min and max (an empty bound is open).
     */
    public static boolean isVersionMatched(int versionControl, String version, String max, String min) {
        // Version control 0 skips the range check. Otherwise, for version "2.5" with min "2.0" and
        // max "3.0", both comparisons hold and the result is true.
        if (versionControl == 0) return true;
        // An empty min or max drops that bound. Both bounds are inclusive: a version equal to max
        // matches.
        return (TextUtils.isEmpty(min) || compareVersions(version, min) >= 0)
                && (TextUtils.isEmpty(max) || compareVersions(version, max) <= 0);
    }

    private static int compareVersions(String a, String b) {
        // Splits on dots, so "1.10" has parts 1 and 10.
        String[] pa = a.split("\\."), pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            // The shorter version is padded with 0, so "1.2" and "1.2.0" compare equal.
            int x = i < pa.length ? parse(pa[i]) : 0, y = i < pb.length ? parse(pb[i]) : 0;
            // Compares numbers, not text: "1.9" against "1.10" is 9 against 10, so the result is
            // -1.
            if (x != y) return x < y ? -1 : 1;
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            // Non-digits are stripped first, so "3b" reads as 3.
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            // A part with no digits leaves "", which fails to parse and counts as 0.
            return 0;
        }
    }

    /** Deletes the app's cached files. */
    public static void clearCache(Context context) {
        // false keeps the cache directories themselves and deletes only what is inside them.
        delete(context.getCacheDir(), false);
        // Null when external storage is not available; delete returns at once on null.
        delete(context.getExternalCacheDir(), false);
    }

    /**
     * Children are deleted before their parent, because a directory can only be deleted once it is
     * empty.
     */
    private static void delete(File file, boolean self) {
        if (file == null || !file.exists()) return;
        File[] children = file.listFiles();
        // listFiles is null for a plain file, so the recursion stops there.
        if (children != null) for (File child : children) delete(child, true);
        if (self) file.delete();
    }

    // ---- dialogs
    public static AlertDialog showDialog(Context context, String title, String message, String positive,
            DialogInterface.OnClickListener positiveListener, String negative, DialogInterface.OnClickListener negativeListener,
            DialogInterface.OnDismissListener dismissListener, boolean cancelable) {
        // setMessage is always applied, even when the message is null.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message).setCancelable(cancelable);
        if (!TextUtils.isEmpty(title)) builder.setTitle(title);
        if (positive != null) builder.setPositiveButton(positive, positiveListener);
        if (negative != null) builder.setNegativeButton(negative, negativeListener);
        if (dismissListener != null) builder.setOnDismissListener(dismissListener);
        // The builder is made first, but nothing is shown for a finishing activity and null is
        // returned.
        if (context instanceof Activity && ((Activity) context).isFinishing()) return null;
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    public static AlertDialog showDialog(Context context, String title, String message, String positive,
            DialogInterface.OnClickListener positiveListener, String negative, DialogInterface.OnClickListener negativeListener,
            DialogInterface.OnDismissListener dismissListener) {
        // The same dialog as the full form, with cancelable set to true.
        return showDialog(context, title, message, positive, positiveListener, negative, negativeListener, dismissListener, true);
    }

    public static AlertDialog showDialog(Context context, String title, String message, String positive,
            DialogInterface.OnClickListener positiveListener, String negative, boolean cancelable) {
        // Leaves out the negative listener and dismiss listener, so the negative button just
        // closes the dialog.
        return showDialog(context, title, message, positive, positiveListener, negative, null, null, cancelable);
    }

    public static AlertDialog showAlertDialog(Context context, String title, String message, String positive,
            DialogInterface.OnClickListener positiveListener, String negative, boolean cancelable) {
        // Another name for the seven-argument showDialog.
        return showDialog(context, title, message, positive, positiveListener, negative, cancelable);
    }

    /**
     * The first and second choices become the positive and negative buttons of showDialog.
     */
    public static AlertDialog showChoiceDialog(Context context, String title, String message, String first,
            DialogInterface.OnClickListener firstListener, String second, DialogInterface.OnClickListener secondListener,
            DialogInterface.OnDismissListener dismissListener, boolean cancelable) {
        return showDialog(context, title, message, first, firstListener, second, secondListener, dismissListener, cancelable);
    }

    // ---- storage permission
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Asks for both storage permissions; the answer arrives in the activity's
     * onRequestPermissionsResult under requestCode.
     */
    public static void requestPermission(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, STORAGE, requestCode);
    }

    /** Explains why the storage is needed, then asks for it; the cancel button calls the listener. */
    public static void showPermissionRationale(Activity activity, int requestCode, DialogInterface.OnClickListener cancelListener) {
        // The dialog cannot be cancelled by back or by tapping outside, so the user must pick OK,
        // which asks for the permission, or cancel.
        showDialog(activity, null, activity.getString(R.string.storage_permission_tip), activity.getString(R.string.ok),
                (dialog, which) -> requestPermission(activity, requestCode),
                activity.getString(R.string.cancel), cancelListener, null, false);
    }

    public static void showPermissionGuide(Activity activity) {
        // Uses request code 1 and no cancel listener, so cancel just closes the dialog.
        showPermissionRationale(activity, 1, null);
    }

    /** The permission was refused: the user is told so. */
    public static void showPermissionDenied(Activity activity) {
        // Only an OK button with no listener; pressing it closes the dialog, and back or tapping
        // outside can also close it.
        showDialog(activity, null, activity.getString(R.string.storage_permission_denied), activity.getString(R.string.ok),
                null, null, null, null, true);
    }

    /** Refused for good: offers the app's settings page; cancelling runs onCancel. */
    public static void showPermissionSettings(Activity activity, Runnable onCancel) {
        // Cannot be cancelled; onCancel may be null, and then cancel only closes the dialog.
        showDialog(activity, null, activity.getString(R.string.storage_permission_settings), activity.getString(R.string.go_to_settings),
                (dialog, which) -> openAppSettings(activity),
                activity.getString(R.string.cancel), (dialog, which) -> { if (onCancel != null) onCancel.run(); }, null, false);
    }

    public static void showPermissionSettingsDialog(Activity activity) {
        // The settings prompt with no action on cancel.
        showPermissionSettings(activity, null);
    }

    static void openAppSettings(Activity activity) {
        // A "package:" URI with the app's own package name opens that app's details page in the
        // system settings.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
