/*
 * Fills its space with a top-start column holding one DailyDramevoCarousel, full width over the
 * palette's carousel background.
 */
package minotro.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.designsystem.theme.BeaconColorPalette
import app.dramevo.DailyDramevoCarousel

@Composable
fun DailyDramevoComponent() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Because fillMaxWidth precedes background, the colour spans the full row width, not just
        // the carousel's content.
        DailyDramevoCarousel(
            modifier = Modifier
                .fillMaxWidth()
                .background(BeaconColorPalette.carouselBackground),
        )
    }
}
