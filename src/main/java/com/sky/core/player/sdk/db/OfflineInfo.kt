/*
 * Row of the offline table, keyed by contentId so there is one row per content, with timestamp
 * defaulting to creation time.
 */
package com.sky.core.player.sdk.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "offline")
data class OfflineInfo(
    @PrimaryKey val contentId: String,
    val bookmark: Int,
    val timestamp: Long = System.currentTimeMillis(),
    val metadata: HashMap<*, *>?
) {
    companion object
}
