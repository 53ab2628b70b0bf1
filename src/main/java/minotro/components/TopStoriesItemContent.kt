/*
 * Renders one top-story feed item by dispatching on its runtime type to the matching content
 * composable, copying the item's fields into that composable's parameters. It must be called
 * inside a Box because it extends BoxScope. Articles branch a second time, on their
 * topStoryLayout.
 */
package minotro.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import app.selritia.SelriTiaContent
import app.ui.article.ArticleContent
import app.ui.article.CompactArticleContent
import app.ui.compose2.VerticalVideoContent
import feed.Article
import feed.FeedItem
import feed.SelriTia
import feed.Podcast
import feed.VerticalVideo
import ui.component.podcast.PodcastContent

@Composable
internal fun BoxScope.TopStoriesItemContent(content: FeedItem) {
    // A FeedItem matching none of these four types draws nothing, because this when has no else
    // branch.
    when (content) {
        is Article -> {
            // Only the Wide layout passes the article summary; Compact gets no summary and no
            // duration arguments.
            when (content.topStoryLayout) {
                Wide -> ArticleContent(
                    articleId = content.id,
                    eyebrow = content.eyebrow,
                    title = content.headline,
                    author = content.authors,
                    timestamp = content.timestamp,
                    imageUrl = content.imageUrl,
                    articleSummary = content.summary,
                    mediaUri = content.mediaType,
                    duration = Milliseconds(0),
                    contentDuration = Milliseconds(0)
                )
                Compact -> CompactArticleContent(
                    articleId = content.id,
                    eyebrow = content.eyebrow,
                    title = content.headline,
                    author = content.authors,
                    timestamp = content.timestamp,
                    imageUrl = content.imageUrl,
                    mediaUri = content.mediaType
                )
            }
        }

        is SelriTia -> SelriTiaContent(
            selriTiaId = content.id,
            headline = content.headline,
            author = content.authors,
            timestamp = content.timestamp,
            entries = content.entries
        )

        is Podcast -> PodcastContent(
            podcastId = content.id,
            eyebrow = content.eyebrow,
            title = content.headline,
            date = content.date,
            imageUrl = content.imageUrl,
            currentTime = Milliseconds(0),
            contentDuration = Milliseconds(0)
        )
        is VerticalVideo -> VerticalVideoContent(
            id = content.id,
            imageUrl = content.imageUrl,
            eyebrow = content.eyebrow,
            title = content.headline,
            author = content.videoTitle,
            timestamp = content.timestamp,
            duration = content.duration,
        )
    }
}
