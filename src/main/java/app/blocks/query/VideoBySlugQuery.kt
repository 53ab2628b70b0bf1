package app.blocks.query

import androidx.recyclerview.widget.j_2
import app.fragments.VideoFields
import app.media2.Playlist
import app.media2.PlaylistToVideoConnection
import app.media2.RootQuery
import app.media2.RootQueryToVideoConnection
import app.media2.ScalarTypes
import app.media2.Video2
import app.media2.VideoToPlaylistConnection
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.notNull

/** Selections for one video by slug with its playlists, plus the videos of the show with the given slug. */
object VideoBySlugQuery {
    /**
     * Must stay above videoNodesSelections, which reads it during initialization.
     */
    val videoSelections: List<CompiledSelection> = listOf(
        CompiledField("__typename", ScalarTypes.stringType.notNull(), null, emptyList(), emptyList(), emptyList()),
        CompiledFragment("Video", listOf("Video"), VideoFields.videoFields),
    )
    val videoNodesSelections: List<CompiledField> = listOf(
        CompiledField(
            "nodes",
            j_2.q(Video2.schemaType),
            null,
            emptyList(),
            emptyList(),
            videoSelections
        )
    )
    /**
     * Playlists here also return their slug, unlike the database id lookups.
     */
    val videoSummarySelections: List<CompiledField> = listOf(
        CompiledField(
            "databaseId",
            ScalarTypes.intType.notNull(),
            null,
            emptyList(),
            emptyList(),
            emptyList()
        ),
        CompiledField(
            "slug",
            ScalarTypes.stringType,
            null,
            emptyList(),
            emptyList(),
            emptyList()
        ),
        CompiledField(
            "name",
            ScalarTypes.stringType,
            null,
            emptyList(),
            emptyList(),
            emptyList()
        ),
        CompiledField(
            "allVideo",
            PlaylistToVideoConnection.schemaType,
            null,
            emptyList(),
            emptyList(),
            videoNodesSelections
        )
    )
    val playlistsNodesSelections: List<CompiledField> = listOf(
        CompiledField(
            "nodes",
            j_2.q(Playlist.schemaType),
            null,
            emptyList(),
            emptyList(),
            videoSummarySelections
        )
    )
    /**
     * The video comes with the Video fragment and every playlist it belongs to, each playlist
     * listing its own videos.
     */
    val videoPlaylistsSelections: List<CompiledSelection> = listOf(
        CompiledField(
            "__typename",
            ScalarTypes.stringType.notNull(),
            null,
            emptyList(),
            emptyList(),
            emptyList()
        ),
        CompiledFragment("Video", listOf("Video"), VideoFields.videoFields),
        CompiledField(
            "playlists",
            VideoToPlaylistConnection.schemaType,
            null,
            emptyList(),
            emptyList(),
            playlistsNodesSelections
        )
    )
    /**
     * Despite the name, this selects the Video fragment on Video2 nodes.
     */
    val verticalVideoSelections: List<CompiledSelection> = listOf(
        CompiledField("__typename", ScalarTypes.stringType.notNull(), null, emptyList(), emptyList(), emptyList()),
        CompiledFragment("Video", listOf("Video"), VideoFields.videoFields),
    )
    val allVideoNodesSelections: List<CompiledField> = listOf(
        CompiledField(
            "nodes",
            j_2.q(Video2.schemaType),
            null,
            emptyList(),
            emptyList(),
            verticalVideoSelections
        )
    )
    /**
     * Both lookups here go by slug. idType SLUG makes the "id" argument read the "videoSlug"
     * variable. The show filter "videoShow" takes a list, so the single "showSlug" variable is
     * wrapped in a one-element list. The names video_with_playlist and videos_by_show match
     * VideoWithPlaylistQuery.
     */
    val videoBySlugSelections: List<CompiledField> = listOf(
        CompiledField(
            "video",
            Video2.schemaType,
            "video_with_playlist",
            emptyList(),
            listOf(
                p5.j_2(
                    RootQuery.idArg3,
                    Optional.Present(
                        CompiledVariable("videoSlug")
                    )
                ),
                p5.j_2(
                    RootQuery.idTypeArg3,
                    Optional.Present(
                        "SLUG"
                    )
                )
            ),
            videoPlaylistsSelections
        ),
        CompiledField(
            "allVideo",
            RootQueryToVideoConnection.schemaType,
            "videos_by_show",
            emptyList(),
            listOf(
                p5.j_2(
                    RootQuery.whereArg3,
                    Optional.Present(
                        mapOf(
                            "videoShow" to listOf(
                                CompiledVariable("showSlug")
                            )
                        )
                    )
                )
            ),
            allVideoNodesSelections
        )
    )
}
