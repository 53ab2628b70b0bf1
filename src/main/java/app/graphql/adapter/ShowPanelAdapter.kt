package app.graphql.adapter

import app.graphql.RkvShowPanelBlock
import app.graphql.ShowPanelShowBlock
import app.data.g_2
import p5.a_2
import p5.c_2
import p5.t_2
import t5.e_2
import t5.f_2

object ShowPanelAdapter : a_2<RkvShowPanelBlock> {
  val RESPONSE_NAMES: List<String> = listOf("__typename")

  override fun b(reader: e_2, customScalarAdapters: t_2): RkvShowPanelBlock {
    var typename: String? = null
    loop@while (true) {
      when (reader.T(RESPONSE_NAMES)) {
        0 -> typename = c_2.a.b(reader, customScalarAdapters)

        else -> break@loop
      }
    }
    // check throws IllegalStateException when __typename is absent, before any type test runs.
    check(typename != null) {
      "__typename was not found"
    }
    val knownTypes = customScalarAdapters.a
    val fragmentTypes = customScalarAdapters.b
    var onRkvShowPanelShow: ShowPanelShowBlock? = null
    // Only a RkvShowPanelShow match fills onRkvShowPanelShow. The rewind lets ImageBlockAdapter
    // start from the object's first key, since the loop has already moved past __typename.
    if (g_2.G(
            g_2.N("RkvShowPanelShow"),
            knownTypes,
            typename,
            fragmentTypes
        )
        ) {
      reader.rewind()
      onRkvShowPanelShow = ImageBlockAdapter.read(reader, customScalarAdapters)
    }
    return RkvShowPanelBlock(
      typename = typename,
      onRkvShowPanelShow = onRkvShowPanelShow
    )
  }

  /**
   * ImageBlockAdapter writes into this object after __typename, and only when the fragment is
   * non-null.
   */
  override fun j(writer: f_2, customScalarAdapters: t_2, value: RkvShowPanelBlock) {
    writer.i("__typename")
    c_2.a.j(writer, customScalarAdapters, value.typename)
    val onRkvShowPanelShow = value.onRkvShowPanelShow
    if (onRkvShowPanelShow != null) {
      ImageBlockAdapter.write(writer, customScalarAdapters, onRkvShowPanelShow)
    }
  }
}
