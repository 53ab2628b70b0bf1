/*
 * Models the playout response for a single live event as a value object over PlayoutResponse. The
 * asset type is fixed to SingleLiveEvent and there is no bookmark. Hand-written equals, hashCode
 * and toString all cover the same twelve constructor properties. Because session is a var,
 * reassigning it changes the hash, so a response must not be mutated while it sits in a hash-based
 * collection.
 */
package com.sky.core.player.sdk.common.ovp

class SingleLiveEventPlayoutResponse(
    override var session: OVP.Session,
    override val protection: OVP.Protection,
    override val asset: OVP.Asset? = null,
    override val heartbeat: OVP.Heartbeat? = null,
    override val thirdPartyData: OVP.ThirdParty? = null,
    override val contentId: String? = null,
    override val serviceKey: String? = null,
    val durationMs: Long? = null,
    val rating: String? = null,
    override val containsMandatoryPinEvents: Boolean = false,
    override val nielsenTrackingType: OVP.NielsenTrackingType? = null,
    override val adInstructions: OVP.AdInstructions? = null
) : PlayoutResponse() {
    /**
     * Fixed rather than passed in, so it stays out of equals and hashCode.
     */
    override val assetType: PlaybackType = PlaybackType.SingleLiveEvent
    /**
     * Always null for a live event, so it is left out of equality, hashing and toString.
     */
    override val bookmark: OVP.Bookmark? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class is final, so only another SingleLiveEventPlayoutResponse can match.
        if (other !is SingleLiveEventPlayoutResponse) return false
        if (session != other.session) return false
        if (protection != other.protection) return false
        if (asset != other.asset) return false
        if (heartbeat != other.heartbeat) return false
        if (thirdPartyData != other.thirdPartyData) return false
        if (contentId != other.contentId) return false
        if (serviceKey != other.serviceKey) return false
        if (durationMs != other.durationMs) return false
        if (rating != other.rating) return false
        if (containsMandatoryPinEvents != other.containsMandatoryPinEvents) return false
        if (nielsenTrackingType != other.nielsenTrackingType) return false
        if (adInstructions != other.adInstructions) return false
        return true
    }

    /**
     * Folds the same fields as equals with a multiplier of 31, counting a null as 0 and the flag
     * as 1 or 0. With every nullable field null and the flag false, the result is session hash ×
     * 31^11 + protection hash × 31^10, and Int overflow wraps silently.
     */
    override fun hashCode(): Int {
        var result = session.hashCode()
        result = 31 * result + protection.hashCode()
        result = 31 * result + (asset?.hashCode() ?: 0)
        result = 31 * result + (heartbeat?.hashCode() ?: 0)
        result = 31 * result + (thirdPartyData?.hashCode() ?: 0)
        result = 31 * result + (contentId?.hashCode() ?: 0)
        result = 31 * result + (serviceKey?.hashCode() ?: 0)
        result = 31 * result + (durationMs?.hashCode() ?: 0)
        result = 31 * result + (rating?.hashCode() ?: 0)
        result = 31 * result + (if (containsMandatoryPinEvents) 1 else 0)
        result = 31 * result + (nielsenTrackingType?.hashCode() ?: 0)
        result = 31 * result + (adInstructions?.hashCode() ?: 0)
        return result
    }

    /**
     * Includes durationMs and rating even though the base type does not declare them.
     */
    override fun toString(): String {
        return "SingleLiveEventPlayoutResponse(session=$session, protection=$protection, asset=$asset, heartbeat=$heartbeat, thirdPartyData=$thirdPartyData, contentId=$contentId, serviceKey=$serviceKey, durationMs=$durationMs, rating=$rating, containsMandatoryPinEvents=$containsMandatoryPinEvents, nielsenTrackingType=$nielsenTrackingType, adInstructions=$adInstructions)"
    }
}
