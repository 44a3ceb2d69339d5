package app.common.prefs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;

@RunWith(RobolectricTestRunner.class)
public class ImageQualityTest {

    private void setMemory(Application app, long gigabytes) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = gigabytes * 1024L * 1024L * 1024L;
        ShadowActivityManager am = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        am.setMemoryInfo(info);
    }

    @Test
    public void theDeviceCapsTheChosenQuality() {
        Application app = RuntimeEnvironment.getApplication();
        ImageQuality.setQuality(app, 3);

        setMemory(app, 2);
        assertEquals(1, ImageQuality.getMaxSupportedQuality());
        assertEquals(1, ImageQuality.getSavedQuality(app));

        setMemory(app, 3);
        assertEquals(2, ImageQuality.getSavedQuality(app));

        setMemory(app, 6);
        assertEquals(3, ImageQuality.getSavedQuality(app));
    }
}
