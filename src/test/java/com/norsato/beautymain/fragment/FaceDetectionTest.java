package com.norsato.beautymain.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.ActivityHome;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.norsato.album.provider.FakeMediaStore;
import com.norsato.beautymain.activity.BeautyActivity;
import com.norsato.beautymain.data.BeautyDataStore;
import com.norsato.beautymain.nativecontroller.FaceEditManager;
import com.norsato.mypage.BeautyAlbumActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.List;

import testing.Await;
import testing.ClickGuard;
import testing.Tap;

/**
 * The editor's face tools on photos with faces (the astronaut photograph, public domain, once and
 * twice side by side): the faces are found when the picture opens, and the tools take their face
 * paths. A plain picture's no-face paths are FaceSkinModulesTest's.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FaceDetectionTest {
    private BeautyActivity editor;

    @Before
    public void setUp() {
        ClickGuard.clear();
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        FaceEditManager.destroyInstance();
    }

    @Test
    public void thePortraitsFaceIsFoundAndTheNoseToolNarrowsIt() throws Exception {
        openFromAlbum("portrait.jpg");

        // the tip that a face can be tapped shows
        assertTrue(editor.findViewById(R.id.click_where_tips).isShown());
        Fragment nose = tapRow(30);
        FaceSkinModulesTest.dragSlider(nose, 80);
        Tap.on(nose.getView().findViewById(R.id.ibtn_beauty_ok));
        FaceSkinModulesTest.idle(3000);
        assertEquals(1, FaceEditManager.getInstance().getStackModels().size());
    }

    @Test
    public void aTapOnThePortraitsEyesOpensEyesEnlarge() throws Exception {
        openFromAlbum("portrait.jpg");
        View hotArea = editor.findViewById(R.id.face_hot_area_view);
        RectF face = FaceEditManager.getInstance().getFaceRects(hotArea.getWidth(), hotArea.getHeight()).get(0);

        // off the face: no tool opens
        touch(hotArea, 1, 1);
        FaceSkinModulesTest.idle(1000);
        assertNull(editor.getSupportFragmentManager().findFragmentByTag("BEAUTY_SUBMODULE_PAGE_TAG"));
        // an eye: a third across the face and a third down
        touch(hotArea, face.left + face.width() / 3, face.top + face.height() / 3);
        FaceSkinModulesTest.idle(3000);
        assertTrue(editor.getSupportFragmentManager().findFragmentByTag("BEAUTY_SUBMODULE_PAGE_TAG")
                instanceof EyesEnlargeFragment);
    }

    @Test
    public void onTwoFacesDarkCirclesWorksOnTheFaceTapped() throws Exception {
        openFromAlbum("two_faces.jpg");
        Fragment darkCircles = tapRow(28);
        pickSecondFace(darkCircles, R.id.iv_beauty_acne_view);
        assertEquals(1, ((DarkCirclesFragment) darkCircles).faceController.getSelectedFaceIndex());
    }

    @Test
    public void onTwoFacesEyesBrightenWorksOnTheFaceTapped() throws Exception {
        openFromAlbum("two_faces.jpg");
        Fragment eyesBrighten = tapRow(27);
        // the multi-face button shows in auto mode
        Tap.on(eyesBrighten.getView().findViewById(R.id.rbtn_beauty_bar_auto));
        Tap.on(eyesBrighten.getView().findViewById(R.id.ibtn_multi_face));
        pickSecondFace(eyesBrighten, R.id.up_show_view);
        assertEquals(1, ((EyesBrightenFragment) eyesBrighten).multiFaceController.getSelectedFaceIndex());
    }

    @Test
    public void onOneFaceEyesBrightenAutoNeedsNoChoiceAndApplyLeavesWithAStep() throws Exception {
        openFromAlbum("portrait.jpg");
        Fragment eyesBrighten = tapRow(27);
        Tap.on(eyesBrighten.getView().findViewById(R.id.rbtn_beauty_bar_auto));
        // auto starts at 0; the slider sets its level on the one face
        FaceSkinModulesTest.dragSlider(eyesBrighten, 80);
        Tap.on(eyesBrighten.getView().findViewById(R.id.ibtn_beauty_ok));
        FaceSkinModulesTest.idle(3000);
        assertNull(editor.getSupportFragmentManager().findFragmentByTag("BEAUTY_SUBMODULE_PAGE_TAG"));
        assertEquals(1, FaceEditManager.getInstance().getStackModels().size());
    }

    @Test
    public void onTwoFacesSlimWorksOnTheFaceTapped() throws Exception {
        openFromAlbum("two_faces.jpg");
        Fragment slim = tapRow(23);
        pickSecondFace(slim, R.id.iv_beauty_slim_view);
        assertEquals(1, ((SlimFragment) slim).faceController.getSelectedFaceIndex());
    }

    @Test
    public void onTwoFacesContouringAsksWhichAndWorksOnThePickedOne() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "two_faces.jpg");
        copy("two_faces.jpg", picture);
        open(new Intent(RuntimeEnvironment.getApplication(), BeautyActivity.class)
                .putExtra(BeautyActivity.EXTRA_IMAGE_PATH_KEY, picture.getPath()));

        CountouringFragment contouring = (CountouringFragment) tapRow(24);
        View choice = contouring.getView().findViewById(R.id.mmfsv_multiple_face_view);
        assertTrue(choice.isShown());
        assertEquals(editor.getString(R.string.select_a_face_to_modify),
                ((TextView) contouring.getView().findViewById(R.id.tv_multiple_face_tip)).getText().toString());
        // the frames stand over the faces of the picture as shown
        View shown = contouring.getView().findViewById(R.id.iv_beauty_process_show);
        List<RectF> frames = FaceEditManager.getInstance().getFaceRects(shown.getWidth(), shown.getHeight());
        assertEquals(2, frames.size());
        // the right-hand face: a tap picks it, a second confirms
        RectF right = frames.get(0).centerX() > frames.get(1).centerX() ? frames.get(0) : frames.get(1);
        touch(choice, right.centerX(), right.centerY());
        touch(choice, right.centerX(), right.centerY());
        FaceSkinModulesTest.idle(1000);

        assertFalse(choice.isShown());
        assertEquals(frames.indexOf(right), ((FaceBeautyController) contouring.nativeController).getSelectedFaceIndex());
    }

    private static void copy(String name, File to) throws Exception {
        try (InputStream in = FaceDetectionTest.class.getResourceAsStream("/faces/" + name)) {
            Files.copy(in, to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Home, its album, the photo's tile: the editor opens on it. */
    private void openFromAlbum(String name) throws Exception {
        File photo = FakeMediaStore.install().addPhoto("Camera", name, Color.GRAY, 256, 256, 1000);
        copy(name, photo);
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        Tap.on(home.findViewById(R.id.rl_my_page));
        BeautyAlbumActivity album = Robolectric.buildActivity(BeautyAlbumActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView grid = album.findViewById(R.id.photo_list);
        Await.until(() -> grid.getAdapter().getItemCount() == 2);
        // a date row, then the photo
        Tap.on(Tap.item(grid, 1));
        Intent[] picked = new Intent[1];
        Await.until(() -> (picked[0] = shadowOf(album).getNextStartedActivity()) != null);
        open(picked[0]);
    }

    private void open(Intent intent) throws Exception {
        editor = Robolectric.buildActivity(BeautyActivity.class, intent).setup().get();
        // the faces are found (after the picture is read)
        Await.until(() -> FaceEditManager.getInstance().getFaceData() != null);
        FaceSkinModulesTest.idle(1000);
    }

    /** Taps the beauty strip's row of the tool; returns the module it opened. */
    private Fragment tapRow(int type) throws Exception {
        Tap.on(editor.findViewById(R.id.rbtn_beauty_advance_edit));
        RecyclerView strip = editor.getSupportFragmentManager().findFragmentByTag(BeautyActivity.ADVANCE_EDIT_TAG)
                .getView().findViewById(R.id.rv_beauty_submodule_menu);
        int position = 0;
        while (BeautyDataStore.getAdvanceEditTabs()[position].getType() != type) {
            position++;
        }
        Tap.on(Tap.item(strip, position).findViewById(R.id.rl_beauty_submodule_container));
        FaceSkinModulesTest.idle(3000);
        return editor.getSupportFragmentManager().findFragmentByTag("BEAUTY_SUBMODULE_PAGE_TAG");
    }

    /**
     * The module's face choice shows the two faces' frames over its picture view; a tap on the
     * second face (the first is the module's own at the start) picks it, a second tap confirms,
     * and the choice closes.
     */
    private static void pickSecondFace(Fragment module, int pictureId) throws Exception {
        View choice = module.getView().findViewById(R.id.mmfsv_multiple_face_view);
        assertTrue(choice.isShown());
        View shown = module.getView().findViewById(pictureId);
        List<RectF> frames = FaceEditManager.getInstance().getFaceRects(shown.getWidth(), shown.getHeight());
        assertEquals(2, frames.size());
        touch(choice, frames.get(1).centerX(), frames.get(1).centerY());
        touch(choice, frames.get(1).centerX(), frames.get(1).centerY());
        FaceSkinModulesTest.idle(1000);
        assertFalse(choice.isShown());
    }

    /** A finger's touch at a point of the view: it goes to the window, whatever view is on top takes it. */
    private static void touch(View view, float x, float y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, at[0] + x, at[1] + y, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
