/*
 * Shows one AMA: an effect picks the event with the given id from the listing in AmaViewModel's
 * state, the text for the overlay and the comments button is chosen by that event's status, and a
 * player bottom-sheet scaffold lays out the video player, the playlist and the caller's content.
 * State flows one way. The selection is written into the view model's MutableStateFlow and read
 * back through the lifecycle-aware StateFlow, so the first frames may render with no event
 * selected.
 */
package ama

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import feature.onboarding.beacon.ScreenContentLambda
import app.designsystem.theme.BeaconTheme
import app.event.EventText
import app.events2.formatDayMonth
import app.events2.formatTime
import app.events2.zone
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime
import ama.player.ui.VideoPlayerContainer
import app.R
import app.listing.AmaListing
import app.model.AmaStatus
import app.model.MoreEvent
import app.playersheet.PlayerBottomSheetScaffold
import app.webview.WebViewContent
import kotlin.time.Clock
import kotlin.time.Duration.Companion.hours
import kotlin.time.ExperimentalTime

/**
 * eventId keys the lookup effect, and content is shown as the scaffold's trailing content through
 * ScreenContentLambda.
 */
@OptIn(ExperimentalTime::class, ExperimentalMaterial3Api::class)
@Composable
fun AmaScreen(
    eventId: String,
    content: () -> Unit,
    viewModel: AmaViewModel = hiltViewModel()
) {
    // Reruns whenever eventId changes. Upcoming, then live, then past events are searched, and the
    // first id match wins. With no match, selectedEvent becomes null, and every text below falls
    // back to an empty string.
    LaunchedEffect(eventId) {
        viewModel.mutableState.update { state ->
            val listing = state.amaListing
            state.copy(
                selectedEvent = (listing.upcoming.events + listing.live.events + listing.past.events)
                    .firstOrNull { it.id == eventId }
            )
        }
    }
    // Collects only while the lifecycle is at least started.
    val localState by viewModel.state.collectAsStateWithLifecycle()

    val selectedMoreEvent = localState.selectedEvent
    val shouldGreyOutPlayer = localState.showEndedOverlay
    val commentsCount = localState.commentsCount

    val selectedEventLocale: EventText? = when (selectedMoreEvent?.type) {
        null -> null
        AmaStatus.UPCOMING -> {
            val startDateMillis = selectedMoreEvent.startDate
            val firstLine = stringResource(R.string.event_type_actor)
            // Relative start text such as "in 5 mins" or "tomorrow at ... ET"; empty when the date can't be parsed
            val secondLineRaw = runCatching {
                val instant = Clock.System.now()
                // The start string is parsed as an ISO date-time with no offset and read as UTC,
                // and any failure gives the empty default. A start 2 min 40 s ahead gives 2 whole
                // minutes, "in 2 mins". Exactly 60 s gives "in 1 min", and a start already passed
                // is clamped to "in 0 mins".
                val startLocal = LocalDateTime.parse(startDateMillis).toInstant(TimeZone.UTC)
                val deltaDur = startLocal - instant
                val oneHour = 1.hours
                if (deltaDur < oneHour) {
                    val minutes = deltaDur.inWholeMinutes.coerceAtLeast(0)
                    val unit = if (minutes == 1L) "min" else "mins"
                    "in $minutes $unit"
                } else {
                    // From one hour out, calendar dates in zone are compared, not UTC dates. A
                    // start 90 minutes ahead that crosses midnight in zone reads "tomorrow at
                    // ...", and a start two or more dates away uses formatDayMonth.
                    val startDate = startLocal.toLocalDateTime(zone).date
                    val nowDate = instant.toLocalDateTime(zone).date
                    val tomorrow = nowDate.plus(1, DateTimeUnit.DAY)
                    val when_ = formatTime(startLocal)
                    when (startDate) {
                        nowDate -> "at $when_ ET"
                        tomorrow -> "tomorrow at $when_ ET"
                        else -> "on ${formatDayMonth(startLocal)} at $when_ ET"
                    }
                }
            }.getOrDefault("")

            // The title resource is filled with "AMA" and then the relative text, using the
            // default locale.
            EventText(
                overlayTitle = String.format(firstLine, "AMA", secondLineRaw),
                overlaySubtitle = stringResource(R.string.countdown_status_open),
                commentsButtonText = String.format(
                    stringResource(R.string.countdown_status_upcoming_comments_count),
                    commentsCount
                )
            )
        }
        // Overlay text appears only when showEndedOverlay is set. The button uses the open-count
        // resource while comments are open and the closed counter otherwise, both filled with
        // commentsCount.
        AmaStatus.PAST -> {
            val isCommentsOpen = selectedMoreEvent.isCommentsOpen
            EventText(
                overlayTitle = if (shouldGreyOutPlayer) stringResource(R.string.countdown_status_closed) else "",
                overlaySubtitle = if (shouldGreyOutPlayer) stringResource(R.string.countdown_status_comments_archived) else "",
                commentsButtonText = String.format(
                    stringResource(if (isCommentsOpen) R.string.countdown_status_comments_count else R.string.countdown_status_closed_comment_counter),
                    commentsCount
                )
            )
        }
        AmaStatus.LIVE -> {
            EventText(
                overlayTitle = "",
                overlaySubtitle = "",
                commentsButtonText = String.format(
                    stringResource(R.string.countdown_status_comments_count),
                    commentsCount
                )
            )
        }
    }

    // The overlay shows for every upcoming event, and for other statuses only while
    // showEndedOverlay is set.
    PlayerBottomSheetScaffold(
        playerContent = {
            VideoPlayerContainer(
                image = selectedMoreEvent?.thumbnail,
                title = selectedEventLocale?.overlayTitle ?: "",
                subtitle = selectedEventLocale?.overlaySubtitle ?: "",
                showOverlay = selectedMoreEvent?.type == AmaStatus.UPCOMING || shouldGreyOutPlayer
            )
        },
        playlistContent = { sheet ->
            // The comments button opens the sheet; the list's footer has nothing more to load.
            PlaylistContent(
                selectedMoreEvent,
                selectedMoreEvent?.title.orEmpty(),
                selectedEventLocale?.commentsButtonText.orEmpty(),
                localState.amaListing,
                { sheet.scope.launch { sheet.sheetState.expand() } },
                {}
            )
        },
        sheetContent = {},
        trailingContent = { ScreenContentLambda(content) }
    )
}

/**
 * The arguments passed to WebViewContent are ordered differently from these parameters: the
 * listing comes before firstLine and secondLine goes last. Any reordering must keep each value in
 * its slot.
 */
@Composable
fun PlaylistContent(
    event: MoreEvent?,
    firstLine: String,
    secondLine: String,
    amaListing: AmaListing,
    onPageFinished: () -> Unit,
    onUrlChange: () -> Unit,
    modifier: Modifier = Modifier
) {
    val listState = BeaconTheme.spacing
    // The arguments run start, top, end, bottom, so only the top uses listItemTopSpacing.
    val paddingValues = PaddingValues(listState.horizontalPadding, listState.listItemTopSpacing, listState.horizontalPadding, listState.horizontalPadding)
    LazyColumn(
        modifier = modifier
            .testTag("ama-playlist-section-id")
            .fillMaxWidth(),
        contentPadding = paddingValues,
        // The holder's list kind: the title, the comments button, the listing groups and the footer.
        content = WebViewContent(2, event, amaListing, firstLine, onPageFinished, onUrlChange, secondLine) as LazyListScope.() -> Unit
    )
}
