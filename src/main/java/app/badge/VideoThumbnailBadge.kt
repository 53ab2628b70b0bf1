/*
 * Picks how a video thumbnail badge looks from its BadgeType. TIMESTAMP shows the given text
 * through BeaconDurationFlag. Every other type goes to Badge. Badge turns NEW and UPCOMING into a
 * label, a background colour and an optional icon, and draws them as a padded, rounded row. Badge
 * draws nothing for any other type. The text argument is only used for TIMESTAMP.
 */
package app.badge

import app.R
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.designsystem.theme.BeaconTheme
import app.designsystem.theme.BeaconTheme.LocalColors

@Composable
fun Badge(
    modifier: Modifier,
    badgeType: BadgeType,
) {

    // Each type is mapped to its display values. Any unmatched type returns early, so the
    // composable emits no UI at all.
    val badge = when (badgeType) {
        BadgeType.NEW -> BadgeDefaults(
            text = stringResource(R.string.lb_new),
            backgroundColor = LocalColors.current.sheetDefault,
            iconRes = R.drawable.ic_badge_new,
        )

        // UPCOMING has no icon, so its row holds only the label.
        BadgeType.UPCOMING -> BadgeDefaults(
            text = stringResource(R.string.upcoming),
            backgroundColor = LocalColors.current.dialogAlt,
            iconRes = null,
        )

        else -> return
    }

    val shape = BeaconTheme.shapes.small
    val spacing = BeaconTheme.spacing

    // The background is applied before the padding, so the colour and shape also cover the padded
    // area around the content.
    Row(
        modifier = modifier
            .background(badge.backgroundColor, shape)
            .padding(horizontal = spacing.horizontal, vertical = spacing.vertical),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {

        // The icon is added only when one is set. For example, NEW shows the icon followed by its
        // label, while UPCOMING shows the label alone.
        badge.iconRes?.let { res ->
            Icon(
                painter = painterResource(res),
                contentDescription = null,
                tint = BeaconTheme.colors.content,
            )
        }

        // The label is limited to a single line.
        Text(
            text = badge.text,
            color = BeaconTheme.colors.content,
            maxLines = 1,
            style = BeaconTheme.typography.p1,
        )
    }
}

@Composable
fun VideoThumbnailBadge(
    modifier: Modifier = Modifier,
    badgeType: BadgeType,
    text: String,
) {
    when (badgeType) {
        // For timestamps, the caller's text is shown as the duration.
        BadgeType.TIMESTAMP -> {
            BeaconDurationFlag(
                duration = text,
                modifier = modifier,
            )
        }

        else -> {
            // The text is not passed on here; the label comes from string resources inside Badge.
            Badge(
                modifier = modifier,
                badgeType = badgeType,
            )
        }
    }
}
