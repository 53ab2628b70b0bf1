/*
 * Builds collapsible accordion panels in Compose: a tappable header row with a rotating chevron
 * sits above content that animates in and out. Accordion and AccordionWithText fill in theme
 * defaults and hand off to BaseAccordion, which draws the Surface and Column. AccordionHeader
 * turns taps and accessibility expand or collapse actions into onToggle calls. Only
 * state.isExpanded decides the content's visibility, the chevron angle and the action label, so a
 * toggle shows only once onToggle changes that state. The remember functions keep that state
 * saveable across recreation.
 */
@file:JvmName("Accordion")

package ui.accordion

import app.R
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.collapse
import androidx.compose.ui.semantics.expand
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.designsystem.theme.BeaconTheme

/**
 * With the default onToggle, a tap writes straight into state through setExpanded; a caller who
 * passes its own onToggle must update state itself, or the accordion stays as it is.
 */
@Composable
fun Accordion(
    header: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    state: ExpandableState = rememberAccordionState(),
    onToggle: (Boolean) -> Unit = { isExpanded -> state.setExpanded(isExpanded) },
    shape: RoundedCornerShape = BeaconTheme.shapes.lg,
    containerColor: Color = BeaconTheme.colors.switchAlt,
    contentColor: Color = BeaconTheme.colors.statusInfo,
    content: @Composable () -> Unit,
) {
    BaseAccordion(
        modifier = modifier,
        state = state,
        shape = shape,
        containerColor = containerColor,
        contentColor = contentColor,
        header = { AccordionHeader(state, header, Modifier, onToggle) },
        content = { AccordionContent(Modifier, content) },
    )
}

@Composable
@JvmName("AccordionWithText")
fun AccordionWithText(
    header: String,
    content: String,
    modifier: Modifier = Modifier,
    state: ExpandableState = rememberAccordionState(),
    onToggle: (Boolean) -> Unit = { isExpanded -> state.setExpanded(isExpanded) },
    shape: RoundedCornerShape = BeaconTheme.shapes.lg,
    containerColor: Color = BeaconTheme.colors.switchAlt,
    contentColor: Color = BeaconTheme.colors.statusInfo,
) {
    // A 150-character header shows as its first 100 characters plus "…", so 101 characters; a
    // header of exactly 100 characters is left unchanged.
    Accordion(
        modifier = modifier,
        state = state,
        onToggle = onToggle,
        shape = shape,
        containerColor = containerColor,
        contentColor = contentColor,
        // Long headers are cut to 100 characters and end with an ellipsis, on at most three lines.
        header = { Text(if (header.length > 100) header.take(100) + "…" else header, maxLines = 3) },
        content = { Text(content) },
    )
}

@Composable
internal fun AccordionContent(
    modifier: Modifier,
    content: @Composable () -> Unit,
) {
    // The copy sets the text color from the theme, so plain Text in the content takes this color
    // unless it sets its own.
    ProvideTextStyle(
        BeaconTheme.typography.bodyMdMediumSansSerif.copy(BeaconTheme.colors.disabledAlt),
    ) {
        Box(modifier = modifier) {
            content()
        }
    }
}

@Composable
internal fun AccordionHeader(
    state: ExpandableState,
    content: @Composable () -> Unit,
    modifier: Modifier,
    onToggle: (Boolean) -> Unit,
) {
    // The label names the action a tap would take, so an expanded panel reads as the collapse
    // text.
    val expansionText =
        if (state.isExpanded) R.string.collapse_text else R.string.expand_text

    val description = stringResource(expansionText)

    // Padding comes after clickable, so the touch target includes the padded area.
    val surfaceModifier =
        modifier
            .testTag("accordion-header-id")
            .semantics {
                // Only the action that fits the current state is exposed; each one hands the new
                // value to onToggle and returns true to report the action as handled.
                if (state.isExpanded) {
                    collapse {
                        onToggle(false)
                        true
                    }
                } else {
                    expand {
                        onToggle(true)
                        true
                    }
                }
            }
            .clickable(
                onClickLabel = description,
                onClick = { onToggle(state.isExpanded.not()) },
            )
            .padding(horizontal = BeaconTheme.spacing.md, vertical = BeaconTheme.spacing.sm)

    Row(
        modifier = surfaceModifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ProvideTextStyle(value = BeaconTheme.typography.bodyMdMediumSansSerif) {
            // The weight gives the header content all leftover width and pushes the chevron to the
            // row's end.
            Box(modifier = Modifier.weight(1f)) {
                content()
            }
        }
        // The chevron points up when expanded and is turned over when collapsed
        val rotationAngle by animateFloatAsState(targetValue = if (state.isExpanded) 0F else 180F)
        // The icon reuses the action label, so screen readers announce what a tap will do.
        Icon(
            painter = painterResource(id = R.drawable.beacon_ic_chevron_up),
            contentDescription = description,
            modifier =
                Modifier
                    .size(16.dp)
                    .padding(2.dp)
                    .graphicsLayer {
                        // The animated angle is read inside the layer block, so each animation
                        // frame redraws the layer without recomposing the row.
                        rotationZ = rotationAngle
                    },
        )
    }
}

@Composable
internal fun BaseAccordion(
    header: @Composable () -> Unit,
    modifier: Modifier,
    state: ExpandableState,
    shape: RoundedCornerShape,
    containerColor: Color,
    contentColor: Color,
    content: @Composable () -> Unit,
) {
    Surface(
        modifier = modifier,
        shape = shape,
        color = containerColor,
        contentColor = contentColor,
    ) {
        Column {
            header()
            // The content is in the composition only while visible or animating out, so its
            // internal state is lost when fully collapsed.
            AnimatedVisibility(visible = state.isExpanded) {
                content()
            }
        }
    }
}

@Composable
fun rememberAccordionGroupState(): ExpansionStates {
    // The saver stores nothing, so a restore rebuilds the same starting value as the first
    // composition: an empty set with exclusive on.
    val saver: Saver<ExpansionStates, *> =
        listSaver(
            save = { listOf<Any>() },
            restore = { ExpansionStates(emptySet(), exclusive = true) },
        )
    // The initializer runs only when there is no saved value, which gives the same value the saver
    // restores.
    return rememberSaveable(saver = saver) { ExpansionStates(emptySet(), exclusive = true) }
}

/** An accordion's own expansion state, collapsed at first and kept across configuration changes. */
@Composable
fun rememberAccordionState(initialExpanded: Boolean = false): ExpandableState =
    rememberSaveable(saver = ExpandableState.saver) { ExpandableState(initialExpanded) }
