/*
 * Holds metadata for a live programme on top of AssetMetadata, keeping the channel name in the
 * inherited name field.
 */
package com.sky.core.player.addon.common.metadata

import java.util.Date

open class LiveMetadata(
    private var programmeId: String? = null,
    private var programmeUuid: String? = null,
    open val programmeStarted: Date? = null,
    open val currentContentSegmentEpochStartTimeInSeconds: Long? = null,
    val programmeName: String? = null
) : AssetMetadata() {

    override var channelName: String?
        get() {
            return name
        }
        set(value) {
            super.channelName = value
            // A null channel is stored as an empty name, so the getter then returns "" instead of
            // null.
            name = value ?: ""
        }

}
