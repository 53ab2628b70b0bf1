/*
 * Draws a full-width text button with a one-line label and a small forward-arrow icon, or an empty
 * gap when there is no label. Spacing and typography come from BeaconTheme, and the given color
 * tints both the label and the icon.
 */
@file:JvmName("SecondaryActionButtonKt")

package designsystem.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import designsystem.R
import app.designsystem.theme.BeaconTheme

@Composable
@JvmName("SecondaryActionButton")
fun SecondaryActionButton(
    text: String?,
    color: Color,
    modifier: Modifier
) {
    // Null, empty or whitespace-only text goes to the else branch, so a blank label never produces
    // a button.
    if (!text.isNullOrBlank()) {
        TextButton(
            modifier = modifier
                .fillMaxWidth()
                .padding(vertical = BeaconTheme.spacing.small),
            onClick = { },
            content = {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // With maxLines = 1 a long label stays on one line instead of wrapping.
                    Text(
                        text = text,
                        color = color,
                        style = BeaconTheme.typography.labelLarge.copy(fontSize = 16.sp),
                        textAlign = TextAlign.Center,
                        maxLines = 1
                    )
                    // The icon's width and height both equal the small spacing value, the same as
                    // its gap from the text.
                    Icon(
                        modifier = Modifier
                            .padding(start = BeaconTheme.spacing.small)
                            .size(BeaconTheme.spacing.small),
                        painter = painterResource(id = R.drawable.ic_arrow_forward),
                        tint = color,
                        contentDescription = null
                    )
                }
            }
        )
    } else {
        // Takes up the large spacing height in place of the button, so this slot still keeps some
        // vertical space.
        Spacer(modifier = Modifier.height(BeaconTheme.spacing.large))
    }
}
