/*
 * Feeds MediaTailor tracking responses, built as JSON strings and decoded with the shared parser,
 * into a main-asset ad repository. It checks the break lists the repository announces to its
 * listener and the advert it finds at a position in milliseconds. Every change goes through
 * update, whose second argument limits which breaks are kept and whose last flag keeps the breaks
 * before that range. changes holds one identifier list per notification, so its size counts how
 * often the list changed.
 */
package com.sky.core.player.sdk.addon.mediaTailor.analytics

import com.sky.core.player.addon.common.util.ResourcePool
import com.sky.core.player.sdk.addon.freewheel.data.VmapAdBreak
import com.sky.core.player.sdk.addon.freewheel.data.VmapNonLinearAdData
import com.sky.core.player.sdk.addon.mediaTailor.analytics.models.MediaTailorTrackingResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The tracking response's avails as the main asset's breaks, and the advert that plays at a position. */
@RunWith(RobolectricTestRunner::class)
class MediaTailorMainAssetAdRepositoryImplTest {

    private val repository = MediaTailorMainAssetAdRepositoryImpl("android")
    /**
     * One entry per adBreakListDidChange call, in call order; the first test expects an update
     * that leaves the breaks as they were to add nothing.
     */
    private val changes = mutableListOf<List<String>>()

    init {
        repository.addListener(object : MediaTailorAdRepositoryListener {
            override fun adBreakListDidChange(vmapAdBreaks: Collection<VmapAdBreak>, vmapNonLinearAdData: Collection<VmapNonLinearAdData>) {
                changes += vmapAdBreaks.map { it.identifier }
            }
        })
    }

    /**
     * Builds one avail whose adverts play one after another from start. For example, avail("pre",
     * 0.0, 2.0, 3.5) gives pre-0 at 0.0 for 2.0 s and pre-1 at 2.0 for 3.5 s, in an avail of 5.5
     * s. Each advert's vastAdId is what getAdPairAtPosition reports as the advert's adId.
     */
    private fun avail(id: String, start: Double, vararg adSeconds: Double): String {
        var adStart = start
        // The also block adds the duration after the advert's string is built, so the next advert
        // starts where this one ends.
        val ads = adSeconds.mapIndexed { index, seconds ->
            """{"adId":"$id-$index","vastAdId":"$id-vast-$index","startTimeInSeconds":$adStart,"durationInSeconds":$seconds,"trackingEvents":[]}""".also { adStart += seconds }
        }
        return """{"availId":"$id","startTimeInSeconds":$start,"durationInSeconds":${adSeconds.sum()},"startTime":"","adBreakTrackingEvents":[],"nonLinearAdsList":[],"ads":[${ads.joinToString()}]}"""
    }

    private fun response(vararg avails: String) =
        ResourcePool.jsonParser().decodeFromString(MediaTailorTrackingResponse.serializer(), """{"avails":[${avails.joinToString()}],"nonLinearAvails":[]}""")

    @Test
    fun anAvailsAdvertsPlayOneAfterAnotherFromItsStart() {
        repository.update(response(avail("pre", 0.0, 2.0, 3.5), avail("mid", 60.0, 10.0)), null, false, false)

        assertEquals(listOf(listOf("pre", "mid")), changes)
        // An avail covers its start up to but not including its end: 0 to 5 499 ms for pre. So 2
        // 000 already falls in the second advert, and 5 500 finds nothing.
        assertEquals("pre-vast-0", repository.getAdPairAtPosition(1_999)?.advert?.adId)
        assertEquals("pre-vast-1", repository.getAdPairAtPosition(2_000)?.advert?.adId)
        assertEquals(5_500L, repository.getAdPairAtPosition(5_499)?.adBreak?.totalDuration)
        assertNull(repository.getAdPairAtPosition(5_500))
        assertEquals("mid", repository.getAdPairAtPosition(60_000)?.adBreak?.identifier)
        // The same avails again change nothing.
        repository.update(response(avail("pre", 0.0, 2.0, 3.5), avail("mid", 60.0, 10.0)), null, false, false)
        assertEquals(1, changes.size)
    }

    @Test
    fun anUpdateKeepsTheBreaksThatStartInItsRangeAndAnInfiniteWindowKeepsTheEarlierOnes() {
        repository.update(response(avail("pre", 0.0, 2.0), avail("mid", 60.0, 10.0)), null, false, false)
        // With a range of 50 to 100 s, early (10 s) and the earlier pre (0 s) drop out, while mid
        // (60 s) stays although this response lacks it. The list comes out in start order even
        // though the response gave late first.
        repository.update(response(avail("late", 90.0, 5.0), avail("early", 10.0, 5.0)), 50_000L..100_000L, false, false)
        assertEquals(listOf("mid", "late"), changes.last())
        assertNull(repository.getAdPairAtPosition(1_000))

        // With the last flag set, mid and late, which start before this 100 to 150 s range, are
        // kept beside later.
        repository.update(response(avail("later", 120.0, 5.0)), 100_000L..150_000L, false, true)
        assertEquals(listOf("mid", "late", "later"), changes.last())
    }
}
