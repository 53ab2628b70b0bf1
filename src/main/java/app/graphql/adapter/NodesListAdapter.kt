package app.graphql.adapter

import app.graphql.ItemTypename
import app.graphql.VideosByShow
import p5.a_2
import p5.c_2
import p5.t_2
import t5.e_2
import t5.f_2

object NodesListAdapter : a_2<VideosByShow> {
  val RESPONSE_NAMES: List<String> = listOf("nodes")

  override fun b(reader: e_2, customScalarAdapters: t_2): VideosByShow {
    var nodes: List<ItemTypename>? = null
    loop@while (true) {
      when (reader.T(RESPONSE_NAMES)) {
        // Unlike most list adapters here, c_2.c gets true for ItemTypenameAdapter; j passes the
        // same flag and the two must match.
        0 -> nodes = c_2.a(c_2.c(ItemTypenameAdapter, true)).b(reader, customScalarAdapters)

        else -> break@loop
      }
    }
    // An absent nodes key goes to i3.a_2.t.
    return VideosByShow(
      nodes = nodes ?: i3.a_2.t(reader, "nodes")
    )
  }

  override fun j(writer: f_2, customScalarAdapters: t_2, value: VideosByShow) {
    writer.i("nodes")
    c_2.a(c_2.c(ItemTypenameAdapter, true)).p(writer, customScalarAdapters,
        value.nodes)
  }
}
