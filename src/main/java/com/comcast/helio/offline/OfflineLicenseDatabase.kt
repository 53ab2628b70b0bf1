/*
 * Defines the Room database that keeps offline DRM licenses in a licenses table at schema version
 * 5, together with the Migration objects that move its schema between versions. The upgrades from
 * 1→2 through 4→5 add columns with ALTER TABLE. The 5→4 and 4→3 downgrades leave the table
 * untouched, so columns added by a later version remain after a downgrade. For that reason, the
 * 3→4 and 4→5 upgrades first call hasColumns and skip their ALTER statements when the columns
 * already exist.
 */
package com.comcast.helio.offline

import android.database.sqlite.SQLiteException
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Room database for offline DRM licenses
 */
@Database(entities = [OfflineLicenseEntity::class], exportSchema = false, version = 5)
internal abstract class OfflineLicenseDatabase : RoomDatabase() {

    internal abstract fun dao(): OfflineLicenseDao

    companion object {

        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // A NOT NULL column added to a table that already has rows needs a default, so
                // both new columns get -1.
                db.execSQL("ALTER TABLE licenses ADD COLUMN validFrom INTEGER NOT NULL DEFAULT -1;")
                db.execSQL("ALTER TABLE licenses ADD COLUMN expiresOn INTEGER NOT NULL DEFAULT -1;")
                // The timestamp is read when migrate runs and is written into the SQL text, so
                // every existing row gets the same validFrom, the moment of the upgrade, while
                // expiresOn stays -1.
                db.execSQL("UPDATE licenses set validFrom = ${System.currentTimeMillis()};")
            }
        }

        val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE licenses ADD COLUMN version INTEGER NOT NULL DEFAULT 3;") // sets everything to 3
                db.execSQL("UPDATE licenses SET version = 2;") // sets all existing rows to 2
            }
        }

        val MIGRATION_3_4 = object : Migration(3, 4) {

            override fun migrate(db: SupportSQLiteDatabase) {
                // This migration could have been applied twice because of a bug in downgrade. Let's
                // check if migration is needed.

                val migrationRan = hasColumns(
                    db, "licenses", arrayOf(
                        "playbackInitializedOn",
                        "playbackLicenseDuration"
                    )
                )

                // Returning here avoids a duplicate-column error from ALTER TABLE when a 4→3
                // downgrade left these columns in the table.
                if (migrationRan) {
                    return
                }

                db.execSQL("ALTER TABLE licenses ADD COLUMN playbackInitializedOn INTEGER NOT NULL DEFAULT -1;")
                db.execSQL("ALTER TABLE licenses ADD COLUMN playbackLicenseDuration INTEGER NOT NULL DEFAULT -1;")
            }
        }

        val DOWNGRADE_4_3 = object : Migration(4, 3) {
            // The body is empty, so this downgrade only lowers the recorded version and keeps the
            // version 4 columns in the table.
            override fun migrate(db: SupportSQLiteDatabase) {}
        }

        val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // This migration could have been applied twice because of a bug in downgrade. Let's
                // check if migration is needed.

                val migrationRan = hasColumns(
                    db, "licenses", arrayOf(
                        "licenseUrl",
                        "forceSoftwareBackedDrmKeyDecoding",
                        "keySystem"
                    )
                )

                if (migrationRan) {
                    return
                }

                // Rows carried over from version 4 get an empty string in both text columns and 0
                // in the flag column.
                db.execSQL("ALTER TABLE licenses ADD COLUMN licenseUrl TEXT NOT NULL DEFAULT '';")
                db.execSQL("ALTER TABLE licenses ADD COLUMN forceSoftwareBackedDrmKeyDecoding INTEGER NOT NULL DEFAULT 0;")
                db.execSQL("ALTER TABLE licenses ADD COLUMN keySystem TEXT NOT NULL DEFAULT '';")
            }
        }

        val DOWNGRADE_5_4 = object : Migration(5, 4) {
            override fun migrate(db: SupportSQLiteDatabase) {}
        }

        private fun hasColumns(
            database: SupportSQLiteDatabase,
            tableName: String,
            columnNames: Array<String>
        ): Boolean {
            // joinToString uses its default ", " separator, so ["a", "b"] becomes "a, b" and the
            // query reads "select a, b from licenses".
            val columnSelect = columnNames.joinToString()

            try {
                // Compiling the query throws SQLiteException if the table or any listed column is
                // missing. The cursor is only opened and closed, so an empty table still counts as
                // having the columns.
                database.query("select $columnSelect from $tableName")
                    .use { elements ->
                        elements.moveToFirst()
                    }
            } catch (error: SQLiteException) {
                // Only SQLiteException yields false; any other exception propagates to the caller
                // of migrate.
                return false
            }

            return true
        }
    }
}
