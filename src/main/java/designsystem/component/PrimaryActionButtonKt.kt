/*
 * Draws a full-width Material 3 button with a label and, when showIcon is true, a forward-arrow
 * icon after it. The caller's two colors set the button's container and content colors, and they
 * are also passed directly to the text color and the icon tint.
 */
package designsystem.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import designsystem.R

@Composable
fun PrimaryActionButton(
    showIcon: Boolean,
    label: String,
    backgroundColor: Color,
    textColor: Color,
    modifier: Modifier
) {
    Button(
        modifier = modifier.fillMaxWidth(),
        onClick = { },
        colors = ButtonDefaults.buttonColors(
            containerColor = backgroundColor,
            contentColor = textColor
        ),
        content = {
            Text(
                text = label,
                color = textColor
            )
            if (showIcon) {
                // The icon is decorative: a null contentDescription makes accessibility services
                // skip it, and its tint reuses textColor.
                Icon(
                    painter = painterResource(id = R.drawable.ic_arrow_forward),
                    tint = textColor,
                    contentDescription = null
                )
            }
        }
    )
}
