/*
 * Converts VideoWrapper, which holds one nullable video, to and from JSON. The video object goes
 * through PlaylistsAdapter wrapped by obj(true), so the whole object is buffered before
 * PlaylistsAdapter reads it. nullable() turns a JSON null into a null video.
 */
package app.graphql.adapter

import app.graphql.VideoWrapper
import app.graphql.VideoWithPlaylists
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

object VideoWrapperAdapter : Adapter<VideoWrapper> {
    val RESPONSE_NAMES = listOf("video")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): VideoWrapper {
        var video: VideoWithPlaylists? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> video = PlaylistsAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // An absent video key is not an error and leaves video null, the same result as "video":
        // null.
        return VideoWrapper(
            video = video
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: VideoWrapper
    ) {
        writer.name("video")
        PlaylistsAdapter.obj(true).nullable().toJson(
            writer,
            customScalarAdapters,
            value.video
        )
    }
}
