/*
 * Renders one election calendar group as a title header, a divider and one row per state, with a
 * state badge and three race cells for senate, house and governor in each row.
 * ElectionCalendarComponent picks an ElectionCalendarStrategy from the device type once. It passes
 * that strategy down to CalendarHeader, CalendarRow, RaceSlot and StateBadge, so every part shares
 * the same text styles, badge width and trailing-fill flag. Header clicks report the whole group
 * back to the caller, while race clicks report only that race's link string.
 */
package app.consent.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.designsystem.layout.DeviceType
import app.home.model.ElectionCalendarRow
import app.R
import app.designsystem.layout.rememberWindowInfo
import app.home.model.ElectionCalendarGroup
import designsystem.icons.AppColors
import designsystem.icons.Spacing
import designsystem.icons.headlineStyle

/**
 * Lays out the group title on the left and, when present, a clickable action label on the right.
 */
@Composable
private fun CalendarHeader(
    title: String,
    actionLabel: String,
    style: ElectionCalendarStrategy,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The label is measured first because it has no weight, so it always keeps its full width.
        // With fill = false, the title takes only the space it needs, up to what remains, and
        // wraps or shrinks before the label does.
        Text(
            text = title.uppercase(),
            color = AppColors.primaryColor,
            style = style.titleStyle,
            modifier = Modifier.weight(1f, fill = false)
        )

        // An empty or whitespace-only label draws nothing, so there is no click target that could
        // trigger onClick.
        if (actionLabel.isBlank().not()) {
            Text(
                text = actionLabel.uppercase(),
                color = AppColors.linkColor,
                style = style.slotStyle,
                modifier = Modifier
                    .clickable(
                        role = Role.Button,
                        onClick = { onClick() }
                    )
                    .padding(start = Spacing.xSmall)
            )
        }
    }
}

/**
 * Row height is set to IntrinsicSize.Min so that children using fillMaxHeight stretch to the
 * tallest child. This keeps the badge and the race cells the same height. The 1dp spacing shows
 * the surface background as thin separators between cells.
 */
@Composable
private fun CalendarRow(
    row: ElectionCalendarRow,
    strategy: ElectionCalendarStrategy,
    onLinkClick: (String) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .background(AppColors.surfaceColor),
        horizontalArrangement = Arrangement.spacedBy(1.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        StateBadge(
            text = row.stateName,
            strategy = strategy
        )

        // The three race cells share the leftover width equally. Their labels are fixed resources,
        // and the matching link decides whether a label appears at all.
        RaceSlot(
            text = stringResource(R.string.consent_text_senate),
            link = row.senateLink,
            style = strategy.linkStyle,
            onLinkClick = onLinkClick,
            modifier = Modifier.weight(1f)
        )

        RaceSlot(
            text = stringResource(R.string.consent_text_mhouse),
            link = row.houseLink,
            style = strategy.linkStyle,
            onLinkClick = onLinkClick,
            modifier = Modifier.weight(1f)
        )

        RaceSlot(
            text = stringResource(R.string.consent_text_governor),
            link = row.governorLink,
            style = strategy.linkStyle,
            onLinkClick = onLinkClick,
            modifier = Modifier.weight(1f)
        )

        // On non-mobile layouts an empty fourth weighted cell is added, so each race cell gets a
        // quarter of the space instead of a third. For example, a 616dp row minus a 216dp badge
        // and four 1dp gaps leaves 396dp, which gives 99dp per cell.
        if (strategy.showTrailingFill) {
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .background(AppColors.slotFillColor)
            )
        }
    }
}

