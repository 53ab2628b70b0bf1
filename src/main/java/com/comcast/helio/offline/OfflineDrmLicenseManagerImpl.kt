/*
 * Keeps DRM licences of downloads in a Room table keyed by content id, encrypting each key set id
 * through Security when written and decrypting it on every read. download picks the first format
 * in the prepared tracks with scheme data for the configured key system, fetches its licence,
 * records its time limits and stores it. initializedPlayback stamps the first playback time once,
 * and delete releases a Widevine licence on the server before dropping the row.
 */
package com.comcast.helio.offline

import android.content.Context
import androidx.room.Room
import com.comcast.helio.drm.DrmConfig
import com.comcast.helio.drm.KeySystem
import com.comcast.helio.drm.uuid
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.drm.OfflineLicenseHelper
import com.google.android.exoplayer2.offline.DownloadHelper

/**
 * Keeps download licences in the licence database, their key set ids encrypted with the app's key
 * pair. Licences are acquired from the licence server of the download's [DrmConfig].
 */
class OfflineDrmLicenseManagerImpl(private val context: Context) : OfflineLicenseManager {

    private val security = Security(context)
    private val dao: OfflineLicenseDao by lazy {
        // Opening follows the listed migrations up to version 5 and the downgrades 5 to 4 and 4 to
        // 3; a version change with no listed path makes Room fail to open.
        Room.databaseBuilder(context.applicationContext, OfflineLicenseDatabase::class.java, DATABASE_NAME)
            .addMigrations(
                OfflineLicenseDatabase.MIGRATION_1_2,
                OfflineLicenseDatabase.MIGRATION_2_3,
                OfflineLicenseDatabase.MIGRATION_3_4,
                OfflineLicenseDatabase.DOWNGRADE_4_3,
                OfflineLicenseDatabase.MIGRATION_4_5,
                OfflineLicenseDatabase.DOWNGRADE_5_4
            )
            .build()
            .dao()
    }

    override fun obtain(contentId: String): OfflineLicense? = dao.get(contentId)?.toLicense()

    /**
     * Rows whose key set id cannot be decrypted are left out rather than failing the whole list.
     */
    override fun all(): List<OfflineLicense> = dao.all().mapNotNull { it.toLicense() }

    override fun download(helper: DownloadHelper, drmConfig: DrmConfig, contentId: String): OfflineLicense? {
        // Scans periods, groups and formats in order; no match means clear media, so null is
        // returned and nothing is stored.
        val format = (0 until helper.periodCount).asSequence()
            .flatMap { period -> (0 until helper.getTrackGroups(period).length).map { helper.getTrackGroups(period)[it] } }
            .flatMap { group -> (0 until group.length).map { group.getFormat(it) } }
            .firstOrNull { it.drmInitData?.let { data -> (0 until data.schemeDataCount).any { i -> data.get(i).matches(drmConfig.keySystem.uuid) } } == true }
            ?: return null
        // false means a licence URL carried in the media's DRM data is used before licenseUrl.
        val licenseHelper = OfflineLicenseHelper.newWidevineInstance(
            drmConfig.licenseUrl, false, HelioDownloads.upstreamFactory(), drmConfig.customData, DrmSessionEventListener.EventDispatcher()
        )
        try {
            val keySetId = licenseHelper.downloadLicense(format)
            // Remaining times come in seconds, with Long.MAX_VALUE for unlimited, which becomes
            // -1. E.g. 3,600 s left at now = 1,000,000 ms gives expiresOnMillis 4,600,000.
            val remaining = licenseHelper.getLicenseDurationRemainingSec(keySetId)
            val now = System.currentTimeMillis()
            val license = OfflineLicense(
                contentId = contentId,
                keySetId = keySetId,
                validFromMillis = now,
                expiresOnMillis = remaining.first.takeIf { it != Long.MAX_VALUE }?.let { now + it * 1000 } ?: -1L,
                playbackLicenseDurationMillis = remaining.second.takeIf { it != Long.MAX_VALUE }?.let { it * 1000 } ?: -1L,
                licenseUrl = drmConfig.licenseUrl,
                forceSoftwareBackedDrmKeyDecoding = if (drmConfig.forceSoftwareBackedDrmKeyDecoding) 1 else 0,
                keySystem = drmConfig.keySystem.name,
            )
            // If store throws, the exception reaches the caller and release still runs.
            store(license)
            return license
        } finally {
            licenseHelper.release()
        }
    }

    override fun initializedPlayback(contentId: String): OfflineLicense? {
        val license = obtain(contentId) ?: return null
        // Only the first call stamps the time, so later playback does not push the window back.
        if (license.playbackInitializedOnMillis != -1L) return license
        return license.copy(playbackInitializedOnMillis = System.currentTimeMillis()).also { store(it) }
    }

    override fun delete(contentId: String) {
        val license = obtain(contentId)
        // An unknown or empty key system name gives null and skips the server release.
        val keySystem = license?.keySystem?.let { name -> KeySystem.values().firstOrNull { it.name == name } }
        if (license?.data != null && keySystem == KeySystem.Widevine) {
            val helper = OfflineLicenseHelper.newWidevineInstance(
                license.licenseUrl, HelioDownloads.upstreamFactory(), DrmSessionEventListener.EventDispatcher()
            )
            try {
                helper.releaseLicense(license.keySetId)
            } catch (e: Exception) {
                android.util.Log.w(TAG, "Failed to release the licence of $contentId", e)
            } finally {
                helper.release()
            }
        }
        dao.delete(contentId)
    }

    private fun store(license: OfflineLicense) {
        // No plain key set id is written: if encryption yields null, storing fails with an
        // exception.
        val encrypted = security.encrypt(license.keySetId) ?: throw IllegalStateException("Cannot protect the licence of ${license.contentId}")
        // The DAO replaces any row with the same content id, so storing again overwrites it.
        dao.insert(
            OfflineLicenseEntity(
                license.contentId, encrypted, license.validFromMillis, license.expiresOnMillis, VERSION,
                license.playbackInitializedOnMillis, license.playbackLicenseDurationMillis, license.licenseUrl,
                license.forceSoftwareBackedDrmKeyDecoding, license.keySystem
            )
        )
    }

    private fun OfflineLicenseEntity.toLicense(): OfflineLicense? {
        // A key set id that fails to decrypt makes the row unreadable, so obtain returns null for
        // it.
        val keySetId = security.decrypt(keySetId) ?: return null
        return OfflineLicense(
            contentId, keySetId, validFrom, expiresOn, playbackInitializedOn, playbackLicenseDuration, licenseUrl,
            forceSoftwareBackedDrmKeyDecoding, keySystem
        )
    }

    private companion object {
        const val TAG = "OfflineLicenseManager"
        const val DATABASE_NAME = "helio-offline-licenses"
        /**
         * Written into the version column of each stored row.
         */
        const val VERSION = 3
    }
}
