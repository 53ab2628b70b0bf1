/*
 * Two tests cover the AMA listing: one walks the catalogue screen, checking group headings and
 * event rows through scrolling, and one composes the listing directly to check that a group with
 * no events gets no header.
 */
package ama

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performScrollToNode
import app.compose.lambda.openCatalogueEntry
import app.listing.AmaGroup
import app.services.awaitUntil
import app.services.showScreen
import com.eltevio.android.start.StartApplication
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The AMA listing, opened from the app's start through the design catalogue's "AMA Listing + Modal" page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class AmaListingScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Checks at once, without waiting, for any node whose text equals the string exactly.
     */
    private fun shows(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun theListingShowsTheAmaGroupsWithTheirEvents() {
        compose.openCatalogueEntry("AMA Listing + Modal", inApp = true)
        compose.awaitUntil { shows("Upcoming AMAs") }
        assertTrue(compose.onAllNodes(hasTestTag("video-playlist-item-id-1197056")).fetchSemanticsNodes().isNotEmpty())
        // A lazy list composes only rows in view, so the later event needs a scroll before it can
        // be found.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasTestTag("video-playlist-item-id-1197059"))
        assertTrue(shows("Live now"))
        // No assertion follows: performScrollToNode itself fails the test when no node matches.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Previous AMAs"))
    }

    @Test
    fun aGroupWithoutEventsShowsNoHeader() {
        showScreen {
            LazyColumn {
                // An empty event list must leave out the group's header.
                addAmaListing(AmaGroup("Empty group", emptyList())) {}
                // AmaViewModel's live events give this group rows, so its header should show.
                addAmaListing(AmaGroup("Other group", AmaViewModel().state.value.amaListing.live.events)) {}
            }
        }
        compose.awaitUntil { shows("Other group") }
        // Checked only after Other group appears, so the list has composed and the absence means
        // no header.
        assertFalse(shows("Empty group"))
    }
}
