package app.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.designsystem.button.AppButton
import designsystem.component.ButtonStyle
import app.designsystem.component.LiveTvPanel
import app.designsystem.component.SectionHeaderDivider
import app.designsystem.layout.WindowInfo
import designsystem.icons.AppColors
import designsystem.icons.Spacing
import app.election.ElectionCalendarSection
import ui.component.coreimage.CoreImageComponent
import app.home.component.HeroCard
import app.home.component.SubHeroCard
import app.home.model.CoreImage
import app.home.model.ElectionCalendarGroup
import app.home.model.Heading
import app.home.model.HeroGroup
import app.home.model.HomeItem
import app.home.model.ListingTopGroup
import app.home.model.LiveVideoPlaceholder
import app.home.model.LoadMoreButton
import app.home.model.SmallRailCarousel
import app.home.model.SelriTiaGroup
import app.home.model.TabGroup
import app.home.model.VerticalVideoRail
import app.home.model.VideoRail
import app.home.model.HomePage as HomeListState
import app.listing.GetListingHeaderStrategy
import app.listing3.ListingHeader
import app.listing3.ListingSubHero
import app.listing3.ListingSubItem
import app.livetv.player.LiveTvPlayerViewModel as LivePlayerState
import app.content2.ContentItem
import app.content2.VerticalVideo
import app.content2.VideoPlaylist
import app.model.Hero
import app.model.HeroSubItem
import androidx.compose.ui.unit.Dp
import app.rail.InfographicCards
import app.rail.ListingContentCards
import app.tabs.ExpandableTab
import app.ui.util.withSemanticsDefaults

/**
 * Renders the single home list entry at a given position. All data, layout values and callbacks
 * come in through the constructor, so this holds no state of its own beyond each tab's saved
 * expanded flag.
 */
