/*
 * Builds a VideoDetailNode from one JSON object by reading __typename, then rewinding and handing
 * the whole object to VideoDetailAdapter.readVideoDetail. NodesAdapter3 uses it for each entry of
 * nodes, wrapped with obj(true) so the rewind has buffered data to return to.
 */
package app.graphql.adapter

import app.graph.VideoDetailAdapter
import app.graphql.VideoDetailNode
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

/** @noinspection ALL */
object NodeTypenameAdapter2 : Adapter<VideoDetailNode> {
	val RESPONSE_NAMES = listOf("__typename")
	
	override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VideoDetailNode {
		var _typename: String? = null
		
		while (true) {
			when (reader.selectName(RESPONSE_NAMES)) {
				0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
				else -> break
			}
		}
		
		// The fragment fields are read from the start of the object again
		reader.rewind()
		// The position reached by the first loop is discarded, and this second pass begins again
		// at the object's first key.
		val videoDetail = VideoDetailAdapter.readVideoDetail(reader, customScalarAdapters)
		if (_typename == null) missingField(reader, "__typename")
		return VideoDetailNode(
			typename = _typename,
			videoDetail = videoDetail
		)
	}
	
	/**
	 * toJson emits __typename and then the fragment's fields into one object, without writing
	 * braces of its own.
	 */
	override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VideoDetailNode) {
		writer.name("__typename")
		StringAdapter.toJson(writer, customScalarAdapters, value.typename)
		
		VideoDetailAdapter.keys
		VideoDetailAdapter.writeVideoDetail(writer, customScalarAdapters, value.videoDetail)
	}
}
