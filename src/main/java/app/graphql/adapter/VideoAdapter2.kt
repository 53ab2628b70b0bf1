/*
 * Converts a post JSON object with fourteen keys into SelritiaPost and back. Scalar keys go
 * through the nullable Int and String adapters, the entries array goes through ArticleDataAdapter,
 * and the settings object goes through EntryCountAdapter. No key is required: fromJson never calls
 * missingField, so an empty object produces a SelritiaPost with every property null. toJson always
 * writes all fourteen keys in RESPONSE_NAMES order, writing null for absent values.
 */
package app.graphql.adapter

import app.graphql.SelritiaEntry
import app.graphql.SelritiaPost
import app.graphql.SelritiaSettings
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

/** @noinspection ALL */
object VideoAdapter2 : Adapter<SelritiaPost> {
	/**
	 * Each entry's position is its branch number in fromJson, so id is 0 and selritiaSettings is
	 * 13. Keys are spelled as they appear in the JSON, which is why the snake_case ones keep their
	 * underscores.
	 */
	val RESPONSE_NAMES = listOf(
		"id",
		"authors",
		"thumbnail",
		"thumbnail_position",
		"title",
		"url",
		"type",
		"thumbnail_aspect_ratio",
		"duration",
		"eyebrowText",
		"eyebrowColor",
		"eyebrowTextColor",
		"selritiaEntries",
		"selritiaSettings"
	)
	
	override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SelritiaPost {
		// Every local starts as null and stays null unless its key appears, and a later occurrence
		// of a key overwrites an earlier one.
		var id: Int? = null
		var authors: String? = null
		var thumbnail: String? = null
		var thumbnailPosition: String? = null
		var title: String? = null
		var url: String? = null
		var type: String? = null
		var thumbnailAspectRatio: String? = null
		var duration: String? = null
		var eyebrowText: String? = null
		var eyebrowColor: String? = null
		var eyebrowTextColor: String? = null
		var selritiaEntries: List<SelritiaEntry?>? = null
		var selritiaSettings: SelritiaSettings? = null
		
		while (true) {
			when (reader.selectName(RESPONSE_NAMES)) {
				// id is read as a nullable Int, so a JSON null is accepted and stored as null.
				0 -> id = NullableIntAdapter.fromJson(reader, customScalarAdapters)
				1 -> authors = NullableStringAdapter.fromJson(reader, customScalarAdapters)
				2 -> thumbnail = NullableStringAdapter.fromJson(reader, customScalarAdapters)
				3 -> thumbnailPosition = NullableStringAdapter.fromJson(reader, customScalarAdapters)
				4 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
				5 -> url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
				6 -> type = NullableStringAdapter.fromJson(reader, customScalarAdapters)
				// thumbnail_aspect_ratio is kept as a string, not parsed into a number; duration
				// at index 8 is treated the same way.
				7 -> thumbnailAspectRatio = NullableStringAdapter.fromJson(reader, customScalarAdapters)
				8 -> duration = NullableStringAdapter.fromJson(reader, customScalarAdapters)
				9 -> eyebrowText = NullableStringAdapter.fromJson(reader, customScalarAdapters)
				10 -> eyebrowColor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
				11 -> eyebrowTextColor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
				// Both layers are nullable: selritiaEntries itself may be null, and the list may
				// hold null items. obj(false) reads each item straight from the stream without
				// buffering.
				12 -> selritiaEntries = ArticleDataAdapter.obj(false).nullable().list().nullable().fromJson(reader, customScalarAdapters)
				
				// Settings are decoded by EntryCountAdapter. A null or absent object leaves
				// selritiaSettings null.
				13 -> selritiaSettings = EntryCountAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
				else -> break
			}
		}
		
		// The snake_case constructor parameters take the camelCase locals read at indices 3 and 7.
		return SelritiaPost(
			id = id,
			authors = authors,
			thumbnail = thumbnail,
			thumbnail_position = thumbnailPosition,
			title = title,
			url = url,
			type = type,
			thumbnail_aspect_ratio = thumbnailAspectRatio,
			duration = duration,
			eyebrowText = eyebrowText,
			eyebrowColor = eyebrowColor,
			eyebrowTextColor = eyebrowTextColor,
			selritiaEntries = selritiaEntries,
			selritiaSettings = selritiaSettings
		)
	}
	
	override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SelritiaPost) {
		// Keys are written in RESPONSE_NAMES order, the same order fromJson numbers them. No
		// object braces are written here.
		writer.name("id")
		NullableIntAdapter.toJson(writer, customScalarAdapters, value.id)
		
		writer.name("authors")
		NullableStringAdapter.toJson(writer, customScalarAdapters, value.authors)
		
		writer.name("thumbnail")
		NullableStringAdapter.toJson(writer, customScalarAdapters, value.thumbnail)
		
		writer.name("thumbnail_position")
		NullableStringAdapter.toJson(writer, customScalarAdapters, value.thumbnail_position)
		
		writer.name("title")
		NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
		
		writer.name("url")
		NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
		
		writer.name("type")
		NullableStringAdapter.toJson(writer, customScalarAdapters, value.type)
		
		writer.name("thumbnail_aspect_ratio")
		NullableStringAdapter.toJson(writer, customScalarAdapters, value.thumbnail_aspect_ratio)
		
		writer.name("duration")
		NullableStringAdapter.toJson(writer, customScalarAdapters, value.duration)
		
		writer.name("eyebrowText")
		NullableStringAdapter.toJson(writer, customScalarAdapters, value.eyebrowText)
		
		writer.name("eyebrowColor")
		NullableStringAdapter.toJson(writer, customScalarAdapters, value.eyebrowColor)
		
		writer.name("eyebrowTextColor")
		NullableStringAdapter.toJson(writer, customScalarAdapters, value.eyebrowTextColor)
		
		writer.name("selritiaEntries")
		// This uses the same adapter chain as the read at index 12, so a null list and null items
		// are written as JSON null.
		ArticleDataAdapter.obj(false).nullable().list().nullable().toJson(writer, customScalarAdapters, value.selritiaEntries)
		
		writer.name("selritiaSettings")
		EntryCountAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.selritiaSettings)
	}
}
