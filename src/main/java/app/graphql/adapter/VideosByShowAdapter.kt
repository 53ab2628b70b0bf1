/*
 * Splits a response object into its video_with_playlist and videos_by_show parts, decodes each
 * with its own adapter, and writes them back under the same keys. Both parts are optional, so
 * either may end up null.
 */
package app.graphql.adapter

import app.graphql.VideoWithPlaylist
import app.graphql.VideoWithPlaylistData
import app.graphql.VideosByShow
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

/** @noinspection ALL */
object VideosByShowAdapter : Adapter<VideoWithPlaylistData> {
	val RESPONSE_NAMES = listOf("video_with_playlist", "videos_by_show")
	
	override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VideoWithPlaylistData {
		var videoWithPlaylist: VideoWithPlaylist? = null
		var videosByShow: VideosByShow? = null
		
		while (true) {
			when (reader.selectName(RESPONSE_NAMES)) {
				// This value is buffered with obj(true), while videos_by_show at index 1 is read
				// directly with obj(false).
				0 -> videoWithPlaylist = PlaylistsDataAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
				
				1 -> videosByShow = NodesListAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
				
				else -> break
			}
		}
		
		// When neither key is present, the result holds two nulls rather than failing.
		return VideoWithPlaylistData(
			videoWithPlaylist = videoWithPlaylist,
			videosByShow = videosByShow
		)
	}
	
	override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VideoWithPlaylistData) {
		// Both keys are written even when their values are null, in the same order as
		// RESPONSE_NAMES.
		writer.name("video_with_playlist")
		PlaylistsDataAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.videoWithPlaylist)
		
		writer.name("videos_by_show")
		NodesListAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.videosByShow)
	}
}
