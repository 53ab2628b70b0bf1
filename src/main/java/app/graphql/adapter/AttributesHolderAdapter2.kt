package app.graphql.adapter

import app.graphql.AttributesHolder
import app.graphql.SlugLabelAttributes
import app.graphql.runtime.Adapters
import app.graphql.runtime.CustomScalarAdapters
import app.graphql.runtime.ResponseAdapter
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter2

/**
 * The class is abstract; the companion's static fromJson and toJson do the work.
 */
abstract class AttributesHolderAdapter2 : ResponseAdapter<AttributesHolder> {

  companion object {

    val RESPONSE_NAMES = listOf("attributes")


    @JvmStatic
    fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AttributesHolder {
      var attributes: SlugLabelAttributes? = null

      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // attributes may be an object or an explicit null.
          0 -> attributes = Adapters.obj(SlugLabelAdapter,false).nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }

      // An object without attributes still yields an AttributesHolder, with attributes null.
      return AttributesHolder(
          attributes = attributes
      )
    }


    @JvmStatic
    fun toJson(writer: JsonWriter2, customScalarAdapters: CustomScalarAdapters, value: AttributesHolder) {

      writer.name("attributes")
      Adapters.obj(SlugLabelAdapter,false).nullable().toJson(writer, customScalarAdapters, value.attributes)
    }
  }
}
