/*
 * Turns a video object carrying __typename, an optional playlists object and the
 * VideoDetailAdapter fragment into VideoWithPlaylists, and writes it back. fromJson first picks
 * out its own two keys and then rewinds, so the fragment reader can walk the same object again.
 * toJson puts all three parts into one object.
 */
package app.graphql.adapter

import app.graph.VideoDetailAdapter
import app.graphql.PlaylistsRow
import app.graphql.VideoWithPlaylists
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

/** @noinspection ALL */
object PlaylistsAdapter : Adapter<VideoWithPlaylists> {
	val RESPONSE_NAMES = listOf("__typename", "playlists")
	
	override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VideoWithPlaylists {
		var _typename: String? = null
		var playlists: PlaylistsRow? = null
		
		while (true) {
			when (reader.selectName(RESPONSE_NAMES)) {
				0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
				// playlists is read with CategoryNodesAdapter without buffering, and a JSON null
				// or a missing key leaves it null.
				1 -> playlists = CategoryNodesAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
				else -> break
			}
		}
		
		// The fragment fields are read from the start of the object again
		reader.rewind()
		// The rewind before this call requires a buffered reader for this object, such as the one
		// an obj(true) wrapper supplies.
		val videoDetail = VideoDetailAdapter.readVideoDetail(reader, customScalarAdapters)
		// Only __typename is required, and its absence is reported only after the fragment has
		// been read.
		if (_typename == null) missingField(reader, "__typename")
		return VideoWithPlaylists(
			__typename = _typename,
			playlists = playlists,
			videoDetail = videoDetail
		)
	}
	
	override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VideoWithPlaylists) {
		writer.name("__typename")
		StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
		
		writer.name("playlists")
		CategoryNodesAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.playlists)
		
		VideoDetailAdapter.keys
		VideoDetailAdapter.writeVideoDetail(writer, customScalarAdapters, value.videoDetail)
	}
}
