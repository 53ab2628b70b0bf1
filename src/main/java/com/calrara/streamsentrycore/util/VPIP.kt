package com.calrara.streamsentrycore.util

import com.calrara.streamsentrycore.model.ExternalMetadataObject

/** The video that a player plays: the metadata of the latest item it was given, null before one. */
class VPIP {
    var externalMetadataObject: ExternalMetadataObject? = null
}
