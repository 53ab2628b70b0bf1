package app.graphql.adapter

import app.graphql.PlaylistsList
import app.graphql.PlaylistNode
import p5.a_2
import p5.c_2
import p5.t_2
import t5.e_2
import t5.f_2

object PlaylistConnectionAdapter : a_2<PlaylistsList> {
  val RESPONSE_NAMES: List<String> = listOf("nodes")

  override fun b(reader: e_2, customScalarAdapters: t_2): PlaylistsList {
    var nodes: List<PlaylistNode>? = null
    loop@while (true) {
      when (reader.T(RESPONSE_NAMES)) {
        // Every element of nodes goes through PlaylistNodeAdapter with the false flag.
        0 -> nodes = c_2.a(c_2.c(PlaylistNodeAdapter, false)).b(reader, customScalarAdapters)

        else -> break@loop
      }
    }
    // An absent nodes key goes to i3.a_2.t with the key name rather than staying null.
    return PlaylistsList(
      nodes = nodes ?: i3.a_2.t(reader, "nodes")
    )
  }

  /**
   * Same c_2.a chain as the read in b.
   */
  override fun j(writer: f_2, customScalarAdapters: t_2, value: PlaylistsList) {
    writer.i("nodes")
    c_2.a(c_2.c(
        PlaylistNodeAdapter,
        false
    )).p(writer, customScalarAdapters, value.nodes)
  }
}
