/*
 * Lays out a compact article row: a weighted text column with an optional eyebrow, a headline of
 * at most two lines, and author and timestamp metadata, next to an optional square 74 dp
 * thumbnail. The media type is mapped twice, once to a content kind for the headline and once to a
 * thumbnail kind, so video articles are marked in both places. The eyebrow, headline, author and
 * timestamp tags are built from the article id, and the thumbnail receives the id directly.
 */
package app.ui.article

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.designsystem.theme.BeaconTheme
import app.ui.component.EyeBrow
import app.ui.component.EyeBrowDefaults
import media.thumbnail.ContentKind
import media.thumbnail.ThumbnailPlaceholder
import media.thumbnail.ThumbnailVideo
import media.thumbnail.topStoriesMediaThumbnail
import media.thumbnail.topStoriesMetadata
import feed.DefaultMediaType
import feed.VideoMediaType
import media.MediaType

@Composable
@Suppress("UnusedPrivateMember")
fun CompactArticleContent(
  id: String,
  imageUrl: String?,
  eyebrow: String?,
  headline: String,
  authors: List<String>,
  timestamp: String,
  mediaType: MediaType,
  modifier: Modifier = Modifier,
) {
  val spacings = BeaconTheme.spacing
  val colors = BeaconTheme.colors
  val contentKind =
    when (mediaType) {
      is VideoMediaType -> ContentKind.Video
      DefaultMediaType -> ContentKind.Default
    }
  Row(
    modifier = modifier,
    horizontalArrangement = Arrangement.spacedBy(spacings.horizontalGap),
    verticalAlignment = Alignment.Top,
  ) {
    // weight(1f) gives the text column all the width left after the fixed thumbnail and the gap,
    // so long headlines wrap instead of pushing the image out.
    Column(
      modifier = Modifier.weight(1f),
      verticalArrangement = Arrangement.spacedBy(spacings.verticalGap),
      horizontalAlignment = Alignment.Start,
    ) {
      // Empty strings are filtered as well as null, so an eyebrow of "" draws no badge and adds no
      // spacing.
      eyebrow?.takeIf { it.isNotEmpty() }?.let {
        EyeBrow(
          text = it,
          backgroundColor = colors.hoverAlt,
          blinkingDotColor = colors.highlightDefault,
          testTag = "article-eyebrow-id-%s".format(id),
          style = EyeBrowDefaults.beacon(),
        )
      }
      media.thumbnail.headline(
        headline = headline,
        testTag = "article-headline-id-%s".format(id),
        kind = contentKind,
        maxLines = 2,
      )
      topStoriesMetadata(
        authors = authors,
        timestamp = timestamp,
        textColor = colors.metadataText,
        authorTag = "article-author-id-%s".format(id),
        timestampTag = "article-timestamp-id-%s".format(id),
      )
    }
    // Without an image the column fills the whole row, because both the thumbnail and its gap are
    // skipped.
    if (!imageUrl.isNullOrEmpty()) {
      val thumbnailKind =
        when (mediaType) {
          is VideoMediaType -> ThumbnailVideo
          DefaultMediaType -> ThumbnailPlaceholder
        }
      topStoriesMediaThumbnail(
        articleId = id,
        imageUrl = imageUrl,
        modifier =
          Modifier
            .width(thumbnailWidth)
            .aspectRatio(1f),
        kind = thumbnailKind,
        contentDescription = "article image",
      )
    }
  }
}

val thumbnailWidth = 74.dp
