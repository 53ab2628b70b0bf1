/*
 * Builds the footer of a discussion listing as a wrapping row of badges. The order of the calls
 * sets the visual order: a gated badge, the primary tag, any further tags, a comment count and a
 * follow badge. Null or false inputs simply skip their badges. Each badge gets a test tag, and tag
 * badges are keyed by their own text.
 */
package app.discussion.component

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.designsystem.theme.BeaconTheme

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun FooterContent(
    isGated: Boolean,
    primaryTag: String?,
    commentCount: Int?,
    showAllTags: Boolean,
    tags: List<String>,
    modifier: Modifier = Modifier,
) {
    // Stays empty unless both a primary tag is present and showAllTags is true.
    var remainingTags: Iterable<String> = emptyList()
    FlowRow(modifier = modifier) {
        if (isGated) {
            GatedBadge(modifier = Modifier.testTag("discussion-listing-content-footer-gated-badge-id"))
        }
        // A null primary tag hides this badge and every other tag badge too, even when showAllTags
        // is true and tags is not empty.
        primaryTag?.let { tag ->
            Badge(
                modifier = Modifier.testTag("discussion-listing-content-footer-badge-%s".format(tag)),
                text = tag,
                backgroundColor = BeaconTheme.colors.badgeBackground,
                contentColor = BeaconTheme.colors.badgeContent,
            )
            if (showAllTags) {
                // Every tag after the first one gets a default-styled badge
                remainingTags = tags.drop(1)
                // drop(1) removes the first entry whatever primaryTag holds. For example, tags
                // ["a","b","c"] gives badges b and c, while an empty or one-item list adds
                // nothing. Duplicate tags would produce badges with duplicate test tags.
                remainingTags.forEach { otherTag ->
                    Badge(
                        modifier = Modifier.testTag("discussion-listing-content-footer-badge-%s".format(otherTag)),
                        text = otherTag,
                    )
                }
            }
        }
        // A null count hides the badge, but zero still shows "0". No onClick is passed, so the
        // default no-op is used.
        commentCount?.let { count ->
            OutlinedBadge(
                modifier = Modifier.testTag("discussion-listing-content-badge-comment-id"),
                text = count.toString(),
                icon = 2131231608,
            )
        }
        // The follow badge appears only when the item is not gated, so it never appears together
        // with the gated badge.
        if (!isGated) {
            OutlinedBadge(
                modifier = Modifier.testTag("discussion-listing-content-badge-follow-id"),
                text = stringResource(2131951987),
                icon = 2131230877,
            )
        }
    }
}
