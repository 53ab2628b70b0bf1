/*
 * Renders a labelled single-line text input as a column of a label, a Material 3 text field and an
 * optional error message. A remembered focus flag is updated from the field's focus callback, and
 * it drives the label colour, the border colour and whether the clear button shows. The caller
 * owns the text: the field only reports edits through onValueChange and clear taps through
 * onValueClear, so nothing changes on screen until the caller passes a new value. A non-null
 * errorText both shows the message under the field and puts the field into its error state.
 */
package designsystem.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import designsystem.icons.AppColors
import designsystem.icons.Spacing
import designsystem.icons.headlineStyle
import modifiers.optionalTestTag

@Composable
fun TextField(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    onValueClear: () -> Unit,
    label: String,
    errorText: String? = null,
    enabled: Boolean = true,
    onFocusChange: ((FocusState) -> Unit)? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    containerTag: String? = null,
    labelTag: String? = null,
    errorTag: String? = null,
    contentDescription: String? = null,
) {
    // Starts as false and only changes when the focus callback below fires, so nothing is
    // highlighted before the field first gains focus.
    var hasFocus by remember { mutableStateOf(false) }
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = label,
            modifier = Modifier
                .padding(bottom = Spacing.xSmall)
                .optionalTestTag(labelTag)
                .semantics {
                    // The label's own text is used as its accessibility description, so screen
                    // readers announce the same words that are shown.
                    this.contentDescription = label
                },
            style = MaterialTheme.typography.headlineStyle,
            textAlign = TextAlign.Start,
            color = if (hasFocus) AppColors.activeText else AppColors.inactiveText,
        )
        // The visible outline comes only from this border, because every indicator colour passed
        // to the field below is transparent.
        val borderModifier = Modifier
            .border(
                width = 1.dp,
                color = when {
                    // An error takes precedence over focus, so a focused field with an error still
                    // shows the error border rather than the primary colour.
                    errorText != null -> AppColors.errorBorder
                    hasFocus -> MaterialTheme.colorScheme.primary
                    else -> AppColors.border
                }
            )
            .fillMaxWidth()
            .onFocusChanged { focusState ->
                hasFocus = focusState.hasFocus
                // The local flag is set before the caller's callback runs. hasFocus is also true
                // when a child of the field holds focus, not only the field itself.
                onFocusChange?.invoke(focusState)
            }
            .optionalTestTag(containerTag)
            .then(
                contentDescription?.let {
                    // When contentDescription is null, the plain Modifier adds nothing, and the
                    // chain is left unchanged.
                    Modifier.semantics { this.contentDescription = it }
                } ?: Modifier
            )
        // Written with its full package name because this file's own function is also called
        // TextField, and an unqualified name would refer to this function instead.
        androidx.compose.material3.TextField(
            value = value,
            onValueChange = onValueChange,
            modifier = borderModifier,
            enabled = enabled,
            readOnly = false,
            textStyle = MaterialTheme.typography.bodyMedium,
            trailingIcon = {
                AnimatedVisibility(
                    visible = value.isNotEmpty() && hasFocus,
                    modifier = Modifier,
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    // Shown only while the field has focus and contains text; for example, with
                    // value "ab" and no focus, the button stays hidden.
                    TextFieldClearIconButton(onClick = onValueClear)
                }
            },
            isError = errorText != null,
            visualTransformation = if (keyboardOptions.keyboardType != KeyboardType.Password) {
                VisualTransformation.None
            } else {
                // Masking follows the keyboard type, so a caller gets password dots just by
                // passing KeyboardType.Password in keyboardOptions.
                PasswordVisualTransformation()
            },
            keyboardOptions = keyboardOptions,
            singleLine = true,
            shape = RectangleShape,
            colors = TextFieldDefaults.colors(
                disabledTextColor = AppColors.border,
                focusedContainerColor = MaterialTheme.colorScheme.background,
                unfocusedContainerColor = MaterialTheme.colorScheme.background,
                disabledContainerColor = MaterialTheme.colorScheme.background,
                errorContainerColor = MaterialTheme.colorScheme.background,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent,
                errorIndicatorColor = Color.Transparent
            )
        )
        // An empty errorText is not null, so it still triggers the error border and error state,
        // with a blank message line.
        errorText?.let {
            Text(
                text = it,
                modifier = Modifier
                    .padding(top = Spacing.xSmall)
                    .optionalTestTag(errorTag)
                    .semantics { this.contentDescription = it },
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
