package rail

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import app.designsystem.layout.WindowInfo
import app.designsystem.layout.rememberWindowInfo
import app.model.RailType
import app.ui.component.RailHeader
import app.model.SmallRailCarouselUiModel
import app.model.SmallRailUiModel

/**
 * Lays out a horizontal rail with a header and one card per item, sized from the item width and
 * the screen layout.
 */
@Composable
fun SmallRailCarousel(
    modifier: Modifier = Modifier,
    itemWidth: Float,
    uiModel: SmallRailCarouselUiModel,
    onItemClick: (SmallRailUiModel) -> Unit
) {
    val windowInfo: WindowInfo = rememberWindowInfo()
    // Dimensions are recomputed when itemWidth or the screen layout changes.
    val dimensions: RailCarouselDimensions = rememberDimensions(itemWidth, windowInfo.screenLayout, RailType.STANDARD)
    // Blank or missing titles fall back to the default test tag id.
    val sectionId = uiModel.videoRailTitle.title?.let { if (it.isBlank()) null else it } ?: "rail-small-id"
    HorizontalRailCarousel(
        modifier = modifier.testTag("horizontal-rail-carousel-id"),
        layoutType = windowInfo.screenLayout,
        header = { RailHeader(it, uiModel.videoRailTitle, false, "rail-header-id-$sectionId", "rail-header-title-id-$sectionId", "rail-header-description-id-$sectionId") },
        items = uiModel.items,
        itemContent = { SmallRailComponent.renderSmallRail(Modifier.width(dimensions.width.dp), it as SmallRailUiModel, null, onItemClick) },
        spacing = dimensions.horizontalSpacing.dp,
        itemSpacing = dimensions.width.dp
    )
}
