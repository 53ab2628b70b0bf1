/*
 * Draws a close icon inside a clickable icon button and hands each tap to the caller's onClick,
 * which does the clearing.
 */
package designsystem.component

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import designsystem.icons.AppColors

/** The trailing button of a text field that clears its value. */
@Composable
fun TextFieldClearIconButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    IconButton(onClick = onClick, modifier = modifier) {
        // The description is a fixed literal, not a string resource, so every locale announces the
        // same word.
        Icon(imageVector = Icons.Filled.Close, contentDescription = "Clear", tint = AppColors.iconTint)
    }
}
