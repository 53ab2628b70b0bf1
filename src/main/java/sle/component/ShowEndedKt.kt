/*
 * Shows a centered end-of-stream screen with the brand logo, a headline saying the stream has
 * ended, and a secondary message. It takes no data besides the caller's modifier, and its layout
 * matches PreShowDetails apart from the texts.
 */
package sle.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.designsystem.theme.BeaconTheme
import app.ui.header2.brandLogo
import com.eltevio.android.R

@Composable
internal fun ShowEnded(modifier: Modifier) {
    // The caller's modifier sizes the column, and all children are centered on both axes within
    // it.
    Column(modifier = modifier, verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        brandLogo()
        // The theme's section spacing separates the logo from the two texts, which sit directly
        // adjacent.
        Spacer(modifier = Modifier.height(BeaconTheme.spacing.sectionSpacing))
        Text(
            text = stringResource(R.string.sle_live_stream_has_ended),
            color = BeaconTheme.colors.textPrimary,
            textAlign = TextAlign.Center,
            style = BeaconTheme.typography.headlineStyle,
            modifier = Modifier.fillMaxWidth()
        )
        // The secondary line uses the secondary text color and body style, so it reads as less
        // prominent than the headline.
        Text(
            text = stringResource(R.string.sle_follow_on_youtube_and_socials),
            color = BeaconTheme.colors.textSecondary,
            textAlign = TextAlign.Center,
            style = BeaconTheme.typography.bodyStyle,
            modifier = Modifier.fillMaxWidth()
        )
    }
}
