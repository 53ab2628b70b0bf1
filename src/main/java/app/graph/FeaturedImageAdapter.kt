/*
 * Reads and writes a FeaturedImage as a JSON object with the single key node. MediaItemAdapter
 * turns the nested object into a Node1.
 */
package app.graph

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj

object FeaturedImageAdapter : Adapter<FeaturedImage> {
    val keys: List<String> = listOf("node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeaturedImage {
        var node: app.graph.Node1? = null
        // Only index 0, node, is taken. A repeat overwrites the earlier value, and any other
        // result ends the loop.
        while (reader.selectName(keys) == 0) {
            node = MediaItemAdapter.obj(false).fromJson(reader, customScalarAdapters)
        }
        if (node != null) {
            return FeaturedImage(node)
        }
        // An absent or null node is reported through missingField, and the throw keeps a
        // FeaturedImage from being built.
        missingField(reader, "node")
        throw NullPointerException()
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FeaturedImage) {
        writer.name("node")
        MediaItemAdapter.obj(false).toJson(writer, customScalarAdapters, value.node)
    }
}
