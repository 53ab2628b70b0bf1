/*
 * Converts AnnouncementData to and from one JSON object whose "announcement" and
 * "editorial_blocks" keys may come in either order, handing each to its own object adapter wrapped
 * in nullable() so a JSON null yields a Kotlin null.
 */
package app.graphql.adapter

import app.graphql.Announcement
import app.graphql.AnnouncementData
import app.graphql.EditorialBlocks
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

object AnnouncementAdapter : Adapter<AnnouncementData> {
  /**
   * Positions in this list are the indices fromJson switches on: 0 feeds announcement and 1 feeds
   * editorialBlocks.
   */
  val RESPONSE_NAMES: List<String> = listOf("announcement", "editorial_blocks")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AnnouncementData {
    var announcement: Announcement? = null
    var editorialBlocks: EditorialBlocks? = null
    // Neither field is checked after the loop, so an absent key leaves that field null instead of
    // failing.
    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> announcement = BannerDataAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)

        1 -> editorialBlocks = EdgesAdapter2.obj(false).nullable().fromJson(reader, customScalarAdapters)

        else -> break@loop
      }
    }
    return AnnouncementData(announcement, editorialBlocks)
  }

  /**
   * Both keys are written every time, and a null field is written as JSON null rather than left
   * out.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AnnouncementData) {
    writer.name("announcement")
    BannerDataAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.announcement)
    writer.name("editorial_blocks")
    EdgesAdapter2.obj(false).nullable().toJson(writer, customScalarAdapters, value.editorialBlocks)
  }
}