internal class HomeListItemsContent(
    val items: List<HomeItem>,
    val modifier: Modifier,
    val config: WindowInfo,
    val onItemClick: (Hero?) -> Unit,
    val onItemAction: (HeroSubItem?) -> Unit,
    val itemWidth: Dp,
    val listener: (ContentItem) -> Unit,
    val isEnabled: Boolean,
    val label: String?,
    val labelVisible: Boolean,
    val sections: HomeListState,
    val showBadge: Boolean,
    val isCompact: Boolean,
    val onRetry: () -> Unit,
    val onExpand: () -> Unit,
    val onDismiss: () -> Unit,
    val session: LivePlayerState,
    val expanded: State<Boolean>,
    val visible: State<Boolean>,
    val onItemSelected: (String) -> Unit,
    val onToggle: (String) -> Unit,
    val onTagClick: (String) -> Unit,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be within items, or this throws.
        val item: HomeItem = items[index]
        // The tag comes from the position, not the item's id, so an item's tag changes when
        // entries before it are added or removed. For example, the fifth entry is
        // "home-list-item-id-4".
        val itemTag: String = "home-list-item-id-" + index
        when (item) {
            is HeroGroup -> {
                HeroCard(
                    withSemanticsDefaults(modifier.padding(horizontal = Spacing.mainMargin).testTag(itemTag), index),
                    item.hero, config, { onItemClick(it) }
                )
                Spacer(Modifier.height(Spacing.componentGap))
            }
            is SelriTiaGroup -> {
                SubHeroCard(
                    item.hero, config,
                    withSemanticsDefaults(modifier.padding(horizontal = Spacing.mainMargin).testTag(itemTag), index),
                    { onItemClick(it) }, { onItemAction(it) }
                )
                Spacer(Modifier.height(Spacing.componentGap))
            }
            is VideoRail -> {
                ListingContentCards(
                    modifier = withSemanticsDefaults(modifier.fillMaxWidth().testTag(itemTag), index),
                    gridItemWidth = itemWidth, rail = item.rail,
                    onSubItemClick = { listener(VideoPlaylist(item.rail.id, it.id, false)) }
                )
                Spacer(Modifier.height(Spacing.componentGap))
            }
            is VerticalVideoRail -> {
                ListingContentCards(
                    modifier = withSemanticsDefaults(modifier.testTag(itemTag), index),
                    gridItemWidth = itemWidth, rail = item.rail,
                    onSubItemClick = { listener(VerticalVideo(it.id, item.rail.videoData.map { video -> video.id })) }
                )
                Spacer(Modifier.height(Spacing.componentGap))
            }
            is SmallRailCarousel -> {
                InfographicCards(withSemanticsDefaults(modifier.fillMaxWidth().testTag(itemTag), index), itemWidth, item.data) {
                    CallbackAdapter(listener, 1)(it)
                }
                Spacer(Modifier.height(Spacing.componentGap))
            }
            is LiveVideoPlaceholder -> {
                // The error shows only when the label should be visible but has no text. A null,
                // "" or "  " label counts as no text; a hidden label never shows the error.
                val shouldShowError = labelVisible && (label == null || label.isBlank())
                LiveTvPanel(
                    withSemanticsDefaults(modifier.testTag(itemTag), index),
                    isEnabled, label, shouldShowError, sections.isSignedIn, sections.isSubscribed,
                    expanded.value, visible.value, showBadge, isCompact,
                    onRetry, onExpand, onDismiss,
                    { session.play() }
                ) {
                    HomeScreenSection(label.orEmpty(), session)(Modifier)
                }
                Spacer(Modifier.height(Spacing.componentGap))
            }
            is ListingTopGroup -> {
                // An empty group draws no header but still adds the trailing gap below.
                val first = item.items.firstOrNull()
                val rest = item.items.drop(1)
                // Neighbours are read from sections.contentBlocks with the same index used for items, so
                // both lists must share positions for showMore to be right. At index 0 there is no
                // previous entry, so showMore is false.
                val previous = sections.contentBlocks.getOrNull(index - 1)
                val next = sections.contentBlocks.getOrNull(index + 1)
                // The header shows a "more" link when this group sits between a heading and its load-more button
                val showMore = previous is Heading && next is LoadMoreButton && previous.content == next.displayTitle
                if (first != null) {
                    // With only one entry, subItems is null rather than an empty list, so the
                    // header gets no sub-item list at all.
                    val subItems = rest.ifEmpty { null }?.map {
                        ListingSubItem(
                            it.id, it.title, it.author, it.thumbnailUrl,
                            it.date, it.label, it.isLive
                        )
                    }
                    ListingSubHero.subHeroDetails(
                        ListingHeader(
                            first.id, first.title, null, first.author, first.label, first.thumbnailUrl,
                            first.isLive, first.date, subItems, showMore
                        ),
                        withSemanticsDefaults(modifier.padding(horizontal = Spacing.mainMargin).testTag(itemTag), index),
                        { onItemSelected(it) }
                    )
                }
                Spacer(Modifier.height(Spacing.componentGap))
            }
            is Heading -> {
                // Headings get no trailing gap, so they sit directly above the group they title.
                // The side padding is on the column, and the semantics and tag are on the text
                // only.
                Column(
                    modifier.padding(horizontal = Spacing.mainMargin),
                ) {
                    val headerStrategy = GetListingHeaderStrategy()
                    SectionHeaderDivider()
                    Text(
                        text = item.content,
                        modifier = withSemanticsDefaults(Modifier.padding(vertical = Spacing.medium).testTag(itemTag), index),
                        color = AppColors.text,
                        style = headerStrategy.style
                    )
                }
            }
            is CoreImage -> {
                CoreImageComponent(
                    item,
                    withSemanticsDefaults(modifier.padding(horizontal = Spacing.mainMargin).testTag(itemTag), index),
                    { listener.navigate(it, item) },
                    { listener.navigate(it) }
                )
                Spacer(Modifier.height(Spacing.componentGap))
            }
            is LoadMoreButton -> {
                Box(
                    withSemanticsDefaults(modifier.fillMaxWidth().testTag(itemTag), index),
                    contentAlignment = Alignment.Center
                ) {
                    AppButton(
                        stringResource(2131952828),
                        { ActionLambda(listener, item, 0)() },
                        style = ButtonStyle.Secondary,
                        testTag = item.displayTitle ?: item.slug
                    )
                }
                Spacer(Modifier.height(Spacing.componentGap))
            }
            is TabGroup -> {
                Column(modifier) {
                    item.tabs.forEachIndexed { tabIndex, tab ->
                        key(tab) {
                            // Every tab starts collapsed, and the saved flag survives recreation
                            // such as rotation.
                            val tabExpanded = rememberSaveable { mutableStateOf(false) }
                            ExpandableTab(
                                tab,
                                withSemanticsDefaults(
                                    Modifier.padding(horizontal = Spacing.mainMargin).testTag(itemTag + "-" + tabIndex),
                                    index
                                ),
                                onToggle,
                                { onTagClick(tab) },
                                { tabExpanded.value = !tabExpanded.value }
                            )
                            // The gap appears only under an expanded tab, so collapsed tabs stack
                            // with no space between them.
                            if (tabExpanded.value) {
                                Spacer(Modifier.height(Spacing.componentGap))
                            }
                        }
                    }
                }
            }
            is ElectionCalendarGroup -> {
                ElectionCalendarSection(
                    item,
                    withSemanticsDefaults(modifier.padding(horizontal = Spacing.mainMargin).testTag(itemTag), index)
                )
                // The election calendar uses the smaller xSmall gap instead of the usual component
                // gap.
                Spacer(Modifier.height(Spacing.xSmall))
            }
        }
    }
}
