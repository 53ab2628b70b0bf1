/*
 * Builds a scrollable showcase screen with one sample of the show topic header and two samples of
 * the issue topic header, each labelled with a small bold caption. Every sample has its own
 * remembered bookmark flag. The flag is passed down as `isBookmarked`, and the sample's
 * `onBookmark` callback flips it, so tapping a bookmark redraws only that sample. The flags are
 * held with `remember` alone, so they reset when the screen leaves composition.
 */
package minotro.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.designsystem.theme.BeaconTheme
import app.designsystem.theme.BeaconColorPalette
import app.ui.composables2.IssueDiscussionTopic
import app.ui.composables2.ShowDiscussionTopic

@Composable
fun DiscussionTopicComponents(modifier: Modifier = Modifier) {
    // Background comes before padding, so it fills the whole area. Padding comes before
    // `verticalScroll`, so the scrolling content stays inside the horizontal margins.
    Box(
        modifier =
            modifier
                .background(BeaconColorPalette.background)
                .fillMaxSize()
                .padding(horizontal = BeaconTheme.spacing.large)
                .verticalScroll(rememberScrollState()),
        contentAlignment = Alignment.Center,
    ) {
        // The outer column puts the wider `xLarge` gap between the two groups. Each inner column
        // uses `medium` spacing between a caption and its samples.
        Column(
            verticalArrangement = Arrangement.spacedBy(BeaconTheme.spacing.xLarge),
            horizontalAlignment = Alignment.Start,
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(BeaconTheme.spacing.medium),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(text = "Topic: Show header", style = BeaconTheme.typography.labelSmBold)
                // This flag lives in this column's slot in the composition, so it does not collide
                // with the flags of the same name declared in the next group.
                var bookmarked by remember { mutableStateOf(false) }
                ShowDiscussionTopic(
                    isBookmarked = bookmarked,
                    onBookmark = { bookmarked = !bookmarked },
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            Column(
                verticalArrangement = Arrangement.spacedBy(BeaconTheme.spacing.medium),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(text = "Topic: Issue header", style = BeaconTheme.typography.labelSmBold)
                var bookmarked by remember { mutableStateOf(false) }
                IssueDiscussionTopic(
                    isBookmarked = bookmarked,
                    onBookmark = { bookmarked = !bookmarked },
                    modifier = Modifier.fillMaxWidth(),
                    showName = "Congress & Legislative Fights",
                )
                // The second issue sample needs its own flag; sharing `bookmarked` would toggle
                // both headers together.
                var bookmarked2 by remember { mutableStateOf(false) }
                // Passes a deliberately long `showName` so the header's layout can be checked with
                // text that overflows.
                IssueDiscussionTopic(
                    isBookmarked = bookmarked2,
                    onBookmark = { bookmarked2 = !bookmarked2 },
                    modifier = Modifier.fillMaxWidth(),
                    showName = "This is an extremely long title that has to go over a max of 2 lines only",
                )
            }
        }
    }
}
