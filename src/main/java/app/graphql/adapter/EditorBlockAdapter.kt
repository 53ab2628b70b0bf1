/*
 * Companion helpers convert an OnMsnowCountdown to and from JSON: the block's category name as a
 * nullable string and its attributes object through CountdownAdapter. Neither field is required,
 * so a block with neither key reads as an OnMsnowCountdown holding two nulls.
 */
package app.graphql.adapter

import app.graphql.CountdownAttributes
import app.graphql.OnMsnowCountdown
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

// OnMsnowCountdown
abstract class EditorBlockAdapter : Adapter<OnMsnowCountdown> {
    companion object {
        /**
         * Indices 0 and 1 from selectName map to categoryName and attributes in readEditorBlock,
         * so this order must stay in step with those branches.
         */
        val fieldNames: List<String> = listOf("blockEditorCategoryName", "attributes")
        /**
         * Stops at the first selectName result outside fieldNames; a duplicate key overwrites the
         * earlier value, and a missing key stays null.
         */
        fun readEditorBlock(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnMsnowCountdown {
            var categoryName: String? = null
            var attributes: CountdownAttributes? = null
            while (true) {
                when (reader.selectName(fieldNames)) {
                    0 -> categoryName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> attributes = CountdownAdapter.obj(false)
                        .nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return OnMsnowCountdown(
                blockEditorCategoryName = categoryName,
                attributes = attributes
            )
        }

        /**
         * Writes both keys every time, in the order fieldNames lists them, with JSON null for
         * missing values.
         */
        fun writeEditorBlock(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnMsnowCountdown) {
            writer.name("blockEditorCategoryName")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.blockEditorCategoryName)
            writer.name("attributes")
            CountdownAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.attributes)
        }
    }
}
