/*
 * Lays out a scrollable gallery of SectionHeader variants, from a bare title up to a long title
 * with a subtitle, a description and a chevron. Each sample is a SectionHeaderPreviewData entry.
 * The lazy list renders one item per entry, with theme spacing between them.
 */
@file:JvmName("SectionHeaderComponentsKt")

package minotro.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import designsystem.icons.AppColors
import app.designsystem.theme.BeaconTheme
import app.mock.data.SectionHeaderPreviewData
import kotlinx.collections.immutable.toImmutableList

@Composable
fun SectionHeaderComponents(modifier: Modifier = Modifier) {
  // The samples add one option at a time. The last one repeats the fourth's subtitle and
  // description but uses a much longer title. The list is rebuilt on every composition, and
  // toImmutableList gives it a read-only form.
  val sections = listOf(
    SectionHeaderPreviewData(title = "Section Title"),
    SectionHeaderPreviewData(title = "Section Title", showChevron = true),
    SectionHeaderPreviewData(title = "Section Title", subtitle = "Subtitle", showChevron = true),
    SectionHeaderPreviewData(
      title = "Exclusive Section Title",
      subtitle = "Original shows, AMAs, and episodes you won't find anywhere else",
      description = "Exclusives",
      showChevron = true,
    ),
    SectionHeaderPreviewData(
      title = "A Very Long Section Title That Should Truncate After Two Lines of Text",
      subtitle = "Original shows, AMAs, and episodes you won't find anywhere else",
      description = "Exclusives",
      showChevron = true,
    ),
  ).toImmutableList()

  LazyColumn(
    modifier = modifier
      .background(AppColors.Background)
      .fillMaxSize(),
    verticalArrangement = Arrangement.spacedBy(BeaconTheme.spacing.sectionGap),
  ) {
    // forEach adds items without keys, so each header is identified only by its position in the
    // list.
    sections.forEach { preview ->
      item {
        SectionHeader(
          title = preview.title,
          subtitle = preview.subtitle,
          description = preview.description,
          showChevron = preview.showChevron,
        )
      }
    }
  }
}
