/*
 * Fetches short vertical videos over GraphQL through the given Apollo client and turns each
 * returned node into a Video2 inside a Shorts result. Both methods throw when the response has no
 * data, because dataOrThrow is used, and both return null when the allVerticalVideo connection is
 * absent. Taxonomy terms on each node supply category, tags and content source. The paged call
 * also reads the show name from those terms and returns a cursor for the next page, while the
 * lookup by ids returns no paging info.
 */
package app.catalog

import app.graphql.ShortsPageQuery
import app.graphql.VerticalVideosByIdsQuery
import app.model.video.Thumbnail
import app.model.video.Video2
import app.shorts.Shorts
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Optional
import paging.PageInfo

class CatalogClient(private val apolloClient: ApolloClient) {

    /**
     * Pass a null cursor for the first page, then the endCursor from the previous result's
     * PageInfo.
     */
    suspend fun fetchContentPage(pageSize: Int?, cursor: String?): Shorts? {
        // Optional.Present sends both variables even when they are null, as explicit nulls rather
        // than omitted fields.
        val query = ShortsPageQuery(
            first = Optional.Present(pageSize),
            after = Optional.Present(cursor),
        )
        val response = apolloClient.query(query).execute().dataOrThrow()
        val connection = response.allVerticalVideo ?: return null
        val items = connection.nodes.map { node ->
            val d = node.verticalVideoDetails
            // A node without terms gives an empty list, so the term-based fields below fall back
            // to null or "".
            val terms = d.terms?.edges?.map { it.node }.orEmpty()
            // For terms [topic:News, category:Sports], category is News because the first match in
            // edge order wins, and tags become "News,Sports".
            Video2(
                id = d.databaseId.toString(),
                mpxGuid = d.mpxGuid,
                title = d.title.orEmpty(),
                link = d.link,
                thumbnail = Thumbnail(
                    thumbnailUrl = d.featuredImage?.node?.sourceUrl.orEmpty(),
                    duration = d.duration.orEmpty()
                ),
                published = d.date,
                null,
                null,
                streamingUrl = d.streamingURL.orEmpty(),
                program = terms.firstOrNull { it.taxonomyName == "show" }?.name,
                playlistName = "",
                date = d.date,
                airDate = d.airDate,
                slug = d.slug,
                category = terms.firstOrNull { it.taxonomyName == "category" || it.taxonomyName == "topic" }?.name,
                null,
                null,
                imageUrl = d.formattedImage.orEmpty(),
                pubDate = d.dateGmt.orEmpty(),
                tags = terms.mapNotNull { it.name }.joinToString(","),
                contentSource = terms.firstOrNull { it.taxonomyName == "video_type" }?.name.orEmpty()
            )
        }
        // hasNext and endCursor are copied as returned, and endCursor feeds the next call's
        // cursor.
        val pageInfo = connection.pageInfo.let {
            PageInfo(hasNext = it.hasNextPage, endCursor = it.endCursor)
        }
        return Shorts(videos = items, pageInfo = pageInfo)
    }

    /**
     * Fetches all listed ids in one query, and items follow the order of the response's nodes.
     */
    suspend fun fetchItemsByIds(ids: List<String>): Shorts? {
        val response = apolloClient.query(VerticalVideosByIdsQuery(ids)).execute().dataOrThrow()
        val connection = response.allVerticalVideo ?: return null
        val items = connection.nodes.map { node ->
            val d = node.verticalVideoDetails
            val terms = d.terms?.edges?.map { it.node }.orEmpty()
            // Same mapping as the paged call, except program comes from videoProgram rather than
            // the show term, and mpxGuid defaults to "".
            Video2(
                id = d.databaseId.toString(),
                mpxGuid = d.mpxGuid.orEmpty(),
                title = d.title.orEmpty(),
                link = d.link,
                thumbnail = Thumbnail(
                    thumbnailUrl = d.featuredImage?.node?.sourceUrl.orEmpty(),
                    duration = d.duration.orEmpty()
                ),
                published = d.date,
                null,
                null,
                streamingUrl = d.streamingURL.orEmpty(),
                program = d.videoProgram,
                playlistName = "",
                date = d.date,
                airDate = d.airDate,
                slug = d.slug,
                category = terms.firstOrNull { it.taxonomyName == "category" || it.taxonomyName == "topic" }?.name,
                null,
                imageUrl = d.formattedImage.orEmpty(),
                pubDate = d.dateGmt.orEmpty(),
                tags = terms.mapNotNull { it.name }.joinToString(","),
                contentSource = terms.firstOrNull { it.taxonomyName == "video_type" }?.name.orEmpty()
            )
        }
        // No cursor is returned, so there is no further page to request.
        return Shorts(videos = items, pageInfo = null)
    }
}
