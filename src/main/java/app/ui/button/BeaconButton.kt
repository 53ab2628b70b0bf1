/*
 * Renders the app's full-width pill button, which swaps its label for a loading indicator while
 * loading. The file and function JVM names make it callable from Java as BeaconButton.render.
 */
@file:JvmName("BeaconButton")

package app.ui.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.PaddingValues
import app.designsystem.theme.BeaconTheme

@Composable
@JvmName("render")
fun BeaconButton(
    text: String,
    onClick: () -> Unit,
    backgroundColor: Color,
    textColor: Color,
    border: BorderStroke?,
    modifier: Modifier,
    isLoading: Boolean = false,
) {
    // Theme values are read once here and passed down, with the typography going to the content.
    val spacing = BeaconTheme.spacing
    val typography = BeaconTheme.typography
    val shapes = BeaconTheme.shapes

    // While loading, the button is disabled so taps are ignored, but the disabled colors equal the
    // enabled ones, so it does not fade and only the content changes.
    Button(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = spacing.buttonHeight),
        enabled = isLoading.not(),
        shape = shapes.full,
        colors = ButtonDefaults.buttonColors(
            containerColor = backgroundColor,
            contentColor = textColor,
            disabledContainerColor = backgroundColor,
            disabledContentColor = textColor,
        ),
        border = border,
        contentPadding = PaddingValues(
            horizontal = spacing.buttonPadding,
        ),
    ) {
        BeaconButtonContent(
            showIcon = isLoading,
            color = textColor,
            text = text,
            typography = typography,
        )
    }
}
