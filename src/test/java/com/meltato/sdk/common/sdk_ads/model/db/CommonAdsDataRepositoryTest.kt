/*
 * One test that writes banner lists and a full-ads record through CommonAdsDataRepository, then
 * reads them back. It checks lookup by screen name, a missing name and a nested full-ads field,
 * and it checks that inserting a banner list replaces the stored one instead of adding to it.
 */
package com.meltato.sdk.common.sdk_ads.model.db

import com.meltato.sdk.common.sdk_ads.model.dto.AdsDetail
import com.meltato.sdk.common.sdk_ads.model.dto.BannerAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.FullAdsDetails
import com.meltato.sdk.common.sdk_ads.model.dto.FullAdsDto
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CommonAdsDataRepositoryTest {

    @Test
    fun savedAdsListsAreReadBack() = runBlocking {
        val repository = CommonAdsDataRepository.getInstance(RuntimeEnvironment.getApplication())
        val home = BannerAdsDto("home", "banner", listOf(AdsDetail("ads_mob", "unit-home", "banner"), AdsDetail("ads_fan", "fan-home", "native_banner", false)))
        val editor = BannerAdsDto("editor", null, listOf(AdsDetail("ads_manager", "unit-editor", "banner")))
        repository.insertAllBanner(listOf(home, editor))
        repository.insertFull(FullAdsDto(1, "start-id", "ads_mob", "in-app-id", "ads_mob", arrayListOf(FullAdsDetails(true, "save", 1, 1, 3, null)), null, null))

        // Sorting by the boolean puts false, the "home" entry, first, so the comparison does not
        // depend on the order the rows are stored in.
        assertEquals(listOf(home, editor), repository.getAllBanner().sortedBy { it.screenName != "home" })
        assertEquals(editor, repository.getBannerDto("editor"))
        // A screen with no stored banner gives null.
        assertNull(repository.getBannerDto("camera"))
        // single() fails unless exactly one details entry came back, and its nextTimeShow must be
        // the 3 that was written.
        assertEquals(3, repository.getFullDto()?.fullAdsDetails?.single()?.nextTimeShow)

        // A new list replaces the stored one.
        repository.insertAllBanner(listOf(editor))
        assertEquals(listOf(editor), repository.getAllBanner())
    }
}
