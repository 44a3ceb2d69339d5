/*
 * Checks that the splash screen, with no ad filled, ends its wait by starting MainActivity and
 * finishing. releaseAdsLayer runs after the test.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.feature

import com.meltato.beauty.camera.photo.makeup.plus.editor.feature.home.MainActivity
import com.meltato.beauty.camera.photo.makeup.plus.editor.feature.splash.ActivitySplash
import com.meltato.beauty.camera.photo.makeup.plus.editor.idleFor
import com.meltato.beauty.camera.photo.makeup.plus.editor.releaseAdsLayer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashTest {

    @After
    fun tearDown() = releaseAdsLayer()

    // No ad network fills, so the splash's first-ad wait ends and it opens the home.
    @Test
    fun splashWithNoAdReachesTheMainScreen() {
        val splash = Robolectric.buildActivity(ActivitySplash::class.java).setup().get()

        // peek leaves the start in the queue; the loop only watches for it.
        var next = shadowOf(splash).peekNextStartedActivity()
        // Up to 200 rounds of 100 ms looper time, 20 s in all, each with 5 ms of real sleep so
        // work on other threads can post back.
        for (step in 0 until 200) {
            if (next != null) break
            idleFor(100)
            Thread.sleep(5)
            next = shadowOf(splash).peekNextStartedActivity()
        }

        assertEquals(MainActivity::class.java.name, next?.component?.className)
        // The splash closes itself once the home is started.
        assertTrue(splash.isFinishing)
    }
}
