package app.graphql.adapter

import app.graphql.EditorialBlocks
import app.graphql.Edge2
import p5.a_2
import p5.c_2
import p5.t_2
import t5.e_2
import t5.f_2

object EdgesAdapter2 : a_2<EditorialBlocks> {
  val RESPONSE_NAMES: List<String> = listOf("edges")

  override fun b(reader: e_2, customScalarAdapters: t_2): EditorialBlocks {
    var edges: List<Edge2>? = null
    loop@while (true) {
      when (reader.T(RESPONSE_NAMES)) {
        // Each element goes through EdgeNodeAdapter with the false flag, the same chain j writes
        // with.
        0 -> edges = c_2.a(c_2.c(EdgeNodeAdapter, false)).b(reader, customScalarAdapters)

        else -> break@loop
      }
    }
    // An absent edges key goes to i3.a_2.t with the key name rather than staying null.
    return EditorialBlocks(
      edges = edges ?: i3.a_2.t(reader, "edges")
    )
  }

  override fun j(writer: f_2, customScalarAdapters: t_2, value: EditorialBlocks) {
    writer.i("edges")
    c_2.a(c_2.c(
        EdgeNodeAdapter,
        false
    )).p(writer, customScalarAdapters, value.edges)
  }
}
