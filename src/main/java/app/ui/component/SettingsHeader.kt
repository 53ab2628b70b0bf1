/*
 * Draws a settings section header: a SectionHeader call on top, then a row holding a small tinted
 * icon and a one-line title. The whole column is exposed to accessibility as a single node
 * described by the title. Optional test tags can go on the column and on the icon.
 */
package app.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp

import designsystem.icons.AppColors
import designsystem.icons.Spacing
import modifiers.optionalTestTag

@Composable
fun SettingsHeader(
    modifier: Modifier,
    title: String,
    iconRes: Int,
    testTag: String? = null,
    iconTestTag: String? = null
) {
    // clearAndSetSemantics drops the semantics of every child, so screen readers announce the
    // title once and the icon and Text are not read as separate nodes.
    Column(
        modifier = modifier
            .optionalTestTag(testTag)
            .clearAndSetSemantics { contentDescription = title },
        verticalArrangement = Arrangement.spacedBy(Spacing.small),
        horizontalAlignment = Alignment.Start
    ) {
        // SectionHeader takes no arguments here and sits above the icon row, separated from it by
        // Spacing.small.
        SectionHeader()
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(Spacing.small)
        ) {
            // Icon sits in a 16dp box, 2dp below the top
            Box(
                modifier = Modifier
                    .padding(top = 2.dp)
                    .size(16.dp),
                contentAlignment = Alignment.Center
            ) {
                // fillMaxSize stretches the icon to the full 16dp box whatever the drawable's own
                // size, and the null contentDescription leaves it out of accessibility.
                Icon(
                    painter = painterResource(id = iconRes),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .optionalTestTag(iconTestTag),
                    tint = AppColors.iconTint
                )
            }
            // maxLines = 1 with the default overflow clips a long title instead of wrapping it
            // onto a second line.
            Text(
                text = title,
                maxLines = 1,
                style = MaterialTheme.typography.titleMedium
            )
        }
    }
}
