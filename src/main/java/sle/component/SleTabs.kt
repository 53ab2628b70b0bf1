/*
 * Draws a full-width strip of two toggle buttons that switch between a detail view and the league
 * schedule. SleTabs highlights a button only when the caller's selectedTab equals that button's
 * SleTab value. It passes every click straight to the caller's callbacks, so the highlight moves
 * only after the caller recomposes with a new selectedTab. ButtonTab styles one button: filled
 * when selected, outlined and transparent otherwise.
 */
package sle.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.designsystem.theme.BeaconTheme
import androidx.compose.material3.Text
import preview.SleTab
import com.eltevio.android.R

@Composable
fun ButtonTab(
    modifier: Modifier,
    selected: Boolean,
    text: String,
    onClick: () -> Unit,
) {
    // Only unselected tabs get the outline. A selected tab shows its edge through the accent fill,
    // so both states keep a visible boundary.
    val border: BorderStroke? = if (!selected) {
        BorderStroke(BeaconTheme.borders.width, BeaconTheme.colors.outline)
    } else {
        null
    }
    Button(
        onClick = onClick,
        modifier = modifier,
        colors = if (selected) {
            // Selected tabs pair the accent container with onAccent text so the label contrasts
            // with the fill.
            ButtonDefaults.buttonColors(
                containerColor = BeaconTheme.colors.accent,
                contentColor = BeaconTheme.colors.onAccent,
            )
        } else {
            // Unselected tabs always use the dark theme's content color
            ButtonDefaults.buttonColors(
                containerColor = Color.Transparent,
                contentColor = BeaconTheme.darkTheme.content,
            )
        },
        border = border,
    ) {
        Text(
            text = text,
        )
    }
}

@Composable
fun SleTabs(
    selectedTab: SleTab,
    onDetailClick: () -> Unit,
    onMoreClick: () -> Unit,
) {
    // The tabs keep their own widths and sit side by side, tabGap apart and aligned to the top, on
    // a chipAlt band that spans the full row width.
    Row(
        modifier = Modifier
            .background(color = BeaconTheme.colors.chipAlt)
            .fillMaxWidth()
            .padding(
                horizontal = BeaconTheme.spacing.tabRowHorizontal,
                vertical = BeaconTheme.spacing.tabRowVertical,
            ),
        horizontalArrangement = Arrangement.spacedBy(BeaconTheme.spacing.tabGap),
        verticalAlignment = Alignment.Top,
    ) {
        // The formatted tags come out as "sle-tab-id-DETAIL" and "sle-tab-id-MORE_EVENT". onClick
        // is wired even when the tab is already selected, so callers get repeat clicks too.
        ButtonTab(
            onClick = onDetailClick,
            modifier = Modifier.testTag("sle-tab-id-%s".format("DETAIL")),
            text = stringResource(R.string.sle_tab_detail),
            selected = selectedTab == SleTab.DETAIL,
        )
        ButtonTab(
            onClick = onMoreClick,
            modifier = Modifier.testTag("sle-tab-id-%s".format("MORE_EVENT")),
            text = stringResource(R.string.schedule_of_the_league),
            selected = selectedTab == SleTab.MORE_EVENT,
        )
    }
}
