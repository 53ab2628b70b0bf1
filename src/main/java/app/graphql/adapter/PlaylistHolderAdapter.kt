/*
 * Wraps a single optional "playlist" object, converting it to and from PlaylistHolder by
 * delegating the nested object to PlaylistAdapter. A missing key or a JSON null both leave the
 * playlist null, so no error is raised here even though PlaylistAdapter requires databaseId inside
 * the object.
 */
package app.graphql.adapter

import app.graphql.Playlist
import app.graphql.PlaylistHolder
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

object PlaylistHolderAdapter : Adapter<PlaylistHolder> {


    val RESPONSE_NAMES = listOf("playlist")


    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlaylistHolder {
      // Null both when the key is absent and when it holds JSON null; only a present object
      // reaches PlaylistAdapter.
      var playlist: Playlist? = null

      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A playlist object without databaseId still fails inside PlaylistAdapter, and that
          // failure propagates out of this call.
          0 -> playlist = PlaylistAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }

      return PlaylistHolder(
          playlist = playlist
      )
    }


    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlaylistHolder) {

      writer.name("playlist")
      // A null playlist is written as "playlist":null rather than being omitted.
      PlaylistAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.playlist)
    }
}
