package app.feed2

import app.fetch.FetchMode
import app.graphql.HomepageData
import app.graphql.WatchQuery
import app.model.video.Thumbnail
import app.model.video.Video2
import app.model.video.VideoRail
import app.model.video.VideoRailTitle
import app.model.VideoRailType
import app.util7.CommonUtils2
import o5.b_2
import o5.f_2
import p5.e_2
import v5.o_2

class ContentFetcher (private val apolloClient: f_2) {
    /**
     * Returns the vertical rail first, when present, followed by one standard rail per non-null
     * appList entry.
     */
    suspend fun fetchContent(query: FetchMode): List<VideoRail> {
        val call = o_2.b(b_2(apolloClient, WatchQuery()), CommonUtils2.toFetchStrategy(query)) as b_2<*>
        val response = call.b() as e_2<*>
        val homepageData = response.c as HomepageData?

        // 竖版视频轨道
        val verticalRail = homepageData?.allVerticalVideo?.let { allVerticalVideo ->
            val videos = allVerticalVideo.edges.map { edge ->
                val video = edge.node.video
                // A missing image URL becomes an empty string rather than null.
                val thumbnail = Thumbnail(video.image?.source?.url ?: "", video.imageCaption)
                // Uses the name of the first term typed "category" or "topic". The result is null
                // when there are no terms or none match.
                val category = video.terms?.edges
                    ?.map { it.node }
                    ?.firstOrNull { it.type == "category" || it.type == "topic" }
                    ?.name
                Video2(
                    video.id.toString(),
                    video.title,
                    video.subtitle,
                    video.description,
                    thumbnail,
                    null,
                    null,
                    null,
                    video.url ?: "",
                    video.duration,
                    "",
                    video.channel,
                    video.publishedAt,
                    video.label,
                    category,
                    null,
                    null
                )
            }
            VideoRail("", VideoRailTitle(null, null), VideoRailType.VERTICAL, videos)
        }

        // Null entries in appList are dropped before mapping.
        val appListRails = homepageData?.appList?.filterNotNull()

        // A null payload ends up here too. When neither source has data, this throws instead of
        // returning an empty list. An empty vertical edge list still counts as a rail.
        if (verticalRail == null && appListRails.isNullOrEmpty()) {
            throw NullPointerException()
        }

        val apps = appListRails?.map { data ->
            val videoRailTitle = VideoRailTitle(data.slug, null)
            // A null items list gives a rail with no videos, and that rail is still returned.
            val videos = (data.items?.filterNotNull() ?: emptyList()).map { item ->
                val thumbnail = Thumbnail(item.imageUrl ?: "", item.imageCaption)
                val channel = item.channel
                // 节目名与频道名相同时不再重复显示
                val program = item.program?.takeIf { it != channel }
                Video2(
                    item.id,
                    item.title,
                    item.subtitle,
                    item.description,
                    thumbnail,
                    channel,
                    program,
                    null,
                    item.url ?: "",
                    item.duration,
                    "",
                    item.channel,
                    item.publishedAt,
                    null,
                    null,
                    null,
                    null
                )
            }
            // A missing rail name becomes an empty string.
            VideoRail(data.name ?: "", videoRailTitle, VideoRailType.STANDARD, videos)
        } ?: mutableListOf()

        if (verticalRail != null) {
            return listOf(verticalRail) + apps
        }
        return apps
    }
}
