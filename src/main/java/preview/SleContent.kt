package preview

import app.ui.dispatch.UiLambda
import Im.u_2
import app.designsystem.theme.BeaconTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import sle.component.videoPlayerSection

@Composable
internal fun SleContent(
    modifier: Modifier,
    state: SleUiStateSuccess,
    onSleTabSelected: (SleTab) -> Unit,
    onOpenComment: () -> Unit
) {
    // With no details the composable returns before building the column, so nothing is drawn.
    val details = state.details ?: return
    // Capped at six entries when there are many past events
    val displayedPastEvents = remember {
        mutableStateOf(
            if (details.hasManyPastEvents)
                u_2.h2(
                    details.pastEvents,
                    6
                )
            else details.pastEvents
        )
    }
    // Starts collapsed only when there are many past events. It is passed to the list content with
    // the displayed list, so toggling it there changes what this screen shows.
    val isPastEventsCollapsed = remember { mutableStateOf(details.hasManyPastEvents) }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start

    ) {
        videoPlayerSection(
            null,
            state
        )

        // weight(1f) gives the list the height left under the video player section.
        LazyColumn(
            modifier = Modifier.fillMaxWidth().weight(
                weight = 1f
            ),
            contentPadding = PaddingValues(
                top = BeaconTheme.spacing.contentTopPadding,
                bottom = BeaconTheme.spacing.contentBottomPadding
            ),
            content = remember(state, onOpenComment, onSleTabSelected) {
                UiLambda(state, onOpenComment, onSleTabSelected, isPastEventsCollapsed, displayedPastEvents)
            }
        )
    }
}
