package app.graphql.adapter

import app.graphql.Playlist
import app.graphql.PlaylistHolder
import app.graphql.runtime.Adapters
import app.graphql.runtime.CustomScalarAdapters
import app.graphql.runtime.ResponseAdapter
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter2

/**
 * playlist may be absent or null. Either way the holder is still built, with playlist null.
 */
object PlaylistHolderAdapter : ResponseAdapter<PlaylistHolder> {


    val RESPONSE_NAMES = listOf("playlist")


    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlaylistHolder {
      var playlist: Playlist? = null

      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> playlist = Adapters.obj(PlaylistAdapter,false).nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }

      return PlaylistHolder(
          playlist = playlist
      )
    }


    override fun toJson(writer: JsonWriter2, customScalarAdapters: CustomScalarAdapters, value: PlaylistHolder) {

      writer.name("playlist")
      Adapters.obj(PlaylistAdapter,false).nullable().toJson(writer, customScalarAdapters, value.playlist)
    }
}
