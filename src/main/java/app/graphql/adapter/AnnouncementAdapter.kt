package app.graphql.adapter

import app.graphql.Announcement
import app.graphql.AnnouncementData
import app.graphql.EditorialBlocks
import p5.a_2
import p5.c_2
import p5.t_2
import t5.e_2
import t5.f_2

object AnnouncementAdapter : a_2<AnnouncementData> {
  /**
   * The JSON key editorial_blocks keeps its underscore while the property is editorialBlocks; list
   * positions are the branch numbers.
   */
  val RESPONSE_NAMES: List<String> = listOf("announcement", "editorial_blocks")

  override fun b(reader: e_2, customScalarAdapters: t_2): AnnouncementData {
    var announcement: Announcement? = null
    var editorialBlocks: EditorialBlocks? = null
    loop@while (true) {
      when (reader.T(RESPONSE_NAMES)) {
        0 -> announcement = c_2.b(c_2.c(AnnouncementSettingsAdapter, false)).b(reader, customScalarAdapters)

        1 -> editorialBlocks = c_2.b(c_2.c(EdgesAdapter2, false)).b(reader, customScalarAdapters)

        else -> break@loop
      }
    }
    // Either field is null when its key never arrived; nothing here requires them.
    return AnnouncementData(announcement, editorialBlocks)
  }

  /**
   * Each key uses the same chain as its read in b, so written output reads back.
   */
  override fun j(writer: f_2, customScalarAdapters: t_2, value: AnnouncementData) {
    writer.i("announcement")
    c_2.b(c_2.c(AnnouncementSettingsAdapter, false)).j(writer, customScalarAdapters, value.announcement)
    writer.i("editorial_blocks")
    c_2.b(c_2.c(EdgesAdapter2, false)).j(writer, customScalarAdapters, value.editorialBlocks)
  }
}
