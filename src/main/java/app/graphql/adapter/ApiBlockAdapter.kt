package app.graphql.adapter

import app.graphql.ShowPanelBlock
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter2

/**
 * Same field shape as ApiResponseAdapter, but innerBlocks holds ShowPanel entries read through
 * ShowPanelAdapter.
 */
@Suppress("all")
object ApiBlockAdapter {
    val RESPONSE_FIELDS = listOf("apiVersion", "blockEditorCategoryName", "innerBlocks")

    /**
     * Leaves the loop on any index outside 0..2, so every field may end up null.
     */
    fun read(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): ShowPanelBlock {
        var apiVersion: Int? = null
        var blockEditorCategoryName: String? = null
        // The JSON key "blockEditorCategoryName" is stored as categoryName in ShowPanelBlock.
        var innerBlocks: List<ShowPanel?>? = null
        while (true) {
            when (reader.T(RESPONSE_FIELDS)) {
                0 -> apiVersion =
                    Adapters.intScalar.fromJson(reader, customScalarAdapters)

                1 -> blockEditorCategoryName = Adapters.stringScalar.fromJson(reader, customScalarAdapters)
                // The outer list and each entry may be null, so [panel, null] keeps its null.
                2 -> innerBlocks = Adapters.nullable(
                    Adapters.list(
                        Adapters.nullable(
                            Adapters.obj(
                                ShowPanelAdapter,
                                true
                            )
                        )
                    )
                ).fromJson(reader, customScalarAdapters)

                else -> break
            }
        }
        return ShowPanelBlock(
            apiVersion = apiVersion,
            categoryName = blockEditorCategoryName,
            innerBlocks = innerBlocks
        )
    }

    /**
     * Uses the same adapter chain as read for innerBlocks; keep the two in step.
     */
    fun write(
        writer: JsonWriter2,
        customScalarAdapters: CustomScalarAdapters,
        value: ShowPanelBlock
    ) {
        writer.i("apiVersion")
        Adapters.intScalar.toJson(writer, customScalarAdapters, value.apiVersion)
        writer.i("blockEditorCategoryName")
        Adapters.stringScalar.toJson(writer, customScalarAdapters, value.categoryName)
        writer.i("innerBlocks")
        Adapters.nullable(
            Adapters.list(
                Adapters.nullable(
                    Adapters.obj(
                        ShowPanelAdapter,
                        true
                    )
                )
            )
        ).toJson(writer, customScalarAdapters, value.innerBlocks)
    }
}
