package com.sky.core.player.addon.common.metadata

import java.util.Date

/**
 * Metadata of an event (a single live event or its replay): a live programme that also has a
 * name of its own and an air date.
 */
class EventMetadata(
    programmeId: String? = null,
    tvAirdate: Date? = null,
    tvAirdateEpoch: Long? = null,
    var eventName: String? = null,
) : LiveMetadata(programmeId, null, tvAirdate, tvAirdateEpoch, eventName) {
    init {
        this.tvAirdate = tvAirdate
    }
}
