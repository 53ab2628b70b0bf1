/*
 * Draws a full-width column with a text header above a horizontally scrolling row of hosts. The
 * header's button shows the height string and its click runs callbacks. The row's items come from
 * teamItems, which gets the hosts, textStyle and a handler that passes each clicked host to
 * onClick. All paddings and gaps come from the theme's spacing values.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.designsystem.theme.BeaconTheme
import app.ui.textheader.BeaconTextHeader
import host.Host

@Composable
fun BeaconTeamCarousel(
    title: String,
    hosts: List<Host>,
    modifier: Modifier,
    textStyle: Set<Any>,
    height: String,
    callbacks: () -> Unit,
    onClick: (Host) -> Unit
) {
    // Theme spacing sets the column's bottom padding, the row's horizontal content padding and the
    // gap between items.
    val spacing = BeaconTheme.spacing
    // Item clicks go to a remembered handler that forwards to onClick.
    val handleProfileClick = remember(onClick) { { host: Host -> onClick(host) } }
    
    // The column and the row carry separate test tags, so UI tests can find each one on its own.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = spacing.bottomPadding)
            .testTag("beacon-team-carousel-id"),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        BeaconTextHeader(
            title = title,
            buttonText = height,
            onMessageButtonClick = callbacks
        )
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("beacon-team-carousel-row-id"),
            contentPadding = PaddingValues(
                horizontal = spacing.horizontalPadding,
                vertical = 0.dp
            ),
            horizontalArrangement = Arrangement.spacedBy(spacing.itemSpacing)
        ) {
            teamItems(hosts, textStyle, handleProfileClick)
        }
    }
}
