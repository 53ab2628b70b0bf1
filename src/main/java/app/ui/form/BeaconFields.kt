/*
 * Provides three text-field composables that each pass their parameters to FormField and differ
 * only in the trailing icon and input handling they add. A general field and a year field show a
 * clear button while they hold text. The year field also strips non-digit characters before the
 * caller sees the change. A password field masks its text until its toggle icon is tapped. Its
 * visibility flag is the only state kept here; the text itself stays with the caller.
 */
@file:JvmName("BeaconFields")

package app.ui.form

import app.R
import androidx.compose.foundation.clickable
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import app.designsystem.theme.BeaconColorPalette

/**
 * onValueChange is forwarded unchanged, so the caller holds the text and the field shows whatever
 * value is passed back in.
 */
@Composable
fun BeaconTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    placeholder: String?,
    modifier: Modifier = Modifier,
    supportingText: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    enabled: Boolean = true,
) {
    FormField(
        value = value,
        onValueChange = onValueChange,
        label = label,
        placeholder = placeholder,
        modifier = modifier,
        supportingText = supportingText,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        enabled = enabled,
        trailingIcon = {
            // Clear button only shows while the field has content
            if (value.isNotEmpty()) {
                // The test tag suffix comes from the placeholder, so a null placeholder gives the
                // bare tag "beacon-field-clear-id-". Two fields with the same placeholder share a
                // tag.
                ClearTrailingIcon(fieldId = placeholder.orEmpty(), onClearClick = { onValueChange("") })
            }
        },
    )
}

/**
 * supportingText and tooltip have no defaults here, so callers must pass them, even if only as
 * null.
 */
@Composable
fun BeaconYearField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    placeholder: String?,
    modifier: Modifier = Modifier,
    supportingText: String?,
    tooltip: Tooltip?,
    keyboardOptions: KeyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
    keyboardActions: KeyboardActions = KeyboardActions.Default,
) {
    FormField(
        value = value,
        onValueChange = { raw -> onValueChange(raw.filter(Char::isDigit)) },
        label = label,
        placeholder = placeholder,
        modifier = modifier,
        supportingText = supportingText,
        tooltip = tooltip,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        trailingIcon = {
            // Clear button only shows while the field has content
            if (value.isNotEmpty()) {
                // Clearing calls the caller's callback directly rather than going through the
                // digit filter. The result is the same, since "" has no characters to filter.
                ClearTrailingIcon(fieldId = placeholder.orEmpty(), onClearClick = { onValueChange("") })
            }
        },
    )
}
@Composable
fun BeaconPasswordField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    placeholder: String?,
    modifier: Modifier = Modifier,
    supportingText: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    enabled: Boolean = true,
) {
    // The flag lives only in this composition through remember, so the text starts masked whenever
    // the field enters composition again.
    var passwordVisible by remember { mutableStateOf(false) }
    FormField(
        value = value,
        onValueChange = onValueChange,
        label = label,
        placeholder = placeholder,
        modifier = modifier,
        supportingText = supportingText,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        visualTransformation = if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
        enabled = enabled,
        trailingIcon = {
            PasswordToggleIcon(
                fieldId = placeholder.orEmpty(),
                passwordVisible = passwordVisible,
                onClick = { passwordVisible = !passwordVisible },
            )
        },
    )
}


@Composable
private fun ClearTrailingIcon(fieldId: String, onClearClick: () -> Unit) {
    // The clickable modifier with Role.Button makes accessibility services announce the icon as a
    // button, using the content description.
    Icon(
        painter = painterResource(id = R.drawable.ic_close),
        contentDescription = "Clear text",
        modifier = Modifier
            .clickable(onClick = onClearClick, role = Role.Button)
            .testTag("beacon-field-clear-id-$fieldId"),
        tint = BeaconColorPalette.body,
    )
}

@Composable
private fun PasswordToggleIcon(
    fieldId: String,
    passwordVisible: Boolean,
    onClick: () -> Unit,
) {
    Icon(
        painter = painterResource(
            id = if (passwordVisible) {
                R.drawable.ic_visibility_off
            } else {
                R.drawable.ic_visibility
            },
        ),
        contentDescription = if (passwordVisible) {
            "Hide password"
        } else {
            "Show password"
        },
        modifier = Modifier
            .clickable(onClick = onClick, role = Role.Button)
            .testTag("beacon-field-password-toggle-id-$fieldId"),
        tint = BeaconColorPalette.body,
    )
}
