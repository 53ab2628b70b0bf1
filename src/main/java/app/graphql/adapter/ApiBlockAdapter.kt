/*
 * Converts a show-panel block between its JSON form and ShowPanelBlock. read takes the three
 * listed fields in whatever order they appear, and write emits them back in a fixed order. Both
 * methods work inside an object the caller has already opened. Nested inner blocks are handed to
 * ShowPanelAdapter through a buffered, nullable list wrapper.
 */
package app.graphql.adapter

import app.graphql.RkvShowPanelBlock
import app.graphql.ShowPanelBlock
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

@Suppress("all")
object ApiBlockAdapter {
    /**
     * Names are matched by position: selectName returns the index in this list, so reordering it
     * changes which branch of read handles each field.
     */
    val RESPONSE_FIELDS = listOf("apiVersion", "blockEditorCategoryName", "innerBlocks")

    fun read(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): ShowPanelBlock {
        var apiVersion: Int? = null
        var blockEditorCategoryName: String? = null
        var innerBlocks: List<RkvShowPanelBlock?>? = null
        // Fields left out of the JSON stay null, and the loop ends when selectName yields no index
        // from the list.
        while (true) {
            when (reader.selectName(RESPONSE_FIELDS)) {
                0 -> apiVersion =
                    NullableIntAdapter.fromJson(reader, customScalarAdapters)

                1 -> blockEditorCategoryName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // Items and the list are both wrapped as nullable, and obj(true) buffers each
                // element before ShowPanelAdapter reads it.
                2 -> innerBlocks = ShowPanelAdapter.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)

                else -> break
            }
        }
        return ShowPanelBlock(
            apiVersion = apiVersion,
            blockEditorCategoryName = blockEditorCategoryName,
            innerBlocks = innerBlocks
        )
    }

    fun write(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: ShowPanelBlock
    ) {
        writer.name("apiVersion")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.apiVersion)
        writer.name("blockEditorCategoryName")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.blockEditorCategoryName)
        writer.name("innerBlocks")
        ShowPanelAdapter.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.innerBlocks)
    }
}
