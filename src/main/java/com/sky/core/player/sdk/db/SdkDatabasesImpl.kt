/*
 * Builds the Room downloads database on the first read of offlineDb, with the 1→2 and 2→3
 * migrations registered. It forwards two kinds of event to every registered DatabaseObservable:
 * destructive migrations, and invalidations of the offline and states tables. The observer list is
 * read when each event fires, so observables registered after the build still hear later events.
 */
package com.sky.core.player.sdk.db

import android.content.Context
import androidx.room.InvalidationTracker
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import java.util.concurrent.CopyOnWriteArrayList

/** Opens the downloads database on first use; its observables hear its table changes and destructive migrations. */
internal class SdkDatabasesImpl(private val context: Context) : SdkDatabases {
    /**
     * A copy-on-write list, so a registration during dispatch on another thread neither throws nor
     * disturbs the iteration in progress.
     */
    private val observables = CopyOnWriteArrayList<DatabaseObservable>()

    override val offlineDb: OfflineInfoDatabase by lazy {
        // Both migration objects are handed the context before the builder takes them.
        Room.databaseBuilder(context, AbstractOfflineInfoDatabase::class.java, DATABASE_NAME)
            .addMigrations(
                AbstractOfflineInfoDatabase.UPGRADE_1_2.also { it.context = context },
                AbstractOfflineInfoDatabase.UPGRADE_2_3.also { it.context = context },
            )
            .addCallback(object : RoomDatabase.Callback() {
                override fun onDestructiveMigration(db: SupportSQLiteDatabase) =
                    observables.forEach { it.onDestructiveDatabaseMigration(DATABASE_NAME) }
            })
            .build()
            .also { database ->
                database.invalidationTracker.addObserver(object : InvalidationTracker.Observer(arrayOf("offline", "states")) {
                    // Room reports only table names here, so the id passed on is always null.
                    override fun onInvalidated(tables: Set<String>) =
                        tables.forEach { table -> observables.forEach { it.onDatabaseChanged(DATABASE_NAME, table, null) } }
                })
            }
    }

    override fun registerDatabaseObservable(observable: DatabaseObservable) {
        observables += observable
    }

    private companion object {
        const val DATABASE_NAME = "offline.db"
    }
}
