/*
 * Pairs a tracking URL with its event type.
 */
package com.sky.core.player.addon.common.metadata

data class Tracking(var url: String? = null, var eventType: TrackingType? = null) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    var isActivated: Boolean = false
}
