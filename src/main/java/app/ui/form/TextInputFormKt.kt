/*
 * Shows one text field with a submit button, checks the input when the button is pressed, and
 * either hands the text to the caller or shows an error under the field. The typed text and the
 * current error are kept in remembered state that both controls share. Typing, clearing or
 * focusing the field removes the error. On tablets both controls get fixed widths scaled by the
 * same factor; on phones they fill the width.
 */
package app.ui.form

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.designsystem.layout.rememberScale
import app.designsystem.layout.scaleWidth
import designsystem.icons.Spacing
import designsystem.component.Button
import designsystem.component.TextField
import modifiers.optionalTestTag

@Composable
fun TextInputForm(
    modifier: Modifier = Modifier,
    formLabel: String,
    buttonText: String,
    inputDescription: String?,
    initialValue: String = "",
    enabled: Boolean = true,
    clearOnSubmit: Boolean = true,
    onInputValidate: (String) -> String?,
    onSubmit: (data: String) -> Unit,
    placeholder: String? = null,
    supportingText: String? = null,
    buttonTestTag: String? = null,
    textFieldTestTag: String? = null,
    textFieldContentDescription: String? = null,
    contentDescription: String? = null,
    isTablet: Boolean = false
) {
    val focusManager = LocalFocusManager.current

    // This remember has no key, so a changed initialValue reaches the field only through the
    // LaunchedEffect below.
    val text = remember { mutableStateOf(initialValue) }
    val errorText = remember { mutableStateOf<String?>(null) }

    // Keyed on initialValue: if the caller changes it from "a" to "b", the effect restarts and
    // replaces whatever the user typed with "b".
    LaunchedEffect(initialValue) {
        text.value = initialValue
    }

    val scale = rememberScale()

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Spacing.medium),
        horizontalAlignment = Alignment.Start
    ) {
        // Tablets get a fixed, scaled width; phones fill the available width
        TextField(
            modifier = if (isTablet)
                Modifier.width(scaleWidth(405.dp, scale))
            else
                Modifier.fillMaxWidth(),
            value = text.value,
            onValueChange = { newValue ->
                text.value = newValue
                errorText.value = null
            },
            onValueClear = {
                text.value = ""
                errorText.value = null
            },
            label = formLabel,
            errorText = errorText.value,
            enabled = enabled,
            onFocusChange = { focusState ->
                if (focusState.isFocused) {
                    // Only gaining focus clears the error; losing focus leaves a shown error in
                    // place.
                    errorText.value = null
                }
            },
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.None,
                autoCorrectEnabled = false,
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Done
            ),
            containerTag = textFieldTestTag,
            contentDescription = textFieldContentDescription
        )

        Button(
            text = buttonText,
            onClick = {
                val error = onInputValidate(text.value)
                if (error == null) {
                    // The callback runs before the optional clear, so it receives the text that
                    // just passed validation.
                    onSubmit(text.value)
                    if (clearOnSubmit) {
                        text.value = ""
                    }
                    // Focus is dropped only after a successful submit; after a failed check the
                    // field keeps focus.
                    focusManager.clearFocus()
                } else {
                    // A non-null inputDescription overrides the validator's message. If
                    // inputDescription is "Enter a valid address" and the validator returns "Too
                    // short", the field shows "Enter a valid address". The validator's own text
                    // appears only when inputDescription is null.
                    errorText.value = inputDescription ?: error
                }
            },
            modifier = Modifier.optionalTestTag(buttonTestTag).then(
                if (isTablet)
                    Modifier.width(scaleWidth(225.dp, scale))
                else
                    Modifier.fillMaxWidth()
            ),
            enabled = enabled,
            contentDescription = contentDescription
        )
    }
}
