/*
 * Finds the event with the given id in the current listing and decides whether it falls inside the
 * live window that starts at its end time. It then publishes the selection and that flag into the
 * view model's state. The invoke method must run from a coroutine.
 */
@file:OptIn(kotlin.time.ExperimentalTime::class)

package ama

import kotlin.time.Clock
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import app.events2.liveWindow
import kotlinx.datetime.toInstant
import app.listing.AmaListing
import app.model.MoreEvent
import app.model.AmaStatus
import kotlinx.coroutines.flow.update

class AmaStatusUpdate(
    private val viewModel: AmaViewModel,
    private val id: String

) {
    suspend operator fun invoke() {
        val currentState = viewModel.state.value

        val amaListState: AmaListing = currentState.amaListing
        val listOfEvent: List<MoreEvent> = amaListState.events

        val selectedItem = listOfEvent.firstOrNull { it.id == id }

        // Only a PAST event can count as live here, and only when now is at or after its end time
        // and no later than end plus liveWindow. An unknown id, any other status or an unparsable
        // end date yields false.
        val isLive = if (selectedItem != null && selectedItem.type == AmaStatus.PAST) {
            val startIso = selectedItem.endDate
            val now = Clock.System.now()
            try {
                // The date is parsed as a zone-less ISO date-time and then taken as UTC.
                val instant = LocalDateTime.parse(startIso)
                val endMillis = instant.toInstant(TimeZone.UTC)
                val post = (now >= endMillis) && (now <= (endMillis + liveWindow))
                post
            } catch (ex: Throwable) {
                false
            }
        } else {
            false
        }
        // The listing and comments count come from the state current at update time, while the
        // selection was found in the snapshot read at the start.
        viewModel.mutableState.update {
            EventState(selectedItem, it.amaListing, it.commentsCount, isLive)
        }
    }
}
