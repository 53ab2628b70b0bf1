/*
 * Maps an object naming a state and three of its links (senate, house and governor) to
 * StateLinksAttributes and back. All four values are required strings. fromJson gathers them in
 * whatever order the keys arrive and then checks each one, and toJson writes them in
 * RESPONSE_NAMES order.
 */
package app.graphql.adapter

import app.graphql.StateLinksAttributes
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

/** @noinspection ALL */
object StateLinksAdapter : Adapter<StateLinksAttributes> {
	val RESPONSE_NAMES = listOf("stateName", "senateLink", "houseLink", "governorLink")
	
	override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StateLinksAttributes {
		var stateName: String? = null
		var senateLink: String? = null
		var houseLink: String? = null
		var governorLink: String? = null
		
		while (true) {
			// The numbered branches must match the positions in RESPONSE_NAMES, and a key seen
			// twice keeps its last value.
			when (reader.selectName(RESPONSE_NAMES)) {
				0 -> stateName = StringAdapter.fromJson(reader, customScalarAdapters)
				1 -> senateLink = StringAdapter.fromJson(reader, customScalarAdapters)
				2 -> houseLink = StringAdapter.fromJson(reader, customScalarAdapters)
				3 -> governorLink = StringAdapter.fromJson(reader, customScalarAdapters)
				else -> break
			}
		}
		
		// missingField throws on the first absent field in this order, so an object lacking only
		// governorLink passes the other three checks and fails on the last one.
		if (stateName == null) missingField(reader, "stateName")
		if (senateLink == null) missingField(reader, "senateLink")
		if (houseLink == null) missingField(reader, "houseLink")
		if (governorLink == null) missingField(reader, "governorLink")
		
		return StateLinksAttributes(
			stateName = stateName,
			senateLink = senateLink,
			houseLink = houseLink,
			governorLink = governorLink
		)
	}
	
	override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StateLinksAttributes) {
		// Braces are left to the caller, which must open and close the object around these pairs.
		writer.name("stateName")
		StringAdapter.toJson(writer, customScalarAdapters, value.stateName)
		
		writer.name("senateLink")
		StringAdapter.toJson(writer, customScalarAdapters, value.senateLink)
		
		writer.name("houseLink")
		StringAdapter.toJson(writer, customScalarAdapters, value.houseLink)
		
		writer.name("governorLink")
		StringAdapter.toJson(writer, customScalarAdapters, value.governorLink)
	}
}
