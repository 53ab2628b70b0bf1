/*
 * Draws a section header in Compose: an optional label chip sits above a row whose left column
 * holds an optional tag slot, a two-line title marked as an accessibility heading and an optional
 * subtitle, with an optional trailing view-all button. Default colours, padding and text come from
 * the theme's composition locals and string resources. Each element carries a test tag so UI tests
 * can find it. SectionBadge draws the label chip, and IconBadge draws a 24dp bordered box around
 * an exclamation drawable using theme values only.
 */
package app.ui.compose4

import app.R
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.designsystem.theme.BeaconTheme
import app.designsystem.theme.BeaconTheme.LocalColors
import app.designsystem.theme.BeaconTheme.LocalSpacing
import app.designsystem.theme.BeaconTheme.LocalTypography
import app.ui.button.SectionButton

/**
 * Defaults that read composition locals or stringResource are allowed because a composable's
 * default arguments are evaluated during composition. The width parameter is applied as horizontal
 * padding on both sides. startColor and endColor become the label's text and background, and
 * backgroundColor colours the title text.
 */
@Composable
@JvmName("BeaconSectionHeader")
fun BeaconSectionHeader(
    title: String,
    modifier: Modifier = Modifier,
    width: Dp = LocalSpacing.current.sectionPadding,
    subtitle: String? = null,
    label: String? = null,
    startColor: Color = LocalColors.current.statusError,
    endColor: Color = LocalColors.current.badgeAlt,
    backgroundColor: Color = LocalColors.current.statusInfo,
    descriptionColor: Color = LocalColors.current.disabledAlt,
    tag: @Composable (() -> Unit)? = null,
    onViewAll: (() -> Unit)? = null,
    viewAllText: String = stringResource(R.string.beacon_section_header_view_all),
    buttonStartColor: Color = LocalColors.current.ratingAlt,
    buttonEndColor: Color = LocalColors.current.borderSubtle,
) {
    val spacing = LocalSpacing.current
    val typography = LocalTypography.current

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = width)
            .testTag("beacon-section-header-id"),
    ) {
        // isNullOrEmpty skips both null and "", so no blank padded chip is drawn, and it
        // smart-casts label to non-null for the call.
        if (!label.isNullOrEmpty()) {
            SectionBadge(
                text = label,
                textColor = startColor,
                backgroundColor = endColor,
                modifier = Modifier.padding(bottom = spacing.headerBottomSpacing),
            )
        }

        // The row never drops below 40dp tall, for example when it holds only a one-line title and
        // no button.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 40.dp),
        ) {
            // A weighted child in a Row is measured after the unweighted spacer and button. This
            // column therefore gets only the leftover width, and long text wraps or ellipsizes
            // instead of squeezing the button.
            Column(
                verticalArrangement = Arrangement.spacedBy(spacing.itemGap),
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.weight(1f),
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(spacing.itemGap),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A null tag emits nothing, so spacedBy adds no gap before the title.
                    tag?.invoke()

                    // weight(1f, fill = false) lets the title shrink to leave room for the tag but
                    // never stretches it past its natural width. The heading semantics let screen
                    // readers jump between headings.
                    Text(
                        text = title,
                        style = typography.headingSmBoldSansSerif,
                        color = backgroundColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        modifier = Modifier
                            .weight(1f, fill = false)
                            .testTag("beacon-section-header-title-id")
                            .semantics { heading() },
                    )
                }

                if (!subtitle.isNullOrEmpty()) {
                    Text(
                        text = subtitle,
                        style = typography.bodyXsMediumSansSerif,
                        color = descriptionColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        modifier = Modifier.testTag("beacon-section-header-description-id"),
                    )
                }
            }

            // The spacer and button appear only when a callback is given, so viewAllText alone
            // shows no button.
            if (onViewAll != null) {
                Spacer(modifier = Modifier.width(spacing.viewAllSpacing))

                SectionButton(
                    text = viewAllText,
                    onClick = onViewAll,
                    startColor = buttonStartColor,
                    endColor = buttonEndColor,
                    modifier = Modifier.testTag("beacon-section-header-view-all-id"),
                )
            }
        }
    }
}

/**
 * The same md shape is used for both fill and border, so their corners match. The padding comes
 * after both, which insets the icon inside the 24dp box rather than shrinking the box.
 */
@Composable
fun IconBadge(modifier: Modifier) {
    val shape = BeaconTheme.shapes.md

    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .size(24.dp)
            .background(
                color = BeaconTheme.colors.badgeAlt,
                shape = shape,
            )
            .border(
                width = BeaconTheme.borders,
                color = BeaconTheme.colors.cardAlt,
                shape = shape,
            )
            .padding(BeaconTheme.spacing.badgeVertical),
    ) {
        // A null contentDescription makes accessibility services skip the icon.
        Icon(
            painter = painterResource(id = R.drawable.beacon_ic_exclamation),
            contentDescription = null,
            tint = BeaconTheme.colors.statusError,
        )
    }
}

@Composable
@JvmName("SectionBadge")
fun SectionBadge(
    text: String,
    textColor: Color,
    backgroundColor: Color,
    modifier: Modifier,
) {
    val typography = BeaconTheme.typography
    val spacing = BeaconTheme.spacing
    val shape = BeaconTheme.shapes.md

    // The background is applied before the padding, so the colour fills the padded area around the
    // text and gives the chip its size.
    Text(
        text = text,
        modifier = modifier
            .background(color = backgroundColor, shape = shape)
            .padding(horizontal = spacing.itemGap, vertical = spacing.badgeVertical)
            .testTag("beacon-section-header-label-id"),
        color = textColor,
        style = typography.labelStyle,
    )
}
