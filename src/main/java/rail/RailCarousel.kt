package rail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.model.RailType
import androidx.compose.ui.unit.dp
import app.model.video.Video2
import app.model.video.VideoRail
import app.designsystem.layout.DeviceType
import app.designsystem.layout.rememberWindowInfo
import designsystem.icons.Spacing

@Composable
@JvmName("railCarousel")
fun RailCarousel(
    modifier: Modifier = Modifier,
    horizontalSpacing: Float,
    rail: VideoRail,
    onItemClick: (item: Any?) -> Unit
) {
    val windowSize = rememberWindowInfo()
    // The gap and item width depend on the spacing value, screen layout and rail type.
    val dimenUtils: RailCarouselDimensions = rememberDimensions(horizontalSpacing, windowSize.screenLayout, rail.railType)

    // Falls back to the title, then to a fixed id, when the rail has no id
    val idRailId = rail.id.takeIf { it.isNotEmpty() }
        ?: rail.videoRailTitle.title?.takeIf { !it.isBlank() }
        ?: "rail-carousel-id"

    // Only vertical rails get this tag, and it goes on the row rather than the outer modifier.
    val overlayModifier = if (rail.railType == RailType.VERTICAL) Modifier.testTag(
        "shorts-carousel-overlay-group-id"
    ) else Modifier

    // With an empty id and a blank title, the tag is "rail-carousel-id-rail-carousel-id".
    HorizontalRailCarousel(
        modifier = modifier.testTag(
            "rail-carousel-id-" + idRailId
        ),
        secondaryModifier = overlayModifier,
        layoutType = windowSize.screenLayout,
        header = { headerModifier ->
            RailCarouselHeader(modifier = headerModifier, rail = rail, railId = idRailId)
        },
        items = rail.videoData,
        itemContent = { item ->
            RailCarouselItem(item = item, rail = rail, onItemClick = onItemClick, dimensions = dimenUtils)
        },
        spacing = dimenUtils.horizontalSpacing.dp,
        itemSpacing = dimenUtils.width.dp
    )
}

/**
 * Item width and gap of a rail across [containerWidth] dp: phones show one and a half standard
 * items (two and a half vertical ones), tablets three and a half (four and a half); a promo takes
 * nearly the whole width. The last item is cut so the row reads as one that scrolls.
 */
@Composable
internal fun rememberDimensions(containerWidth: Float, layout: DeviceType, railType: RailType): RailCarouselDimensions {
    val margin = Spacing.mainMargin.value
    val gap = Spacing.medium.value
    return remember(containerWidth, layout, railType, margin, gap) {
        val across = when (railType) {
            RailType.PROMO, RailType.LARGE_PROMO -> 1.1f
            RailType.VERTICAL -> if (layout == DeviceType.MOBILE) 2.5f else 4.5f
            RailType.STANDARD -> if (layout == DeviceType.MOBILE) 1.5f else 3.5f
        }
        RailCarouselDimensions((containerWidth - margin - gap * across.toInt()) / across, gap)
    }
}

/** The rail's eyebrow and title above its row. */
@Composable
private fun RailCarouselHeader(modifier: Modifier, rail: VideoRail, railId: String) {
    Column(modifier.testTag("rail-carousel-header-id-$railId")) {
        VideoDescription(topText = rail.eyebrowText, bottomText = rail.videoRailTitle.title)
    }
}

/** One video of the rail: a portrait card on vertical rails, a thumbnail with its description on the others. */
@Composable
private fun RailCarouselItem(item: Any?, rail: VideoRail, onItemClick: (item: Any?) -> Unit, dimensions: RailCarouselDimensions) {
    val video = item as Video2
    if (rail.railType == RailType.VERTICAL) {
        VerticalRailComponent.renderVerticalRail(video, Modifier.width(dimensions.width.dp), onItemClick)
    } else {
        RailComponent(item = video, onClick = { onItemClick(video) }, railType = rail.railType)
    }
}
