/*
 * Tests the AMA event page in Compose under Robolectric with the app's StartApplication. The first
 * test reaches the page from the catalogue's AMA listing, checks its lines and goes back. The
 * other two render AmaScreen directly, once for a past event id and once for an id that is not in
 * the listing. Content appears only after loading, so each test waits with awaitUntil for a node
 * before it asserts anything.
 */
package ama

import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import app.compose.lambda.openCatalogueEntry
import app.services.awaitUntil
import app.services.showScreen
import app.ui.button.BACK_BUTTON_ID
import com.eltevio.android.start.StartApplication
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** An AMA event's page: reached from the AMA listing by tapping the event, and the rules of its status lines. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class AmaScreenTest {
    /**
     * The empty rule sets no content of its own, so content comes either from the activity that
     * openCatalogueEntry opens or from showScreen.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * The check is true when at least one node matches. fetchSemanticsNodes returns an empty list
     * instead of failing, so the helper works inside awaitUntil and under assertFalse. With
     * substring set, "AMA starts in " also matches a line that ends in a countdown.
     */
    private fun shows(text: String, substring: Boolean = false) =
        compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun tappingAnUpcomingEventOpensItsPageWithItsStartAndOpenQuestionsAndBackLeavesIt() {
        compose.openCatalogueEntry("AMA Listing + Modal", inApp = true)
        // The listing loads after the entry opens, so the item tagged for event 1197056 must be
        // awaited before it can be clicked.
        compose.awaitUntil { compose.onAllNodes(hasTestTag("video-playlist-item-id-1197056")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasTestTag("video-playlist-item-id-1197056")).performClick()
        // The event starts two minutes after the sample listing was made.
        compose.awaitUntil { shows("AMA starts in ", substring = true) }
        assertTrue(compose.onAllNodes(hasTestTag("ama-player-container-id")).fetchSemanticsNodes().isNotEmpty())
        assertTrue(shows("We the People: Jane Doe in Conversation with John Roe"))
        assertTrue(shows("Questions are open"))
        assertTrue(shows("Ask a question (0)"))
        // The top bar's back button returns to the listing.
        compose.onNode(hasTestTag(BACK_BUTTON_ID)).performClick()
        compose.awaitUntil { compose.onAllNodes(hasTestTag("ama-listing-section-id")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aPastEventsPageCountsClosedCommentsAndListsThePreviousAmasWithoutTheEndedLinesWhileTheOverlayIsOff() {
        // The screen gets a no-op back callback and a fresh AmaViewModel, so no selection from
        // another test carries over.
        showScreen { AmaScreen("1197066", {}, AmaViewModel()) }
        compose.awaitUntil { shows("View comments (0)") }
        assertTrue(shows("Previous AMAs"))
        assertFalse(shows("This AMA has ended"))
        assertFalse(shows("Join the conversation", substring = true))
    }

    @Test
    fun anUnknownEventGivesAPageWithoutEventLines() {
        // Even for an unknown id, the playlist section still renders. The substring checks rule
        // out every variant of the start and comments lines.
        showScreen { AmaScreen("no-such-event", {}, AmaViewModel()) }
        compose.awaitUntil { compose.onAllNodes(hasTestTag("ama-playlist-section-id")).fetchSemanticsNodes().isNotEmpty() }
        assertFalse(shows("AMA starts", substring = true))
        assertFalse(shows("comments", substring = true))
    }
}
