package app.graphql.adapter

import app.graphql.AllVideoFeed
import app.graphql.FragmentWithTypename
import p5.a_2
import p5.c_2
import p5.t_2
import t5.e_2
import t5.f_2

object ItemsAdapter : a_2<AllVideoFeed> {
  val RESPONSE_NAMES: List<String> = listOf("nodes")

  override fun b(reader: e_2, customScalarAdapters: t_2): AllVideoFeed {
    var nodes: List<FragmentWithTypename>? = null
    loop@while (true) {
      when (reader.T(RESPONSE_NAMES)) {
        // c_2.c gets true for FragmentWithTypenameAdapter, the same flag j uses.
        0 -> nodes = c_2.a(c_2.c(FragmentWithTypenameAdapter, true)).b(reader, customScalarAdapters)

        else -> break@loop
      }
    }
    // An absent nodes key goes to i3.a_2.t with the key name.
    return AllVideoFeed(
      nodes = nodes ?: i3.a_2.t(reader, "nodes")
    )
  }

  override fun j(writer: f_2, customScalarAdapters: t_2, value: AllVideoFeed) {
    writer.i("nodes")
    c_2.a(c_2.c(FragmentWithTypenameAdapter, true)).p(writer, customScalarAdapters, value.nodes)
  }
}
