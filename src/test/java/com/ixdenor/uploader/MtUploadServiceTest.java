/*
 * Robolectric tests talk to MtUploadService only through Messenger messages, as a bound client
 * would. Setup points CloudStorage's setting directory into a per-test temporary folder. It then
 * creates the service, wraps its binder in a Messenger and registers a client Messenger on the
 * main looper under the id client1. upload sends a bean in a message with what 4 and idles the
 * looper, and reply picks the first collected reply with a given what. The tests check the
 * progress, key, location and failure replies, and the file stored by the first back end of a
 * grant list.
 */
package com.ixdenor.uploader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.ixdenor.uploader.bean.MtTokenBean;
import com.ixdenor.uploader.bean.MtTokenItem;
import com.ixdenor.uploader.bean.MtUploadBean;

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
import java.util.Arrays;
import java.util.List;

import cloud.storage.CloudStorage;

@RunWith(RobolectricTestRunner.class)
public class MtUploadServiceTest {

    /**
     * A fresh folder per test, removed afterwards, so files stored by one test never reach
     * another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Copies of each message the client handler got, in arrival order.
     */
    private final List<Message> replies = new ArrayList<>();
    private Messenger service;
    private Messenger client;

    @Before
    public void bind() throws Exception {
        // Stored files go under this test's own folder, set before the service is created.
        System.setProperty(CloudStorage.SETTING_DIR, folder.newFolder("storage").getPath());
        MtUploadService upload = Robolectric.buildService(MtUploadService.class).create().get();
        service = new Messenger(upload.onBind(new Intent()));
        client = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The framework recycles a message once handleMessage returns, so a copy is kept
                // rather than msg itself; copyFrom takes what and the data Bundle along.
                Message copy = Message.obtain();
                copy.copyFrom(msg);
                replies.add(copy);
            }
        });
        // Message 1 registers the client: replyTo is where replies go, and the id matches the
        // client id in both beans sent below.
        Message register = Message.obtain(null, 1);
        register.replyTo = client;
        Bundle data = new Bundle();
        data.putString(MtUploadService.KEY_UPLOAD_CLIENT_ID, "client1");
        register.setData(data);
        service.send(register);
    }

    private void upload(MtUploadBean bean) throws RemoteException {
        Message msg = Message.obtain(null, 4);
        Bundle data = new Bundle();
        data.putParcelable(MtUploadService.KEY_UPLOAD_BEAN, bean);
        msg.setData(data);
        service.send(msg);
        // Delivers the replies queued for the client handler on the main looper before the caller
        // reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Message reply(int what) {
        // First reply with that what, or null; an absent reply then fails the test with a
        // NullPointerException at getData().
        return replies.stream().filter(m -> m.what == what).findFirst().orElse(null);
    }

    @Test
    public void anUploadCompletesWithTheStoredFilesLocation() throws Exception {
        File photo = folder.newFile("photo.jpg");
        // Three known bytes let the stored copy be compared exactly.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // Two back ends in order, each with its own token but the same key, photos/p1.jpg.
        MtTokenBean grants = new MtTokenBean(Arrays.asList("qiniu", "mtyun"),
                new MtTokenItem("photos/p1.jpg", "t1", "qiniu-url"), new MtTokenItem("photos/p1.jpg", "t2", "mtyun-url"));

        upload(new MtUploadBean("client1", photo.getPath(), "p1", grants));

        assertEquals(100, reply(103).getData().getInt(MtUploadService.KEY_PROGRESS));
        assertEquals("p1", reply(102).getData().getString(MtUploadService.KEY_UPLOAD_KEY));
        String location = reply(104).getData().getString(MtUploadService.KEY_MESSAGE);
        File stored = new File(Uri.parse(location).getPath());
        // The first back end in the list stored the file, under a folder named after it and then
        // the token's key.
        assertTrue(stored.getPath().endsWith("qiniu/photos/p1.jpg"));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(stored.toPath()));
    }

    @Test
    public void aFailedBackEndHandsTheUploadToTheNextOneThenToTheClient() throws Exception {
        MtTokenBean grants = new MtTokenBean(Arrays.asList("qiniu", "mtyun"),
                new MtTokenItem("k", "t1", "qiniu-url"), new MtTokenItem("k", "t2", "mtyun-url"));
        // The file is never created, so each back end fails to read it.
        MtUploadBean missing = new MtUploadBean("client1", new File(folder.getRoot(), "none.jpg").getPath(), "p2", grants);

        upload(missing);

        Message failure = reply(105);
        assertEquals(-4, failure.getData().getInt(MtUploadService.KEY_CODE));
        // A fail_count of 2 counts one failure for each of the two back ends before the client is
        // told.
        assertTrue(failure.getData().getString("apmuploadinfo").contains("\"fail_count\":2"));
    }
}
