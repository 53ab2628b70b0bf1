/*
 * Converts a JSON object with one optional field, "attributes", to and from AttributesHolder. The
 * nested value is handled by SlugLabelAdapter, and nullable() lets a JSON null pass through in
 * both directions. Both functions are @JvmStatic members of the companion, so they are called on
 * the class itself rather than on an instance.
 */
package app.graphql.adapter

import app.graphql.AttributesHolder
import app.graphql.SlugLabelAttributes
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

abstract class AttributesHolderAdapter2 : Adapter<AttributesHolder> {

  companion object {

    val RESPONSE_NAMES = listOf("attributes")


    @JvmStatic
    fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AttributesHolder {
      // Stays null when the key is absent, so a missing key and an explicit null produce the same
      // AttributesHolder.
      var attributes: SlugLabelAttributes? = null

      // selectName returns the index of the next key found in RESPONSE_NAMES and skips keys it
      // does not know. It returns -1 once the object has no keys left, which ends the loop.
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> attributes = SlugLabelAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }

      return AttributesHolder(
          attributes = attributes
      )
    }


    @JvmStatic
    fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AttributesHolder) {

      writer.name("attributes")
      // Only the name and the value are written here; the caller, for example an obj() wrapper,
      // opens and closes the enclosing object.
      SlugLabelAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.attributes)
    }
  }
}
