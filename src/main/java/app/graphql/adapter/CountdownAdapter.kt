/*
 * Maps a countdown JSON object with four string fields to CountdownAttributes and back. fromJson
 * collects the fields in whatever order they arrive and then requires all four, while toJson
 * writes them in a fixed order.
 */
package app.graphql.adapter

import app.graphql.CountdownAttributes
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

/** @noinspection ALL */
object CountdownAdapter : Adapter<CountdownAttributes> {
	val RESPONSE_NAMES = listOf("countdownDateTime", "countdownEndedText", "link", "title")
	
	override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CountdownAttributes {
		var countdownDateTime: String? = null
		var countdownEndedText: String? = null
		var link: String? = null
		var title: String? = null
		
		while (true) {
			// Branch numbers follow positions in RESPONSE_NAMES, so reordering that list without
			// reordering these branches sends values to the wrong variables. StringAdapter does
			// not accept a JSON null for these fields.
			when (reader.selectName(RESPONSE_NAMES)) {
				0 -> countdownDateTime = StringAdapter.fromJson(reader, customScalarAdapters)
				1 -> countdownEndedText = StringAdapter.fromJson(reader, customScalarAdapters)
				2 -> link = StringAdapter.fromJson(reader, customScalarAdapters)
				3 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
				else -> break
			}
		}
		
		// The checks run in this order, so the first absent field is the one reported: with link
		// and title both missing, the error names link.
		if (countdownDateTime == null) missingField(reader, "countdownDateTime")
		if (countdownEndedText == null) missingField(reader, "countdownEndedText")
		if (link == null) missingField(reader, "link")
		if (title == null) missingField(reader, "title")
		
		return CountdownAttributes(
			countdownDateTime = countdownDateTime,
			countdownEndedText = countdownEndedText,
			link = link,
			title = title
		)
	}
	
	override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CountdownAttributes) {
		// Only name/value pairs are written here; the surrounding object braces come from the
		// caller, such as an obj() wrapper.
		writer.name("countdownDateTime")
		StringAdapter.toJson(writer, customScalarAdapters, value.countdownDateTime)
		
		writer.name("countdownEndedText")
		StringAdapter.toJson(writer, customScalarAdapters, value.countdownEndedText)
		
		writer.name("link")
		StringAdapter.toJson(writer, customScalarAdapters, value.link)
		
		writer.name("title")
		StringAdapter.toJson(writer, customScalarAdapters, value.title)
	}
}
