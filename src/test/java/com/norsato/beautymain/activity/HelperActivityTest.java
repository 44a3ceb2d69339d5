/*
 * Opens the help screen with help type 1 in its launch intent, lets the main looper run, and
 * checks that the help list's adapter holds one header row followed by fourteen tip rows.
 */
package com.norsato.beautymain.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testing.ClickGuard;

@RunWith(RobolectricTestRunner.class)
public class HelperActivityTest {

    @Before
    public void clearStatics() {
        // Runs before any activity is built, so each test starts with ClickGuard in its cleared
        // state.
        ClickGuard.clear();
    }
    @Test
    public void theHelpScreenListsItsTips() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelperActivity.class)
                .putExtra(HelperActivity.HELP_TYPE_EXTRA_KEY, 1);
        HelperActivity activity = Robolectric.buildActivity(HelperActivity.class, intent).setup().get();
        // Runs the work the activity posted during setup, so the list's adapter is filled before
        // its rows are counted.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.beauty_help_recyclerview);
        assertEquals(1 + 14, list.getAdapter().getItemCount()); // the header, then the 14 tips
    }
}
