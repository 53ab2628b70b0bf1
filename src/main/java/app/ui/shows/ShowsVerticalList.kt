/*
 * Shows a two-column grid of show tiles under a section header, with a colored band behind the
 * header and the top of the grid. ShowsVerticalList reads the available width through
 * BoxWithConstraints and passes it to ShowsVerticalListContent. That function works out the tile
 * width and the band height from the theme's spacing values. After layout, the header writes its
 * measured height into state, so the band is resized on the next recomposition.
 */
@file:JvmName("ShowsVerticalList")

package app.ui.shows

import app.R
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.designsystem.theme.BeaconColorPalette
import app.designsystem.theme.BeaconTheme.LocalColors
import app.designsystem.theme.BeaconTheme.LocalSpacing
import app.ui.compose4.BeaconSectionHeader

@Composable
@JvmName("showsVerticalList")
fun ShowsVerticalList(
    list: List<ShowTile>,
    modifier: Modifier,
    onShowClick: (ShowTile) -> Unit
) {
    // An empty list draws nothing at all, neither the header nor the band.
    if (list.isEmpty()) return
    // maxWidth inside this scope is the incoming maximum width constraint, which drives every size
    // worked out below.
    BoxWithConstraints(
        modifier = modifier
            .fillMaxSize()
            .testTag("shows-vertical-list-section-id")
    ) {
        ShowsVerticalListContent(
            maxWidth = maxWidth,
            list = list,
            onShowClick = onShowClick
        )
    }
}

@Composable
fun ShowsVerticalListContent(
    maxWidth: Dp,
    list: List<ShowTile>,
    onShowClick: (ShowTile) -> Unit
) {
    val spacingValues = LocalSpacing.current
    val density = LocalDensity.current
    // Holds the header's measured height in dp. It starts at 0.dp, so the first frame's band
    // leaves out the header until onGloballyPositioned fills it in.
    var headerConsumedWidth by remember { mutableStateOf(0.dp) }
    val contentHorizontalPadding = spacingValues.contentHorizontalPadding
    val columnSpacing = spacingValues.columnSpacing
    val maxContentHeight = spacingValues.maxContentHeight
    val gapBetweenTitle = spacingValues.gapBetweenTitle
    val gapBetweenTitleAndList = spacingValues.gapBetweenTitleAndList
    // Both side paddings and the one gap between the two columns are taken off before halving,
    // e.g. (360 - 2*16 - 8) / 2 = 160dp.
    val itemWidth = (maxWidth - contentHorizontalPadding * 2 - columnSpacing) / 2
    // Continuing the example, 160 / 0.5625 is about 284.4dp.
    val heightForSevenAndHalfPosters = itemWidth / 0.5625f
    // A third of that is about 94.8dp, which is how far the band reaches past the grid's top
    // padding.
    val heightForThreePostersLabelsExcluded = heightForSevenAndHalfPosters / 3
    // Background band behind the header and the first third of the grid
    val totalCalculatedGridHeight = headerConsumedWidth + maxContentHeight + heightForThreePostersLabelsExcluded

    val color = BeaconColorPalette.sectionBackground

    val colorScheme2 = LocalColors.current
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Drawn first so that the Column below paints on top of it. It has no content and only
        // shows the background color.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(totalCalculatedGridHeight)
                .background(color)
        )

        Column(
            verticalArrangement = Arrangement.Top,
            modifier = Modifier.fillMaxSize()
        ) {
            BeaconSectionHeader(
                title = stringResource(R.string.beacon_watchlist_header_title),
                titleColor = colorScheme2.getBrandTertiary(),
                modifier = Modifier
                    .onGloballyPositioned {
                        // Converts the header's pixel height to dp with the current density.
                        // Writing the same value again does not trigger another recomposition.
                        headerConsumedWidth = with(density) { it.size.height.toDp() }
                    }
                    .padding(top = gapBetweenTitle, bottom = gapBetweenTitleAndList)
            )

            // weight(1f) gives the grid whatever height the header leaves. Its vertical padding is
            // the same maxContentHeight term that is added to the band height.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                verticalArrangement = Arrangement.spacedBy(gapBetweenTitleAndList),
                horizontalArrangement = Arrangement.spacedBy(columnSpacing),
                contentPadding = PaddingValues(
                    horizontal = contentHorizontalPadding,
                    vertical = maxContentHeight
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) {
                // Keys must be unique across the list, because lazy layouts reject duplicate keys.
                items(
                    items = list,
                    key = { it.id }
                ) { show ->
                    ComingSoonCard(
                        showTile = show,
                        onShowClick = onShowClick
                    )
                }
            }
        }
    }
}
