/*
 * Adds the share fragment to a bare host activity and taps its share entry. With arguments that
 * name a saved file, a chooser wrapping an ACTION_SEND for that file's uri is started. With empty
 * arguments nothing is started. The arguments are the fragment's only input, so their keys are the
 * ones that it reads.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import testing.ClickGuard;
import testing.Tap;

@RunWith(RobolectricTestRunner.class)
public class ImageShareNewFragmentTest {

    @Before
    public void clearClickGuard() {
        ClickGuard.clear();
    }

    @Test
    public void saveAndShareSendsTheSavedImage() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        File saved = new File(host.getCacheDir(), "saved.jpg");
        // The file is created empty because the test checks only that its uri reaches the share
        // intent.
        saved.createNewFile();
        Bundle args = new Bundle();
        args.putInt("EXTRA_SHARE_PIC_FROM", 3);
        args.putBoolean("EXTRA_SAVE_PIC_SUCCESSFUL", true);
        args.putString("EXTRA_SAVE_PIC_PATH", saved.getPath());
        ImageShareNewFragment share = ImageShareNewFragment.newInstance(args);
        // commitNow attaches the fragment synchronously, so its view exists when the entry is
        // tapped.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, share).commitNow();

        Tap.on(share.getView().findViewById(R.id.share_entry));

        Intent chooser = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent under EXTRA_INTENT, so that inner intent is the
        // one checked.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void withoutASavedImageNothingIsShared() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The empty Bundle has neither the save-success flag nor a path.
        ImageShareNewFragment share = ImageShareNewFragment.newInstance(new Bundle());
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, share).commitNow();

        Tap.on(share.getView().findViewById(R.id.share_entry));

        // A null here means the tap started no activity at all.
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
