/*
 * Companion helpers read and write a CoreHeading, whose only field is attributes, decoded by
 * ContentLevelAdapter. The class declares nothing outside its companion, so callers use
 * readAttributes and writeAttributes directly.
 */
package app.graphql.adapter

import app.graphql.Attributes
import app.graphql.CoreHeading
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

abstract class AttributesHolderAdapter : Adapter<CoreHeading> {
    companion object {
        val attributeNames: List<String> = listOf("attributes")
        /**
         * Consumes keys until selectName reports none named attributes; if attributes is absent or
         * JSON null, the heading's attributes stay null, and a repeated key keeps the last one.
         */
        fun readAttributes(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CoreHeading {
            var attributes: Attributes? = null
            while (true) {
                when (reader.selectName(attributeNames)) {
                    0 -> attributes = ContentLevelAdapter.obj(false).nullable()
                        .fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return CoreHeading(
                attributes = attributes
            )
        }

        /**
         * Always writes the attributes key, with JSON null when value.attributes is null.
         */
        fun writeAttributes(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CoreHeading) {
            writer.name("attributes")
            ContentLevelAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.attributes)
        }
    }
}
