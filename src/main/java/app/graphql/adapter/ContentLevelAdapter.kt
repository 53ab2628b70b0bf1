package app.graphql.adapter

import app.graphql.Attributes
import app.util4.SharedUtils
import p5.Adapter
import p5.Adapters
import p5.CustomScalarAdapters
import t5.JsonReader
import t5.JsonWriter

/** @noinspection ALL */
object ContentLevelAdapter : Adapter<Attributes> {
	val RESPONSE_NAMES = listOf("content", "level")
	
	override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Attributes {
		var content: String? = null
		// level is the only required field. content may be absent or null.
		var level: Double? = null
		
		while (true) {
			when (reader.selectName(RESPONSE_NAMES)) {
				0 -> content = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
				// level goes through the non-null DoubleAdapter, unlike the nullable adapter used
				// for content.
				1 -> level = Adapters.DoubleAdapter.fromJson(reader, customScalarAdapters)
				else -> break
			}
		}
		
		// An absent level throws here. content alone is not enough to build Attributes.
		if (level == null) SharedUtils.throwMissingField(reader, "level")
		return Attributes(
			content = content,
			level = level
		)
	}
	
	override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Attributes) {
		writer.name("content")
		Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.content)
		
		writer.name("level")
		Adapters.DoubleAdapter.toJson(writer, customScalarAdapters, value.level)
	}
}
