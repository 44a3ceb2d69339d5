/*
 * Robolectric tests of EffectMaterialManager downloading filter groups from a material server
 * rooted in a temporary folder. setUp swaps the server directory system property to that folder
 * and restoreServer puts the old value back. A group's zip is served from filter/<number>.zip
 * under the root. The tests cover three cases: a free group is copied into the app's files dir, a
 * missing zip reports progress -1, and a group with isPaid 0 goes to BillingManager, fails once
 * and is not downloaded.
 */
package com.norsato.materialmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.gson.Gson;
import com.meitu.library.net.MaterialServer;
import com.meitu.template.bean.FilterGroup;
import com.norsato.billing.BillingManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import testing.ClickGuard;

@RunWith(RobolectricTestRunner.class)
public class MaterialsTest {

    @Rule
    public TemporaryFolder server = new TemporaryFolder();
    /**
     * The property's value before the test, or null if it was unset.
     */
    private String oldServer;

    @Before
    public void setUp() {
        ClickGuard.clear();
        oldServer = System.getProperty(MaterialServer.DIR_SETTING);
        System.setProperty(MaterialServer.DIR_SETTING, server.getRoot().getPath());
    }

    @After
    public void restoreServer() {
        // Clearing instead of setting is needed because System.setProperty throws
        // NullPointerException on a null value.
        if (oldServer == null) {
            System.clearProperty(MaterialServer.DIR_SETTING);
        } else {
            System.setProperty(MaterialServer.DIR_SETTING, oldServer);
        }
    }

    @Test
    public void freeFilterGroupDownloadsFromTheMaterialServer() throws Exception {
        // A three-byte zip at filter/7.zip, so the download can be checked by its length
        // afterwards.
        File zip = new File(server.newFolder("filter"), "7.zip");
        Files.write(zip.toPath(), new byte[]{1, 2, 3});
        // The group is built from JSON with only a number and no paid info, so it counts as free.
        FilterGroup group = new Gson().fromJson("{\"number\":7}", FilterGroup.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EffectMaterialManager manager = EffectMaterialManager.getInstance(activity);
        assertFalse(manager.isDownloaded(group));

        manager.download(activity, group);

        // Polls up to 500 × 10 ms, about 5 s of real time, without running the looper. The looper
        // is drained afterwards so posted callbacks run before the checks.
        for (int i = 0; i < 500 && !manager.isDownloaded(group); i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.isDownloaded(group));
        File got = new File(activity.getFilesDir(), "filter/7.zip");
        assertEquals(3, got.length());
    }

    @Test
    public void failedFilterGroupDownloadIsReported() throws Exception {
        // No zip exists for number 9 on the server, so the download must fail.
        FilterGroup group = new Gson().fromJson("{\"number\":9}", FilterGroup.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EffectMaterialManager manager = EffectMaterialManager.getInstance(activity);
        List<Integer> progress = new ArrayList<>();
        ArMaterialCallback<FilterGroup> callback = new ArMaterialCallback<FilterGroup>() {
            @Override
            public void onMaterialProgress(FilterGroup material, int value) {
                // Every progress value is recorded; the test waits for -1, the value reported on
                // failure.
                progress.add(value);
            }
        };
        manager.register(callback);

        manager.download(activity, group);
        // The looper is idled in each round because progress reaches the callback through
        // main-thread work.
        for (int i = 0; i < 500 && !progress.contains(-1); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Unregistered so the callback, which holds this test's list, does not outlive the test.
        manager.unregister(callback);

        assertTrue(progress.contains(-1));
        assertFalse(manager.isDownloaded(group));
    }

    @Test
    public void unpaidFilterGroupAsksForPremiumAndStaysLocked() throws Exception {
        // An empty zip is present, so a failure here comes from billing, not from a missing file.
        new File(server.newFolder("filter"), "8.zip").createNewFile();
        FilterGroup group = new Gson().fromJson(
                "{\"number\":8,\"paidInfo\":{\"goodsId\":\"filter_8\",\"isPaid\":0}}", FilterGroup.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EffectMaterialManager manager = EffectMaterialManager.getInstance(activity);
        List<Integer> failures = new ArrayList<>();
        // The listener fails the test on any success and records each failure code.
        BillingManager.getInstance().setPurchaseListener(new BillingManager.PurchaseListener() {
            @Override
            public void onPurchaseSucceeded(String productId) {
                throw new AssertionError("bought " + productId);
            }

            @Override
            public void onPurchaseFailed(int responseCode) {
                failures.add(responseCode);
            }
        });

        manager.download(activity, group);
        // Only 20 rounds of 10 ms, since the billing failure is expected quickly.
        for (int i = 0; i < 20 && failures.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Exactly one failure, and no file is copied to filter/8.zip.
        assertEquals(1, failures.size());
        assertFalse(manager.isDownloaded(group));
        assertFalse(new File(activity.getFilesDir(), "filter/8.zip").exists());
        // Cleared so later tests don't reach this listener through the BillingManager instance.
        BillingManager.getInstance().setPurchaseListener(null);
    }
}
