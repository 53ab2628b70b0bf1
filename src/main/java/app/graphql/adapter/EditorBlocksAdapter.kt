/*
 * Converts an EditorBlocksNode, a required id plus an optional list of editor blocks, to and from
 * JSON. Each block goes through ModuleAdapter in buffered mode, with both the list and each
 * element allowed to be null. toJson uses the same adapter chain, so both directions agree on the
 * shape.
 */
package app.graphql.adapter

import app.graphql.EditorBlock
import app.graphql.EditorBlocksNode
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

// EditorBlocksNode
object EditorBlocksAdapter : Adapter<EditorBlocksNode> {
    val fieldNames: List<String> = listOf(
        "id",
        "editorBlocks"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EditorBlocksNode {
        var id: String? = null
        var editorBlocks: List<EditorBlock?>? = null
        while (true) {
            when (reader.selectName(fieldNames)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                // Read from inner to outer: each block object is buffered by obj(true) so
                // ModuleAdapter can rewind inside it, a JSON null element becomes a null entry,
                // and the whole array may be null. Example: [{...}, null] yields a two-entry list
                // whose second entry is null.
                1 -> editorBlocks = ModuleAdapter
                    .obj(true)
                    .nullable()
                    .list()
                    .nullable()
                    .fromJson(
                        reader,
                        customScalarAdapters
                    )
                else -> break
            }
        }
        // id is required: if the key never appeared, missingField throws instead of building the
        // node.
        return EditorBlocksNode(
            id = id ?: missingField(reader, "id"),
            editorBlocks = editorBlocks
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EditorBlocksNode) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("editorBlocks")
        ModuleAdapter.obj(true).nullable().list().nullable()
            .toJson(writer, customScalarAdapters, value.editorBlocks)
    }
}
