/*
 * Shows ten identical accordions in a scrolling column on the themed background. The caller's
 * modifier applies only to the outer box, which fills the screen and pins the column to the top
 * center. The column scrolls and separates its items by the theme's large spacing.
 */
package minotro.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import ui.accordion.Accordion
import app.designsystem.theme.BeaconColorPalette
import app.designsystem.theme.BeaconTheme

@Composable
fun AccordionComponents(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.background(BeaconColorPalette.background).fillMaxSize(),
        contentAlignment = Alignment.TopCenter
    ) {
        // The scroll modifier comes before the padding, so the padding lies inside the scrolled
        // content and moves with it.
        Column(
            modifier =
                Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(BeaconTheme.spacing.large),
            verticalArrangement = Arrangement.spacedBy(BeaconTheme.spacing.large),
            horizontalAlignment = Alignment.Start
        ) {
            // Each of the ten copies gets the same fixed header and body text.
            repeat(10) {
                Accordion(
                    header = { Text(text = "Accordion") },
                    content = { Text(text = "This is the accordion content") }
                )
            }
        }
    }
}
