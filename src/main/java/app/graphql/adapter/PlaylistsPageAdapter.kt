/*
 * Reads a video that carries both its own playlists and a video detail fragment drawn from the
 * same JSON object, producing VideoWithPlaylist2. The first pass takes __typename and playlists.
 * The reader is then rewound, and VideoDetailAdapter reads the fragment fields from the same
 * object. Writing mirrors this: it emits the two own keys and then lets VideoDetailAdapter add the
 * fragment's keys to the same object.
 */
package app.graphql.adapter

import app.graph.VideoDetailAdapter
import app.graphql.PlaylistsGrid
import app.graphql.VideoWithPlaylist2
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

@Suppress("all")
object PlaylistsPageAdapter : Adapter<VideoWithPlaylist2> {
  /**
   * __typename is required, while playlists may be null.
   */
  val RESPONSE_FIELDS = listOf("__typename", "playlists")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VideoWithPlaylist2 {
    var __typename: String? = null
    var playlists: PlaylistsGrid? = null
    while (true) {
      when (reader.selectName(RESPONSE_FIELDS)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> playlists = NodesAdapter2.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The fragment is read from the same object, so start over from its beginning
    reader.rewind()
    // Rewinding needs a reader that can return to the start of the object, such as the buffered
    // one that obj(true) supplies to the wrapped adapter.
    val videoDetailFragment = VideoDetailAdapter.readVideoDetail(reader, customScalarAdapters)
    // A missing __typename throws only after the fragment has been read, because missingField is
    // reached while the result is built.
    return VideoWithPlaylist2(
      __typename = __typename ?: missingField(reader, "__typename"),
      playlists = playlists,
      videoDetail = videoDetailFragment
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VideoWithPlaylist2) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    writer.name("playlists")
    NodesAdapter2.obj().nullable().toJson(writer, customScalarAdapters, value.playlists)
    VideoDetailAdapter.writeVideoDetail(writer, customScalarAdapters, value.videoDetail)
  }
}
