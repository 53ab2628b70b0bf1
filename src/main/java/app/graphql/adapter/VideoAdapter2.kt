package app.graphql.adapter

import app.graphql.ArticleData
import app.graphql.SelritiaPost
import app.graphql.SelritiaSettings
import p5.Adapter
import p5.Adapters
import p5.CustomScalarAdapters
import t5.JsonReader
import t5.JsonWriter

/** @noinspection ALL */
object VideoAdapter2 : Adapter<SelritiaPost> {
	/**
	 * Each name's position is its branch index in fromJson. This order differs from
	 * VideoSummaryAdapter's, so indices cannot be copied between the two.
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
	
	/**
	 * Nothing here is required. A key missing from the input leaves its property null, and no
	 * missing-field check runs.
	 */
	override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SelritiaPost {
		// id is the only integer among the scalar fields. The other scalars, duration included,
		// are kept as strings.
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
		var selritiaEntries: List<ArticleData?>? = null
		var selritiaSettings: SelritiaSettings? = null
		
		// A key that appears twice keeps its last value. The loop exits on any index outside 0 to
		// 13.
		while (true) {
			when (reader.selectName(RESPONSE_NAMES)) {
				0 -> id = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
				1 -> authors = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
				2 -> thumbnail = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
				3 -> thumbnailPosition = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
				4 -> title = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
				5 -> url = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
				6 -> type = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
				7 -> thumbnailAspectRatio = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
				8 -> duration = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
				9 -> eyebrowText = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
				10 -> eyebrowColor = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
				11 -> eyebrowTextColor = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
				// There are two levels of nullability: the list itself may be null, and so may any
				// entry within it.
				12 -> selritiaEntries = Adapters.nullable(
					Adapters.list(
						Adapters.nullable(Adapters.obj(ArticleDataAdapter, false))
					)
				).fromJson(reader, customScalarAdapters)
				
				// Settings are decoded by EntryCountAdapter. A null or absent object leaves
				// selritiaSettings null.
				13 -> selritiaSettings = Adapters.nullable(Adapters.obj(EntryCountAdapter, false)).fromJson(reader, customScalarAdapters)
				else -> break
			}
		}
		
		return SelritiaPost(
			id = id,
			authors = authors,
			thumbnail = thumbnail,
			thumbnailPosition = thumbnailPosition,
			title = title,
			url = url,
			type = type,
			thumbnailAspectRatio = thumbnailAspectRatio,
			duration = duration,
			eyebrowText = eyebrowText,
			eyebrowColor = eyebrowColor,
			eyebrowTextColor = eyebrowTextColor,
			selritiaEntries = selritiaEntries,
			selritiaSettings = selritiaSettings
		)
	}
	
	override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SelritiaPost) {
		// Every key is emitted even when its value is null, because the name is always written
		// first. The snake_case spellings and order follow RESPONSE_NAMES.
		writer.name("id")
		Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.id)
		
		writer.name("authors")
		Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.authors)
		
		writer.name("thumbnail")
		Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.thumbnail)
		
		writer.name("thumbnail_position")
		Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.thumbnailPosition)
		
		writer.name("title")
		Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
		
		writer.name("url")
		Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
		
		writer.name("type")
		Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.type)
		
		writer.name("thumbnail_aspect_ratio")
		Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.thumbnailAspectRatio)
		
		writer.name("duration")
		Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.duration)
		
		writer.name("eyebrowText")
		Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.eyebrowText)
		
		writer.name("eyebrowColor")
		Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.eyebrowColor)
		
		writer.name("eyebrowTextColor")
		Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.eyebrowTextColor)
		
		writer.name("selritiaEntries")
		Adapters.nullable(
			Adapters.list(
				Adapters.nullable(Adapters.obj(ArticleDataAdapter, false))
			)
		).toJson(writer, customScalarAdapters, value.selritiaEntries)
		
		writer.name("selritiaSettings")
		Adapters.nullable(Adapters.obj(EntryCountAdapter, false)).toJson(writer, customScalarAdapters, value.selritiaSettings)
	}
}
