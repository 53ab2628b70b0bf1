/*
 * Converts VideoData, the pair of optional video_with_playlist and videos_by_show results, to and
 * from JSON. The first goes through PlaylistsPageAdapter with its object buffered, and the second
 * through NodeListAdapter unbuffered. Both default to null when their key is absent or JSON null.
 */
package app.graphql.adapter

import app.graphql.VideoData
import app.graphql.VideoWithPlaylist2
import app.graphql.VideosByShowList
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

// VideoData
object VideoContainerAdapter : Adapter<VideoData> {
    val fieldNames: List<String> = listOf(
        "video_with_playlist",
        "videos_by_show"
    )

    /**
     * Reads until selectName finds no key from fieldNames; a repeated key keeps the last value.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VideoData {
        var videoWithPlaylist: VideoWithPlaylist2? = null
        var videosByShow: VideosByShowList? = null
        while (true) {
            when (reader.selectName(fieldNames)) {
                // obj(true) buffers this object so PlaylistsPageAdapter can rewind within it;
                // without buffering, any rewind inside that adapter would fail.
                0 -> videoWithPlaylist = PlaylistsPageAdapter.obj(true)
                    .nullable().fromJson(reader, customScalarAdapters)
                1 -> videosByShow = NodeListAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return VideoData(
            videoWithPlaylist = videoWithPlaylist,
            videosByShow = videosByShow
        )
    }

    /**
     * Both keys are always written, using the same adapter chains as fromJson, so written data
     * reads back the same way.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VideoData) {
        writer.name("video_with_playlist")
        PlaylistsPageAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.videoWithPlaylist)
        writer.name("videos_by_show")
        NodeListAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.videosByShow)
    }
}
