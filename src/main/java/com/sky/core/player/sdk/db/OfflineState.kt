/*
 * Row of the states table created by UPGRADE_1_2. The id defaults to transactionId/contentId, so
 * t1 and c9 give t1/c9, and the same content under two transactions yields two rows.
 */
package com.sky.core.player.sdk.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.sky.core.player.sdk.common.downloads.DownloadState
import com.sky.core.player.sdk.common.downloads.OvpDownloadState

@Entity(tableName = "states")
data class OfflineState(
    val contentId: String,
    val transactionId: String,
    val assetId: String,
    val url: String,
    val state: DownloadState,
    @ColumnInfo(name = "ovp_state") val ovpState: OvpDownloadState,
    @PrimaryKey @ColumnInfo(name = "_id") val id: String = "$transactionId/$contentId"
) {
    companion object
}
