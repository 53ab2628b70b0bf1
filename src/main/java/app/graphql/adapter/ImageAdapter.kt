/*
 * Reads and writes an image JSON object holding width and url, both optional strings. Neither
 * field is checked, so an empty object gives ImageAttributes with both values null.
 */
package app.graphql.adapter

import app.graphql.ImageAttributes
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

/** @noinspection ALL */
object ImageAdapter : Adapter<ImageAttributes> {
	val RESPONSE_NAMES = listOf("width", "url")
	
	override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ImageAttributes {
		var width: String? = null
		var url: String? = null
		
		while (true) {
			when (reader.selectName(RESPONSE_NAMES)) {
				// width is kept as text, not as a number, exactly as NullableStringAdapter returns
				// it.
				0 -> width = NullableStringAdapter.fromJson(reader, customScalarAdapters)
				1 -> url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
				else -> break
			}
		}
		
		return ImageAttributes(
			width = width,
			url = url
		)
	}
	
	override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ImageAttributes) {
		// Both keys are always written, and a missing value is written as JSON null.
		writer.name("width")
		NullableStringAdapter.toJson(writer, customScalarAdapters, value.width)
		
		writer.name("url")
		NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
	}
}
