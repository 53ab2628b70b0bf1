/*
 * Renders two ShortsCarouselSection samples that share the same ShortsMockData list. One has only
 * a title, and the other adds a subtitle, a description and a chevron. The samples are gathered as
 * ShortsCarouselPreviewData, then laid out in a lazy column with theme spacing between sections
 * and padding at the bottom.
 */
@file:JvmName("ShortsCarouselComponentsKt")

package minotro.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import designsystem.icons.AppColors
import app.designsystem.theme.BeaconTheme
import app.mock.data.ShortsCarouselPreviewData
import app.mock.data.ShortsMockData
import kotlinx.collections.immutable.toImmutableList

@Composable
fun ShortsCarouselComponents(modifier: Modifier = Modifier) {
  // Both variations point at this one list, so the two carousels show the same shorts.
  val shorts = ShortsMockData.shorts
  // The first variation passes a null subtitle, a null description and no chevron, giving the
  // plain header case. The second fills all three.
  val variations = listOf(
    ShortsCarouselPreviewData(
      shorts = shorts,
      title = "Shorts",
      subtitle = null,
      description = null,
      showChevron = false,
    ),
    ShortsCarouselPreviewData(
      shorts = shorts,
      title = "Exclusive section title",
      subtitle = "Original shows, AMAs, and episodes you won't find anywhere else",
      description = "Exclusives",
      showChevron = true,
    ),
  ).toImmutableList()

  // contentPadding adds listBottom space only after the last section, while spacedBy handles the
  // gaps between sections.
  LazyColumn(
    modifier = modifier
      .background(AppColors.Background)
      .fillMaxSize(),
    verticalArrangement = Arrangement.spacedBy(BeaconTheme.spacing.sectionGap),
    contentPadding = PaddingValues(bottom = BeaconTheme.spacing.listBottom),
  ) {
    // Each variation becomes one unkeyed lazy item, identified by its position.
    variations.forEach { preview ->
      item {
        ShortsCarouselSection(
          shorts = preview.shorts,
          title = preview.title,
          subtitle = preview.subtitle,
          description = preview.description,
          showChevron = preview.showChevron,
        )
      }
    }
  }
}