@Composable
fun ElectionCalendarComponent(
    data: ElectionCalendarGroup,
    modifier: Modifier,
    onHeaderClick: (ElectionCalendarGroup) -> Unit,
    onLinkClick: (String) -> Unit
) {

    val window = rememberWindowInfo()
    // Mobile gets compact styles; every other device type uses the larger tablet styles
    val strategy = when (window.deviceType) {
        // Slot and link line heights are 1.15 times the font size: 12sp × 1.15 = 13.8sp here and
        // 15sp × 1.15 = 17.25sp on larger screens.
        DeviceType.MOBILE -> ElectionCalendarStrategy(
            titleStyle = MaterialTheme.typography.headlineStyle.copy(letterSpacing = 0.2.sp),
            slotStyle = MaterialTheme.typography.headlineStyle.copy(
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                letterSpacing = 0.2.sp,
                lineHeight = 13.8.sp
            ),
            badgeStyle = MaterialTheme.typography.headlineStyle.copy(
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold
            ),
            linkStyle = MaterialTheme.typography.headlineStyle.copy(
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                letterSpacing = 0.2.sp,
                lineHeight = 13.8.sp
            ),
            badgeWidth = 140.dp,
            showTrailingFill = false
        )

        else -> ElectionCalendarStrategy(
            titleStyle = MaterialTheme.typography.headlineStyle.copy(
                fontSize = 15.sp,
                letterSpacing = 0.2.sp,
                lineHeight = 18.75.sp
            ),
            slotStyle = MaterialTheme.typography.headlineStyle.copy(
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
                letterSpacing = 0.2.sp,
                lineHeight = 17.25.sp
            ),
            badgeStyle = MaterialTheme.typography.headlineStyle.copy(
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold
            ),
            linkStyle = MaterialTheme.typography.headlineStyle.copy(
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                letterSpacing = 0.2.sp,
                lineHeight = 17.25.sp
            ),
            badgeWidth = 216.dp,
            showTrailingFill = true
        )
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The lambda captures data, so onHeaderClick receives the same group that was rendered.
        CalendarHeader(
            title = data.title,
            actionLabel = data.linkTitle,
            style = strategy,
            onClick = { onHeaderClick(data) }
        )

        HorizontalDivider(
            modifier = Modifier.padding(top = Spacing.small, bottom = Spacing.medium),
            thickness = 1.dp,
            color = AppColors.dividerColor
        )

        // The 1dp spacing between rows leaves gaps that show whatever lies behind this column,
        // matching the gaps between cells.
        Column(
            verticalArrangement = Arrangement.spacedBy(1.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // When rows is empty, only the header and divider are drawn.
            data.rows.forEach { row ->
                CalendarRow(
                    row = row,
                    strategy = strategy,
                    onLinkClick = onLinkClick
                )
            }
        }
    }
}

/**
 * Always draws the filled, full-height cell so the row's grid keeps its shape even when the race
 * has no link. The label is drawn, and can be clicked, only when link is non-null. An empty-string
 * link still shows the label and passes "" to onLinkClick.
 */
@Composable
private fun RaceSlot(
    text: String,
    link: String?,
    style: TextStyle,
    onLinkClick: (String) -> Unit,
    modifier: Modifier
) {
    Box(
        modifier = modifier
            .fillMaxHeight()
            .background(AppColors.slotFillColor)
            .padding(vertical = Spacing.xSmall),
        contentAlignment = Alignment.Center
    ) {
        // The null check smart-casts link to String, so the click lambda can pass it without a
        // further check.
        if (link != null) {
            Text(
                text = text,
                textAlign = TextAlign.Center,
                color = AppColors.linkColor,
                style = style,
                modifier = Modifier.clickable(
                    role = Role.Button,
                    onClick = {
                        onLinkClick(link)
                    }
                )
            )
        }
    }
}

/**
 * Draws the state name in a fixed-width, full-height primary-colored box. Because badgeWidth does
 * not depend on the text, every row lines up its race cells at the same offset.
 */
@Composable
private fun StateBadge(
    text: String,
    strategy: ElectionCalendarStrategy
) {
    Box(
        modifier = Modifier
            .width(strategy.badgeWidth)
            .fillMaxHeight()
            .background(AppColors.primaryColor)
            .padding(horizontal = Spacing.medium, vertical = Spacing.xSmall),
        contentAlignment = Alignment.CenterStart
    ) {
        // With maxLines = 1, a long state name is cut off at the badge width instead of wrapping
        // and making the row taller.
        Text(
            text = text.uppercase(),
            color = AppColors.surfaceColor,
            style = strategy.badgeStyle,
            maxLines = 1
        )
    }
}
