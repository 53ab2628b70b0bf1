/*
 * Room access to the licence table by content id; insert replaces a row with the same id, and get
 * and delete touch at most that one row.
 */
package com.comcast.helio.offline

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
internal interface OfflineLicenseDao {
    @Query("SELECT * FROM licenses WHERE contentId = :contentId")
    fun get(contentId: String): OfflineLicenseEntity?

    @Query("SELECT * FROM licenses")
    fun all(): List<OfflineLicenseEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(license: OfflineLicenseEntity)

    @Query("DELETE FROM licenses WHERE contentId = :contentId")
    fun delete(contentId: String)
}
