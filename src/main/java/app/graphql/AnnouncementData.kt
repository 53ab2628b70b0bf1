package app.graphql

import p5.H

/**
 * Either part may be null independently of the other.
 */
data class AnnouncementData(
    val announcement: Announcement?,
    val editorial_blocks: EditorialBlocks?,
) : H {
    override fun toString(): String {
        return "Data(announcement=$announcement, editorial_blocks=$editorial_blocks)"
    }
}
