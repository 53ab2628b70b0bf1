package app.graphql.adapter

import app.graphql.CountdownAttributes
import app.util4.SharedUtils
import p5.Adapter
import p5.Adapters
import p5.CustomScalarAdapters
import t5.JsonReader
import t5.JsonWriter

/** @noinspection ALL */
object CountdownAdapter : Adapter<CountdownAttributes> {
	/**
	 * Index order here must match the when branches: position 2 is link and position 3 is title.
	 */
	val RESPONSE_NAMES = listOf("countdownDateTime", "countdownEndedText", "link", "title")
	
	override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CountdownAttributes {
		// Kept as a string. No date parsing happens in this adapter, so the value passes through
		// unchanged.
		var countdownDateTime: String? = null
		var countdownEndedText: String? = null
		var link: String? = null
		var title: String? = null
		
		while (true) {
			when (reader.selectName(RESPONSE_NAMES)) {
				0 -> countdownDateTime = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
				1 -> countdownEndedText = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
				2 -> link = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
				3 -> title = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
				else -> break
			}
		}
		
		// Every field is required, and the first absent one in this order is the one reported.
		if (countdownDateTime == null) SharedUtils.throwMissingField(reader, "countdownDateTime")
		if (countdownEndedText == null) SharedUtils.throwMissingField(reader, "countdownEndedText")
		if (link == null) SharedUtils.throwMissingField(reader, "link")
		if (title == null) SharedUtils.throwMissingField(reader, "title")
		
		return CountdownAttributes(
			countdownDateTime = countdownDateTime,
			countdownEndedText = countdownEndedText,
			link = link,
			title = title
		)
	}
	
	override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CountdownAttributes) {
		// toJson emits all four keys in this fixed order, whatever order they arrived in.
		writer.name("countdownDateTime")
		Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.countdownDateTime)
		
		writer.name("countdownEndedText")
		Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.countdownEndedText)
		
		writer.name("link")
		Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.link)
		
		writer.name("title")
		Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.title)
	}
}
