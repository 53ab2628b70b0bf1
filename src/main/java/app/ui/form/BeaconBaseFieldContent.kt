/*
 * Renders a single-line text input for a Beacon form. It builds a modifier chain with full width,
 * a 48dp minimum height, a themed background, a thin border and inner padding, in that order. It
 * then passes the caller's value, callbacks, keyboard settings and styling to BasicTextField. The
 * decoration box hands the inner text field lambda to content.
 */
package app.ui.form

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.designsystem.theme.BeaconTheme
import app.designsystem.theme.AppShapes
import app.designsystem.theme.BeaconColorPalette
import app.designsystem.theme.BeaconSpacing
import app.designsystem.theme.BorderWidth
import app.designsystem.theme.BeaconTypography

/**
 * Styling, state and callbacks all arrive as private constructor values, so changing any of them
 * takes a new instance; invoke() reads them on each composition.
 */
class BeaconBaseFieldContent(
    private val fieldStyle: AppShapes,
    private val borderSpec: BorderWidth,
    private val borderColor: Color,
    private val paddingSpec: BeaconSpacing,
    private val inputId: String,
    private val textStyleSpec: BeaconTypography,
    private val value: String,
    private val onValueChange: (String) -> Unit,
    private val enabled: Boolean,
    private val keyboardOptions: KeyboardOptions,
    private val keyboardActions: KeyboardActions,
    private val visualTransformation: VisualTransformation,
    private val interactionSource: MutableInteractionSource,
    private val content: BeaconComposedContent,
    private val scope: BooleanStateHolder,
) {
    @Composable
    operator fun invoke() {
        // Order matters: background and border come before padding, so they cover the whole box of
        // at least 48dp, and the padding only insets the text inside them.
        val baseHeightModifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 48.dp)

        val backgroundModifier = baseHeightModifier
            .background(
                color = BeaconTheme.colors.inputBackground,
                shape = fieldStyle.base
            )

        val borderModifier = backgroundModifier
            .border(
                width = borderSpec.thin,
                color = borderColor,
                shape = fieldStyle.base
            )

        // The tag embeds inputId, so an id of email gives the tag beacon-field-input-id-email; two
        // fields with the same id get the same tag.
        val paddingAndTagModifier = borderModifier
            .padding(
                horizontal = paddingSpec.horizontalPadding,
                vertical = paddingSpec.verticalPadding
            )
            .testTag("beacon-field-input-id-$inputId")

        // Copies the theme's body style and overrides only its colour.
        val textStyle = textStyleSpec.bodyMdMediumSansSerif.copy(
            color = BeaconTheme.colors.inputText
        )

        // The field keeps no text of its own: typed text shows up only when onValueChange leads
        // the caller to pass the new value back. singleLine keeps input on one line.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = paddingAndTagModifier,
            enabled = enabled,
            readOnly = false,
            textStyle = textStyle,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = true,
            minLines = 1,
            visualTransformation = visualTransformation,
            onTextLayout = {},
            interactionSource = interactionSource,
            cursorBrush = SolidColor(BeaconColorPalette.cursorColor),
            decorationBox = { innerTextField -> content(innerTextField) }
        )
    }
}
