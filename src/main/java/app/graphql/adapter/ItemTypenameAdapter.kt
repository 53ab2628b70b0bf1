/*
 * Decodes a playlist item into PlaylistVideoNode in two passes over the same object: the first
 * pass takes __typename and the second reads the VideoDetailAdapter fragment. Writing mirrors
 * this, putting the typename first and then the fragment's fields into the same object.
 */
package app.graphql.adapter

import app.graph.VideoDetailAdapter
import app.graphql.PlaylistVideoNode
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

/** @noinspection ALL */
object ItemTypenameAdapter : Adapter<PlaylistVideoNode> {
	val RESPONSE_NAMES = listOf("__typename")
	
	override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlaylistVideoNode {
		var _typename: String? = null
		
		while (true) {
			when (reader.selectName(RESPONSE_NAMES)) {
				0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
				else -> break
			}
		}
		
		// The fragment fields are read from the start of the object again
		reader.rewind()
		// rewind needs a reader that can replay this object, such as one given by an obj(true)
		// wrapper. readVideoDetail then starts from the object's first key.
		val videoDetail = VideoDetailAdapter.readVideoDetail(reader, customScalarAdapters)
		// The typename check comes after the fragment is read, so an error from readVideoDetail is
		// raised before a missing __typename is reported.
		if (_typename == null) missingField(reader, "__typename")
		return PlaylistVideoNode(
			typename = _typename,
			videoDetail = videoDetail
		)
	}
	
	override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlaylistVideoNode) {
		writer.name("__typename")
		StringAdapter.toJson(writer, customScalarAdapters, value.typename)
		
		VideoDetailAdapter.keys
		VideoDetailAdapter.writeVideoDetail(writer, customScalarAdapters, value.videoDetail)
	}
}
