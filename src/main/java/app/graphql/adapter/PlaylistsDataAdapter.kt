/*
 * Reads a VideoWithPlaylist from one JSON object in two passes. A key loop picks up __typename and
 * the optional playlists connection, then the reader is rewound so VideoDetailAdapter can read its
 * fragment from the same object. Writing follows the same order, and the video detail adds its
 * keys to the object that already holds __typename and playlists.
 */
package app.graphql.adapter

import app.graphql.PlaylistsList
import app.graphql.VideoWithPlaylist
import app.graph.VideoDetailAdapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

object PlaylistsDataAdapter : Adapter<VideoWithPlaylist> {
  val RESPONSE_NAMES: List<String> = listOf("__typename", "playlists")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VideoWithPlaylist {
    var typename: String? = null
    var playlists: PlaylistsList? = null
    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)

        1 -> playlists = PlaylistConnectionAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)

        else -> break@loop
      }
    }
    // The video detail fragment is read from the start of the same object.
    reader.rewind()
    // This runs before the missingField check in the constructor call below, so a missing
    // __typename is reported only after the video detail has been read.
    val videoDetail = VideoDetailAdapter.readVideoDetail(reader, customScalarAdapters)
    return VideoWithPlaylist(
      typename = typename ?: missingField(reader, "__typename"),
      playlists = playlists,
      videoDetail = videoDetail
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VideoWithPlaylist) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    writer.name("playlists")
    PlaylistConnectionAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.playlists)
    val videoDetail = value.videoDetail
    // No writer.name comes before this call, so the video detail fields sit beside __typename and
    // playlists in the same object.
    VideoDetailAdapter.writeVideoDetail(writer, customScalarAdapters, videoDetail)
  }
}
