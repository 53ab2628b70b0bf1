package app.graphql.adapter

import app.graphql.Edge2
import app.graphql.EditorBlocksNode
import p5.a_2
import p5.c_2
import p5.t_2
import t5.e_2
import t5.f_2

object EdgeNodeAdapter : a_2<Edge2> {
  val RESPONSE_NAMES: List<String> = listOf("node")

  override fun b(reader: e_2, customScalarAdapters: t_2): Edge2 {
    var node: EditorBlocksNode? = null
    loop@while (true) {
      when (reader.T(RESPONSE_NAMES)) {
        // node uses c_2.c directly, without the c_2.b wrapper other object fields use; j must keep
        // the same chain.
        0 -> node = c_2.c(EditorBlocksAdapter, false).b(reader, customScalarAdapters)

        else -> break@loop
      }
    }
    // An absent node key goes to i3.a_2.t.
    return Edge2(
      node = node ?: i3.a_2.t(reader, "node")
    )
  }

  override fun j(writer: f_2, customScalarAdapters: t_2, value: Edge2) {
    writer.i("node")
    c_2.c(EditorBlocksAdapter, false).j(writer, customScalarAdapters, value.node)
  }
}
