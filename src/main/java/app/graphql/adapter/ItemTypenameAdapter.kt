package app.graphql.adapter

import app.graph.VideoDetailAdapter
import app.graphql.PlaylistVideoNode
import app.util4.SharedUtils
import p5.Adapter
import p5.Adapters
import p5.CustomScalarAdapters
import t5.JsonReader
import t5.JsonWriter

/** @noinspection ALL */
object ItemTypenameAdapter : Adapter<PlaylistVideoNode> {
	val RESPONSE_NAMES = listOf("__typename")
	
	override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlaylistVideoNode {
		var _typename: String? = null
		
		while (true) {
			when (reader.selectName(RESPONSE_NAMES)) {
				0 -> _typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
				else -> break
			}
		}
		
		// The fragment fields are read from the start of the object again
		reader.rewind()
		// The rewind returns the reader to the object's start, so the fragment reads the same keys
		// this loop already passed over.
		val videoDetail = VideoDetailAdapter.readVideoDetail(reader, customScalarAdapters)
		// Checked after the fragment is built, so a failure inside the fragment surfaces before a
		// missing __typename.
		if (_typename == null) SharedUtils.throwMissingField(reader, "__typename")
		return PlaylistVideoNode(
			__typename = _typename,
			videoDetail = videoDetail
		)
	}
	
	override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlaylistVideoNode) {
		writer.name("__typename")
		Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
		
		VideoDetailAdapter.keys
		VideoDetailAdapter.writeVideoDetail(writer, customScalarAdapters, value.videoDetail)
	}
}
