// Stand-in for the IAB Open Measurement SDK (not served): the ad events of a session, kept in it.
package com.iab.omid.library.nbcuni1.adsession

import com.iab.omid.library.nbcuni1.adsession.media.VastProperties

class AdEvents private constructor(private val session: AdSession) {
    var vastProperties: VastProperties? = null
        private set

    fun loaded(vastProperties: VastProperties) {
        session.record("loaded")
        this.vastProperties = vastProperties
    }

    fun impressionOccurred() {
        session.record("impression")
    }

    companion object {
        @JvmStatic fun createAdEvents(session: AdSession): AdEvents = AdEvents(session)
    }
}
