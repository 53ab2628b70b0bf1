/*
 * Draws a full-screen notice with an image, a title, two paragraphs of body text and one button,
 * stacked and centered. The screen holds no state of its own. Its only behavior is passing the
 * button press to the caller's onClick, so whoever shows this screen decides what the button does.
 */
package errorscreen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import designsystem.component.Button
import designsystem.component.ButtonStyle
import designsystem.icons.Spacing
import designsystem.icons.titleStyle
import resources.R

@Composable
fun MaintenanceScreen(onClick: () -> Unit) {
    Box(modifier = Modifier.fillMaxSize()) {
        // widthIn keeps the column between 280 and 380 dp wide, and align centers it in the
        // full-size Box, so on wide screens it stays a narrow block in the middle. Because padding
        // comes after widthIn, it shrinks the content inside that width rather than adding to it.
        // spacedBy puts the same xxLarge gap between every pair of children, so no child needs its
        // own padding.
        Column(
            modifier = Modifier
                .widthIn(min = 280.dp, max = 380.dp)
                .padding(horizontal = Spacing.componentGap)
                .align(Alignment.Center),
            verticalArrangement = Arrangement.spacedBy(Spacing.xxLarge),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null contentDescription makes accessibility services skip the image. The drawable
            // is fitted inside a fixed 215 by 34 dp box.
            Image(
                painter = painterResource(id = R.drawable.logo_choom),
                contentDescription = null,
                modifier = Modifier
                    .width(215.dp)
                    .height(34.dp)
            )
            Text(
                text = stringResource(R.string.maintenance_screen_title),
                style = MaterialTheme.typography.titleStyle,
                textAlign = TextAlign.Center,
            )
            Text(
                text = stringResource(R.string.maintenance_screen_paragraph_one),
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Center,
            )
            Text(
                text = stringResource(R.string.maintenance_screen_paragraph_two),
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Center,
            )
            // Only the label comes from resources; the action is entirely the caller's onClick.
            Button(
                text = stringResource(R.string.update_button_label),
                style = ButtonStyle.Secondary,
                onClick = onClick,
            )
        }

    }

}
