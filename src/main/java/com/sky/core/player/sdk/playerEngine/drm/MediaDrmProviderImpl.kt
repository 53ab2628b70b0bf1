/*
 * Implements DrmProvider around a platform MediaDrm taken from the Kodein container. The MediaDrm
 * is built when the object is constructed, closed by closeDrm and replaced by resetDrm. initialise
 * and both activate overloads only check their input and complete the callback at once. When input
 * is missing, activate throws FrameworkError instead of using the callback's error path.
 */
package com.sky.core.player.sdk.playerEngine.drm

import android.media.MediaDrm

import com.sky.core.player.sdk.common.Completable
import com.sky.core.player.sdk.common.ovp.OVP
import com.sky.core.player.sdk.exception.FrameworkError
import com.sky.core.player.sdk.util.safeClose

import java.util.UUID

import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.di.instance

open class MediaDrmProviderImpl(private val kodein: DI) : DrmProvider {

    private var licenseServer: String? = null
    /**
     * Built during construction, so the container must already bind the UUID tag and the MediaDrm
     * factory when this class is created.
     */
    private var mediaDrm: MediaDrm = getNewMediaDrmInstance()

    private fun getNewMediaDrmInstance(): MediaDrm {
        val direct = kodein.direct
        val uuid: UUID = kodein.direct.instance(tag = "mediadrm-uuid")
        // The MediaDrm is provided by the DI container, built from the configured DRM scheme UUID
        return direct.instance<UUID, MediaDrm>(arg = uuid)
    }

    @Throws(FrameworkError::class)
    override fun activate(protection: OVP.Protection, completable: Completable<Unit, Throwable>) {
        // Only a null licence URL throws. Any other URL, even an empty one, is stored before
        // completion.
        protection
            .takeIf { it.licenceAcquisitionUrl != null }
            ?.apply {
                setLicenseServer(licenceAcquisitionUrl)
                completable.onComplete(Unit)
            } ?: throw FrameworkError(
            "InvalidSpsResponse",
            "Tried to activate OVP payload without valid License URL"
        )
    }

    override fun initialise(completable: Completable<Unit, Throwable>) {
        completable.onComplete(Unit)
    }

    /**
     * Both values must be non-empty; they are only checked and never stored.
     */
    override fun activate(userId: String, licenseToken: String, completable: Completable<Unit, Throwable>) {
        (userId.isNotEmpty() && licenseToken.isNotEmpty())
            .takeIf { it }
            ?.apply {
                completable.onComplete(Unit)
            } ?: throw FrameworkError(
            "InvalidSpsResponse",
            "Tried to activate OVP payload without userId or DRM Token"
        )
    }

    override fun closeDrm() {
        mediaDrm.safeClose()
    }

    /**
     * The old instance is closed before the new one replaces it.
     */
    override fun resetDrm() {
        closeDrm()
        mediaDrm = getNewMediaDrmInstance()
    }

    fun setLicenseServer(licenseServer: String?) {
        this.licenseServer = licenseServer
    }

    override fun isInitialized() = true
}
