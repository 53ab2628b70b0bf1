/*
 * Converts a PlaylistNode2 to and from JSON. It holds a required numeric databaseId, an optional
 * slug and name, and an optional allVideo grid. The grid is passed on to NodesAdapter, which in
 * turn reads each video node through TypenameFragmentAdapter.
 */
package app.graphql.adapter

import app.graphql.AllVideoGrid
import app.graphql.PlaylistNode2
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

// PlaylistNode2
object ShowAdapter : Adapter<PlaylistNode2> {
    /**
     * Indices 0 to 3 returned by selectName map to the fromJson branches in this order.
     */
    val fieldNames: List<String> = listOf(
        "databaseId",
        "slug",
        "name",
        "allVideo"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlaylistNode2 {
        var databaseId: Int? = null
        var slug: String? = null
        var name: String? = null
        var allVideo: AllVideoGrid? = null
        while (true) {
            when (reader.selectName(fieldNames)) {
                // IntAdapter, unlike the nullable adapters, does not accept JSON null, so
                // databaseId must be a number whenever the key is present.
                0 -> databaseId = IntAdapter.fromJson(reader, customScalarAdapters)
                1 -> slug = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // obj(false) reads the grid unbuffered; buffering happens one level down, where
                // NodesAdapter wraps each node with obj(true).
                3 -> allVideo = NodesAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing databaseId throws through missingField, while the other three fields fall back
        // to null. Example: {"databaseId": 3} gives a playlist with id 3 and null slug, name and
        // allVideo.
        return PlaylistNode2(
            databaseId = databaseId ?: missingField(reader, "databaseId"),
            slug = slug,
            name = name,
            allVideo = allVideo
        )
    }

    /**
     * Writes all four keys in fieldNames order, with JSON null for the absent optional ones.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlaylistNode2) {
        writer.name("databaseId")
        IntAdapter.toJson(writer, customScalarAdapters, value.databaseId)
        writer.name("slug")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.slug)
        writer.name("name")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
        writer.name("allVideo")
        NodesAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.allVideo)
    }
}
