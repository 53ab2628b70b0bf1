package app.graph

import p5.a_2
import p5.c_2
import p5.t_2
import t5.e_2
import t5.f_2

object NodesAdapter : a_2<app.graph.Categories> {
  private val RESPONSE_NAMES = listOf("nodes")

  override fun b(reader: e_2, customScalarAdapters: t_2): app.graph.Categories {
    var nodes: List<app.graph.BorderContent>? = null

    // Any result other than 0 ends reading. A repeated nodes key keeps the last value read.
    while (reader.T(RESPONSE_NAMES) == 0) {
      nodes = c_2.a(c_2.c(NameAdapter, false)).b(reader, customScalarAdapters)
    }

    // Categories takes nodes as non-null, so this call must not return for the constructor below
    // to compile.
    if (nodes == null) {
      i3.a_2.t(reader, "nodes")
    }

    return app.graph.Categories(
      nodes = nodes)
  }

  override fun j(writer: f_2, customScalarAdapters: t_2, value: app.graph.Categories) {
    writer.i("nodes")
    c_2.a(c_2.c(NameAdapter, false)).p(writer, customScalarAdapters, value.nodes)
  }
}
