package testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Checkable;

import java.time.Duration;

/**
 * Taps a view as a user does: it shows, is enabled and takes the tap, later than the last tap by more
 * than the screens' fast-click window (performClick alone ignores the first two).
 */
public final class Tap {

    private Tap() {
    }

    public static void on(View view) {
        assertTrue("not shown", view.isShown());
        assertTrue("disabled", view.isEnabled());
        assertTrue("no listener", view.hasOnClickListeners() || view instanceof Checkable);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A list's item at the position, brought into view. */
    public static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
