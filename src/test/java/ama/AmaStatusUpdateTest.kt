/*
 * Checks the listing that AmaViewModel starts with, and AmaStatusUpdate, which selects an event by
 * id in the view model's mutableState and sets showEndedOverlay. One view model takes four
 * selections in a row, so each call's state replaces the one before it. The last call shows that
 * an unknown id clears selectedEvent and the overlay rather than keeping the previous selection.
 */
package ama

import app.model.AmaStatus
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The AMA listing the view model starts with, and what selecting an event does: an event that
 * ended within the live window shows the ended overlay, an older or a live one does not.
 */
@RunWith(RobolectricTestRunner::class)
class AmaStatusUpdateTest {

    @Test
    fun listingGroupsTakeTheirStatusFromTheEventTimes() {
        val listing = AmaViewModel().state.value.amaListing

        // Group titles come in the order upcoming, live, past, and the sample listing holds 12
        // events in all.
        assertEquals(listOf("Upcoming AMAs", "Live now", "Previous AMAs"), listing.groups.map { it.title })
        assertTrue(listing.upcoming.events.all { it.type == AmaStatus.UPCOMING })
        // Among the live group's events, exactly one, 1197059, has the LIVE status.
        assertEquals(listOf("1197059"), listing.live.events.filter { it.type == AmaStatus.LIVE }.map { it.id })
        assertTrue(listing.past.events.all { it.type == AmaStatus.PAST && !it.isCommentsOpen })
        assertEquals(12, listing.events.size)
    }

    @Test
    fun selectingAnEventShowsTheEndedOverlayOnlyWithinTheLiveWindow() = runBlocking {
        val viewModel = AmaViewModel()

        // invoke runs inside runBlocking, so the state is read only after it has finished.
        AmaStatusUpdate(viewModel, "1197066").invoke()
        assertEquals("1197066", viewModel.mutableState.value.selectedEvent?.id)
        assertTrue(viewModel.mutableState.value.showEndedOverlay)

        AmaStatusUpdate(viewModel, "1197060").invoke()
        assertEquals("1197060", viewModel.mutableState.value.selectedEvent?.id)
        assertFalse(viewModel.mutableState.value.showEndedOverlay)

        AmaStatusUpdate(viewModel, "1197059").invoke()
        assertFalse(viewModel.mutableState.value.showEndedOverlay)

        AmaStatusUpdate(viewModel, "no-such-event").invoke()
        assertNull(viewModel.mutableState.value.selectedEvent)
        assertFalse(viewModel.mutableState.value.showEndedOverlay)
    }
}
