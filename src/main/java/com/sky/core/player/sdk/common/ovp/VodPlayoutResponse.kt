/*
 * Models a video-on-demand playout response as a value object over PlayoutResponse, with the asset
 * type fixed to VOD. Unlike the live variant, the caller supplies an optional bookmark, and the
 * bookmark takes part in equality. Hand-written equals, hashCode and toString cover the twelve
 * constructor properties in one shared order. Because session is a var, changing it alters the
 * hash of an instance already stored in a set or map.
 */
package com.sky.core.player.sdk.common.ovp

class VodPlayoutResponse(
    override var session: OVP.Session,
    override val protection: OVP.Protection,
    override val asset: OVP.Asset? = null,
    override val heartbeat: OVP.Heartbeat? = null,
    override val thirdPartyData: OVP.ThirdParty? = null,
    val rating: String? = null,
    override val bookmark: OVP.Bookmark? = null,
    override val contentId: String? = null,
    override val serviceKey: String? = null,
    override val containsMandatoryPinEvents: Boolean = false,
    override val nielsenTrackingType: OVP.NielsenTrackingType? = null,
    override val adInstructions: OVP.AdInstructions? = null
) : PlayoutResponse() {
    /**
     * A constant, so it never affects equality or hashing.
     */
    override val assetType: PlaybackType = PlaybackType.VOD

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class is final, so only another VodPlayoutResponse can be equal.
        if (other !is VodPlayoutResponse) return false
        if (session != other.session) return false
        if (protection != other.protection) return false
        if (asset != other.asset) return false
        if (heartbeat != other.heartbeat) return false
        if (thirdPartyData != other.thirdPartyData) return false
        if (rating != other.rating) return false
        // Two responses that differ only in bookmark compare unequal.
        if (bookmark != other.bookmark) return false
        if (contentId != other.contentId) return false
        if (serviceKey != other.serviceKey) return false
        if (containsMandatoryPinEvents != other.containsMandatoryPinEvents) return false
        if (nielsenTrackingType != other.nielsenTrackingType) return false
        if (adInstructions != other.adInstructions) return false
        return true
    }

    /**
     * Uses the same 31-multiplier fold as equals, with null counting as 0 and the flag as 1 or 0.
     * Because rating is folded before bookmark here, the combination order differs from the live
     * class.
     */
    override fun hashCode(): Int {
        var result = session.hashCode()
        result = 31 * result + protection.hashCode()
        result = 31 * result + (asset?.hashCode() ?: 0)
        result = 31 * result + (heartbeat?.hashCode() ?: 0)
        result = 31 * result + (thirdPartyData?.hashCode() ?: 0)
        result = 31 * result + (rating?.hashCode() ?: 0)
        result = 31 * result + (bookmark?.hashCode() ?: 0)
        result = 31 * result + (contentId?.hashCode() ?: 0)
        result = 31 * result + (serviceKey?.hashCode() ?: 0)
        result = 31 * result + (if (containsMandatoryPinEvents) 1 else 0)
        result = 31 * result + (nielsenTrackingType?.hashCode() ?: 0)
        result = 31 * result + (adInstructions?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists fields in the same order that equals compares them.
     */
    override fun toString(): String {
        return "VodPlayoutResponse(session=$session, protection=$protection, asset=$asset, heartbeat=$heartbeat, thirdPartyData=$thirdPartyData, rating=$rating, bookmark=$bookmark, contentId=$contentId, serviceKey=$serviceKey, containsMandatoryPinEvents=$containsMandatoryPinEvents, nielsenTrackingType=$nielsenTrackingType, adInstructions=$adInstructions)"
    }
}
