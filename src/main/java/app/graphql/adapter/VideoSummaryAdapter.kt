/*
 * Converts a video summary JSON object with twelve optional keys to VideoSummary and back. Its
 * keys match the scalar keys of VideoAdapter2, but in a different order, and it has no nested
 * objects, so every value goes through the nullable Int or String adapter. Nothing is checked for
 * presence, so missing keys simply become null properties.
 */
package app.graphql.adapter

import app.graphql.VideoSummary
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

/** @noinspection ALL */
object VideoSummaryAdapter : Adapter<VideoSummary> {
	/**
	 * The order here differs from VideoAdapter2, where authors is 1 and id is 0; here authors is 0
	 * and id is 1, so branch numbers cannot be copied between the two adapters.
	 */
	val RESPONSE_NAMES = listOf(
		"authors",
		"id",
		"thumbnail",
		"title",
		"thumbnail_position",
		"url",
		"thumbnail_aspect_ratio",
		"type",
		"duration",
		"eyebrowText",
		"eyebrowColor",
		"eyebrowTextColor"
	)
	
	override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VideoSummary {
		// The locals are declared in RESPONSE_NAMES order, which keeps each one next to its branch
		// index below.
		var authors: String? = null
		var id: Int? = null
		var thumbnail: String? = null
		var title: String? = null
		var thumbnailPosition: String? = null
		var url: String? = null
		var thumbnailAspectRatio: String? = null
		var type: String? = null
		var duration: String? = null
		var eyebrowText: String? = null
		var eyebrowColor: String? = null
		var eyebrowTextColor: String? = null
		
		while (true) {
			when (reader.selectName(RESPONSE_NAMES)) {
				// Each branch stores whatever the key holds, including a JSON null, and a key sent
				// twice ends up with its second value.
				0 -> authors = NullableStringAdapter.fromJson(reader, customScalarAdapters)
				1 -> id = NullableIntAdapter.fromJson(reader, customScalarAdapters)
				2 -> thumbnail = NullableStringAdapter.fromJson(reader, customScalarAdapters)
				3 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
				// thumbnail_position arrives at index 4 and is stored in thumbnailPosition; index
				// 6 maps thumbnail_aspect_ratio into thumbnailAspectRatio the same way.
				4 -> thumbnailPosition = NullableStringAdapter.fromJson(reader, customScalarAdapters)
				5 -> url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
				6 -> thumbnailAspectRatio = NullableStringAdapter.fromJson(reader, customScalarAdapters)
				7 -> type = NullableStringAdapter.fromJson(reader, customScalarAdapters)
				8 -> duration = NullableStringAdapter.fromJson(reader, customScalarAdapters)
				9 -> eyebrowText = NullableStringAdapter.fromJson(reader, customScalarAdapters)
				10 -> eyebrowColor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
				11 -> eyebrowTextColor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
				else -> break
			}
		}
		
		// The result is built even when the loop saw no keys, giving a VideoSummary with all
		// twelve properties null.
		return VideoSummary(
			authors = authors,
			id = id,
			thumbnail = thumbnail,
			title = title,
			thumbnail_position = thumbnailPosition,
			url = url,
			thumbnail_aspect_ratio = thumbnailAspectRatio,
			type = type,
			duration = duration,
			eyebrowText = eyebrowText,
			eyebrowColor = eyebrowColor,
			eyebrowTextColor = eyebrowTextColor
		)
	}
	
	override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VideoSummary) {
		// Keys are written in RESPONSE_NAMES order with null values kept, so every key appears in
		// the output. The caller supplies the enclosing object.
		writer.name("authors")
		NullableStringAdapter.toJson(writer, customScalarAdapters, value.authors)
		
		writer.name("id")
		NullableIntAdapter.toJson(writer, customScalarAdapters, value.id)
		
		writer.name("thumbnail")
		NullableStringAdapter.toJson(writer, customScalarAdapters, value.thumbnail)
		
		writer.name("title")
		NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
		
		writer.name("thumbnail_position")
		NullableStringAdapter.toJson(writer, customScalarAdapters, value.thumbnail_position)
		
		writer.name("url")
		NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
		
		writer.name("thumbnail_aspect_ratio")
		NullableStringAdapter.toJson(writer, customScalarAdapters, value.thumbnail_aspect_ratio)
		
		writer.name("type")
		NullableStringAdapter.toJson(writer, customScalarAdapters, value.type)
		
		writer.name("duration")
		NullableStringAdapter.toJson(writer, customScalarAdapters, value.duration)
		
		writer.name("eyebrowText")
		NullableStringAdapter.toJson(writer, customScalarAdapters, value.eyebrowText)
		
		writer.name("eyebrowColor")
		NullableStringAdapter.toJson(writer, customScalarAdapters, value.eyebrowColor)
		
		writer.name("eyebrowTextColor")
		NullableStringAdapter.toJson(writer, customScalarAdapters, value.eyebrowTextColor)
	}
}
