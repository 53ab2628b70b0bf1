/*
 * Maps a term JSON object to Node1 and back, with id required and name and taxonomyName optional.
 * Reading collects fields by key index and then checks id. Writing emits all three pairs in list
 * order.
 */
package app.graph

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

object TermAdapter : Adapter<Node1> {
    val responseNames = listOf("id", "name", "taxonomyName")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Node1 {
        var id: String? = null
        var name: String? = null
        var taxonomyName: String? = null
        loop@ while (true) {
            when (reader.selectName(responseNames)) {
                // StringAdapter takes no JSON null, so a null id fails at this call, while a null
                // name or taxonomyName just stays null.
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> taxonomyName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // missingField throws, so a term object with no id key never produces a Node1.
        if (id == null) {
            missingField(reader, "id")
        }
        return Node1(
            id = id,
            name = name,
            taxonomyName = taxonomyName
        )
    }

    /**
     * Writes id, name and taxonomyName as a fixed set of pairs, nulls included, into an object the
     * caller has already opened.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Node1) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("name")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
        writer.name("taxonomyName")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.taxonomyName)
    }
}
