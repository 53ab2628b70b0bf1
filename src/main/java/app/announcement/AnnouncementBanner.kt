/*
 * Renders a full-width, dismissible announcement row: its widths are picked per screen layout and
 * scaled, its background is parsed from the announcement's color string, and it holds a message
 * and a close icon that can each be clicked and focused. Two remembered focus requesters link the
 * two parts. From the message, right goes to the icon and up goes to the caller's requester. From
 * the icon, up goes back to the message. Clicking the message passes the announcement to
 * onAnnouncementClick, and clicking the icon calls onCloseClick.
 */
package app.announcement

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.R
import app.designsystem.layout.WindowInfo
import app.designsystem.layout.rememberScale
import app.designsystem.layout.scaleWidth
import android.graphics.Color as AndroidColor
import app.model.Announcement
import app.designsystem.layout.ScreenLayout
import app.designsystem.layout.rememberWindowInfo
import designsystem.icons.Spacing

/**
 * Full-width announcement banner: message text on the left, close button on the right.
 * The background color comes from the announcement. Text is clamped to 3 lines.
 *
 * Sizing depends on the screen layout and is scaled by `rememberScale()`.
 */
@Composable
fun AnnouncementBanner(
    banner: Announcement,
    onCloseClick: () -> Unit,
    onAnnouncementClick: (Announcement) -> Unit,
    modifier: Modifier = Modifier,
    requester: FocusRequester
) {
    val windowInfo = rememberWindowInfo()
    // The same scale factor feeds every scaleWidth call below, so all four widths grow or shrink
    // together.
    val scale = rememberScale()
    // Each branch fills the same four widths. A layout value with no branch throws
    // NoWhenBranchMatchedException during composition, so any new ScreenLayout needs its own
    // branch here.
    val dim = when (windowInfo.screenLayout) {
        ScreenLayout.TV -> AnnouncementDimens(
            start = scaleWidth(263.dp, scale),
            spacerWidth = scaleWidth(203.dp, scale),
            end = scaleWidth(40.dp, scale),
            messageWidth = scaleWidth(754.dp, scale),
        )

        ScreenLayout.TABLET_PORTRAIT, ScreenLayout.TABLET_LANDSCAPE -> AnnouncementDimens(
            start = scaleWidth(40.dp, scale),
            spacerWidth = scaleWidth(124.dp, scale),
            end = scaleWidth(40.dp, scale),
            messageWidth = scaleWidth(572.dp, scale),
        )

        ScreenLayout.MOBILE -> AnnouncementDimens(
            start = scaleWidth(Spacing.medium, scale),
            spacerWidth = scaleWidth(6.dp, scale),
            end = scaleWidth(Spacing.xSmall, scale),
            messageWidth = scaleWidth(306.dp, scale),
        )

        else -> throw NoWhenBranchMatchedException()
    }

    // Only the isTablet flag picks the larger titleMedium style; every other window gets
    // titleSmall.
    val titleStyle: TextStyle = if (windowInfo.isTablet) {
        MaterialTheme.typography.titleMedium
    } else {
        MaterialTheme.typography.titleSmall
    }
    // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
    // announcement's backgroundColor must be a valid color string or composition fails.
    val backgroundColor = Color(AndroidColor.parseColor(banner.backgroundColor))
    val indication = LocalIndication.current

     // Each element has its own interaction source, so pressing the message shows no indication on
     // the close icon, and the reverse.
     val interactionSource = remember { MutableInteractionSource() }
     val closeInteractionSource = remember { MutableInteractionSource() }

     // These requesters are remembered so the same instances survive recomposition and the
     // focusProperties links keep pointing at the nodes they are attached to.
     val fromBanner = remember { FocusRequester() }
     val closeFromMsg = remember { FocusRequester() }

    Row(
        modifier = modifier
            .background(backgroundColor)
            .padding(vertical = Spacing.xLarge)
            .fillMaxWidth()
            .testTag("announcement-banner")
            .semantics { isTraversalGroup = true },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // The message has a fixed width from dim.messageWidth and is clamped to three lines with
        // an ellipsis. Its full text is still exposed through contentDescription.
        Text(
            text = banner.content,
            modifier = Modifier
                .padding(start = dim.start)
                .width(dim.messageWidth)
                .testTag("announcement-banner-message")
                .focusRequester(fromBanner)
                .focusProperties {
                    // Pressing right jumps straight to the close icon. Pressing up leaves the
                    // banner for the caller-supplied requester.
                    right = closeFromMsg
                    up = requester
                }
                .semantics { contentDescription = banner.content }
                .indication(interactionSource, indication)
                .clickable(
                    interactionSource = interactionSource,
                    indication = indication,
                    onClick = { onAnnouncementClick(banner) },
                ),
            color = Color.White,
            style = titleStyle,
            maxLines = 3,
            overflow = TextOverflow.Ellipsis
        )

        // A fixed gap keeps the icon at least this far from the message, even though SpaceBetween
        // already pushes the two apart.
        Spacer(Modifier.width(dim.spacerWidth))

        // FocusRequesterLinker with kind 0 sets only up, pointing back to the message, so the
        // icon's other focus directions keep their default behavior. The 2 dp y offset nudges the
        // icon down against the top-aligned text.
        Icon(
            painter = painterResource(R.drawable.ic_actionbar_close),
            contentDescription = "close",
            modifier = Modifier
                .padding(end = dim.end)
                .offset(x = 0.dp, y = 2.dp)
                .testTag("announcement-close-banner")
                .focusRequester(closeFromMsg)
                .focusProperties(
                    FocusRequesterLinker(
                        requester = fromBanner,
                        kind = 0,
                    )
                )
                .semantics { isTraversalGroup = true }
                .indication(closeInteractionSource, indication)
                .clickable(
                    interactionSource = closeInteractionSource,
                    indication = indication,
                    onClick = { onCloseClick() }
                ),
            tint = Color.White
        )
    }
}
