/*
 * Draws a compact status badge for a live stream: a state icon, optionally followed by a row of
 * bars from BarsView. LiveStreamBadge and LiveStreamNotAvailableBadge each choose the drawable and
 * accessibility label, then delegate to StreamBadge for layout. The unavailable badge never shows
 * bars, while the live badge shows them only while playing.
 */
package com.cylara.composables.listentab.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import com.cylara.R
import com.cylara.composables.BarsView

@Composable
fun LiveStreamBadge(
    isPlaying: Boolean,
    modifier: Modifier = Modifier,
) {
    // isPlaying passes straight through, so the bars appear and disappear as the playback state
    // recomposes.
    StreamBadge(
        stateBadge = R.drawable.stream_state_live,
        modifier = modifier,
        contentDescription = stringResource(id = R.string.accessibility_label_listen_live_stream),
        shouldShowSoundBar = isPlaying,
    )
}

@Composable
fun LiveStreamNotAvailableBadge(modifier: Modifier = Modifier) {
    StreamBadge(
        stateBadge = R.drawable.stream_state_not_available,
        modifier = modifier,
        contentDescription = stringResource(id = R.string.accessibility_label_listen_live_unavailable_stream),
        shouldShowSoundBar = false,
    )
}

/**
 * contentDescription defaults to null, which leaves the icon without a spoken label; both badges
 * above supply one.
 */
@Composable
fun StreamBadge(
    @DrawableRes stateBadge: Int,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    shouldShowSoundBar: Boolean,
) {
    // spacedBy adds the 7 dp gap only between children, so with no sound bar the row is just the
    // icon with no trailing space.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(7.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(id = stateBadge),
            contentDescription = contentDescription,
        )
        if (shouldShowSoundBar) {
            SoundBar()
        }
    }
}

@Composable
private fun SoundBar(modifier: Modifier = Modifier) {
    // The Box takes the caller's modifier and pins BarsView to its top start corner.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        BarsView(
            bars = 4,
            barSize = DpSize(width = 3.dp, height = 9.dp),
            spacing = 3.dp,
        )
    }
}

@Preview
@Composable
private fun LiveBadgePreview() {
    // Stacks the playing, idle and unavailable variants in a fixed 150 dp column so all three can
    // be compared at once.
    Column(
        modifier = Modifier.requiredHeight(150.dp),
        verticalArrangement = Arrangement.SpaceAround,
        horizontalAlignment = Alignment.Start,
    ) {
        LiveStreamBadge(true)
        LiveStreamBadge(false)
        LiveStreamNotAvailableBadge()
    }
}
