package app.shorts.player2

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import app.compose.lambda.openCatalogueEntry
import app.services.awaitUntil
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The design catalogue's "Shorts Player" page: the player with its controls over the sample time range. */
@RunWith(RobolectricTestRunner::class)
class ShortsPlayerCatalogueTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun shows(description: String) = compose.onAllNodes(hasContentDescription(description)).fetchSemanticsNodes().isNotEmpty()

    /** The page opens playing; the play button pauses it and plays it again, and the mute button sits beside it. */
    @Test
    fun shortsPlayerPageTogglesPlayback() {
        compose.openCatalogueEntry("Shorts Player")
        compose.awaitUntil { compose.onAllNodes(hasTestTag("shorts-play-button-id")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(compose.onAllNodes(hasTestTag("shorts-mute-button-id")).fetchSemanticsNodes().isNotEmpty())
        val before = shows("pause button")
        compose.onNode(hasTestTag("shorts-play-button-id")).performClick()
        compose.awaitUntil { shows("pause button") != before }
        compose.onNode(hasTestTag("shorts-play-button-id")).performClick()
        compose.awaitUntil { shows("pause button") == before }
    }
}
