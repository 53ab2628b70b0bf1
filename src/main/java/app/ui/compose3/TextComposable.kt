/*
 * Wraps one string in an object that can stand in for a `@Composable () -> Unit` content slot,
 * with the id choosing how it is drawn. Construction fixes the text and id, and each composition
 * runs invoke. Invoke branches on the id to a Material 3 Text with a given typography, line limit,
 * padding or test tag, or passes the string to the playlist header or the thumbnail flag helpers.
 * Ids outside 0..13 fall to a centered single-line title style.
 */
package app.ui.compose3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text as M3Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import app.badge.ThumbnailFlags
import app.designsystem.theme.BeaconTheme
import ralvalix.VideoPlaylistItemHeader
import designsystem.icons.Spacing

/**
 * Because it implements the composable function type, an instance can be passed directly as
 * content; the default id 13 draws the string as a duration flag.
 */
class TextComposable(
    private val text: String,
    private val id: Int = 13
) : @Composable () -> Unit {
    /**
     * Reads only the constructor values, so recomposing the same instance always takes the same
     * branch.
     */
    @Composable
    override fun invoke() {
        // id picks which of the shared text slots is rendered
        when (id) {
            0 -> {
                M3Text(text)
            }

            1 -> {
                M3Text(text)
            }

            2 -> {
                M3Text(
                    text,
                    modifier = Modifier.semantics(properties = { }),
                )
            }

            3 -> {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    if (text != null) {
                        M3Text(
                            text,
                            style = MaterialTheme.typography.bodyMedium.copy(fontFamily = FontFamily.Default),
                        )
                    }
                }
            }

            4 -> {
                M3Text(
                    text = text,
                    modifier = Modifier.semantics(properties = { }),
                    style = MaterialTheme.typography.headlineSmall.copy(fontFamily = FontFamily.Default),
                )
            }

            5 -> {
                // Text longer than two lines is cut with an ellipsis, and tests can find the node
                // by its tag.
                M3Text(
                    text,
                    modifier = Modifier.testTag(tag = "discussion-topic-issue-title-id"),
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
            }

            6 -> {
                // One line of titleLarge text; the end padding reserves Spacing.xLarge of room
                // after the text, which is ellipsized if it would run past that.
                M3Text(
                    modifier = Modifier.padding(end = designsystem.icons.Spacing.xLarge),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.titleLarge,
                    text = text,
                )
            }

            7 -> {
                M3Text(text)
            }

            8 -> {
                M3Text(text)
            }

            9 -> {
                M3Text(text)
            }

            10 -> {
                // Start and end padding both come from the theme's horizontal spacing, and bottom
                // padding from its bottom spacing, around the header text.
                VideoPlaylistItemHeader.headerText(
                    text,
                    modifier = Modifier.padding(
                        start = BeaconTheme.spacing().horizontalPadding,
                        end = BeaconTheme.spacing().horizontalPadding,
                        bottom = BeaconTheme.spacing().bottomPadding
                    )
                )
            }

            11 -> {
                M3Text(text)
            }

            12 -> {
                // The box fills its parent, so the flag aligned to BottomStart sits in the
                // parent's bottom-start corner, which is bottom-left in left-to-right layouts.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    ThumbnailFlags.secondaryDurationFlag(
                        modifier = Modifier.align(Alignment.BottomStart),
                        text = text
                    )
                }
            }

            13 -> {
                // The string is passed through unchanged as the duration, so any formatting must
                // be done before construction.
                ThumbnailFlags.durationFlag(
                    duration = text,
                )
            }

            else -> {
                // Fallback for any other id: onPrimary colour in titleSmall, centered on one line
                // with an ellipsis, and xxSmall horizontal padding.
                M3Text(
                    text,
                    modifier = Modifier.padding(horizontal = Spacing.xxSmall)
                        .then(Modifier.semantics(properties = { })),
                    color = MaterialTheme.colorScheme.onPrimary,
                    style = MaterialTheme.typography.titleSmall,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}
