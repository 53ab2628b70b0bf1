/*
 * Renders the header of a video rail: a SectionHeader with its live flag set, then an optional
 * single-line title and an optional description of up to three lines. Text styles are picked from
 * the window's device type, so tablets and other devices get different typography from the same
 * call. The column, title and description carry the tags passed in by the caller.
 */
package app.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import app.designsystem.layout.DeviceType
import app.designsystem.layout.rememberWindowInfo
import app.model.video.VideoRailTitle
import designsystem.icons.AppColors
import designsystem.icons.Spacing
import designsystem.icons.bodyStyle
import designsystem.icons.titleStyle

@Composable
fun RailHeader(
    modifier: Modifier,
    videoRailTitle: VideoRailTitle,
    isStickyMode: Boolean,
    tag: String,
    titleTag: String,
    subTitleTag: String
) {
    // Both tablet orientations get titleStyle with bodyMedium. Every other device type falls back
    // to bodyStyle with bodyLarge.
    val headerStrategy = when (rememberWindowInfo().deviceType) {
        DeviceType.TABLET_PORTRAIT, DeviceType.TABLET_LANDSCAPE -> RailHeaderStrategy(
            titleTextStyle = MaterialTheme.typography.titleStyle,
            descriptionTextStyle = MaterialTheme.typography.bodyMedium
        )
        else -> RailHeaderStrategy(
            titleTextStyle = MaterialTheme.typography.bodyStyle,
            descriptionTextStyle = MaterialTheme.typography.bodyLarge
        )
    }
    // The caller's modifier comes first, so its size or position rules wrap the tag and the
    // mainMargin side padding.
    Column(
        modifier = modifier
            .testTag(tag)
            .padding(horizontal = Spacing.mainMargin),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SectionHeader(showLive = true)
        // A null title or description skips its Text, so only SectionHeader remains when both are
        // null. A long title is cut to one line.
        videoRailTitle.title?.let {
            Text(
                modifier = Modifier
                    .padding(vertical = Spacing.medium)
                    .testTag(titleTag)
                    .semantics { heading() },
                text = it,
                maxLines = 1,
                style = headerStrategy.titleTextStyle,
            )
        }

        // The description uses the secondary text color and stops at three lines. Its bottom
        // padding alone separates it from whatever follows the header.
        videoRailTitle.description?.let {
            Text(
                modifier = Modifier
                    .padding(bottom = Spacing.medium)
                    .testTag(subTitleTag),
                text = it,
                color = AppColors.secondaryText,
                maxLines = 3,
                style = headerStrategy.descriptionTextStyle
            )
        }
    }
}
