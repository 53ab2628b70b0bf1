/*
 * Maps one playlist JSON object to a PlaylistNode with a required integer databaseId, an optional
 * name and an optional allVideo object handled by NodesAdapter3. Reading accepts the three keys in
 * any order and leaves the optional ones null when they are absent or JSON null. Writing always
 * emits all three keys in a fixed order.
 */
package app.graphql.adapter

import app.graphql.AllVideoList
import app.graphql.PlaylistNode
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

object PlaylistNodeAdapter : Adapter<PlaylistNode> {
  val RESPONSE_NAMES: List<String> = listOf("databaseId", "name", "allVideo")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlaylistNode {
    var databaseId: Int? = null
    var name: String? = null
    var allVideo: AllVideoList? = null
    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // IntAdapter reads a non-null number, so after the loop databaseId is null only when the
        // key never appeared.
        0 -> databaseId = IntAdapter.fromJson(reader, customScalarAdapters)

        1 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)

        2 -> allVideo = NodesAdapter3.obj(false).nullable().fromJson(reader, customScalarAdapters)

        else -> break@loop
      }
    }
    // Only databaseId goes to missingField with its key name when absent; name and allVideo may stay
    // null.
    return PlaylistNode(
      databaseId = databaseId ?: missingField(reader, "databaseId"),
      name = name,
      allVideo = allVideo
    )
  }

  /**
   * A null name or allVideo is written as JSON null rather than left out, so the output always has
   * databaseId, name and allVideo.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlaylistNode) {
    writer.name("databaseId")
    IntAdapter.toJson(writer, customScalarAdapters, value.databaseId)
    writer.name("name")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
    writer.name("allVideo")
    NodesAdapter3.obj(false).nullable().toJson(writer, customScalarAdapters, value.allVideo)
  }
}
