/*
 * Shows a Material 3 alert dialog only while visible is true. The body stacks an optional message
 * above optional custom content, and the title is always shown. The dismiss button always appears,
 * and the confirm button appears conditionally. Both buttons are drawn through dialogTextButton,
 * so they share the same textColor.
 */
package app.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import designsystem.icons.AppColors

@Composable
@JvmName("alertDialog")
fun alertDialog(
    visible: Boolean,
    dismissible: Boolean,

    title: String,
    message: String? = null,

    confirmLabel: String? = null,
    dismissButtonText: String,

    onDismissButtonClick: () -> Unit,
    onConfirm: (() -> Unit)? = null,

    textColor: Color = AppColors.buttonText,

    containerColor: androidx.compose.ui.graphics.Color =
        MaterialTheme.colorScheme.surface,

    content: (@Composable () -> Unit)? = null,
) {


    // The early return emits nothing and keeps no dialog state here, so the caller shows or hides
    // the dialog by flipping visible.
    if (!visible) return

    // dismissible only controls outside taps and back presses, through onDismissRequest; the
    // dismiss button always runs onDismissButtonClick.
    AlertDialog(
        containerColor = containerColor,


        onDismissRequest = {
            if (dismissible) onDismissButtonClick()
        },

        title = {
            Text(text = title)
        },

        text = {
            Column {
                // A null message adds no Text, so content can fill the body alone; if both are
                // null, the Column is empty.
                message?.let {
                    Text(text = it)
                }
                content?.invoke()
            }
        },


        // The confirm button is only shown when both a label and an action are given.
        confirmButton = {
            if (confirmLabel != null && onConfirm != null) {
                dialogTextButton(
                    onClick = onConfirm,
                    textColor = textColor,
                ) {

                    // confirmLabel is smart-cast to a non-null String by the null check above.
                    Text(text = confirmLabel)
                }
            }
        },


        dismissButton = {
            dialogTextButton(
                onClick = onDismissButtonClick,
                textColor = textColor
            )
            {
                Text(text = dismissButtonText)
            }
        }
    )
}

/** A dialog's text button: its [content] in [textColor]; a tap runs [onClick]. */
@Composable
fun dialogTextButton(onClick: () -> Unit, textColor: Color, content: @Composable RowScope.() -> Unit) {
    TextButton(onClick = onClick, colors = ButtonDefaults.textButtonColors(contentColor = textColor), content = content)
}
