/*
 * Renders a video seek bar whose thumb position is held as a 0..1 fraction of the duration, with
 * elapsed and total time labels below it. Position updates from VideoSeekBarState set that
 * fraction through a LaunchedEffect, while a drag takes over the fraction locally and blocks those
 * updates until release. On release the fraction is converted back to milliseconds and passed to
 * onSeek. VideoSeekBarStyle supplies the label typography, row padding and optional active track
 * colour.
 */
package seekbar

import app.R
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.consent.util.CmpPreferenceUtils
import designsystem.icons.AppColors
import designsystem.icons.Spacing
import java.util.Locale

/**
 * Formats milliseconds as minutes and zero-padded seconds, truncating partial seconds; for example
 * 125000 ms gives 125 s, so 2 minutes and 5 seconds, "2:05".
 */
fun formatTime(millis: Long): String {
    // Zero and negative inputs both show "0:00"; inputs under 1000 ms also reach "0:00" through
    // the integer division below.
    if (millis <= 0L) return "0:00"
    val totalSeconds = millis / 1000
    val minutes = totalSeconds / 60
    val seconds = totalSeconds % 60
    // Locale.ROOT keeps ASCII digits whatever the device locale is; minutes are not capped, so
    // 3600000 ms gives "60:00".
    return String.format(Locale.ROOT, "%d:%02d", minutes, seconds)
}

/**
 * Video seek bar: [SeekBar] with position/duration row and accessibility.
 */
@Composable
fun VideoSeekBar(
    state: VideoSeekBarState,
    modifier: Modifier,
    style: VideoSeekBarStyle = VideoSeekBarStyle(
        timeTextStyle = MaterialTheme.typography.labelMedium,
        timeRowTopPadding = Spacing.xSmall,
        activeTrackColor = null,
    ),
) {
    val thumbSize = 16.dp
    // Set by each position update and cleared by the first drag change, so onSeekStarted fires at
    // most once per position update.
    val showCurrent = remember { mutableStateOf(false) }
    val seekOverridePosition = remember { mutableFloatStateOf(0f) }
    val isDragging = remember { mutableStateOf(false) }
    // Keyed on the position, so each position update outside a drag sets the thumb fraction and
    // re-arms showCurrent for the next drag; updates during a drag are ignored.
    LaunchedEffect(state.currentPosition) {
        if (isDragging.value) return@LaunchedEffect
        showCurrent.value = true
        if (state.duration > 0L) {
            // For example 30000 ms of 120000 ms gives 0.25; with a zero duration the division is
            // skipped and the thumb keeps its previous fraction.
            seekOverridePosition.floatValue = state.currentPosition.toFloat() / state.duration
        }
    }
    val displayCurrent = formatTime(state.currentPosition)
    val displayTotal = formatTime(state.duration)
    val resources = LocalContext.current.resources
    // The spoken description uses the preference utility's elapsed-time wording, while the visible
    // labels use formatTime.
    val voiceover = stringResource(
        R.string.app_common_voiceover_seek_bar,
        CmpPreferenceUtils.formatElapsedTime(state.currentPosition, resources),
        CmpPreferenceUtils.formatElapsedTime(state.duration, resources),
    )

    Column(
        modifier = modifier.testTag("seekbar-container-id"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SeekBar(
            value        = seekOverridePosition.floatValue,
            valueRange   = 0f..1f,
            modifier     = Modifier
                .fillMaxWidth()
                .testTag("seekbar-id")
                .semantics {
                    contentDescription = voiceover
                },
            onValueChange = { fraction ->
                if (showCurrent.value) {
                    showCurrent.value = false
                    // Only the first change after a position update calls onSeekStarted; later
                    // changes in the same drag only move the fraction.
                    state.onSeekStarted()
                }
                isDragging.value = true
                seekOverridePosition.floatValue = fraction
            },
            onValueChangeFinished = {
                showCurrent.value = false
                isDragging.value = false
                state.onSeek(seekOverridePosition.floatValue * state.duration)
            },
            minimumInteractiveSize = thumbSize,
            thumb = {
                Box(
                    Modifier
                        .size(thumbSize)
                        .background(AppColors.text, CircleShape),
                )
            },
            track = { fraction ->
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(4.dp)
                        .background(AppColors.subText),
                ) {
                    // The inner box fills the played share of the track, for example half its
                    // width at fraction 0.5, and uses yellow when no active colour is set.
                    Box(
                        Modifier
                            .fillMaxWidth(fraction.value)
                            .fillMaxHeight()
                            .background(style.activeTrackColor ?: AppColors.yellow),
                    )
                }
            },
        )

        // Horizontal padding of half the thumb lines the labels up with the thumb centre at either
        // end of the track.
        Row(
            modifier              = Modifier
                .fillMaxWidth()
                .padding(horizontal = thumbSize / 2)
                .padding(top = style.timeRowTopPadding),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment     = Alignment.Top,
        ) {
            Text(
                modifier = Modifier.testTag("seekbar-current-time-id"),
                text     = displayCurrent,
                color    = AppColors.text,
                style    = style.timeTextStyle,
            )
            Text(
                modifier = Modifier.testTag("seekbar-total-time-id"),
                text     = displayTotal,
                color    = AppColors.text,
                style    = style.timeTextStyle,
            )
        }
    }
}
