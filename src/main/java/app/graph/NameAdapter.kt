package app.graph

import p5.a_2
import p5.c_2
import p5.t_2
import t5.e_2
import t5.f_2

object NameAdapter : a_2<app.graph.BorderContent> {
  private val RESPONSE_NAMES = listOf("name")

  /**
   * name is optional. A missing key builds BorderContent with a null name and no check.
   */
  override fun b(reader: e_2, customScalarAdapters: t_2): app.graph.BorderContent {
    var name: String? = null

    // Reading ends on any result other than 0. Repeats keep the last value.
    while (reader.T(RESPONSE_NAMES) == 0) {
      name = c_2.f.b(reader, customScalarAdapters)
    }

    return app.graph.BorderContent(
      name = name)
  }

  override fun j(writer: f_2, customScalarAdapters: t_2, value: app.graph.BorderContent) {
    writer.i("name")
    c_2.f.j(writer, customScalarAdapters, value.name)
  }
}
