/*
 * Robolectric tests, with native graphics, of the album screen running on a FakeMediaStore that
 * holds three photos in two folders, Camera and Travel. They cover listing folders with the newest
 * first, opening the editor on a picked photo, deleting, keeping the chosen grid size and passing
 * collage picks. They also cover sharing as links: the app's own upload service is bound
 * in-process and CloudStorage writes into the cache. Lookups by position count the grid's date row
 * as position 0, so position 1 is c2.jpg and position 2 is c1.jpg.
 */
package com.norsato.mypage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.ixdenor.uploader.MtUploadService;
import com.norsato.album.provider.BucketInfo;
import com.norsato.album.provider.FakeMediaStore;
import com.norsato.beautymain.activity.BeautyActivity;
import com.norsato.cloudalbum.bean.CAImageInfo;
import com.norsato.puzzle.patchedworld.frame.CollageActivity;
import com.norsato.puzzle.patchedworld.viewmodel.PuzzleViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.List;

import cloud.storage.CloudStorage;
import testing.Await;
import testing.ClickGuard;
import testing.Tap;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BeautyAlbumActivityTest {
    /**
     * Kept so tests can check rows, and the newest photo's file and path, after actions.
     */
    private FakeMediaStore store;
    private File newest;
    private BeautyAlbumActivity activity;

    @Before
    public void setUp() throws Exception {
        ClickGuard.clear();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Installed before each test, so every test sees the same three photos.
        store = FakeMediaStore.install();
        store.addPhoto("Travel", "t1.jpg", Color.RED, 300, 200, 1000);
        store.addPhoto("Camera", "c1.jpg", Color.GREEN, 300, 200, 2000);
        // c2.jpg is added last with the largest final argument and is the photo the tests treat as
        // newest.
        newest = store.addPhoto("Camera", "c2.jpg", Color.BLUE, 300, 200, 3000);
    }


    private void open() throws InterruptedException {
        activity = Robolectric.buildActivity(BeautyAlbumActivity.class).setup().get();
        // Photos load asynchronously, so the activity is ready only once the adapter has items.
        Await.until(() -> activity.adapter.getItemCount() > 0);
    }

    // Items of the menu last shown, from 1.
    private static void clickMenuItem(int item) {
        // The argument counts from 1, so child item - 1 of the popup's content is tapped.
        Tap.on(((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
                .getChildAt(item - 1));
    }

    // The grid's row at an adapter position, scrolled into view and tapped.
    private void tapPhoto(int position) {
        Tap.on(Tap.item(activity.binding.photoList, position));
    }

    @Test
    public void listsThePhotosByFolderNewestFirst() throws Exception {
        open();
        // Camera, with two photos, sorts ahead of Travel.
        List<BucketInfo> buckets = activity.albumModel.getBuckets().getValue();
        assertEquals(2, buckets.size());
        assertEquals("Camera", buckets.get(0).getDirName());
        assertEquals(2, buckets.get(0).getImageCount());
        assertEquals("Travel", buckets.get(1).getDirName());
        assertEquals("Camera", activity.binding.bucketTitle.getText().toString());
        // A date row over the folder's two photos.
        assertEquals(3, activity.adapter.getItemCount());

        Tap.on(activity.binding.bucketTitle);
        // The folder list, a row each.
        Tap.on(((RecyclerView) activity.binding.bucketContainer.getChildAt(0)).getChildAt(1));
        Await.until(() -> activity.adapter.getItemCount() == 2);
        assertEquals("Travel", activity.binding.bucketTitle.getText().toString());
    }

    @Test
    public void pickingAPhotoOpensTheEditorWithItsPath() throws Exception {
        open();
        // Position 1 is the first photo under the date row, the newest one.
        tapPhoto(1);
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda store the intent it polled.
        Await.until(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(BeautyActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(newest.getPath(), started[0].getStringExtra(BeautyActivity.EXTRA_IMAGE_PATH_KEY));
    }

    @Test
    public void deletingAPhotoRemovesTheFileAndItsRow() throws Exception {
        open();
        Tap.on(activity.binding.moreButton);
        // The more menu's fourth item marks photos for deleting.
        clickMenuItem(4);
        tapPhoto(1);
        Tap.on(activity.binding.deleteButton);
        Tap.on(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // Waits for both the file to be gone and the grid to shrink to the date row plus c1.jpg.
        Await.until(() -> !newest.exists() && activity.adapter.getItemCount() == 2);
        assertFalse(newest.exists());
        // The media store row for the path is removed along with the file.
        assertEquals(0, store.rowsWithPath(newest.getPath()));
    }

    @Test
    public void olderAlbumListsTheNewestFolderWhenTheHostStartsIt() throws Exception {
        // The older album class in another package, found by its full name.
        Activity older = Robolectric.buildActivity(com.norsato.album.BeautyAlbumActivity.class).setup().get();
        RecyclerView grid = older.findViewById(R.id.rv_album);
        // Waits for two items, as many as the Camera folder holds.
        Await.until(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals("Camera", ((TextView) older.findViewById(R.id.cb_album_title)).getText().toString());
    }

    @Test
    public void theChosenGridIsKeptForTheNextAlbum() throws Exception {
        open();
        Tap.on(activity.binding.moreButton);
        // Item 1 of the more menu opens the grid choice, and item 3 of that choice is 5 columns.
        clickMenuItem(1);
        // 3, 4 or 5 columns.
        clickMenuItem(3);
        assertEquals(5, ((GridLayoutManager) activity.binding.photoList.getLayoutManager()).getSpanCount());

        // A new activity opening with 5 columns shows the choice was stored, not just applied to
        // the first one.
        open();
        assertEquals(5, ((GridLayoutManager) activity.binding.photoList.getLayoutManager()).getSpanCount());
    }

    @Test
    public void collagePickOpensTheCollageWithThePickedPhotos() throws Exception {
        open();
        Tap.on(activity.binding.puzzleEntry);
        // c1.jpg is picked first and c2.jpg second.
        tapPhoto(2);
        tapPhoto(1);
        // Each pick is checked off the main thread before it joins the bar.
        ViewGroup bar = (ViewGroup) ((ViewGroup) activity.binding.puzzleSelectorStub.getRoot()).getChildAt(0);
        // Drills three levels into the selector bar's first child and waits until the two picks
        // have joined it; child 1 of the bar starts the collage.
        Await.until(() -> ((ViewGroup) ((ViewGroup) bar.getChildAt(0)).getChildAt(0)).getChildCount() == 2);
        Tap.on(bar.getChildAt(1));

        Intent collage = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollageActivity.class.getName(), collage.getComponent().getClassName());
        // The count extra matches the two picks.
        assertEquals(2, collage.getIntExtra("KEY_PUZZLE_NUM", 0));
        // Unchecked cast of the serialized list under the puzzle images key.
        List<CAImageInfo> picked = (List<CAImageInfo>) collage.getSerializableExtra(PuzzleViewModel.KEY_PUZZLE_IMAGES);
        // the two checks may end in either order
        assertTrue(picked.stream().anyMatch(info -> newest.getPath().equals(info.getImagePath())));
    }

    // The home's Editor opens the album; HD share marks the two newest photos, the share bar sends them.
    private void shareTheNewestTwoAsALink(boolean newestGoneMeanwhile) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The upload service stores files under this cache folder, which the link test later reads
        // back.
        System.setProperty(CloudStorage.SETTING_DIR, new File(app.getCacheDir(), "upload-storage").getPath());
        Intent bind = new Intent(app, MtUploadService.class);
        MtUploadService uploader = Robolectric.buildService(MtUploadService.class).create().get();
        // The host hands the app's own uploader to a bind, as Android does.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, MtUploadService.class), uploader.onBind(bind));
        activity = Robolectric.buildActivity(BeautyAlbumActivity.class, new Intent(app, BeautyAlbumActivity.class)
                .putExtra("EXTRA_FROM_HOME", true).putExtra(BeautyAlbumActivity.EXTRA_FROM, 4)).setup().get();
        Await.until(() -> activity.adapter.getItemCount() > 0);
        Tap.on(activity.binding.moreButton);
        // Item 3 of the more menu is HD share; photos 1 and 2 (c2.jpg and c1.jpg) are then marked.
        clickMenuItem(3);
        tapPhoto(1);
        tapPhoto(2);
        assertTrue(activity.binding.shareBar.isShown());
        if (newestGoneMeanwhile) {
            // Deleting c2.jpg after it is marked makes its upload fail.
            assertTrue(newest.delete());
        }
        Tap.on(activity.binding.shareBar);
        // Not on Wi-Fi: share over mobile data.
        Tap.on(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void shareAsALinkUploadsThePhotosAndSharesTheirLinks() throws Exception {
        shareTheNewestTwoAsALink(false);
        Intent[] chooser = new Intent[1];
        Await.until(() -> (chooser[0] = shadowOf(activity).getNextStartedActivity()) != null);
        // The chooser wraps the share intent in EXTRA_INTENT, whose text holds one link per line.
        String[] links = ((Intent) chooser[0].getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).split("\n");
        assertEquals(2, links.length);
        for (String link : links) {
            // Each link is parsed as a URI whose path must be a stored file named after one of the
            // two photos.
            File stored = new File(android.net.Uri.parse(link).getPath());
            assertTrue(stored.isFile() && (link.endsWith("/c1.jpg") || link.endsWith("/c2.jpg")));
        }
    }

    @Test
    public void shareAsALinkSaysSoWhenAnUploadFails() throws Exception {
        shareTheNewestTwoAsALink(true);
        String failed = activity.getString(R.string.share_link_upload_failed);
        // Waits for the failure message in the dialog; no chooser is started.
        Await.until(() -> failed.equals(((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString()));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
