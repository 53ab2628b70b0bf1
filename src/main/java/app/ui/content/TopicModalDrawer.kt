/*
 * Builds a Material 3 modal navigation drawer that lists topic sections under a close button.
 * TopicModalDrawer wraps the screen content in ModalNavigationDrawer and uses
 * TopicModalDrawerSheet as the drawer panel, which places the close header above TopicSectionList.
 * The LazyListScope extensions emit keyed lazy items for one section: its title, featured topics
 * separated by spacers and, when extra topics exist, an accordion header that controls whether
 * those extra topics are emitted. The header and the list builder share an ExpandableState: the
 * header's click and accessibility actions write isExpanded, and the builder reads it. Item keys
 * are built from section ids and topic ids with fixed suffixes.
 */
package app.ui.content

import app.R
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.DrawerDefaults
import androidx.compose.material3.DrawerState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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
import app.cache.dimensions
import app.cache.textStyles
import app.designsystem.theme.BeaconTheme
import ui.accordion.ExpandableState
import ui.accordion.ExpansionStates
import ui.accordion.rememberAccordionGroupState

@Composable
@JvmName("topicAccordionHeader")
fun TopicAccordionHeader(modifier: Modifier, state: ExpandableState, onExpandedChange: (Boolean) -> Unit) {
    // The label describes the action the next tap performs, so it names collapse while expanded.
    // The same text serves as the click label and as the chevron's content description.
    val actionLabel = stringResource(if (state.isExpanded) R.string.feature_provider_legal_modal_drawer_content_collapse_accordion_tap_action else R.string.feature_provider_legal_modal_drawer_content_expand_accordion_tap_action)
    Row(
        modifier = modifier
            // Exposes the accordion toggle as expand / collapse accessibility actions
            .semantics {
                // Only the action that matches the current state is registered. Each handler
                // returns true to report that it handled the action.
                if (state.isExpanded) {
                    collapse { onExpandedChange(false); true }
                } else {
                    expand { onExpandedChange(true); true }
                }
            }
            .clickable(onClickLabel = actionLabel) { onExpandedChange(!state.isExpanded) }
            .padding(horizontal = dimensions().large, vertical = dimensions().small)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ProvideTextStyle(textStyles().accordionLabel) {
            Text(text = state.title)
        }
        Spacer(Modifier.width(dimensions().medium))
        // The target angle is 180 while collapsed and 0 while expanded, so the down chevron is
        // drawn flipped while collapsed. Toggling animates between the two angles instead of
        // jumping.
        val rotation = animateFloatAsState(if (state.isExpanded) 0F else 180F)
        Icon(
            painter = painterResource(R.drawable.ic_chevron_down),
            contentDescription = actionLabel,
            modifier = Modifier.size(16.dp).padding(all = dimensions().extraSmall).graphicsLayer { rotationZ = rotation.value },
        )
    }
}

@Composable
fun TopicHeader(title: @Composable () -> Unit, modifier: Modifier) {
    // Applies the theme's section header style, recoloured with the header text colour, to
    // whatever the title slot draws. The Box only carries the caller's modifier.
    ProvideTextStyle(BeaconTheme.typography.sectionHeader.copy(color = BeaconTheme.colors.headerText)) {
        Box(modifier) {
            title()
        }
    }
}

/**
 * gesturesEnabled defaults to drawerState.isOpen, so by default swipe gestures work only while the
 * drawer is open and it cannot be swiped open from closed. The expansion and selection defaults
 * are remembered in composition, and the selection default is created with maxItems = 1.
 */
@Composable
@JvmName("topicModalDrawer")
fun TopicModalDrawer(
    showSection: Section,
    topicSections: List<Section>,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier,
    expansionStates: ExpansionStates = rememberAccordionGroupState(),
    selection: TopicSelection = rememberSelectableState(maxItems = 1, strategy = TopicSelectionStrategy()),
    drawerState: DrawerState,
    gesturesEnabled: Boolean = drawerState.isOpen,
    scrimColor: Color = DrawerDefaults.scrimColor,
    content: @Composable () -> Unit,
) {
    // The caller's modifier applies to the whole drawer. The sheet receives a plain Modifier.
    ModalNavigationDrawer(
        drawerContent = {
            TopicModalDrawerSheet(onCloseClick, showSection, topicSections, Modifier, expansionStates, selection)
        },
        modifier = modifier,
        drawerState = drawerState,
        gesturesEnabled = gesturesEnabled,
        scrimColor = scrimColor,
        content = content,
    )
}

