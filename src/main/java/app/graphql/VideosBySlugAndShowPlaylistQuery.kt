/*
 * Describes a GraphQL query that, in one request, fetches a video by its slug together with its
 * playlists, and also fetches every video of a show. Apollo reads the document, id and name from
 * the companion constants. It writes the two slug variables through serializeVariables and parses
 * the reply into VideoData through adapter(). The two root fields are aliased as
 * video_with_playlist and videos_by_show, the same labels VideoData's toString prints.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.graphql

import app.graphql.adapter.VideoContainerAdapter
import app.blocks.query.VideoBySlugQuery.videoBySlugSelections
import app.media2.RootQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

/**
 * Get video data from a series of parameters including playlist
 */
data class VideosBySlugAndShowPlaylistQuery(
    /**
     * the video slug
     */
    val videoSlug: String,
    /**
     * the show slug
     */
    val showSlug: String,
) : Query<VideoData> {
    /**
     * Wraps VideoContainerAdapter as an object adapter whose result is the VideoData holding both
     * aliased results.
     */
    override fun adapter(): Adapter<VideoData> = VideoContainerAdapter.obj(false)

    override fun document(): String =
        OPERATION_DOCUMENT

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        withDefaultValues: Boolean,
    ) {
        // Writes videoSlug, then showSlug, as plain strings into an object the caller has already
        // opened; these names must match the $ variables declared in the document.
        writer.name("videoSlug")
        StringAdapter
            .toJson(writer, customScalarAdapters, videoSlug)
        writer.name("showSlug")
        StringAdapter
            .toJson(writer, customScalarAdapters, showSlug)
    }

    override fun id(): String = OPERATION_ID

    override fun name(): String = OPERATION_NAME

    /**
     * The root field is named data and has no alias, conditions or arguments; its children come
     * from videoBySlugSelections.
     */
    override fun rootField(): CompiledField = CompiledField(
        "data",
        RootQuery.rootQueryType,
        null,
        emptyList(),
        emptyList(),
        videoBySlugSelections,
    )

    override fun toString(): String =
        "VideosBySlugAndShowPlaylistBySlugQuery(videoSlug=$videoSlug, showSlug=$showSlug)"

    companion object {
        const val OPERATION_ID: String = "5913b463751224a41a19e2f63c2107426ab078ba0ba0e32bc481646d9f11411c"

        const val OPERATION_NAME: String = "videosBySlugAndShowPlaylistBySlug"

        /**
         * videoSlug is typed ID! and resolved with idType SLUG, while showSlug is typed String!
         * and wrapped in a one-element list for the videoShow filter.
         */
        private val OPERATION_DOCUMENT: String =
            "query videosBySlugAndShowPlaylistBySlug(\$videoSlug: ID!, \$showSlug: String!) { video_with_playlist: video(id: \$videoSlug, idType: SLUG) { __typename ...VideoDetail playlists { nodes { databaseId slug name allVideo { nodes { __typename ...VideoDetail } } } } } videos_by_show: allVideo(where: { videoShow: [\$showSlug] } ) { nodes { __typename ...VideoDetail } } }  fragment VideoDetail on Video { databaseId mpxGuid title date link formattedImage status streamingURL slug duration videoProgram airDate captions { scc srt webvtt } }"
    }
}
