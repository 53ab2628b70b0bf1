package app.graphql.adapter

import app.graphql.PlaylistsList
import app.graphql.VideoWithPlaylist
import app.graph.VideoDetailAdapter
import p5.a_2
import p5.c_2
import p5.t_2
import t5.e_2
import t5.f_2

object PlaylistsDataAdapter : a_2<VideoWithPlaylist> {
  val RESPONSE_NAMES: List<String> = listOf("__typename", "playlists")

  override fun b(reader: e_2, customScalarAdapters: t_2): VideoWithPlaylist {
    var typename: String? = null
    var playlists: PlaylistsList? = null
    loop@while (true) {
      when (reader.T(RESPONSE_NAMES)) {
        0 -> typename = c_2.a.b(reader, customScalarAdapters)

        // playlists may stay null; only __typename has a fallback when absent.
        1 -> playlists = c_2.b(c_2.c(PlaylistConnectionAdapter, false)).b(reader, customScalarAdapters)

        else -> break@loop
      }
    }
    // The video detail fragment is read from the start of the same object.
    reader.rewind()
    // The loop above has already moved the reader past the keys it matched, so this read depends
    // on the rewind before it.
    val videoDetail = VideoDetailAdapter.readVideoDetail(reader, customScalarAdapters)
    return VideoWithPlaylist(
      typename = typename ?: i3.a_2.t(reader, "__typename"),
      playlists = playlists,
      videoDetail = videoDetail
    )
  }

  override fun j(writer: f_2, customScalarAdapters: t_2, value: VideoWithPlaylist) {
    writer.i("__typename")
    c_2.a.j(writer, customScalarAdapters, value.typename)
    writer.i("playlists")
    c_2.b(c_2.c(PlaylistConnectionAdapter, false)).j(writer, customScalarAdapters, value.playlists)
    // Video detail fields go into this same object after playlists, under no key of their own,
    // matching how b reads them from the same level.
    val videoDetail = value.videoDetail
    VideoDetailAdapter.writeVideoDetail(writer, customScalarAdapters, videoDetail)
  }
}
