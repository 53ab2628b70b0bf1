/*
 * Reads and writes an Author as a JSON object with the single key node. The nested object goes to
 * AuthorNodeAdapter, wrapped by obj(false).
 */
package app.graph

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj

object AuthorAdapter : Adapter<Author> {
    val keys: List<String> = listOf("node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Author {
        var node: app.graph.AuthorNode? = null
        // A repeated node key overwrites the earlier value, and any selectName result other than 0
        // ends the loop.
        while (reader.selectName(keys) == 0) {
            node = AuthorNodeAdapter.obj(false).fromJson(reader, customScalarAdapters)
        }
        if (node != null) {
            return Author(node)
        }
        // Reaching here means node was absent or null, so missingField reports it and the throw
        // keeps an Author from being built.
        missingField(reader, "node")
        throw NullPointerException()
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Author) {
        writer.name("node")
        AuthorNodeAdapter.obj(false).toJson(writer, customScalarAdapters, value.node)
    }
}