@Composable
@JvmName("topicModalDrawerSheet")
fun TopicModalDrawerSheet(
    onCloseClick: () -> Unit,
    showSection: Section,
    topicSections: List<Section>,
    modifier: Modifier,
    expansionStates: ExpansionStates,
    selection: TopicSelection,
    containerColor: Color = BeaconTheme.colors.drawerBackground,
    contentColor: Color = BeaconTheme.colors.drawerContent,
    insets: WindowInsets = WindowInsets.navigationBars.only(WindowInsetsSides.Bottom + WindowInsetsSides.Start),
) {
    // Tonal elevation is 0, so the container colour is shown exactly as passed. By default, the
    // insets pad only the bottom and start navigation bar sides.
    ModalDrawerSheet(
        modifier = modifier,
        drawerShape = BeaconTheme.shapes.drawer,
        drawerContainerColor = containerColor,
        drawerContentColor = contentColor,
        drawerTonalElevation = 0.dp,
        windowInsets = insets,
    ) {
        // The sheet lays out its children in order, so the close header sits above the section
        // list.
        TopicModalSheetHeader(onCloseClick = onCloseClick, modifier = Modifier)
        TopicSectionList(showSection, topicSections, expansionStates, selection)
    }
}

@Composable
@JvmName("topicModalSheetHeader")
fun TopicModalSheetHeader(onCloseClick: () -> Unit, modifier: Modifier) {
    Box(
        modifier = modifier.fillMaxWidth().padding(start = dimensions().medium, top = dimensions().large, end = dimensions().medium, bottom = dimensions().medium),
        contentAlignment = Alignment.CenterEnd,
    ) {
        // The test tag lets UI tests find the close button.
        IconButton(onClick = onCloseClick, modifier = Modifier.testTag("topics-picker-cta-id")) {
            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = stringResource(R.string.feature_provider_legal_topics_picker_cta_close_string_value_tap_action),
            )
        }
    }
}

/**
 * For a collapsed section with 2 featured and 3 extra topics, where each topic callback adds one
 * item, this emits 7 items: title, spacer, topic, spacer, topic, spacer and accordion header.
 * Expanding adds a spacer plus 3 topics and 2 spacers, for 6 more items.
 */
fun LazyListScope.addTopicSection(section: Section, expansionState: ExpandableState, selection: TopicSelection, getTopicId: (Any?) -> String?, addTopicItem: (LazyListScope, Any?, TopicSelection) -> Unit, addAccordionTopicItem: (LazyListScope, Any?, TopicSelection) -> Unit) {
    // Writes the shared flag that the header reads and that the check further down reads.
    val onExpandedChange: (Boolean) -> Unit = { expanded -> expansionState.isExpanded = expanded }
    item(key = section.id, contentType = "topic-section-title") {
        TopicHeader(title = { Text(text = section.title) }, modifier = Modifier)
    }
    item(key = section.id + "-spacer-title-items-accordion", contentType = "topic-spacer") {
        Spacer(Modifier.height(dimensions().medium))
    }
    addItemsWithSpacers(getTopicId, section.featuredTopics, selection, addTopicItem)
    val extraTopics = section.extraTopics
    // With no extra topics, the section ends after its featured topics, with no accordion header
    // or spacer.
    if (extraTopics.isNotEmpty()) {
        item(key = section.id + "-spacer-items-accordion", contentType = "topic-spacer") {
            Spacer(Modifier.height(dimensions().medium))
        }
        item(key = section.id + "-accordion", contentType = "topic-accordion-section") {
            TopicAccordionHeader(Modifier, expansionState, onExpandedChange)
        }
        // The flag is read while the list is being built, so extra topics appear only if the
        // section was expanded at build time.
        if (expansionState.isExpanded) {
            item(key = section.id + "-spacer-accordion-item", contentType = "topic-spacer") {
                Spacer(Modifier.height(dimensions().medium))
            }
            addItemsWithSpacers(getTopicId, extraTopics, selection, addAccordionTopicItem)
        }
    }
}

// Adds each topic through addTopicItem, with a spacer item between consecutive topics
fun LazyListScope.addItemsWithSpacers(getTopicId: (Any?) -> String?, items: List<Any?>, selection: TopicSelection, addTopicItem: (LazyListScope, Any?, TopicSelection) -> Unit) {
    // With 3 topics, spacers follow index 0 and index 1 but not the last topic. A single topic
    // gets no spacer, and an empty list adds nothing.
    items.forEachIndexed { index, topic ->
        addTopicItem(this, topic, selection)
        if (index != items.lastIndex) {
            // The key uses the id of the topic before the spacer. If getTopicId returns null,
            // Kotlin's nullable string concatenation gives the key "null-spacer-between-items".
            item(key = getTopicId(topic) + "-spacer-between-items", contentType = "topic-spacer") {
                Spacer(Modifier.height(dimensions().medium))
            }
        }
    }
}

/**
 * This is kept separate from addTopicSection and closes a section with a spacer, a divider and
 * another spacer. Each key carries the section id, so several sections can have footers without
 * clashing.
 */
fun LazyListScope.addSectionFooter(section: Section) {
    item(key = section.id + "-spacer-item-end", contentType = "topic-spacer") {
        Spacer(Modifier.height(dimensions().medium))
    }
    item(key = section.id + "-divider", contentType = "topic-divider") {
        HorizontalDivider()
    }
    item(key = section.id + "-spacer-end", contentType = "topic-spacer") {
        Spacer(Modifier.height(dimensions().medium))
    }
}
