/*
 * Builds one intent from system properties and then follows at most ten screens. Each activity is
 * built from the intent that the previous one started. If a screen asked for permissions, they are
 * granted and it is told so. Each screen is then printed as a view tree and saved as a PNG. Its
 * looper clock is then advanced until it starts another activity. The walk ends at an intent with
 * no component, a class that is not found, a screen that starts nothing, or the tenth screen.
 */
package launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start (not a test: surefire runs *Test classes only). Under Robolectric, which creates the
 * manifest's application, it starts the launcher (or -Dlaunch.activity=FQCN, with
 * -Dlaunch.extras=k=v,k=v as string extras and -Dlaunch.data=URI as its data), then follows each
 * activity that a screen opens (within 20 seconds of its clock). For
 * each screen it prints the views with their ids and texts and saves a PNG in -Dlaunch.png=DIR.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("=== application " + app.getClass().getName());
        // An empty property means the launcher entry from the manifest is used.
        String name = System.getProperty("launch.activity", "");
        Intent intent = name.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name);
        String data = System.getProperty("launch.data", "");
        if (!data.isEmpty()) intent.setData(Uri.parse(data));
        // Splits on commas and then at the first '=', so "a=b=c" gives key "a" the value "b=c".
        // Pairs without '=' or starting with '=' are skipped, and so is the single empty entry
        // when the property is unset.
        for (String pair : System.getProperty("launch.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
        }
        File pngDir = new File(System.getProperty("launch.png", "target/launch"));
        pngDir.mkdirs();
        for (int screen = 1; screen <= 10; screen++) {
            // An implicit intent, such as a browser view, names no class to build here, so the
            // walk stops.
            if (intent.getComponent() == null) {
                System.out.println("=== opens " + intent + " (no screen of the app)");
                return;
            }
            name = intent.getComponent().getClassName();
            Class<? extends Activity> cls;
            try {
                cls = Class.forName(name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("=== opens " + name + ", which is not in the build");
                return;
            }
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // Runs the work the new screen posted during startup before its permissions are
            // checked.
            ShadowLooper.idleMainLooper();
            // a screen that asks for permissions gets them, as the user tapping "Allow"
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request != null) {
                // The permission request shows up as a started activity, so it is taken off the
                // queue and not followed as the next screen.
                Intent asked = shadowOf(activity).peekNextStartedActivity();
                if (asked != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(asked.getAction())) {
                    shadowOf(activity).getNextStartedActivity();
                }
                shadowOf(app).grantPermissions(request.requestedPermissions);
                // new int[n] holds only zeros, which equals PERMISSION_GRANTED for every requested
                // permission.
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                        new int[request.requestedPermissions.length]);
                // Advances the clock 20 times by 50 ms, one second in all, with short real sleeps
                // so background threads can react to the grant.
                for (int step = 0; step < 20; step++) {
                    ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                    Thread.sleep(25);
                }
            }
            System.out.println("=== screen " + screen + ": " + name);
            View root = activity.getWindow().getDecorView();
            dump(root, 0);
            File png = new File(pngDir, screen + "-" + cls.getSimpleName() + ".png");
            save(root, png);
            System.out.println("=== picture " + png);
            // a screen may move on after a while (a splash waits for its first ad): let its clock run,
            // up to 20 seconds, while its background work goes on
            for (int step = 0; step < 200 && shadowOf(activity).peekNextStartedActivity() == null; step++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(5);
            }
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent == null) {
                System.out.println("=== no further screen");
                return;
            }
        }
    }

    static void save(View root, File png) throws Exception {
        // A fixed 480 by 800 layout is used, so every picture has the same size whatever the
        // screen configuration.
        int w = 480, h = 800;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void dump(View v, int depth) {
        // Indents two spaces for each level of depth.
        StringBuilder sb = new StringBuilder("  ".repeat(depth)).append(v.getClass().getName());
        if (v.getId() != View.NO_ID) {
            String id;
            try {
                // Ids above 0x00ffffff carry a package byte and can be resource names. Lower ids,
                // and names that cannot be resolved, fall back to hex.
                id = v.getId() > 0x00ffffff ? v.getResources().getResourceEntryName(v.getId()) : null;
            } catch (RuntimeException e) {
                id = null;
            }
            sb.append(" id=").append(id != null ? id : "0x" + Integer.toHexString(v.getId()));
        }
        if (v instanceof TextView) sb.append(" text=\"").append(((TextView) v).getText()).append('"');
        // Only hidden views are marked, as GONE or INVISIBLE; visible views get no marker.
        if (v.getVisibility() != View.VISIBLE) sb.append(v.getVisibility() == View.GONE ? " GONE" : " INVISIBLE");
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Recurses depth-first, so children print directly under their parent, one level
            // deeper.
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }
}
