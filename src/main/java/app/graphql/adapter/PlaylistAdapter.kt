package app.graphql.adapter

import app.graphql.AllPeldeRio
import app.graphql.Playlist
import app.graphql.assertions.missingField
import app.graphql.runtime.Adapters
import app.graphql.runtime.CustomScalarAdapters
import app.graphql.runtime.ResponseAdapter
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter2

object PlaylistAdapter : ResponseAdapter<Playlist> {


    /**
     * The order must match the when indexes: 0 is databaseId, 1 is allVideo.
     */
    val RESPONSE_NAMES = listOf("databaseId", "allVideo")


    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Playlist {
      var databaseId: Int? = null
      var allVideo: AllPeldeRio? = null

      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // databaseId is read with the non-null int adapter.
          0 -> databaseId = Adapters.int.fromJson(reader, customScalarAdapters)
          1 -> allVideo = Adapters.obj(VideoListAdapter,false).nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }

      // A missing databaseId calls missingField. A missing allVideo just leaves it null.
      return Playlist(
          databaseId = databaseId ?: missingField(reader, "databaseId"),
    allVideo = allVideo
      )
    }


    override fun toJson(writer: JsonWriter2, customScalarAdapters: CustomScalarAdapters, value: Playlist) {

      writer.name("databaseId")
      Adapters.int.toJson(writer, customScalarAdapters, value.databaseId)
      // allVideo is always written, as JSON null when absent.
      writer.name("allVideo")
      Adapters.obj(VideoListAdapter,false).nullable().toJson(writer, customScalarAdapters, value.allVideo)
    }
}
