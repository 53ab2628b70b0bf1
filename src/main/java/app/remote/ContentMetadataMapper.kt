package app.remote

import app.graph.PostsWebViewDetails
import app.model.Article

/**
 * Maps the PostsWebViewDetails fragment of a post query to the app's Article. The fragment asks
 * for no content metadata, so the article carries none.
 */
object ContentMetadataMapper {
    fun map(details: PostsWebViewDetails): Article =
        Article(
            databaseId = details.databaseId,
            id = details.id,
            slug = details.slug.orEmpty(),
            link = details.link.orEmpty(),
            title = details.title.orEmpty(),
            authors = details.authors.orEmpty(),
            pubDate = details.dateGmt.orEmpty(),
            imageUrl = details.formattedImage.orEmpty(),
            // The section is the post's first category.
            section = details.categories?.nodes?.firstOrNull()?.name.orEmpty(),
            contentType = details.contentTypeName,
            contentMetadata = null,
        )
}
