/*
 * Shows a list of FAQs whose length is set by a slider at the bottom, from one entry up to all
 * six. The screen keeps the slider value as float state. It takes the visible sublist from the
 * integer part of that value and passes it, with one shared accordion group state, to the list.
 * UiControls only reads the value and reports changes through its callback, so the screen owns the
 * state.
 */
package minotro.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import app.designsystem.components.accordion.rememberAccordionGroupState
import app.designsystem.theme.BeaconTheme
import app.faq.Faq
import faqs.FaqItems
import faqs.FaqsComponent

@Composable
fun FaqsComponents() {
    val group = rememberAccordionGroupState()
    val allFaqs =
        remember {
            // The sixth entry uses the first 50-word lorem ipsum string for both of its text
            // arguments.
            listOf(
                FaqItems.faq1,
                FaqItems.faq2,
                FaqItems.faq3,
                FaqItems.faq4,
                FaqItems.faq5,
                Faq("custom", LoremIpsum(50).values.first(), LoremIpsum(50).values.first())
            )
        }
    // Starts at 3, so the first three FAQs show on first composition.
    val numberOfFaqs = remember { mutableFloatStateOf(3f) }
    // Keyed on the whole-number count, so the sublist is rebuilt only when that number changes;
    // for example, 3.0 takes the first three items.
    val faqs = remember(numberOfFaqs.floatValue.toInt()) { allFaqs.take(numberOfFaqs.floatValue.toInt()) }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Box(
            modifier = Modifier.verticalScroll(rememberScrollState()).fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            FaqsComponent(
                faqs = faqs,
                accordionGroup = group,
                onFaqClick = { }
            )
        }

        // This is declared after the scrolling list in the same box, so the controls draw on top
        // of it at the bottom edge.
        UiControls(allFaqs.size, numberOfFaqs.floatValue) {
            numberOfFaqs.floatValue = it.toFloat()
        }
    }
}

/**
 * The size parameter is the total FAQ count. With steps = size - 2 there is one stop per whole
 * number; for example, size 6 gives 4 inner steps and stops at 1 through 6.
 */
@Composable
fun BoxScope.UiControls(
    size: Int,
    numberOfFaqs: Float,
    onUpdate: (Float) -> Unit
) {
    val spacing = BeaconTheme.spacing
    val typography = BeaconTheme.typography
    Column(
        modifier =
            Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(horizontal = spacing.horizontal)
                .padding(bottom = spacing.large),
        verticalArrangement = Arrangement.spacedBy(spacing.small),
        horizontalAlignment = Alignment.Start
    ) {
        // The float is truncated for display, matching the count used to take the sublist.
        Text(text = "Number of FAQs: ${numberOfFaqs.toInt()}", style = typography.labelSmBold)
        Slider(
            value = numberOfFaqs,
            onValueChange = onUpdate,
            valueRange = 1f..size.toFloat(),
            steps = size - 2
        )
    }
}
