package designsystem.component

import designsystem.icons.AppColors
import designsystem.icons.Spacing
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

/**
 * Unified button component for consistent styling and interaction patterns
 *
 * @param text Button label text
 * @param onClick Action to perform on click
 * @param modifier Modifier for button
 * @param enabled Whether button is enabled
 * @param style Visual style of the button
 * @param contentDescription Accessibility description
 */
@Composable
fun Button(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    style: ButtonStyle = ButtonStyle.Primary,
    contentDescription: String? = null
) {
    // Different border and background based on style
    val backgroundModifier = if (enabled) {
        // Primary is the only enabled style with a fill. Secondary and Ghost draw a 1dp outline,
        // so any fill behind them comes from the caller's modifier, which this chain extends.
        when (style) {
            ButtonStyle.Primary -> modifier.background(AppColors.primary)
            ButtonStyle.Secondary -> modifier.border(1.dp, AppColors.primary)
            ButtonStyle.Ghost -> modifier.border(1.dp, AppColors.primary)
        }
    } else {
        // A disabled button ignores style: every variant gets the same container fill and no
        // border.
        modifier.background(AppColors.disabledContainer)
    }

    // Different text color based on style and state
    val textColor = if (enabled) {
        // Ghost has no fill of its own, so this text colour sits on whatever is behind the button.
        when (style) {
            ButtonStyle.Primary -> AppColors.onPrimary
            ButtonStyle.Secondary -> AppColors.primary
            ButtonStyle.Ghost -> AppColors.onPrimary
        }
    } else {
        AppColors.muted
    }

    // The min size comes before padding, so the 225x48 floor includes the padding. Padding comes
    // after clickable, so the padded area also takes taps.
    Box(
        modifier = backgroundModifier
            .testTag("button_id")
            .semantics(mergeDescendants = true) {
                // Ensure this acts as a button for accessibility
                role = Role.Button
            }
            .defaultMinSize(minWidth = 225.dp, minHeight = 48.dp)
            .clickable {
                // Clicks are ignored while disabled
                if (enabled) onClick()
            }
            .padding(horizontal = Spacing.xxLarge, vertical = Spacing.medium)
            .semantics {
                // With text "Save" and description "draft" this reads "Save draft". An empty
                // description leaves a trailing space, "Save ".
                this.contentDescription = if (contentDescription != null) {
                    "$text $contentDescription"
                } else {
                    text
                }
            },
        contentAlignment = Alignment.Center
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(0.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The text's own semantics are cleared so the label is read once, from the Box's
            // merged description, not twice.
            Text(
                text = text,
                style = MaterialTheme.typography.titleSmall,
                color = textColor,
                modifier = Modifier.clearAndSetSemantics { }
            )
        }
    }
}
