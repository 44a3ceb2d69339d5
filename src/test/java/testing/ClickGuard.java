package testing;

import com.norsato.util.common.ClickUtils;

import java.lang.reflect.Field;

/**
 * The screens drop a tap that comes within ClickUtils' window of the last one. That last tap time is a
 * static, kept from test to test, while the clock starts again in each test: forget it before a test taps.
 */
public final class ClickGuard {
    private ClickGuard() {
    }

    public static void clear() {
        try {
            Field last = ClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
