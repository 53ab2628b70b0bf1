/*
 * Lays out the card's main area as a full-size Box with three children: a live badge at the top
 * start, the caller's logo in the centre, and the TuneIn attribution at the bottom centre. Only
 * isOnAir changes the badge, and cardDimensions is used only by PoweredByTuneIn.
 */
package app.compose.singletons2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.component.LiveBadge

@Composable
fun ListenCardMainSection(
    cardDimensions: ListenCardDimensions,
    modifier: Modifier,
    logo: @Composable () -> Unit,
    isOnAir: Boolean
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The badge is drawn in every case; isOnAir sets only showDot.
        LiveBadge(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 16.dp)
                .align(Alignment.TopStart),
            showDot = isOnAir
        )
        // The 30 dp horizontal padding keeps the centred logo off both side edges.
        Box(
            modifier = Modifier
                .padding(horizontal = 30.dp)
                .align(Alignment.Center),
            contentAlignment = Alignment.TopStart
        ) {
            logo()
        }
        // The 24 dp bottom padding lifts the attribution above the bottom edge of the card.
        PoweredByTuneIn(
            dimensions = cardDimensions,
            modifier = Modifier
                .padding(bottom = 24.dp)
                .align(Alignment.BottomCenter)
        )
    }
}
