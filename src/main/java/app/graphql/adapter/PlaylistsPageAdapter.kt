package app.graphql.adapter

import app.graph.VideoDetailAdapter
import app.graphql.VideoWithPlaylist2
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.api.ResponseAdapter
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter2
import app.util4.SharedUtils

/**
 * Reads one object twice: first its own two fields, then again from the start for the video detail
 * fragment.
 */
@Suppress("all")
object PlaylistsPageAdapter : ResponseAdapter<VideoWithPlaylist2> {
  val RESPONSE_FIELDS = listOf("__typename", "playlists")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VideoWithPlaylist2 {
    var __typename: String? = null
    var playlists: PlaylistsGrid? = null
    while (true) {
      when (reader.T(RESPONSE_FIELDS)) {
        0 -> __typename = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
        // Playlists may be absent or null; either way the field stays null.
        1 -> playlists = Adapters.nullable(Adapters.obj(NodesAdapter2)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The fragment is read from the same object, so start over from its beginning
    reader.rewind()
    // Must follow the rewind, because the loop above has already gone past the object's keys.
    val videoDetailFragment = VideoDetailAdapter.readVideoDetail(reader, customScalarAdapters)
    return VideoWithPlaylist2(
      typename = __typename ?: SharedUtils.throwMissingField(reader, "__typename"),
      playlists = playlists,
      videoDetail = videoDetailFragment
    )
  }

  override fun toJson(writer: JsonWriter2, customScalarAdapters: CustomScalarAdapters, value: VideoWithPlaylist2) {
    writer.i("__typename")
    Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.typename)
    writer.i("playlists")
    Adapters.nullable(Adapters.obj(NodesAdapter2)).toJson(writer, customScalarAdapters, value.playlists)
    // The fragment's fields go into the same object after playlists, matching how fromJson reads
    // them back.
    VideoDetailAdapter.writeVideoDetail(writer, customScalarAdapters, value.videoDetail)
  }
}
