/*
 * Draws a full-width, 56 dp outlined button with a transparent fill, themed border and content
 * colours, and centered text that may follow an icon.
 */
@file:JvmName("SecondaryButtons")

package app.ui.button2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.designsystem.theme.BeaconTheme

@Composable
fun SecondaryOutlinedButton(
    onClick: () -> Unit,
    text: String,
    testTag: String,
    modifier: Modifier,
    number: Int?
) {
    val colors = ButtonDefaults.buttonColors(
        containerColor = Color.Transparent,
        contentColor = BeaconTheme.colors.outlinedButtonContent
    )
    // The caller's modifier comes first, and the width, test tag and height are chained after it.
    Button(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .testTag(testTag)
            .height(56.dp),
        colors = colors,
        border = BorderStroke(BeaconTheme.spacing.borderWidth, BeaconTheme.colors.outlinedButtonBorder)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // number is used as a drawable resource id, and when it is null no icon is drawn and
            // the text gets the whole row.
            if (number != null) {
                Icon(painter = painterResource(number), contentDescription = null)
            }
            // weight(1f) gives the text all width left after the icon, so with an icon the text
            // centers in that remainder rather than across the whole button.
            Text(text, modifier = Modifier.weight(1f), textAlign = TextAlign.Center)
        }
    }
}
