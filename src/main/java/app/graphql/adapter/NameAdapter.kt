package app.graphql.adapter

import app.graphql.Name
import app.graphql.runtime.Adapters
import app.graphql.runtime.CustomScalarAdapters
import app.graphql.runtime.ResponseAdapter
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter2

/**
 * Holds one optional name. An object without the key still gives a Name, with name null.
 */
object NameAdapter : ResponseAdapter<Name> {


    val RESPONSE_NAMES = listOf("name")


    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Name {
      var name: String? = null

      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> name = Adapters.nullableString.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }

      return Name(
          name = name
      )
    }


    override fun toJson(writer: JsonWriter2, customScalarAdapters: CustomScalarAdapters, value: Name) {

      // The key is always written, as JSON null when name is null.
      writer.name("name")
      Adapters.nullableString.toJson(writer, customScalarAdapters, value.name)
    }
}
