package com.sky.core.player.sdk.db

import android.content.Context
import androidx.room.Room

/** Opens the downloads database on first use. */
internal class SdkDatabasesImpl(private val context: Context) : SdkDatabases {
    override val offlineDb: OfflineInfoDatabase by lazy {
        Room.databaseBuilder(context, AbstractOfflineInfoDatabase::class.java, DATABASE_NAME)
            .addMigrations(
                AbstractOfflineInfoDatabase.UPGRADE_1_2.also { it.context = context },
                AbstractOfflineInfoDatabase.UPGRADE_2_3.also { it.context = context },
            )
            .build()
    }

    private companion object {
        const val DATABASE_NAME = "offlineInfo.db"
    }
}
