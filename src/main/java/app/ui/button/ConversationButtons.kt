/*
 * Renders a pill-shaped Material3 join button whose look follows the joined flag. That flag picks
 * both a colour pair and an icon. The button's Row then shows the icon before the label. All four
 * colours default to palette or theme composition-local values, and callers can override each one.
 */
@file:JvmName("ConversationButtons")

package app.ui.button

import app.R
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.designsystem.theme.BeaconColorPalette
import app.designsystem.theme.BeaconTheme

@Composable
@JvmName("JoinConversationButton")
fun JoinConversationButton(
    modifier: Modifier,
    text: String,
    isJoined: Boolean,
    color1: Color = BeaconColorPalette.primary,
    color2: Color = BeaconColorPalette.secondary,
    color3: Color = BeaconTheme.LocalColors.current.menuAlt,
    color4: Color = BeaconTheme.LocalColors.current.linkDefault,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // Destructuring one Pair keeps the colour choice and the icon choice in the same branch, so
    // they cannot disagree. For example, isJoined = true yields menuAlt/linkDefault with the plain
    // chat icon, and false yields primary/secondary with the chat-plus icon.
    val (colors, iconRes) = if (isJoined) {
        ButtonColors(
            containerColor = color3,
            contentColor = color4,
            disabledContainerColor = Color.Unspecified,
            disabledContentColor = Color.Unspecified
        ) to R.drawable.bx_chat
    } else {
        ButtonColors(
            containerColor = color1,
            contentColor = color2,
            disabledContainerColor = Color.Unspecified,
            disabledContentColor = Color.Unspecified
        ) to R.drawable.bx_chat_plus
    }

    // defaultMinSize only sets a 40dp floor on height, so a caller modifier asking for more height
    // still wins.
    Button(
        onClick = onClick,
        modifier = modifier.defaultMinSize(minHeight = 40.dp),
        enabled = enabled,
        shape = BeaconTheme.shapes.full,
        colors = colors,
        contentPadding = PaddingValues(
            horizontal = BeaconTheme.spacing.buttonPadding
        ),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // No tint is passed, so this icon and the text below take the content colour the
            // Button supplies from colors. The null description leaves meaning to the label.
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(14.dp)
            )
            Spacer(Modifier.width(BeaconTheme.spacing.gap))
            Text(
                text = text,
                style = BeaconTheme.typography.labelSmBold,
            )
        }
    }
}
