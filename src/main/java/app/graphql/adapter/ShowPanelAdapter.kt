/*
 * Decodes a RkvShowPanelBlock from a JSON object by reading __typename and, only when that
 * typename is RkvShowPanelShow, rewinding and handing the whole object to ImageBlockAdapter.
 * Encoding writes __typename, then lets ImageBlockAdapter add its fields to the same object when
 * the fragment is present.
 */
package app.graphql.adapter

import app.graphql.RkvShowPanelBlock
import app.graphql.ShowPanelShowBlock
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.evaluate
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.possibleTypes

object ShowPanelAdapter : Adapter<RkvShowPanelBlock> {
  val RESPONSE_NAMES: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RkvShowPanelBlock {
    var typename: String? = null
    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)

        else -> break@loop
      }
    }
    // A missing __typename throws IllegalStateException here. After this line, typename is a
    // non-null String.
    check(typename != null) {
      "__typename was not found"
    }
    val knownTypes = customScalarAdapters.falseVariables
    val fragmentTypes = customScalarAdapters.deferredFragmentIdentifiers
    var onRkvShowPanelShow: ShowPanelShowBlock? = null
    // For any other typename, onRkvShowPanelShow stays null; for example, typename "Foo" gives a
    // block with only __typename set.
    if (possibleTypes("RkvShowPanelShow").evaluate(
            knownTypes,
            typename,
            fragmentTypes, null
        )
        ) {
      // The rewind lets ImageBlockAdapter see __typename again, along with every key after the
      // point where the loop stopped.
      reader.rewind()
      onRkvShowPanelShow = ImageBlockAdapter.read(reader, customScalarAdapters)
    }
    return RkvShowPanelBlock(
      __typename = typename,
      onRkvShowPanelShow = onRkvShowPanelShow
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RkvShowPanelBlock) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    val onRkvShowPanelShow = value.onRkvShowPanelShow
    if (onRkvShowPanelShow != null) {
      ImageBlockAdapter.write(writer, customScalarAdapters, onRkvShowPanelShow)
    }
  }
}
