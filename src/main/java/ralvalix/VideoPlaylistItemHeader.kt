/*
 * Shows a heading as full-width text, in the same statusInfo colour as playlist item titles and in
 * the headingXsBoldSansSerif style; the modifier must be passed, and fillMaxWidth is added to it
 * rather than replacing it.
 */
package ralvalix

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.designsystem.theme.BeaconTheme

@Composable
fun VideoPlaylistItemHeader(text: String, modifier: Modifier) {
    Text(
        text = text,
        modifier =
            modifier
                .fillMaxWidth(),
        color = BeaconTheme.colors.statusInfo,
        style = BeaconTheme.typography.headingXsBoldSansSerif,
    )
}
