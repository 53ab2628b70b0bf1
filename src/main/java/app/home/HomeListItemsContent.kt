/*
 * Renders one row of a lazy home feed by picking the HomeItem at a given index and choosing a
 * composable for its concrete type. The class holds the item list, layout values and callbacks, so
 * each call needs only the lazy item scope and an index. Each row gets an index-based test tag and
 * is passed through withSemanticsDefaults, and most rows end with a fixed-height spacer. Clicks in
 * rails, buttons and the calendar become ContentItem values sent to listener, while heroes and the
 * live TV panel use their own callbacks.
 */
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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import designsystem.component.Button as AppButton
import designsystem.component.ButtonStyle
import app.designsystem.component.SectionHeaderDivider
import app.designsystem.layout.WindowInfo
import designsystem.icons.AppColors
import designsystem.icons.Spacing
import app.consent.compose.ElectionCalendarComponent
import ui.component.coreimage.CoreImageComponent
import app.consent.compose.HeroPackage
import app.consent.compose.SelriTiaComponent
import app.home.model.CoreImage
import app.home.model.ElectionCalendarGroup
import app.home.model.Heading
import app.home.model.HeroGroup
import app.home.model.HomeItem
import app.home.model.LiveVideoPlaceholder
import app.home.model.LoadMoreButton
import component.livetv.BeaconLiveTvPanelComponent
import app.home.model.SelriTiaGroup
import app.home.model.SmallRailCarousel
import app.home.model.VerticalVideoRail
import app.home.model.VideoRail
import app.home.model.HomePage
import app.listing.GetListingHeaderStrategy
import app.livetv.player.LiveTvPlayerViewModel
import app.content2.ContentItem
import app.content2.VerticalVideo
import app.content2.VideoPlaylist
import app.model.video.Video
import rail.RailCarousel
import rail.SmallRailCarousel as SmallRailCarouselContent
import app.model.Hero
import app.model.HeroSubItem
import androidx.compose.ui.unit.Dp
import app.ui.util.withSemanticsDefaults

/**
 * Built once with everything a row may need, then invoked per index from a lazy list; only the
 * fields read inside invoke affect what is drawn.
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
    val sections: HomePage,
    val showBadge: Boolean,
    val isCompact: Boolean,
    val onRetry: () -> Unit,
    val onExpand: () -> Unit,
    val onDismiss: () -> Unit,
    val session: LiveTvPlayerViewModel,
    val expanded: State<Boolean>,
    val visible: State<Boolean>,
    val onItemSelected: (String) -> Unit,
    val onToggle: (String) -> Unit,
    val onTagClick: (String) -> Unit,
) {

    /**
     * Callable as content(scope, index); index must lie in 0 until items.size, or the list lookup
     * throws.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item: HomeItem = items[index]
        // A stable tag per position, e.g. index 3 gives "home-list-item-id-3", so tests can find a
        // row by where it sits in the list.
        val itemTag: String = "home-list-item-id-" + index
        // A HomeItem matching none of these branches emits nothing for its row.
        when (item) {
            is SelriTiaGroup -> {
                SelriTiaComponent(
                    withSemanticsDefaults(modifier.padding(horizontal = Spacing.mainMargin).testTag(itemTag), index),
                    item.hero, config, { onItemClick(it) }
                )
                Spacer(Modifier.height(Spacing.componentGap))
            }
            is HeroGroup -> {
                HeroPackage(
                    item.hero, config,
                    withSemanticsDefaults(modifier.padding(horizontal = Spacing.mainMargin).testTag(itemTag), index),
                    { onItemClick(it) }, { onItemAction(it) }
                )
                Spacer(Modifier.height(Spacing.componentGap))
            }
            is VideoRail -> {
                // Horizontal rails fill the width; the clicked item must be a Video, or the cast
                // throws.
                RailCarousel(
                    modifier = withSemanticsDefaults(modifier.fillMaxWidth().testTag(itemTag), index),
                    horizontalSpacing = itemWidth.value, rail = item.rail,
                    onItemClick = { listener(VideoPlaylist(item.rail.id, (it as Video).id, false)) }
                )
                Spacer(Modifier.height(Spacing.componentGap))
            }
            is VerticalVideoRail -> {
                // Unlike the horizontal rail, this modifier has no fillMaxWidth.
                RailCarousel(
                    modifier = withSemanticsDefaults(modifier.testTag(itemTag), index),
                    horizontalSpacing = itemWidth.value, rail = item.rail,
                    onItemClick = { listener(VerticalVideo((it as Video).id, item.rail.videoData.map { it.id })) }
                )
                Spacer(Modifier.height(Spacing.componentGap))
            }
            is SmallRailCarousel -> {
                SmallRailCarouselContent(withSemanticsDefaults(modifier.fillMaxWidth().testTag(itemTag), index), itemWidth.value, item.data) {
                    CallbackAdapter(listener, 1)(it)
                }
                Spacer(Modifier.height(Spacing.componentGap))
            }
            is LiveVideoPlaceholder -> {
                // True only when the label is meant to be shown but has nothing in it:
                // labelVisible true with label null or "  " gives true, label "News" gives false,
                // and labelVisible false always gives false.
                val shouldShowError = labelVisible && (label == null || label.isBlank())
                BeaconLiveTvPanelComponent(
                    withSemanticsDefaults(modifier.testTag(itemTag), index),
                    label, session.mediaFlow.collectAsState().value, shouldShowError,
                    onSoundToggle = onRetry, onLiveTvResume = onDismiss, onSignInClick = onExpand,
                ) {
                    // A null label is passed as an empty string.
                    HomeScreenSection(label.orEmpty(), session)(it)
                }
                Spacer(Modifier.height(Spacing.componentGap))
            }
            is Heading -> {
                // The caller's modifier pads the column, while the semantics defaults and the test
                // tag go on the text inside it.
                Column(
                    modifier.padding(horizontal = Spacing.mainMargin),
                ) {
                    // A new strategy is made on each composition and is used only for its title
                    // style.
                    val headerStrategy = GetListingHeaderStrategy()
                    SectionHeaderDivider()
                    // Headings add no trailing spacer; the divider above the text separates them
                    // from the previous row.
                    Text(
                        text = item.content,
                        modifier = withSemanticsDefaults(Modifier.padding(vertical = Spacing.medium).testTag(itemTag), index),
                        color = AppColors.text,
                        style = headerStrategy.titleTextStyle
                    )
                }
            }
            is CoreImage -> {
                CoreImageComponent(
                    item,
                    withSemanticsDefaults(modifier.padding(horizontal = Spacing.mainMargin).testTag(itemTag), index)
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
                        modifier = Modifier.testTag(item.displayTitle ?: item.slug)
                    )
                }
                Spacer(Modifier.height(Spacing.componentGap))
            }
            is ElectionCalendarGroup -> {
                // Both callbacks route through the same adapter: the first hands it only the
                // clicked entry's link, the second is the adapter itself.
                ElectionCalendarComponent(
                    item,
                    withSemanticsDefaults(modifier.padding(horizontal = Spacing.mainMargin).testTag(itemTag), index),
                    { CallbackAdapter(listener, 0)(it.link) }, CallbackAdapter(listener, 0)
                )
                // This row ends with the smaller xSmall gap rather than componentGap.
                Spacer(Modifier.height(Spacing.xSmall))
            }
        }
    }
}
