package app.graphql.adapter

import app.graphql.AllVideoList
import app.graphql.PlaylistNode
import p5.a_2
import p5.c_2
import p5.t_2
import t5.e_2
import t5.f_2

object PlaylistNodeAdapter : a_2<PlaylistNode> {
  /**
   * reader.T returns a position in this list, so the order here must match the when branch numbers
   * below.
   */
  val RESPONSE_NAMES: List<String> = listOf("databaseId", "name", "allVideo")

  override fun b(reader: e_2, customScalarAdapters: t_2): PlaylistNode {
    var databaseId: Int? = null
    var name: String? = null
    var allVideo: AllVideoList? = null
    // Keys may come in any order. The loop ends on the first index with no branch, and any field
    // not yet read stays null.
    loop@while (true) {
      when (reader.T(RESPONSE_NAMES)) {
        0 -> databaseId = c_2.b.b(reader, customScalarAdapters)

        1 -> name = c_2.f.b(reader, customScalarAdapters)

        2 -> allVideo = c_2.b(c_2.c(NodesAdapter3, false)).b(reader, customScalarAdapters)

        else -> break@loop
      }
    }
    // Only databaseId goes to i3.a_2.t with its key name when absent; name and allVideo may stay
    // null.
    return PlaylistNode(
      databaseId = databaseId ?: i3.a_2.t(reader, "databaseId"),
      name = name,
      allVideo = allVideo
    )
  }

  /**
   * Keys are written in RESPONSE_NAMES order, each with the same adapter chain its branch in b
   * reads with.
   */
  override fun j(writer: f_2, customScalarAdapters: t_2, value: PlaylistNode) {
    writer.i("databaseId")
    c_2.b.j(writer, customScalarAdapters, value.databaseId)
    writer.i("name")
    c_2.f.j(writer, customScalarAdapters, value.name)
    writer.i("allVideo")
    c_2.b(c_2.c(NodesAdapter3, false)).j(writer, customScalarAdapters, value.allVideo)
  }
}
