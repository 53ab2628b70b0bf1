/*
 * Nullable announcement and editorial blocks returned as query data; toString labels them Data and
 * prints editorial_blocks.
 */
package app.graphql

import com.apollographql.apollo.api.Query

data class AnnouncementData(
    val announcement: Announcement?,
    val editorialBlocks: EditorialBlocks?,
) : Query.Data {
    override fun toString(): String {
        return "Data(announcement=$announcement, editorial_blocks=$editorialBlocks)"
    }
}
