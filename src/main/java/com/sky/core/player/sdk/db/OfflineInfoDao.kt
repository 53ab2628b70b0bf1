/*
 * Room DAO for the offline table. It looks up one row by contentId (null when there is none),
 * lists all rows, upserts and deletes.
 */
package com.sky.core.player.sdk.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/** Bookmarks and metadata of downloaded content. */
@Dao
interface OfflineInfoDao {
    @Query("select * from offline where contentId = :contentId")
    fun get(contentId: String): OfflineInfo?

    @Query("select * from offline")
    fun all(): List<OfflineInfo>

    /**
     * REPLACE means an insert whose primary key already exists overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun createOrUpdate(offlineInfo: OfflineInfo)

    @Delete
    fun delete(offlineInfo: OfflineInfo)
}
