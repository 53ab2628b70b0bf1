/*
 * Shows one settings row: a label on the left and a value on the right, both kept to one line and
 * ellipsized. The label has weight 1, so it gets only the width left after the value is measured;
 * a long value squeezes the label first and is ellipsized only when it alone overflows the row.
 * Both texts share the same color and bodyMedium style. Separate optional test tags can go on the
 * row, the label and the value.
 */
package app.ui.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow

import designsystem.icons.AppColors
import designsystem.icons.Spacing
import modifiers.optionalTestTag

// Simple content function - no default values here
@Composable
fun SettingsItem(
    modifier: Modifier,
    label: String,
    value: String,
    onClick: (() -> Unit)?,
    testTag: String?,
    labelTestTag: String?,
    valueTestTag: String?
) {
    // With a null onClick the row appends the plain Modifier, which adds nothing, so the row has
    // no click handling. Otherwise clicks use a remembered interaction source with indication =
    // null, so no ripple or press highlight is drawn. That remember runs only in the clickable
    // branch, so switching onClick to null and back creates a new interaction source.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .optionalTestTag(testTag)
            .then(
                if (onClick != null) Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { onClick() }
                ) else Modifier
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Label takes the remaining width and is cut with an ellipsis
        Text(
            text = label,
            modifier = Modifier
                .weight(1f)
                .padding(vertical = Spacing.small)
                .optionalTestTag(labelTestTag),
            color = AppColors.itemText,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.bodyMedium
        )

        // Value text, single line with an ellipsis
        Text(
            text = value,
            modifier = Modifier
                .optionalTestTag(valueTestTag),
            color = AppColors.itemText,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
