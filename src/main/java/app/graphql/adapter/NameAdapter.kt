/*
 * Reads and writes an object holding a single optional "name" string as Name. Unknown keys are
 * skipped, and an absent or null name leaves the property null.
 */
package app.graphql.adapter

import app.graphql.Name
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object NameAdapter : Adapter<Name> {


    val RESPONSE_NAMES = listOf("name")


    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Name {
      // Any repeated "name" key overwrites this local, so the last occurrence in the object wins.
      var name: String? = null

      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }

      return Name(
          name = name
      )
    }


    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Name) {

      // The key is always written, with a null value when name is null.
      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
}
