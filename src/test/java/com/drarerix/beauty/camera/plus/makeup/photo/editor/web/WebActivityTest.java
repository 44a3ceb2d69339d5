/*
 * Robolectric tests check that WebActivity loads the URL from its "url" extra into the
 * wv_advert_web WebView, reloads on a new intent only when that intent names a different URL, and
 * finishes on the back key.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testing.ClickGuard;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Before
    public void clearStatics() {
        ClickGuard.clear();
    }

    @Test
    public void loadsThePageItsIntentNames() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", "file:///android_asset/help.html");

        WebActivity screen = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        WebView webView = screen.findViewById(R.id.wv_advert_web);
        // The shadow WebView records the last URL passed to loadUrl without fetching it, so only
        // the requested address is checked.
        assertEquals("file:///android_asset/help.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aNewIntentReloadsOnlyForAnotherPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", "file:///a.html");
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class, intent).setup();
        WebView webView = controller.get().findViewById(R.id.wv_advert_web);
        // Loading "about:blank" by hand acts as a marker: a reload of a.html would replace it as
        // the last loaded URL.
        webView.loadUrl("about:blank");

        // The same URL leaves the marker in place, which means no reload happened; the different
        // URL then replaces it with b.html.
        controller.newIntent(new Intent(intent));
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
        controller.newIntent(new Intent(intent).putExtra("url", "file:///b.html"));
        assertEquals("file:///b.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void backKeyClosesThePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", "file:///a.html");
        WebActivity screen = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        // Both the down and the up event are sent, so the test holds whichever of the two the
        // screen acts on.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        assertTrue(screen.isFinishing());
    }
}
