/*
 * Runs one GraphQL watch query and turns its result into video rails. When vertical video data is
 * present it becomes one vertical rail. Each non-null app list entry becomes a standard rail built
 * from its highlights. The vertical rail, when present, comes first. When neither source is
 * present, the method throws instead of returning an empty list.
 */
package app.feed2

import app.data.DataFetchPolicy
import app.graphql.HomepageData
import app.graphql.WatchQuery
import app.model.video.Thumbnail
import app.model.video.Video2
import app.model.video.VideoRail
import app.model.video.VideoRailTitle
import app.model.RailType
import com.apollographql.apollo.ApolloClient

class ContentFetcher (private val apolloClient: ApolloClient) {
    suspend fun fetchContent(query: DataFetchPolicy): List<VideoRail> {
        // The Apollo 4 client keeps no normalized cache here, so every policy reads from the server.
        val homepageData: HomepageData? = apolloClient.query(WatchQuery()).execute().data

        // 竖版视频轨道
        val verticalRail = homepageData?.allVerticalVideo?.let { allVerticalVideo ->
            val videos = allVerticalVideo.edges.map { edge ->
                val video = edge.node.verticalVideoDetails
                // A missing image URL becomes an empty string rather than null.
                val thumbnail = Thumbnail(video.featuredImage?.node?.sourceUrl ?: "", video.duration)
                // Uses the name of the first term, in term order, whose taxonomy is category or
                // topic. It is null when there are no terms or none match.
                val category = video.terms?.edges
                    ?.map { it.node }
                    ?.firstOrNull { it.taxonomyName == "category" || it.taxonomyName == "topic" }
                    ?.name
                Video2(
                    video.databaseId.toString(),
                    video.mpxGuid,
                    video.title,
                    video.link,
                    thumbnail,
                    null,
                    null,
                    null,
                    video.streamingURL ?: "",
                    video.videoProgram,
                    "",
                    video.date,
                    video.airDate,
                    video.slug,
                    category,
                    null,
                    null
                )
            }
            VideoRail("", videoRailTitle = VideoRailTitle(null, null), railType = RailType.VERTICAL, videoData = videos)
        }

        val appListRails = homepageData?.appList?.filterNotNull()

        // An app list that is null, empty or all nulls, with no vertical video data, ends in an
        // exception. A vertical rail with zero edges still counts as content.
        if (verticalRail == null && appListRails.isNullOrEmpty()) {
            throw NullPointerException()
        }

        val apps = appListRails?.map { data ->
            val videoRailTitle = VideoRailTitle(data.slug, null)
            // Null highlights and null entries are dropped, so a standard rail can hold zero
            // videos.
            val videos = (data.highlights?.filterNotNull() ?: emptyList()).map { item ->
                val thumbnail = Thumbnail(item.formattedImage ?: "", item.duration)
                Video2(
                    item.id,
                    item.mpxGuid,
                    item.title,
                    item.link,
                    thumbnail,
                    item.dateGmt,
                    item.modifiedGmt,
                    null,
                    item.streamingURL ?: "",
                    item.videoProgram,
                    "",
                    item.dateGmt,
                    item.airDate,
                    null,
                    null,
                    null,
                    null
                )
            }
            // A missing name becomes an empty rail name, while the slug goes into the rail title.
            VideoRail(data.name ?: "", videoRailTitle = videoRailTitle, railType = RailType.STANDARD, videoData = videos)
        } ?: mutableListOf()

        if (verticalRail != null) {
            // For example, vertical data plus two non-null app lists gives three rails, with the
            // vertical rail at index 0.
            return listOf(verticalRail) + apps
        }
        return apps
    }
}
