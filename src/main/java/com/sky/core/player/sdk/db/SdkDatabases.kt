package com.sky.core.player.sdk.db

/** The SDK's databases. */
internal interface SdkDatabases {
    val offlineDb: OfflineInfoDatabase
}
