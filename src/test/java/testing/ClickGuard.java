package testing;

import android.arch.lifecycle.ViewModelProvider;

import com.norsato.util.common.ClickUtils;

import java.lang.reflect.Field;

/**
 * Statics that outlive a test while the clock and the application start again in each: ClickUtils' last
 * tap (a screen drops a tap within its window) and the view-model factory that keeps the first test's
 * application. Forget both before a test taps or opens a screen.
 */
public final class ClickGuard {
    private ClickGuard() {
    }

    public static void clear() {
        try {
            Field last = ClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
            Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
            factory.setAccessible(true);
            factory.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
