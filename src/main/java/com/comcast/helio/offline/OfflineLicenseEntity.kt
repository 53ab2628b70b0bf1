package com.comcast.helio.offline

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A stored licence; keySetId is encrypted with the app's key pair. */
@Entity(tableName = "licenses")
internal class OfflineLicenseEntity(
    @PrimaryKey val contentId: String,
    val keySetId: ByteArray,
    val validFrom: Long,
    val expiresOn: Long,
    val version: Int,
    val playbackInitializedOn: Long,
    val playbackLicenseDuration: Long,
    val licenseUrl: String,
    val forceSoftwareBackedDrmKeyDecoding: Int,
    val keySystem: String,
)
