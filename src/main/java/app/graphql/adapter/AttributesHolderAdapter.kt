package app.graphql.adapter

import app.graphql.Attributes
import app.graphql.AttributesHolder
import p5.Adapter
import p5.CustomScalarAdapters
import p5.nullable
import p5.obj
import t5.JsonReader
import t5.JsonWriter

abstract class AttributesHolderAdapter : Adapter<AttributesHolder> {
    companion object {
        val attributeNames: List<String> = listOf("attributes")
        /**
         * Reads only the attributes key and stops at the first other name. attributes stays null
         * when absent.
         */
        fun readAttributes(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AttributesHolder {
            var attributes: Attributes? = null
            while (true) {
                when (reader.selectName(attributeNames)) {
                    0 -> attributes = ContentLevelAdapter.obj(false).nullable()
                        .fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return AttributesHolder(
                attributes = attributes
            )
        }

        /**
         * Writes the attributes key on every call, including when value.attributes is null.
         */
        fun writeAttributes(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AttributesHolder) {
            writer.name("attributes")
            ContentLevelAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.attributes)
        }
    }
}
