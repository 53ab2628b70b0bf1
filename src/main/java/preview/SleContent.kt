/*
 * Renders a loaded event: a fixed video player on top, and below it a list that fills the rest,
 * led by the conversation entry and tab bar and followed by the details or the event rows for the
 * selected tab. The past events keep local state that may start cut short until a button swaps in
 * the full list. Tab clicks only go upward; the shown tab comes from state.
 */
package preview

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
import androidx.compose.material3.Text
import app.model.MoreEvent
import sle.component.JoinConversation
import sle.component.ShowDetails
import sle.component.SleTabs
import sle.component.VideoPlayerSection

@Composable
internal fun SleContent(
    modifier: Modifier,
    state: SleUiStateSuccess,
    onSleTabSelected: (SleTab) -> Unit,
    onOpenComment: () -> Unit
) {
    // Nothing is drawn when details are null, not even the video player.
    val details = state.details ?: return
    // Capped at six entries when there are many past events
    val displayedPastEvents = remember {
        // remember has no key, so this comes from the first details composed: 10 past events with
        // the flag set show 6, while 8 without it show all 8.
        mutableStateOf(
            if (details.hasManyPastEvents)
                details.pastEvents.take(
                    6
                )
            else details.pastEvents
        )
    }
    // Starts true exactly when the list was cut, and gates the load-more button.
    val isPastEventsCollapsed = remember { mutableStateOf(details.hasManyPastEvents) }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start

    ) {
        VideoPlayerSection(
            data = state
        )

        LazyColumn(
            modifier = Modifier.fillMaxWidth().weight(
                weight = 1f
            ),
            contentPadding = PaddingValues(
                top = BeaconTheme.spacing.contentTopPadding,
                bottom = BeaconTheme.spacing.contentBottomPadding
            ),
            content = {
                // The conversation and the tabs lead the list on both tabs.
                item { JoinConversation(details, onOpenComment) }
                item { SleTabs(state.selectedTab, { onSleTabSelected(SleTab.DETAIL) }, { onSleTabSelected(SleTab.MORE_EVENT) }) }
                when (state.selectedTab) {
                    SleTab.DETAIL -> item { ShowDetails(details) }
                    SleTab.MORE_EVENT -> {
                        // Live events, then the past ones as far as they are shown; a collapsed list offers the rest.
                        val events = (details.liveEvents + displayedPastEvents.value).map { it as MoreEvent }
                        items(events.size) { Text("${events[it].title}\n${events[it].date}") }
                        // With 2 live and 10 past events this shows 8 rows plus the button; after
                        // the click it shows 12 rows and no button, since nothing sets the flag
                        // back.
                        if (isPastEventsCollapsed.value) {
                            item {
                                androidx.compose.material3.TextButton(onClick = {
                                    displayedPastEvents.value = details.pastEvents
                                    isPastEventsCollapsed.value = false
                                }) { Text("Load more") }
                            }
                        }
                    }
                }
            }
        )
    }
}
