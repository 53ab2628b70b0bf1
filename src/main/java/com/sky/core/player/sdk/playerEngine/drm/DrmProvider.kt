/*
 * Contract for a DRM provider: set it up, activate it from a protection payload or from a user and
 * token pair, close it, reset it and report whether it is ready. Results arrive through a
 * Completable callback.
 */
package com.sky.core.player.sdk.playerEngine.drm

import com.sky.core.player.sdk.common.Completable
import com.sky.core.player.sdk.common.ovp.OVP
import com.sky.core.player.sdk.exception.FrameworkError

interface DrmProvider {
    fun initialise(completable: Completable<Unit, Throwable>)
    @Throws(FrameworkError::class)
    fun activate(protection: OVP.Protection, completable: Completable<Unit, Throwable>)
    fun activate(userId: String, licenseToken: String, completable: Completable<Unit, Throwable>)
    fun closeDrm()
    fun resetDrm()
    fun isInitialized(): Boolean
}
