/*
 * Decodes the object holding a nodes array into AllVideoList, handing each array element to
 * NodeTypenameAdapter2 and requiring the array to be present.
 */
package app.graphql.adapter

import app.graphql.AllVideoList
import app.graphql.VideoDetailNode
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj

/** @noinspection ALL */
object NodesAdapter3 : Adapter<AllVideoList> {
	val RESPONSE_NAMES = listOf("nodes")
	
	override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AllVideoList {
		var nodes: List<VideoDetailNode>? = null
		
		while (true) {
			when (reader.selectName(RESPONSE_NAMES)) {
				// obj(true) buffers each element so NodeTypenameAdapter2 can rewind it. Unlike the
				// other adapters here, neither the list nor its items go through nullable().
				0 -> nodes = NodeTypenameAdapter2.obj(true).list().fromJson(reader, customScalarAdapters)
				
				else -> break
			}
		}
		
		// An absent nodes key throws through missingField instead of producing an empty list.
		if (nodes == null) missingField(reader, "nodes")
		return AllVideoList(
			nodes = nodes
		)
	}
	
	override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AllVideoList) {
		writer.name("nodes")
		NodeTypenameAdapter2.obj(true).list().toJson(writer, customScalarAdapters, value.nodes)
	}
}
