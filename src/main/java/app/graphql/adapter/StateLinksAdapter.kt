package app.graphql.adapter

import app.graphql.StateLinksAttributes
import app.util4.SharedUtils
import p5.Adapter
import p5.Adapters
import p5.CustomScalarAdapters
import t5.JsonReader
import t5.JsonWriter

/** @noinspection ALL */
object StateLinksAdapter : Adapter<StateLinksAttributes> {
	/**
	 * Each name's position in this list is the branch index matched in fromJson, so reordering
	 * names means renumbering the branches.
	 */
	val RESPONSE_NAMES = listOf("stateName", "senateLink", "houseLink", "governorLink")
	
	override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StateLinksAttributes {
		var stateName: String? = null
		var senateLink: String? = null
		var houseLink: String? = null
		var governorLink: String? = null
		
		// A key repeated in the input overwrites its earlier value. Any index outside the list
		// ends the loop.
		while (true) {
			when (reader.selectName(RESPONSE_NAMES)) {
				0 -> stateName = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
				1 -> senateLink = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
				2 -> houseLink = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
				3 -> governorLink = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
				else -> break
			}
		}
		
		// All four fields are required. An absent one fails the whole object here rather than
		// leaving a null.
		if (stateName == null) SharedUtils.throwMissingField(reader, "stateName")
		if (senateLink == null) SharedUtils.throwMissingField(reader, "senateLink")
		if (houseLink == null) SharedUtils.throwMissingField(reader, "houseLink")
		if (governorLink == null) SharedUtils.throwMissingField(reader, "governorLink")
		
		return StateLinksAttributes(
			stateName = stateName,
			senateLink = senateLink,
			houseLink = houseLink,
			governorLink = governorLink
		)
	}
	
	override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StateLinksAttributes) {
		writer.name("stateName")
		Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.stateName)
		
		writer.name("senateLink")
		Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.senateLink)
		
		writer.name("houseLink")
		Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.houseLink)
		
		writer.name("governorLink")
		Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.governorLink)
	}
}
