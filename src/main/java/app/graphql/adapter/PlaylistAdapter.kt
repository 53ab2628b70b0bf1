/*
 * Maps a playlist object to and from Playlist. It has a required integer databaseId and an
 * optional "allVideo" connection, which is delegated to VideoListAdapter. Unknown keys are skipped
 * while reading. If the databaseId key is missing, missingField throws once the object has been
 * read to its end.
 */
package app.graphql.adapter

import app.graphql.AllPeldeRio
import app.graphql.Playlist
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

object PlaylistAdapter : Adapter<Playlist> {


    /**
     * Position 0 is databaseId and position 1 is allVideo, matching the branches in fromJson.
     */
    val RESPONSE_NAMES = listOf("databaseId", "allVideo")


    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Playlist {
      // Kept nullable only while reading, so that a missing key can be detected before the
      // non-null Playlist is built.
      var databaseId: Int? = null
      var allVideo: AllPeldeRio? = null

      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> databaseId = IntAdapter.fromJson(reader, customScalarAdapters)
          // VideoListAdapter is wrapped with obj(false); the per-node buffering needed for
          // rewinding is applied inside VideoListAdapter itself.
          1 -> allVideo = VideoListAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }

      // For example, {"allVideo":null} makes missingField throw for databaseId, while
      // {"databaseId":7} gives a Playlist with allVideo null.
      return Playlist(
          databaseId = databaseId ?: missingField(reader, "databaseId"),
    allVideo = allVideo
      )
    }


    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Playlist) {

      writer.name("databaseId")
      IntAdapter.toJson(writer, customScalarAdapters, value.databaseId)
      writer.name("allVideo")
      VideoListAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.allVideo)
    }
}
