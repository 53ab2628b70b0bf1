package app.graphql.adapter

import app.graphql.AllVideoList
import app.graphql.VideoDetailNode
import app.util4.SharedUtils
import p5.Adapter
import p5.Adapters
import p5.CustomScalarAdapters
import t5.JsonReader
import t5.JsonWriter

/** @noinspection ALL */
object NodesAdapter3 : Adapter<AllVideoList> {
	val RESPONSE_NAMES = listOf("nodes")
	
	override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AllVideoList {
		var nodes: List<VideoDetailNode>? = null
		
		while (true) {
			when (reader.selectName(RESPONSE_NAMES)) {
				// Each element goes through NodeTypenameAdapter2, which rewinds and reads the
				// video detail fragment for that node.
				0 -> nodes = Adapters.list(
					Adapters.obj(NodeTypenameAdapter2, true)
				).fromJson(reader, customScalarAdapters)
				
				else -> break
			}
		}
		
		// An empty list passes this check. Only an absent nodes key fails.
		if (nodes == null) SharedUtils.throwMissingField(reader, "nodes")
		return AllVideoList(
			nodes = nodes
		)
	}
	
	override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AllVideoList) {
		writer.name("nodes")
		Adapters.list(
			Adapters.obj(NodeTypenameAdapter2, true)
		).toJson(writer, customScalarAdapters, value.nodes)
	}
}
