package app.badge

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
import app.designsystem.theme.BeaconTheme
import app.R
import app.consent.util.CmpPreferenceUtils
import app.designsystem.theme.BeaconTheme.LocalColors

/**
 * A duration flag that displays a clock icon and formatted time using theme values.
 *
 * @param duration The duration string to display (will be formatted using CmpPreferenceUtils)
 * @param modifier Modifier to be applied to the composable
 * @param style The visual style of the flag (Dark or Light)
 */
@Composable
fun BeaconDurationFlag(
    duration: String,
    modifier: Modifier = Modifier,
    style: DurationFlagStyle = DurationFlagStyle.Dark,
) {
    val formattedTime = CmpPreferenceUtils.formatTimeOfDay(duration)
    
    // An empty formatted time renders nothing, so no empty background pill appears.
    if (formattedTime.isEmpty()) {
        return
    }

    val spacing = BeaconTheme.spacing
    val typography = BeaconTheme.typography
    val shapes = BeaconTheme.shapes
    val colors = LocalColors.current

    // This colour fills the rounded background behind both icon and text.
    val secondaryColor = if (style == DurationFlagStyle.Dark) {
        colors.textPrimary
    } else {
        colors.brandAccent
    }

    // Icon tint; each variant pairs it with its own background and text colour.
    val primaryColor = when (style) {
        DurationFlagStyle.Dark -> colors.dialogDefault
        DurationFlagStyle.Light -> colors.ratingDefault
    }

    // Both variants are listed explicitly, so adding a variant fails compilation until a text
    // colour is chosen here.
    val textColour = when (style) {
        DurationFlagStyle.Dark -> colors.statusSuccess
        DurationFlagStyle.Light -> colors.backgroundDefault
    }

    // The caller's modifier comes first, so background and padding apply inside any caller-set
    // size or offset.
    Row(
        modifier = modifier
            .background(
                color = secondaryColor,
                shape = shapes.md,
            )
            .padding(
                horizontal = spacing.horizontalPad,
                vertical = spacing.small,
            ),
        horizontalArrangement = Arrangement.spacedBy(spacing.small),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Icon
        Icon(
            painter = painterResource(
                id = R.drawable.ic_badge_duration,
            ),
            contentDescription = null,
            tint = primaryColor,
        )

        // Text
        Text(
            text = formattedTime,
            color = textColour,
            style = typography.bodyXsBoldSansSerif,
        )
    }
}

/** The two looks of a duration flag: dark pill or light pill. */
enum class DurationFlagStyle {
    Dark,
    Light
}
