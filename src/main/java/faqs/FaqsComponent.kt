/*
 * Renders a FAQ section made of a themed header, a fixed spacer and then one accordion per item,
 * in list order. Each accordion gets its open or closed state by looking up the item's id in the
 * ExpansionStates the caller passes in. The view-all handler is given to the header only when the
 * list holds more than two items.
 */
package faqs

import Kj.BeaconTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.ui.compose4.BeaconSectionHeader
import ui.accordion.AccordionWithText
import ui.accordion.ExpansionStates
import app.faq.Faq

/** Section listing FAQs, with a view-all action when there are more than two. */
@Composable
fun FaqsComponent(
  items: List<Faq>,
  modifier: Modifier.Companion = Modifier,
  expansionStates: ExpansionStates,
  onViewAllClick: () -> Unit,
) {

  Column(
    modifier =
        modifier.testTag("faqs-section-id")
            .background(color = BeaconTheme.colors.sectionBackground())
            .padding(
                horizontal = BeaconTheme.dimens.sectionHorizontalPadding,
                vertical = BeaconTheme.dimens.sectionVerticalPadding),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    BeaconSectionHeader(
        heading = stringResource(2131952148),
        modifier = Modifier,
        headingColor = BeaconTheme.colors.primaryText(),
        subText =
            if (items.size > 2) {
              // With 0, 1 or 2 items the header gets null here. With 3 or more it gets the
              // handler.
              onViewAllClick
            } else null,
        subTextColor = BeaconTheme.colors.accentText(),
    )

    Spacer(Modifier.height(BeaconTheme.dimens.headerSpacing))

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(BeaconTheme.dimens.itemSpacing),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      items.forEach { faq ->
        val state = expansionStates[faq.id]
        // For example, an id of 42 gives the tag "faqs-id-42".
        val accordionModifier = Modifier.testTag(String.format("faqs-id-%s", faq.id))
        AccordionWithText(
            title = faq.title,
            description = faq.description,
            modifier = accordionModifier,
            expandableState = state,
        )
      }
    }
  }
}
