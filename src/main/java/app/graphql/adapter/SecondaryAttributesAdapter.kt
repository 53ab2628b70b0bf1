package app.graphql.adapter

import app.graphql.ImageAttributes
import app.graphql.SecondaryAttributes
import p5.Adapter
import p5.CustomScalarAdapters
import p5.nullable
import p5.obj
import t5.JsonReader
import t5.JsonWriter

// SecondaryAttributes
abstract class SecondaryAttributesAdapter : Adapter<SecondaryAttributes> {
    companion object {
        val attributeNames: List<String> = listOf("attributes")
        /**
         * Reads only the attributes key through ImageAdapter and stops at the first other name.
         * attributes stays null when absent.
         */
        fun readAttributes(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SecondaryAttributes {
            var attributes: ImageAttributes? = null
            while (true) {
                when (reader.selectName(attributeNames)) {
                    0 -> attributes = ImageAdapter.obj(false)
                        .nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return SecondaryAttributes(
                attributes = attributes
            )
        }

        /**
         * Writes the attributes key on every call, including when value.attributes is null.
         */
        fun writeAttributes(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SecondaryAttributes) {
            writer.name("attributes")
            ImageAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.attributes)
        }
    }
}
