/*
 * Companion helpers read and write a CoreImage, whose only field, attributes, is decoded by
 * ImageAdapter. The pattern mirrors the heading helpers in AttributesHolderAdapter.
 */
package app.graphql.adapter

import app.graphql.ImageAttributes
import app.graphql.CoreImage
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

// SecondaryAttributes
abstract class SecondaryAttributesAdapter : Adapter<CoreImage> {
    companion object {
        val attributeNames: List<String> = listOf("attributes")
        /**
         * Stops at the first selectName result outside attributeNames; absent or JSON null
         * attributes leave the image's attributes null.
         */
        fun readAttributes(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CoreImage {
            var attributes: ImageAttributes? = null
            while (true) {
                when (reader.selectName(attributeNames)) {
                    0 -> attributes = ImageAdapter.obj(false)
                        .nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return CoreImage(
                attributes = attributes
            )
        }

        /**
         * The attributes key is always written, with JSON null when there are none; the object
         * braces come from the caller.
         */
        fun writeAttributes(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CoreImage) {
            writer.name("attributes")
            ImageAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.attributes)
        }
    }
}
