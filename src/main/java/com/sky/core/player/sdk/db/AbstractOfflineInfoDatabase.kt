/*
 * Defines the Room database over the offline and states tables at schema version 3, and the
 * migrations between versions 1, 2 and 3. Each upgrade probes for a column with hasColumns before
 * altering the table, so a column that already exists is not added twice. The downgrades change
 * nothing.
 */
package com.sky.core.player.sdk.db

import android.database.sqlite.SQLiteException
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.sqlite.db.SupportSQLiteDatabase

@Database(
    entities = [OfflineInfo::class, OfflineState::class],
    version = 3,
    exportSchema = false
)
@TypeConverters(DatabaseConverters::class)
abstract class AbstractOfflineInfoDatabase : RoomDatabase(), OfflineInfoDatabase {
    companion object {
        /**
         * Returns true when a select naming every column succeeds, and false on any
         * SQLiteException, such as one from a missing column or table. For arrayOf("timestamp")
         * the query is select timestamp from offline.
         */
        private fun hasColumns(
            db: SupportSQLiteDatabase,
            table: String,
            columns: Array<String>
        ): Boolean {
            val columnString = columns.joinToString()
            return try {
                // Only whether the query compiles matters: moveToFirst on an empty table returns
                // false without throwing, and use closes the cursor.
                db.query("select $columnString from $table").use { it.moveToFirst() }
                true
            } catch (ex: SQLiteException) {
                false
            }
        }

        val UPGRADE_1_2 = object : MigrationWithContext(1, 2) {
            private fun dropPendingDeletionDownloads() {
                // Reading context throws IllegalStateException unless it was assigned before
                // migrate runs.
                val db = context.getDatabasePath("pendingDeletionDownloads.db")
                if (db.exists()) db.delete()
            }

            override fun migrate(db: SupportSQLiteDatabase) {
                if (!hasColumns(db, "offline", arrayOf("timestamp"))) {
                    db.execSQL(
                        "alter table offline add column timestamp INTEGER NOT NULL DEFAULT 0;"
                    )
                }
                // Runs whether or not the column was just added, so every row gets the migration
                // time and any earlier value is replaced.
                db.execSQL("update offline set timestamp  = ${System.currentTimeMillis()};")

                db.execSQL(
                    "create table states (" +
                            "  _id TEXT NOT NULL PRIMARY KEY, " +
                            "  contentId TEXT NOT NULL, " +
                            "  transactionId TEXT NOT NULL, " +
                            "  assetId TEXT NOT NULL, " +
                            "  url TEXT NOT NULL, " +
                            "  state TEXT NOT NULL, " +
                            "  ovp_state TEXT NOT NULL " +
                            ")"
                )

                dropPendingDeletionDownloads()
            }
        }

        /**
         * Going from 2 to 1 leaves the timestamp column and the states table in place.
         */
        val DOWNGRADE_2_1 = object : MigrationWithContext(2, 1) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Do nothing
            }
        }

        val UPGRADE_2_3 = object : MigrationWithContext(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                if (!hasColumns(db, "offline", arrayOf("metadata"))) {
                    db.execSQL(
                        "alter table offline add column metadata TEXT DEFAULT NULL;"
                    )
                }
            }
        }

        val DOWNGRADE_3_2 = object : MigrationWithContext(3, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Do nothing
            }
        }
    }
}
