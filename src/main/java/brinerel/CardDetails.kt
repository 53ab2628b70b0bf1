/*
 * Lays out a card's text and action area as one top-aligned vertical column, reading every value
 * from the BrineRelCardState and every color from the CardColors passed in. Content runs in a
 * fixed order: time indicator, title, subtitle, labels, then primary and secondary buttons,
 * separated by spacers sized from the theme. Each visible piece carries a test tag so UI tests can
 * find it.
 */
package brinerel

import app.designsystem.theme.BeaconTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import designsystem.component.PrimaryActionButton
import designsystem.component.SecondaryActionButton
import ui.components.CardColors
import ui.components.BrineRelDefaults

@Composable
fun CardDetails(
    viewState: BrineRelCardState,
    colors: CardColors,
    modifier: Modifier = Modifier,
) {
    // The background is applied before the padding, so the card color also fills the horizontal
    // padding. The caller's modifier comes first in the chain, so its size and placement rules
    // wrap this card's styling.
    Column(
        modifier =
            modifier
                .background(colors.cardBackgroundColor)
                .padding(horizontal = BeaconTheme.spacing.medium)
                .testTag("event-promo-details-container"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(BeaconTheme.spacing.medium))
        // Gets both the card data and the timeIndicator value, so it decides for itself what to
        // show.
        TimeIndicator(viewState.cardData, viewState.timeIndicator)
        Spacer(modifier = Modifier.height(BeaconTheme.spacing.large))
        // Title and subtitle are each capped at two lines and end with an ellipsis, which keeps
        // the column height bounded however long the text is.
        Text(
            text = viewState.title,
            style = BrineRelDefaults.cardTitleStyle,
            color = colors.cardTextColor,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.testTag("event-promo-card-title"),
        )
        Spacer(modifier = Modifier.height(BeaconTheme.spacing.large))
        Text(
            text = viewState.subtitle,
            style = BrineRelDefaults.cardSubtitleStyle,
            color = colors.cardTextColor,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.testTag("event-promo-card-subtitle"),
        )
        // There is no spacer before the labels, so they sit directly under the subtitle.
        CardLabels(data = viewState.cardData, textColor = colors.cardTextColor)
        // This spacer doesn't shrink when lack of space, or grow when in the need to take up extra space
        Spacer(modifier = Modifier.height(BeaconTheme.spacing.xlarge))
        // The primary button takes its fill and content colors from the button color pair. The
        // secondary button below reuses the card text color.
        PrimaryActionButton(
            action = viewState.primaryAction,
            buttonText = viewState.buttonText,
            buttonColor = colors.buttonContainerColor,
            contentColor = colors.buttonContentColor,
            modifier = Modifier.testTag("event-promo-button-primary"),
        )
        SecondaryActionButton(
            action = viewState.secondaryAction,
            textColor = colors.cardTextColor,
            modifier = Modifier.testTag("event-promo-button-secondary"),
        )
    }
}
