/*
 * Renders the listen tab's section heading and `StreamTile` composables through `showScreen`, and
 * finds tiles by content descriptions that join the station, a word for its state and, while
 * playing, the program title. Each tile's click callback appends its stream to a list, so the
 * tests can check which stream, if any, a tap passes on.
 */
package com.cylara

import androidx.compose.foundation.layout.Column
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.services.showScreen
import com.cylara.composables.listentab.ui.components.SectionHeading
import com.cylara.composables.listentab.ui.components.StreamTile
import com.cylara.composables.listentab.ui.models.Program
import com.cylara.composables.listentab.ui.models.Stream
import com.cylara.composables.listentab.ui.models.StreamState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ListenTabTilesTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * `city` is live with a program, and `coast` is not available and has none; the descriptions
     * below come from these states.
     */
    private val city = Stream(StreamState.LIVE, Program(title = "Morning Show"), guideId = "s1", station = "City Radio")
    private val coast = Stream(StreamState.NotAvailable, guideId = "s2", station = "Coast FM")

    @Test
    fun aSectionShowsItsStationsAndATapOnALiveOnePassesItsStream() {
        val tapped = mutableListOf<Stream>()
        showScreen {
            Column {
                SectionHeading("More stations", 22.sp, 8.dp)
                StreamTile(city, "https://cdn.example/tunein.png") { tapped += it }
                StreamTile(coast, "https://cdn.example/tunein.png") { tapped += it }
            }
        }
        // The heading is shown in upper case.
        compose.onNodeWithText("MORE STATIONS").assertExists()
        compose.onNodeWithContentDescription("City Radio, playing, Morning Show").performClick()
        assertEquals(listOf(city), tapped)
    }

    @Test
    fun anUnavailableStationCannotBeTappedAndAPausedOneSaysLive() {
        val tapped = mutableListOf<Stream>()
        showScreen {
            Column {
                StreamTile(coast, "") { tapped += it }
                // Not playing and without a program, the tile is described only as "live".
                StreamTile(city.copy(state = StreamState.NOT_PLAYING, program = null), "") { tapped += it }
            }
        }
        // A tap on the unavailable tile passes nothing to the callback.
        compose.onNodeWithContentDescription("Coast FM, unavailable").performClick()
        assertTrue(tapped.isEmpty())
        compose.onNodeWithContentDescription("City Radio, live").performClick()
        // The callback gets the stream as it is, with its not-playing state.
        assertTrue(tapped.single().state == StreamState.NOT_PLAYING)
    }
}
