/*
 * Robolectric tests drive ActivityCamera and the screens around it through taps. They check the
 * camera presenter, its panels and the intents it starts: capture and confirm, kept flash and
 * ratio, AR materials (paid prompts, manage, search, download, apply), GIPHY GIFs, the filter,
 * movie and beauty panels, timers, touch capture and the album. Material and GIF data come from
 * local folders that MaterialServer and GiphyServer are pointed at through system properties,
 * which are cleared after each test. holdMaterial() puts one AR material into the MaterialManager
 * singleton, and open() drains the intents the camera starts when it opens.
 */
package com.elrovio.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.ActivityHome;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.web.WebEntity;
import com.elrovio.camera.beauty.MovieActivity;
import com.elrovio.camera.beauty.SelfieCameraManager;
import com.elrovio.camera.beauty.SelfieConfirmActivity;
import com.elrovio.camera.dialog.ArMaterialDialog;
import com.elrovio.camera.mvp.CameraParamsModel;
import com.giphy.sdk.core.models.Media;
import com.giphy.server.GiphyServer;
import com.google.gson.Gson;
import com.meitu.library.net.MaterialServer;
import com.meitu.template.bean.ArMaterial;
import com.meltato.beauty.camera.photo.makeup.plus.editor.feature.home.MainActivity;
import com.norsato.album.provider.FakeMediaStore;
import com.norsato.materialmanager.EffectMaterialManager;
import com.norsato.materialmanager.MaterialManager;
import com.norsato.mypage.BeautyAlbumActivity;
import com.ui.PremiumActivity;

import app.common.prefs.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import testing.Await;
import testing.Tap;
import testing.ClickGuard;

