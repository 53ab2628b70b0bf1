/*
 * Reads and writes an AuthorNode as a JSON object holding one optional string, name.
 */
package app.graph

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object AuthorNodeAdapter : Adapter<AuthorNode> {
    val keys: List<String> = listOf("name")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AuthorNode {
        var name: String? = null
        // An absent or null name leaves name null and still yields an AuthorNode, so this adapter
        // does not fail on a missing field.
        while (reader.selectName(keys) == 0) {
            name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        }
        return AuthorNode(name)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AuthorNode) {
        writer.name("name")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
}
