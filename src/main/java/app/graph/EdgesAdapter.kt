/*
 * Reads and writes a Terms object whose one required field, edges, is a list of objects decoded by
 * EdgeAdapter. Reading loops over the keys, and writing emits only the name/value pair, with no
 * object braces.
 */
package app.graph

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj

object EdgesAdapter : Adapter<Terms> {
    val responseNames = listOf("edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Terms {
        var edges: List<Edge>? = null
        while (true) {
            when (reader.selectName(responseNames)) {
                // Each list element goes through obj() without nullable(), so every element must
                // be a JSON object. A repeated edges key overwrites the earlier list.
                0 -> edges = EdgeAdapter.obj().list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // missingField throws, so an object with no edges key fails here and never yields a Terms.
        if (edges == null) {
            missingField(reader, "edges")
        }
        return Terms(
            edges,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Terms) {
        writer.name("edges")
        EdgeAdapter.obj().list().toJson(writer, customScalarAdapters, value.edges)
    }
}
