/*
 * Forwards events, the user's email, location settings and uploads to the mParticle SDK, and adds
 * the global data to each event.
 */
package com.cylara.analytics

import android.location.Location
import android.location.LocationManager
import com.mparticle.MPEvent
import com.mparticle.MParticle

/**
 * Sends the app's events to mParticle with the global data added; does nothing while mParticle
 * has not been started.
 */
class MParticleComponent {
    /**
     * Read on every access, so calls made before mParticle starts do nothing and later calls use
     * the live instance.
     */
    private val mParticle: MParticle? get() = MParticle.getInstance()

    fun trackEvent(event: Event) {
        // Event info is put in last, so it wins over the global data on equal keys.
        val attributes = HashMap(MParticleGlobalData.getAllNonNull()).apply { putAll(event.info) }
        mParticle?.logEvent(MPEvent.Builder(event.name.value, event.type).customAttributes(attributes).build())
    }

    fun addEmail(email: String) {
        mParticle?.Identity()?.currentUser?.setUserAttribute("email", email)
    }

    fun setLocation(location: Location?) {
        mParticle?.setLocation(location)
    }

    fun enableLocationTracking() {
        mParticle?.enableLocationTracking(LocationManager.NETWORK_PROVIDER, LOCATION_MIN_TIME_MS, LOCATION_MIN_DISTANCE_M)
    }

    fun disableLocationTracking() {
        mParticle?.disableLocationTracking()
    }

    fun cleanUp() {
        mParticle?.upload()
    }

    private companion object {
        /**
         * 15 × 60 × 1000 = 900,000 ms, which is fifteen minutes between network location updates.
         */
        const val LOCATION_MIN_TIME_MS = 15 * 60 * 1000L
        const val LOCATION_MIN_DISTANCE_M = 1000L
    }
}
