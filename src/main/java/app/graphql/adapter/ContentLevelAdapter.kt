/*
 * Converts between a JSON object with the keys content and level and an Attributes value, reading
 * with fromJson and writing with toJson. content may be null or absent, but level must be present
 * as a number.
 */
package app.graphql.adapter

import app.graphql.Attributes
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DoubleAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

/** @noinspection ALL */
object ContentLevelAdapter : Adapter<Attributes> {
	val RESPONSE_NAMES = listOf("content", "level")
	
	override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Attributes {
		var content: String? = null
		var level: Double? = null
		
		while (true) {
			// selectName gives the key's index in RESPONSE_NAMES, so 0 is content and 1 is level,
			// and any other result ends the loop. A repeated key overwrites the earlier value.
			when (reader.selectName(RESPONSE_NAMES)) {
				0 -> content = NullableStringAdapter.fromJson(reader, customScalarAdapters)
				1 -> level = DoubleAdapter.fromJson(reader, customScalarAdapters)
				else -> break
			}
		}
		
		// missingField throws, so a read without level fails, and level is non-null by the time
		// Attributes is built.
		if (level == null) missingField(reader, "level")
		return Attributes(
			content = content,
			level = level
		)
	}
	
	override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Attributes) {
		writer.name("content")
		NullableStringAdapter.toJson(writer, customScalarAdapters, value.content)
		
		writer.name("level")
		DoubleAdapter.toJson(writer, customScalarAdapters, value.level)
	}
}