/**
 * Native graphics mode gives real bitmaps, so decoding the saved picture yields its actual width
 * and height.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraFlowTest {

    /**
     * JUnit deletes this folder after each test; its root serves as the material server's
     * directory.
     */
    @Rule
    public TemporaryFolder server = new TemporaryFolder();

    @Before
    public void grantCamera() {
        ClickGuard.clear();
        // The CAMERA permission is granted to the application before each test, ahead of any
        // camera being built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void closeServer() {
        // System properties are process-wide, so both server folders are cleared here and no
        // test's folder reaches the next test.
        System.clearProperty(MaterialServer.DIR_SETTING);
        System.clearProperty(GiphyServer.DIR_SETTING);
    }

    /** The material server (its folder) serves this file. */
    private void serve(String path, String content) throws Exception {
        // Setting the property on each call points the server at this test's root; for example,
        // "ar/900003.zip" is written to root/ar/900003.zip, with its parent folders created first.
        System.setProperty(MaterialServer.DIR_SETTING, server.getRoot().getPath());
        File file = new File(server.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    /** The material manager holds this material (as the material list would bring it). */
    private static void holdMaterial(String json) {
        // Gson's fromJson accepts the unquoted names and single-quoted strings used by the tests;
        // the manager receives a list holding just this one material.
        MaterialManager.getInstance().updateMaterials(Collections.singletonList(new Gson().fromJson(json, ArMaterial.class)));
    }

    private static ActivityCamera open() {
        return open(null);
    }

    private static ActivityCamera open(Intent intent) {
        // buildActivity accepts a null intent and then launches with a default one; the idle runs
        // the work posted during start-up.
        ActivityCamera camera = Robolectric.buildActivity(ActivityCamera.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so this empty-bodied loop empties
        // the queue and later checks see only intents the test caused.
        while (shadowOf(camera).getNextStartedActivity() != null) {
            // the permission request of the start
        }
        return camera;
    }

    @Test
    public void aCaptureOpensTheConfirmScreenWithAPictureOfTheChosenRatio() throws Exception {
        ActivityCamera camera = open();
        // With the picture ratio set to 2, the decoded picture must come out square.
        camera.getCameraPresenter().setPictureRatio(2);

        Tap.on(camera.findViewById(R.id.camera_button));
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(camera).getNextStartedActivity();
        assertEquals(SelfieConfirmActivity.class.getName(), next.getComponent().getClassName());
        // The saved file path is taken from the photo data that
        // SelfieCameraManager.getInstance(false) holds after the capture.
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(SelfieCameraManager.getInstance(false).getPhotoData().getmAlbumPhotoPath()));
        assertEquals(saved.getWidth(), saved.getHeight());
    }

    @Test
    public void flashAndRatioAreKeptAcrossARestart() {
        // The controller is kept so the first camera can be destroyed before the second opens; the
        // restored values can then only come from storage.
        ActivityController<ActivityCamera> first = Robolectric.buildActivity(ActivityCamera.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityCamera camera = first.get();
        // The taps run in order: switch camera, then flash, then ratio. The chosen values are read
        // from the presenter straight afterwards.
        Tap.on(camera.findViewById(R.id.mIvSwitchCamera));
        Tap.on(camera.findViewById(R.id.mIvFlash));
        Tap.on(camera.findViewById(R.id.mIvSwitchRatio));
        CameraParamsModel chosen = camera.getCameraPresenter().getCameraParams();
        String flash = chosen.getFlashMode();
        int ratio = chosen.getPictureRatio();
        first.pause().stop().destroy();

        CameraParamsModel restored = open().getCameraPresenter().getCameraParams();

        assertEquals("on", flash);
        assertEquals("on", restored.getFlashMode());
        // The flash must read "on" both in the first and in the restored camera, while the ratio
        // only has to match whatever the first camera held.
        assertEquals(ratio, restored.getPictureRatio());
    }

    @Test
    public void aLinksPaidArMaterialAsksForPremium() {
        // The material has a paid-info number and is marked downloaded; it is held before the
        // camera opens so the link's item can be resolved.
        holdMaterial("{id:900001,number:900001,groupNumber:1,arMaterialPaidInfoNumber:7,isDownload:1,versionSupport:true}");
        // as the home opens the camera for a link's entity (mode=ar&item=900001)
        ActivityCamera camera = open(new Intent().putExtra("KEY_WEB_ENTITY", new Gson().fromJson("{mode:'ar',item:'900001'}", WebEntity.class)));

        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(camera.getString(R.string.camera_subscribe_prompt), shadowOf(prompt).getMessage().toString());
        // A paid material reached through a link shows the subscribe prompt and is not applied.
        assertNull(camera.getCameraPresenter().getFilterParams().getArMaterialEntity());
    }

    /** The AR panel from its button, on its first group's page. */
    private static View openArGroup(ActivityCamera camera) {
        Tap.on(camera.findViewById(R.id.mIvAr));
        View panel = camera.getMaterialGroupFragment().getView();
        // Tap.item taps the first entry of the group list, which opens that group's materials.
        Tap.on(Tap.item(panel.findViewById(R.id.rv_ar_material_group), 0));
        return panel;
    }

    @Test
    public void aPaidMaterialTappedInTheArPanelAsksForPremium() {
        holdMaterial("{id:900001,number:900001,groupNumber:1,arMaterialPaidInfoNumber:7,isDownload:1,versionSupport:true}");
        ActivityCamera camera = open();

        View panel = openArGroup(camera);
        // The material rows show their number as text, so the row is found by "900001".
        tapItem(panel.findViewById(R.id.rv_ar_material_list), "900001");

        assertTrue(ShadowDialog.getLatestDialog() instanceof ArMaterialDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Tapping a paid material opens an ArMaterialDialog and leaves the AR entity unset.
        assertNull(camera.getCameraPresenter().getFilterParams().getArMaterialEntity());
    }

    @Test
    public void theArPanelsManageEntryDeletesADownloadedMaterial() {
        // A free material marked as downloaded, which the manage list will offer for deletion.
        holdMaterial("{id:900002,number:900002,groupNumber:1,isDownload:1,versionSupport:true}");
        ActivityCamera camera = open();
        Tap.on(camera.findViewById(R.id.mIvAr));

        Tap.on(camera.getMaterialGroupFragment().getView().findViewById(R.id.tv_ar_manage));
        ArMaterialDownloadDialog manager = (ArMaterialDownloadDialog) ShadowDialog.getLatestDialog();
        // The dialog's content view holds the ListView as its first child; the row is located by
        // its label, "AR" followed by the material number.
        ListView list = (ListView) ((ViewGroup) manager.findViewById(android.R.id.content)).getChildAt(0);
        int item = ((ArrayAdapter<String>) list.getAdapter()).getPosition("AR900002");
        shadowOf(list).performItemClick(item);

        // Deleting keeps the manage dialog open, and the manager afterwards no longer reports
        // material 900002 as downloaded.
        assertTrue(manager.isShowing());
        assertFalse(MaterialManager.getInstance().isDownloaded(MaterialManager.getInstance().getMaterial(900002)));
    }

    @Test
    public void theArPanelsSearchEntryOpensTheSearch() {
        ActivityCamera camera = open();
        Tap.on(camera.findViewById(R.id.mIvAr));

        Tap.on(camera.getMaterialGroupFragment().getView().findViewById(R.id.tv_ar_search));

        assertTrue(camera.getSupportFragmentManager().findFragmentByTag("ArSearchMaterialFragment").isVisible());
    }

    @Test
    public void theArSearchPageClosesByItsCancelAfterASearch() throws Exception {
        // The served list holds one material whose only keyword is "cat".
        serve("ar/materials.json", "{materials:[{number:900004,groupNumber:1,name:'Cat ears',keywords:['cat']}]}");
        ActivityCamera camera = open();
        Tap.on(camera.findViewById(R.id.mIvAr));
        View group = camera.getMaterialGroupFragment().getView();
        Tap.on(group.findViewById(R.id.tv_ar_search));
        View search = camera.getSupportFragmentManager().findFragmentByTag("ArSearchMaterialFragment").getView();
        EditText keyword = search.findViewById(R.id.ar_search_content_tv);
        TextView tip = search.findViewById(R.id.ar_search_tip_tv);
        // "fox" matches no keyword, so the tip has to turn into ar_search_empty; each poll
        // advances the main looper 100 ms so delayed or posted search work can run.
        keyword.setText("fox");
        Await.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return camera.getString(R.string.ar_search_empty).contentEquals(tip.getText());
        });
        // "cat" matches the served material, which empties the tip text.
        keyword.setText("cat");
        Await.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return tip.getText().length() == 0;
        });

        Tap.on(search.findViewById(R.id.ar_search_cancel_iv));

        // Cancel hides the search view and shows the group panel again.
        assertFalse(search.isShown());
        assertTrue(group.isShown());
    }

    @Test
    public void aGifFoundByTheArSearchGoesOnThePreview() throws Exception {
        // This local folder shadows the TemporaryFolder field, so the finally block has to clear
        // the GIPHY property itself.
        File server = Files.createTempDirectory("giphy").toFile();
        // The file names serve as the GIF ids; "cat-dance" must be found by the keyword "Cat", so
        // matching ignores case, while "dog" must not be found.
        new File(server, "cat-dance.gif").createNewFile();
        new File(server, "dog.gif").createNewFile();
        System.setProperty(GiphyServer.DIR_SETTING, server.getPath());
        try {
            ActivityCamera camera = open();
            Tap.on(camera.findViewById(R.id.mIvAr));
            Tap.on(camera.getMaterialGroupFragment().getView().findViewById(R.id.tv_ar_search));
            View search = camera.getSupportFragmentManager().findFragmentByTag("ArSearchMaterialFragment").getView();
            EditText keyword = search.findViewById(R.id.ar_search_content_tv);
            assertTrue(keyword.isShown());
            keyword.setText("Cat");
            // Advancing the looper 800 ms lets the delayed search run before the results are
            // polled.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
            RecyclerView results = search.findViewById(R.id.ar_search_recycler);
            // the GIPHY title, then the one GIF whose name holds the keyword
            Await.until(() -> results.getChildCount() == 2);

            Tap.on(results.getChildAt(1));
            // The GIF reaches the presenter asynchronously, so Await polls until it is set.
            Await.until(() -> camera.getCameraPresenter().getGifInstance() != null);

            // The GIF's Media id is its file name without ".gif", and the presenter's params
            // switch the GIPHY preview on.
            assertEquals("cat-dance", ((Media) camera.getCameraPresenter().getGifInstance()).getId());
            assertTrue(camera.getCameraPresenter().getCameraParams().isShowArGiphy());
        } finally {
            System.clearProperty(GiphyServer.DIR_SETTING);
        }
    }

    @Test
    public void aLinksGifPageListsTheTrendingGifsAndATappedOneGoesOnThePreview() throws Exception {
        // Here the GIF folder lives inside the TemporaryFolder, and the property is cleared in
        // @After.
        File giphy = server.newFolder("giphy");
        new File(giphy, "cat-dance.gif").createNewFile();
        new File(giphy, "dog.gif").createNewFile();
        System.setProperty(GiphyServer.DIR_SETTING, giphy.getPath());
        // as the home opens the camera for a link's entity (mode=argiphy)
        ActivityCamera camera = open(new Intent().putExtra("KEY_WEB_ENTITY", new Gson().fromJson("{mode:'argiphy'}", WebEntity.class)));
        // The fragment's root view is the RecyclerView itself.
        RecyclerView gifs = (RecyclerView) camera.getSupportFragmentManager().findFragmentByTag("ArGiphyMaterialFragment").getView();
        // Both served files appear as rows; the test then expects the second row to be "dog".
        Await.until(() -> gifs.getChildCount() == 2);

        Tap.on(gifs.getChildAt(1));
        Await.until(() -> camera.getCameraPresenter().getGifInstance() != null);

        assertEquals("dog", ((Media) camera.getCameraPresenter().getGifInstance()).getId());
        assertTrue(camera.getCameraPresenter().getCameraParams().isShowArGiphy());
    }

    @Test
    public void theArPanelsMontageEntryAsksForPremium() {
        ActivityCamera camera = open();
        Tap.on(camera.findViewById(R.id.mIvAr));

        Tap.on(camera.getMaterialGroupFragment().getView().findViewById(R.id.tv_ar_montage));

        // The montage entry shows the purchase_unavailable toast formatted with "Montage (36)" and
        // starts no activity.
        assertEquals(camera.getString(R.string.purchase_unavailable, "Montage (36)"), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(camera).getNextStartedActivity());
    }

    @Test
    public void theCaptureWaitsForTheChosenTimer() {
        // ID-photo mode is switched on before the camera opens; after one timer tap, nothing has
        // started at 2700 ms, while the confirm screen has started by 3200 ms.
        AppPrefs.setIdPhotoMode(true);
        ActivityCamera camera = open();
        Tap.on(camera.findViewById(R.id.timer_button));

        Tap.on(camera.findViewById(R.id.camera_button));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2700));
        assertNull(shadowOf(camera).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(SelfieConfirmActivity.class.getName(), shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theHomeCaptureButtonOpensTheCamera() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The same drain as in open(), here for whatever the home started when it opened.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the home opened on its start
        }

        Tap.on(home.findViewById(R.id.mainFragment_btnCapture));
        Intent capture = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityCamera.class.getName(), capture.getComponent().getClassName());
        ActivityCamera camera = Robolectric.buildActivity(ActivityCamera.class, capture).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The camera built from the home's intent must stay open.
        assertFalse(camera.isFinishing());
    }

    @Test
    public void theAlbumBesideTheShutterOpensTheAlbumOnceTheCameraIsOpen() throws Exception {
        // The fake media store is installed with one photo in a "Camera" folder, so the album has
        // something to show.
        FakeMediaStore.install().addPhoto("Camera", "c1.jpg", Color.RED, 200, 100, 1000);
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        Tap.on(home.findViewById(R.id.tv_agree));
        Tap.on(home.findViewById(R.id.iv_camera));
        ActivityCamera camera = open(shadowOf(home).getNextStartedActivity());
        // albumOpenable turns true only after the camera has finished opening; Await waits for it
        // before the album tap.
        Await.until(() -> camera.albumOpenable);

        Tap.on(camera.findViewById(R.id.mIvAlbumNew));
        assertEquals(BeautyAlbumActivity.class.getName(), shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
    }

    /** The filter panel from the camera's filter button, once the shipped filters are loaded (as the home does). */
    private static RecyclerView openFilterPanel(ActivityCamera camera) {
        // The shipped filters are loaded first and the looper idled, so the panel has rows when it
        // opens.
        EffectMaterialManager.getInstance(camera).load(camera);
        shadowOf(Looper.getMainLooper()).idle();
        Tap.on(camera.findViewById(R.id.mIvFilter));
        View panel = camera.getSupportFragmentManager().findFragmentByTag("BeautyFilterEffectNewFragment").getView();
        // The filter list is the third child (index 2) of the panel's root view.
        return (RecyclerView) ((ViewGroup) panel).getChildAt(2);
    }

    private static void tapItem(RecyclerView list, String name) {
        // Every laid-out child whose text equals the name is tapped. The rows must be TextViews
        // for the cast to work, and a name with no laid-out row taps nothing.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.contentEquals(((TextView) list.getChildAt(i)).getText())) {
                Tap.on(list.getChildAt(i));
            }
        }
    }

    @Test
    public void aFreeFilterPickedInTheFilterPanelIsSetOnTheCamera() {
        ActivityController<ActivityCamera> controller = Robolectric.buildActivity(ActivityCamera.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityCamera camera = controller.get();
        RecyclerView list = openFilterPanel(camera);
        // a capture turns the open panel off; back from the confirm screen it answers again
        Tap.on(camera.findViewById(R.id.camera_button));
        // Pausing and then resuming stands in for coming back from the confirm screen.
        controller.pause().resume();

        tapItem(list, "Warm");

        // The filter id the presenter holds after the tap must be 1192.
        assertEquals(1192, (int) camera.getCameraPresenter().getFilterParams().getFilter().getFilterId());
    }

    @Test
    public void aFilterOfAPaidGroupIsTriedAndItsNameAsksForPremium() {
        ActivityCamera camera = open();
        RecyclerView list = openFilterPanel(camera);

        tapItem(list, "Film");
        assertEquals(1901, (int) camera.getCameraPresenter().getFilterParams().getFilter().getFilterId());
        View explain = null;
        // The explain view may sit in a window other than the activity's, such as a popup, so
        // every root view known to WindowManagerGlobal is searched; the last shown match wins, and
        // with no match explain stays null.
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View found = WindowManagerGlobal.getInstance().getRootView(name).findViewById(R.id.vs_filter_explain);
            explain = found != null && found.isShown() ? found : explain;
        }
        Tap.on(explain);

        assertEquals(PremiumActivity.class.getName(), shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theBeautyPanelsLevelGoesToThePresenter() {
        ActivityCamera camera = open();
        Tap.on(camera.findViewById(R.id.show_beauty_button));
        // the panel: the slider under its label
        SeekBar level = (SeekBar) ((ViewGroup) camera.getSupportFragmentManager().findFragmentByTag("BeautyFaceFragment").getView()).getChildAt(1);
        // Beauty starts disabled, so the later true can only come from the slider.
        assertFalse(camera.getCameraPresenter().isBeautyEnabled());

        level.setProgress(70);
        // setProgress alone does not stand for a user change, so the listener is called by hand
        // with fromUser true.
        shadowOf(level).getOnSeekBarChangeListener().onProgressChanged(level, 70, true);

        assertTrue(camera.getCameraPresenter().isBeautyEnabled());
    }

    @Test
    public void inNormalModeTheTimerButtonMakesTheCaptureWait() {
        ActivityCamera camera = open();
        Tap.on(camera.findViewById(R.id.timer_button));
        // Two timer taps select the 6-second label. The capture has not started at 5700 ms and has
        // started by 6200 ms, so the delay falls between the two.
        Tap.on(camera.findViewById(R.id.timer_button));
        assertEquals(camera.getString(R.string.if_timer_6_sec), ((TextView) camera.findViewById(R.id.timer_text)).getText().toString());
        Tap.on(camera.findViewById(R.id.camera_button));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5700));
        assertNull(shadowOf(camera).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(SelfieConfirmActivity.class.getName(), shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theTimerButtonsTipSaysTheChosenTime() {
        ActivityCamera camera = open();

        Tap.on(camera.findViewById(R.id.timer_button));

        // The tip text is the first child of tip_layout; one timer tap shows the 3-second text.
        TextView tip = (TextView) ((ViewGroup) camera.findViewById(R.id.tip_layout)).getChildAt(0);
        assertEquals(camera.getString(R.string.camera_popup_setting_timming_3), tip.getText().toString());
    }

    private static void tapPreview(ActivityCamera camera) {
        View preview = camera.findViewById(R.id.camera_root);
        // A down at time 0 and an up at 50 ms on the same point make a short tap; the idle then
        // runs whatever work the tap posted.
        preview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        preview.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withTouchCaptureOnATapOnThePreviewCaptures() {
        ActivityCamera camera = open();
        tapPreview(camera);
        // With touch capture off, a tap on the preview starts nothing.
        assertNull(shadowOf(camera).getNextStartedActivity());

        Tap.on(camera.findViewById(R.id.touch_capture_button));
        assertTrue(camera.findViewById(R.id.touch_capture_button).isSelected());
        tapPreview(camera);

        assertEquals(SelfieConfirmActivity.class.getName(), shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMovieEffectPickedFromTheEffectButtonTakesTheCaptureToTheMovieScreen() {
        // The effect manager checks for updates before the camera opens, so the movie panel has
        // its items.
        EffectMaterialManager.getInstance(RuntimeEnvironment.getApplication()).checkUpdate(RuntimeEnvironment.getApplication());
        ActivityCamera camera = open();

        Tap.on(camera.findViewById(R.id.mIvMovieFilter));
        View panel = camera.getSupportFragmentManager().findFragmentByTag("MovieEffectFragment").getView();
        assertTrue(panel.isShown());
        tapItem((RecyclerView) ((ViewGroup) panel).getChildAt(1), "Warm");
        // The movie filter id must become 1192, and a capture with a movie effect opens
        // MovieActivity instead of the confirm screen.
        assertEquals(1192, camera.getCameraPresenter().getFilterParams().getMovieFilterId());
        Tap.on(camera.findViewById(R.id.camera_button));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(MovieActivity.class.getName(), shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anArMaterialNotOnTheDeviceIsDownloadedThenApplied() throws Exception {
        // The material is not marked as downloaded, so the first tap has to fetch it; since
        // nothing is served yet, it ends in the error_network toast.
        holdMaterial("{id:900003,number:900003,groupNumber:1,versionSupport:true}");
        ActivityCamera camera = open();
        View panel = openArGroup(camera);

        tapItem(panel.findViewById(R.id.rv_ar_material_list), "900003");
        Await.until(() -> camera.getString(R.string.error_network).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(camera.getCameraPresenter().getFilterParams().getArMaterialEntity());
        // Serving the package and tapping again lets the download succeed; the file lands at
        // filesDir/ar/900003.zip and the material is applied.
        serve("ar/900003.zip", "package");
        tapItem(panel.findViewById(R.id.rv_ar_material_list), "900003");
        Await.until(() -> camera.getCameraPresenter().getFilterParams().getArMaterialEntity() != null);

        assertEquals(900003, camera.getCameraPresenter().getFilterParams().getArMaterialEntity().getNumber());
        assertTrue(new File(camera.getFilesDir(), "ar/900003.zip").isFile());
    }

    @Test
    public void theArSearchsHotWordFindsAServedMaterialThatIsDownloadedAndApplied() throws Exception {
        // Two materials are listed, but only 900004's package is served, so only that one can be
        // downloaded.
        serve("ar/materials.json", "{materials:[{number:900004,groupNumber:1,name:'Cat ears',keywords:['cat']},"
                + "{number:900005,groupNumber:1,name:'Dog nose',keywords:['dog']}]}");
        serve("ar/900004.zip", "package");
        ActivityCamera camera = open();
        Tap.on(camera.findViewById(R.id.mIvAr));
        Tap.on(camera.getMaterialGroupFragment().getView().findViewById(R.id.tv_ar_search));
        View search = camera.getSupportFragmentManager().findFragmentByTag("ArSearchMaterialFragment").getView();
        RecyclerView results = search.findViewById(R.id.ar_search_recycler);
        // Before any search, both listed materials are shown as results.
        assertEquals(2, results.getChildCount());

        // The hot word "cat" narrows the results to the single matching material, which is then
        // downloaded and applied.
        tapItem(search.findViewById(R.id.rv_hot_search), "cat");
        Await.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return results.getChildCount() == 1;
        });
        tapItem(results, "900004");
        Await.until(() -> camera.getCameraPresenter().getFilterParams().getArMaterialEntity() != null);

        assertEquals(900004, camera.getCameraPresenter().getFilterParams().getArMaterialEntity().getNumber());
    }
}
