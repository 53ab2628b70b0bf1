package app.graphql.adapter

import app.graphql.VideoWithPlaylist
import app.graphql.VideoWithPlaylistData
import app.graphql.VideosByShow
import p5.Adapter
import p5.Adapters
import p5.CustomScalarAdapters
import t5.JsonReader
import t5.JsonWriter

/** @noinspection ALL */
object VideosByShowAdapter : Adapter<VideoWithPlaylistData> {
	/**
	 * The JSON keys are snake_case while the properties are camelCase. The mapping lives only in
	 * the branch indices.
	 */
	val RESPONSE_NAMES = listOf("video_with_playlist", "videos_by_show")
	
	override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VideoWithPlaylistData {
		var videoWithPlaylist: VideoWithPlaylist? = null
		var videosByShow: VideosByShow? = null
		
		while (true) {
			when (reader.selectName(RESPONSE_NAMES)) {
				// obj is built with true here but false for videos_by_show. toJson passes the same
				// flags, so keep both sides in step.
				0 -> videoWithPlaylist = Adapters.nullable(
					Adapters.obj(PlaylistsDataAdapter, true)
				).fromJson(reader, customScalarAdapters)
				
				1 -> videosByShow = Adapters.nullable(
					Adapters.obj(NodesListAdapter, false)
				).fromJson(reader, customScalarAdapters)
				
				else -> break
			}
		}
		
		return VideoWithPlaylistData(
			videoWithPlaylist = videoWithPlaylist,
			videosByShow = videosByShow
		)
	}
	
	override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VideoWithPlaylistData) {
		writer.name("video_with_playlist")
		Adapters.nullable(
			Adapters.obj(PlaylistsDataAdapter, true)
		).toJson(writer, customScalarAdapters, value.videoWithPlaylist)
		
		writer.name("videos_by_show")
		Adapters.nullable(
			Adapters.obj(NodesListAdapter, false)
		).toJson(writer, customScalarAdapters, value.videosByShow)
	}
}
