package rail

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.model.RailType
import app.model.video.VideoRail
import app.app.util.StringUtils
import app.executor.BundleUtils
import app.designsystem.layout.rememberWindowInfo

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
    val dimenUtils: AmaUiState = BundleUtils.rememberDimensions(horizontalSpacing, windowSize.screenLayout, rail.railType)

    // Falls back to the title, then to a fixed id, when the rail has no id
    val idRailId = rail.id.takeIf { it.isNotEmpty() }
        ?: rail.videoRailTitle.text?.takeIf { !StringUtils.isBlank(it) }
        ?: "rail-carousel-id"

    // Only vertical rails get this tag, and it goes on the row rather than the outer modifier.
    val overlayModifier = if (rail.railType == RailType.VERTICAL) Modifier.testTag(
        "shorts-carousel-overlay-group-id"
    ) else Modifier

    // With an empty id and a blank title, the tag is "rail-carousel-id-rail-carousel-id". Tablets
    // drop this tag along with the outer modifier.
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
        spacing = dimenUtils.spacing,
        itemSpacing = dimenUtils.itemSpacing
    )
}
