package minotro.components

import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.onFirst
import app.compose.lambda.catalogueRow
import app.compose.lambda.openCatalogueEntry
import app.services.awaitUntil
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The design catalogue's video-on-demand pages. */
@RunWith(RobolectricTestRunner::class)
class VodCatalogueTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun shows(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    /** The episodes page lists the first season with its first episode's synopsis; choosing Season 2 lists that season's episodes. */
    @Test
    fun episodesPageSwitchesSeasons() {
        compose.openCatalogueEntry("Video on Demand (Episodes)")
        compose.awaitUntil { shows("S1 EP1") && shows("This is an optional description") }
        compose.onNodeWithText("Season 2").performClick()
        compose.awaitUntil { shows("S2 EP1") && !shows("S1 EP1") }
    }

    /** The standard page plays the feed's first clip; tapping the playlist's second clip makes it the one whose details show. */
    @Test
    fun standardPagePlaysTheTappedClip() {
        val second = "manmade policy blunders"
        fun detailsShow(title: String) =
            compose.onAllNodes(hasScrollToNodeAction() and hasText(title, substring = true)).fetchSemanticsNodes().isNotEmpty()
        compose.openCatalogueEntry("Video on Demand")
        compose.awaitUntil { shows("Carousel Title") && detailsShow("House Oversight Committee") }
        compose.onNode(hasScrollToNodeAction()).performScrollToIndex(2)
        compose.onAllNodes(hasText(second, substring = true)).onFirst().performClick()
        compose.onNode(hasScrollToNodeAction()).performScrollToIndex(0)
        compose.awaitUntil { detailsShow(second) && !detailsShow("House Oversight Committee") }
    }

    /** The take-of-the-day page heads its playlist Tonight; its close button leaves the page for the catalogue's list. */
    @Test
    fun takeOfTheDayPageClosesToTheCatalogue() {
        compose.openCatalogueEntry("Video on Demand (TOTD)")
        compose.awaitUntil { shows("Tonight") }
        compose.onNodeWithTag("beacon-vod-close-button-id").performClick()
        compose.awaitUntil { !shows("Tonight") && compose.onAllNodes(catalogueRow("Video on Demand (TOTD)")).fetchSemanticsNodes().isNotEmpty() }
    }
}
