/*
 * Shows the Shorts title above a video seek bar in a full-width, top-aligned column.
 */
package app.shorts.player2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import seekbar.VideoSeekBar
import seekbar.VideoSeekBarDefaults
import seekbar.VideoSeekBarState
import app.designsystem.theme.BeaconTheme
import theme.SurfaceOverlay

@Composable
fun ShortsMetadata(seekBarState: VideoSeekBarState, modifier: Modifier) {

    val typography = BeaconTheme.typography
    val spacing = BeaconTheme.spacing

    // Test tags on the column and on the title let UI tests find the metadata block and its title
    // text.
    Column(modifier = modifier.fillMaxWidth().testTag("shorts-metadata-id"), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The title is capped at three lines with an ellipsis. It uses a 15.4sp line height over
        // the theme's small bold body style.
        Text("'We're mad as hell': 70-year-old MN business owner on why he's protesting against ICE", modifier = Modifier.fillMaxWidth().padding(horizontal = spacing.horizontalPadding).testTag("shorts-metadata-title-id"), color = SurfaceOverlay, style = typography.bodySmBold.copy(lineHeight = 15.4.sp), overflow = TextOverflow.Ellipsis, maxLines = 3)
        Spacer(Modifier.height(spacing.titleSpacing))

        // The seek bar uses a fixed 9dp horizontal inset instead of the theme padding used by the
        // title, so its edges need not line up with the text.
        VideoSeekBar(seekBarState, Modifier.fillMaxWidth().padding(horizontal = 9.dp), VideoSeekBarDefaults.beacon())
    }
}
