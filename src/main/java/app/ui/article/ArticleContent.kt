/*
 * Renders one article as a vertical Compose column: an optional image, an optional eyebrow badge,
 * the headline, an optional summary, then stacked authors and timestamp. Each optional block is
 * skipped when its input is null or empty, and it carries its own trailing spacer, so a skipped
 * block leaves no gap. The id is built into each test tag made here, and mediaType picks both the
 * image call's media type and the headline's content kind.
 */
package app.ui.article

import app.designsystem.theme.BeaconTheme
import app.ui.component.EyeBrow
import app.ui.component.EyeBrowStyle
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import media.MediaType
import media.thumbnail.AuthorLayout
import media.thumbnail.ContentKind
import media.thumbnail.TopStoriesHeadline
import media.thumbnail.TopStoriesMetadata

/**
 * Prefix for the test tags built below; for example, id "42" yields "article-headline-id-42".
 */
private const val TEST_TAG_ID_PREFIX = "article-"

/**
 * The eyebrow color defaults take the value of BeaconTheme's hoverAlt and brandPrimary, converted
 * to Long, and are read from the theme whenever the caller omits them.
 */
@Composable
fun ArticleContent(
    id: String,
    image: String?,
    eyebrowText: String?,
    headline: String,
    summary: String?,
    authors: List<String>,
    timestamp: String,
    mediaType: MediaType,
    eyebrowColor: Long = BeaconTheme.colors.hoverAlt.value.toLong(),
    eyebrowTextColor: Long = BeaconTheme.colors.brandPrimary.value.toLong(),
    modifier: Modifier = Modifier,
) {
    // The caller's modifier applies only to the outer column; children start from a fresh
    // Modifier.
    Column(modifier = modifier) {
        // Image
        image?.takeIf { it.isNotEmpty() }?.let {
            // An empty URL is treated like null, so neither the image nor its md spacer appears.
            ArticleImage(id = id, imageUrl = it, mediaType = mediaType)
            Spacer(modifier = Modifier.height(BeaconTheme.spacing.md))
        }

        // Eyebrow
        eyebrowText?.takeIf { it.isNotEmpty() }?.let {
            // The passed colors set the badge, while the style bundles shape, padding, typography
            // and icon size from theme tokens.
            EyeBrow(
                text = it,
                backgroundColor = eyebrowColor,
                textColor = eyebrowTextColor,
                testTag = "${TEST_TAG_ID_PREFIX}eyebrow-id-$id",
                style =
                    EyeBrowStyle(
                        shape = BeaconTheme.shapes.md,
                        horizontalPadding = BeaconTheme.spacing.sm,
                        verticalPadding = BeaconTheme.spacing.base,
                        textStyle = BeaconTheme.typography.bodyXsBoldSansSerif,
                        textColor = BeaconTheme.colors.highlightDefault,
                        iconSize = BeaconTheme.spacing.lg,
                    ),
            )
            // The gap below the eyebrow is the smaller base size, compared with md below the
            // image.
            Spacer(modifier = Modifier.height(BeaconTheme.spacing.base))
        }

        // Headline
        TopStoriesHeadline(
            text = headline,
            testTag = "${TEST_TAG_ID_PREFIX}headline-id-$id",
            contentKind =
                when (mediaType) {
                    is MediaType.Video -> ContentKind.Video
                    // This when is used as a value, so it must cover every MediaType case: Video
                    // is matched by type and Default as a single object.
                    MediaType.Default -> ContentKind.Default
                },
        )

        // This spacer is unconditional because the metadata always follows the headline.
        Spacer(modifier = Modifier.height(BeaconTheme.spacing.base))

        // isNullOrEmpty lets summary be passed as a non-null String below.
        if (!summary.isNullOrEmpty()) {
            ArticleSummary(id = id, summary = summary)
            // This spacer separates the summary from the metadata, which ends the column with no
            // trailing spacer.
            Spacer(modifier = Modifier.height(BeaconTheme.spacing.base))
        }

        // Metadata (authors + timestamp, stacked layout)
        TopStoriesMetadata(
            authors = authors,
            timestamp = timestamp,
            layout = AuthorLayout.Stacked,
            timestampColor = BeaconTheme.colors.pressedAlt.value.toLong(),
            authorTestTag = "${TEST_TAG_ID_PREFIX}author-id-$id",
            timestampTestTag = "${TEST_TAG_ID_PREFIX}timestamp-id-$id",
        )
    }
}
