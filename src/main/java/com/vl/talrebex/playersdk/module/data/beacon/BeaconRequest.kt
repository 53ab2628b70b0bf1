/*
 * Carries one beacon's values as mutable, nullable properties with no logic of their own, and a
 * new instance holds nothing until the sender sets what it knows. @Keep stops the code shrinker
 * from removing or renaming the class and its members, so reflection-based serialization still
 * sees them.
 */
package com.vl.talrebex.playersdk.module.data.beacon

import androidx.annotation.Keep

/**
 * One playback beacon as BeaconMessageSender fills it and the beacon API receives it (sent as a
 * JSON list).
 */
@Keep
class BeaconRequest {
    var aid: String? = null
    var cid: String? = null
    var pfm: String? = null
    var dp1: String? = null
    var dp2: String? = null
    var vid: String? = null
    var uid: String? = null
    var profid: String? = null
    var pa: String? = null
    var player: String? = null
    var environment: String? = null
    var media_type: String? = null
    var stream_id: String? = null
    var url: String? = null
    var ref: String? = null
    var title: String? = null
    /**
     * Numbers are boxed (Int?, Float?) so that an unset value stays null rather than reading as 0.
     */
    var vpos: Int? = null
    var apos: Int? = null
    var apod: String? = null
    var duration: Int? = null
    var ttfirstframe: Float? = null
    var bitrate: Int? = null
    var resolutionheight: Int? = null
    var resolutionwidth: Int? = null
    var connectionspeed: Int? = null
    var bufferhealth: Int? = null
    var appVersion: String? = null
    var tveProvider: String? = null
    var mvpdProvider: String? = null
    var collectionID: String? = null
    var originalObjectId: String? = null
    var networkname: String? = null
    var brandname: String? = null
    var mvc_id: String? = null
    var mv_selected: String? = null
    var mv_windows: Int? = null
    var mv_position: Int? = null
}
