/*
 * Playout response for linear channels, which the parent factory builds from a session, protection
 * and asset only, with the asset type fixed to Linear and no bookmark.
 */
package com.sky.core.player.sdk.common.ovp

data class LivePlayoutResponse(
    override var session: OVP.Session,
    override val protection: OVP.Protection,
    override val asset: OVP.Asset? = null,
    override val heartbeat: OVP.Heartbeat? = null,
    override val thirdPartyData: OVP.ThirdParty? = null,
    override val contentId: String? = null,
    override val serviceKey: String? = null,
    override val containsMandatoryPinEvents: Boolean = false,
    override val nielsenTrackingType: OVP.NielsenTrackingType? = null,
    override val adInstructions: OVP.AdInstructions? = null
) : PlayoutResponse() {
    /**
     * Fixed here, so PlaybackType.isLive is true for every instance.
     */
    override val assetType: PlaybackType = PlaybackType.Linear
    override val bookmark: OVP.Bookmark? = null
}
