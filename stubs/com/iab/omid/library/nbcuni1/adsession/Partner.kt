// Stand-in for the IAB Open Measurement SDK (not served): the integration partner's name and version.
package com.iab.omid.library.nbcuni1.adsession

class Partner private constructor(val name: String, val version: String) {
    companion object {
        @JvmStatic fun createPartner(name: String, version: String) = Partner(name, version)
    }
}
