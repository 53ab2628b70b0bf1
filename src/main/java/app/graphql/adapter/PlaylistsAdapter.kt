package app.graphql.adapter

import app.graph.VideoDetailAdapter
import app.graphql.PlaylistsRow
import app.graphql.VideoWithPlaylists
import app.util4.SharedUtils
import p5.Adapter
import p5.Adapters
import p5.CustomScalarAdapters
import t5.JsonReader
import t5.JsonWriter

/** @noinspection ALL */
object PlaylistsAdapter : Adapter<VideoWithPlaylists> {
	/**
	 * Only these two keys are read in the first pass. The video detail fields come from a second
	 * pass over the same object after the rewind.
	 */
	val RESPONSE_NAMES = listOf("__typename", "playlists")
	
	override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VideoWithPlaylists {
		var _typename: String? = null
		var playlists: PlaylistsRow? = null
		
		while (true) {
			when (reader.selectName(RESPONSE_NAMES)) {
				0 -> _typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
				// playlists may be absent or null and then stays null. Only __typename is
				// required.
				1 -> playlists = Adapters.nullable(Adapters.obj(CategoryNodesAdapter, false)).fromJson(reader, customScalarAdapters)
				else -> break
			}
		}
		
		// The fragment fields are read from the start of the object again
		reader.rewind()
		// The fragment is read before the __typename check, so an error inside the fragment
		// surfaces ahead of a missing __typename.
		val videoDetail = VideoDetailAdapter.readVideoDetail(reader, customScalarAdapters)
		if (_typename == null) SharedUtils.throwMissingField(reader, "__typename")
		return VideoWithPlaylists(
			__typename = _typename,
			playlists = playlists,
			videoDetail = videoDetail
		)
	}
	
	override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VideoWithPlaylists) {
		writer.name("__typename")
		Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
		
		writer.name("playlists")
		Adapters.nullable(Adapters.obj(CategoryNodesAdapter, false)).toJson(writer, customScalarAdapters, value.playlists)
		
		VideoDetailAdapter.keys
		VideoDetailAdapter.writeVideoDetail(writer, customScalarAdapters, value.videoDetail)
	}
}
