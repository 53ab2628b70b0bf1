/*
 * Records the file name, without its directory, of each database Room rebuilds by destructive
 * migration; a database rebuilt twice is listed twice.
 */
package com.sky.core.player.sdk.db

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import java.io.File

internal class DestructiveMigrationCallback : RoomDatabase.Callback() {
    val databases = mutableListOf<String>()

    override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
        databases += File(db.path).name
    }
}
