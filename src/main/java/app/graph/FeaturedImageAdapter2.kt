package app.graph

import p5.a_2
import p5.c_2
import p5.t_2
import t5.e_2
import t5.f_2

object FeaturedImageAdapter2 : a_2<FeaturedImage2> {
  private val RESPONSE_NAMES = listOf("node")

  /**
   * node is required here even though every Node field is nullable.
   */
  override fun b(reader: e_2, customScalarAdapters: t_2): FeaturedImage2 {
    var node: Node? = null

    while (reader.T(RESPONSE_NAMES) == 0) {
      node = c_2.c(MediaAdapter, false).b(reader, customScalarAdapters)
    }

    // This call must not return, because FeaturedImage2 takes node as non-null and the smart cast
    // below depends on it.
    if (node == null) {
      i3.a_2.t(reader, "node")
    }

    return FeaturedImage2(
      node = node)
  }

  override fun j(writer: f_2, customScalarAdapters: t_2, value: FeaturedImage2) {
    writer.i("node")
    c_2.c(MediaAdapter, false).j(writer, customScalarAdapters, value.node)
  }
}
