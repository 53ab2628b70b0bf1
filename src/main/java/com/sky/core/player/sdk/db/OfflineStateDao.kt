package com.sky.core.player.sdk.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/** The state of each download, locally and on the platform. */
@Dao
interface OfflineStateDao {
    @Query("select * from states")
    fun all(): List<OfflineState>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun createOrUpdate(offlineState: OfflineState)

    @Delete
    fun delete(offlineState: OfflineState)
}
