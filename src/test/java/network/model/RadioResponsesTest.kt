/*
 * Decodes TuneIn-style station lists and now-playing JSON through their serializers. It checks
 * that capitalized keys fill the properties and that absent fields stay null or at their defaults.
 */
package network.model

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class RadioResponsesTest {

    /**
     * ignoreUnknownKeys lets keys such as "Other" and "CanCast" pass without a decoding exception.
     */
    private val json = Json { ignoreUnknownKeys = true }

    @Test
    fun stationsAndNowPlayingDecodeFromTheirCapitalizedKeys() {
        val stations = json.decodeFromString(
            NetworkTuneInStations.serializer(),
            """{"Items": [{"GuideId": "s123", "Title": "News Radio", "Image": "https://example.test/s.png",
               "Actions": {"Play": {"IsLive": true, "CanCast": false}}}, {}], "Other": 1}""",
        )
        val first = stations.items!![0]
        assertEquals("s123", first.guideId)
        assertEquals("News Radio", first.title)
        assertNull(first.subtitle)
        assertEquals(true, first.actions?.play?.isLive)
        // The empty object {} must equal a default-constructed StationItemDto, so every field
        // needs a default.
        assertEquals(StationItemDto(), stations.items!![1])
        // A payload without "Items" decodes to null items, not an empty list.
        assertNull(json.decodeFromString(NetworkTuneInStations.serializer(), "{}").items)

        val nowPlaying = json.decodeFromString(NetworkNowPlaying.serializer(), """{"Secondary": {"Title": "Morning Show"}}""")
        assertEquals("Morning Show", nowPlaying.secondary?.title)
        assertNull(json.decodeFromString(NetworkNowPlaying.serializer(), "{}").secondary)
    }
}
