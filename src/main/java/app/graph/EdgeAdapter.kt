package app.graph

import p5.a_2
import p5.c_2
import p5.t_2
import t5.e_2
import t5.f_2

object EdgeAdapter : a_2<Edge> {
  private val RESPONSE_NAMES = listOf("node")

  override fun b(reader: e_2, customScalarAdapters: t_2): Edge {
    var node: app.graph.Node1? = null

    // Any result other than 0 ends reading. A repeated node key keeps the last value.
    while (reader.T(RESPONSE_NAMES) == 0) {
      node = c_2.c(TermAdapter, false).b(reader, customScalarAdapters)
    }

    // Edge takes node as non-null, so this call must not return for the constructor to compile.
    if (node == null) {
      i3.a_2.t(reader, "node")
    }

    return Edge(
      node = node)
  }

  override fun j(writer: f_2, customScalarAdapters: t_2, value: Edge) {
    writer.i("node")
    c_2.c(TermAdapter, false).j(writer, customScalarAdapters, value.node)
  }
}
