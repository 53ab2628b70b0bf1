package com.sky.core.player.sdk.db

/** Hears the changes written to the SDK's databases. */
interface DatabaseObservable {
    /** A row of [table] in [db] changed; [id] is its key, when one is known. */
    fun onDatabaseChanged(db: String, table: String, id: String?)

    /** [db] was rebuilt by a destructive migration, so its rows are gone. */
    fun onDestructiveDatabaseMigration(db: String)
}
