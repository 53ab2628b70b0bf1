package com.vl.talrebex.playersdk.module.data.beacon

import androidx.annotation.Keep

/**
 * The beacon API's answer: one record per beacon it stored.
 */
@Keep
class BeaconResponse {
    var beaconRequestResponse: List<BeaconRecord>? = null

    @Keep
    class BeaconRecord {
        var recordId: String? = null
    }
}
