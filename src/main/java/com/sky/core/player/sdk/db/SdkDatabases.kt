package com.sky.core.player.sdk.db

/** The SDK's databases. */
internal interface SdkDatabases {
    val offlineDb: OfflineInfoDatabase

    /** [observable] hears the changes to the databases' tables and their destructive migrations. */
    fun registerDatabaseObservable(observable: DatabaseObservable)
}
