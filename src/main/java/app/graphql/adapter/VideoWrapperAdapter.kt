package app.graphql.adapter

import app.graphql.VideoWrapper
import app.graphql.VideoWithPlaylists
import p5.Adapter
import p5.Adapters
import p5.CustomScalarAdapters
import t5.JsonReader
import t5.JsonWriter

/**
 * Wraps an optional video whose playlists are read by PlaylistsAdapter.
 */
object VideoWrapperAdapter : Adapter<VideoWrapper> {
    val RESPONSE_NAMES = listOf("video")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): VideoWrapper {
        var video: VideoWithPlaylists? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // A JSON null and an absent "video" key both leave video null. No missingField
                // check applies.
                0 -> video = Adapters.nullable(
                    Adapters.obj(
                        PlaylistsAdapter,
                        true
                    )
                ).fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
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
        // Uses the same nullable wrapper as fromJson, so keep the two in step.
        Adapters.nullable(
            Adapters.obj(
                PlaylistsAdapter,
                true
            )
        ).toJson(
            writer,
            customScalarAdapters,
            value.video
        )
    }
}
