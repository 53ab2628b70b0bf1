/*
 * Gives access to the downloads database's two DAOs.
 */
package com.sky.core.player.sdk.db

/** The downloads database. */
interface OfflineInfoDatabase {
    fun offlineInfoDao(): OfflineInfoDao

    fun offlineStateDao(): OfflineStateDao
}
