/*
 * Renders the time row of an event promo card. TimeIndicator chooses by the card's type: a
 * schedule row for Upcoming, a duration badge for Replay, or nothing for Idle. ScheduleIndicator
 * tints its icons, texts and dot with the caller's colour. DurationIndicator ignores that colour
 * and draws on a rowDefault background. Every visible element carries a testTag so UI tests can
 * find it.
 */
@file:JvmName("TimeIndicators")

package brinerel

import app.R
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import app.designsystem.theme.BeaconTheme
import ui.components.BrineRelDefaults

/**
 * Replay duration badge. Its colours come from BrineRelDefaults rather than from a parameter, so
 * it looks the same whatever colour the card passes elsewhere.
 */
@Composable
fun DurationIndicator() {
    // The background comes before the padding, so the rounded fill covers the padded area around
    // the icon and text. Reversing the two would shrink the fill to the bare content.
    Row(
        modifier = Modifier
            .background(
                color = BeaconTheme.colors.rowDefault,
                shape = RoundedCornerShape(BeaconTheme.spacing.small)
            )
            .padding(
                horizontal = BeaconTheme.spacing.small,
                vertical = BeaconTheme.spacing.small,
            )
            .testTag("event-promo-indicator-duration"),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is decorative, so contentDescription is null and accessibility services skip
        // it, leaving only the duration text to be read.
        Icon(
            painter = painterResource(id = R.drawable.icon_video),
            contentDescription = null,
            modifier = Modifier
                .padding(end = BeaconTheme.spacing.small)
                .testTag("event-promo-icon-video"),
            tint = BrineRelDefaults.defaultColor,
        )
        // Uses the same timeIndicatorStyle as the texts in ScheduleIndicator, so the duration and
        // schedule rows match in type.
        Text(
            text = "36:12",
            modifier = Modifier.testTag("event-promo-text-duration"),
            color = BrineRelDefaults.defaultColor,
            style = BrineRelDefaults.timeIndicatorStyle(),
        )
    }
}

/**
 * Shows a calendar icon, a day text, a dot separator, a clock icon and a time text in one
 * vertically centred row, all in the given color.
 */
@Composable
fun ScheduleIndicator(color: Color) {
    Row(
        modifier = Modifier.testTag( "event-promo-indicator-schedule"),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(id = R.drawable.icon_calendar),
            contentDescription = null,
            modifier = Modifier
                .padding(end = BeaconTheme.spacing.small)
                .testTag("event-promo-icon-calendar"),
            tint = color,
        )
        Text(
            text = "Today",
            modifier = Modifier.testTag("event-promo-text-date-day"),
            color = color,
            style = BrineRelDefaults.timeIndicatorStyle(),
        )
        // The padding comes before the size, so the dot is a small circle inside a medium
        // horizontal margin. The background follows the size, so only the circle itself is filled.
        Box(
            modifier = Modifier
                .padding(horizontal = BeaconTheme.spacing.medium)
                .size(BeaconTheme.spacing.small)
                .background(color = color, shape = CircleShape)
        )
        // Unlike the calendar icon, this icon is padded on both sides, which adds space between
        // the dot's margin and the clock.
        Icon(
            painter = painterResource(id = R.drawable.icon_clock),
            contentDescription = null,
            modifier = Modifier
                .padding(horizontal = BeaconTheme.spacing.small)
                .testTag("event-promo-icon-clock"),
            tint = color,
        )
        Text(
            text = "7:00 PM ET",
            modifier = Modifier.testTag("event-promo-text-date-time"),
            color = color,
            style = BrineRelDefaults.timeIndicatorStyle(),
        )
    }
}

@Composable
@JvmName("TimeIndicator")
fun TimeIndicator(card: CardData, color: Color, modifier: Modifier = Modifier) {
    // Reads the theme spacing once for both Spacer branches below.
    val spacing = BeaconTheme.spacing
    // The caller's modifier goes on this outer Column only. The inner indicators build their own
    // fresh Modifiers.
    Column(
        modifier = modifier.testTag("event-promo-indicator-time-container"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        when (card) {
            is Upcoming -> {
                // The medium top gap is added only when an indicator follows. For Idle the Column
                // stays empty and adds no height.
                Spacer(modifier = Modifier.height(spacing.medium))
                ScheduleIndicator(color)
            }
            is Replay -> {
                Spacer(modifier = Modifier.height(spacing.medium))
                DurationIndicator()
            }
            // Idle is matched by a type check.
            is Idle -> {}
        }
    }
}
