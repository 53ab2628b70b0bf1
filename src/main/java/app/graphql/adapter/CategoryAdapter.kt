/*
 * Converts one category node, with a required integer databaseId, an optional name and an optional
 * allVideo row, to and from PlaylistNode4. The nested row goes through TermNodesAdapter via
 * obj(false).nullable(), which reads the braces around it and maps JSON null to null.
 * CategoryNodesAdapter applies this adapter to each element of its nodes list.
 */
package app.graphql.adapter

import app.graphql.AllVideoRow
import app.graphql.PlaylistNode4
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

object CategoryAdapter : Adapter<PlaylistNode4> {
    val RESPONSE_NAMES = listOf("databaseId", "name", "allVideo")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): PlaylistNode4 {
        var databaseId: Int? = null
        var name: String? = null
        var allVideo: AllVideoRow? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // databaseId is read with the non-null IntAdapter, while name uses the nullable
                // string adapter.
                0 -> databaseId = IntAdapter.fromJson(reader, customScalarAdapters)
                1 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> allVideo = TermNodesAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // databaseId is the only required key. If the object never contained it, missingField
        // throws instead of building a node, while an absent name or allVideo simply stays null.
        return PlaylistNode4(
            databaseId = databaseId ?: missingField(
                reader, "databaseId"
            ), name = name, allVideo = allVideo
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PlaylistNode4
    ) {
        writer.name("databaseId")
        IntAdapter.toJson(
            writer,
            customScalarAdapters,
            value.databaseId
        )
        writer.name("name")
        NullableStringAdapter.toJson(
            writer,
            customScalarAdapters,
            value.name
        )
        writer.name("allVideo")
        TermNodesAdapter.obj(false).nullable().toJson(
            writer,
            customScalarAdapters,
            value.allVideo
        )
    }
}
