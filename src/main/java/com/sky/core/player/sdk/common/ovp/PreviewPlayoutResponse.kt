/*
 * Playout response for previews, with the asset type fixed to Preview and no ads, heartbeat or
 * third-party data. It accepts no protection, so every instance reports DrmType.None.
 */
package com.sky.core.player.sdk.common.ovp

import com.sky.core.player.sdk.data.DrmType

data class PreviewPlayoutResponse(
    override var session: OVP.Session,
    override val asset: OVP.Asset? = null,
    val rating: String? = null,
    override val bookmark: OVP.Bookmark? = null,
    override val contentId: String? = null,
    override val serviceKey: String? = null,
    override val containsMandatoryPinEvents: Boolean = false,
    override val nielsenTrackingType: OVP.NielsenTrackingType? = null,
) : PlayoutResponse() {
    override val assetType: PlaybackType = PlaybackType.Preview
    override val adInstructions: OVP.AdInstructions? = null
    override val heartbeat: OVP.Heartbeat? = null
    override val thirdPartyData: OVP.ThirdParty? = null
    /**
     * Only the DRM type is passed, and Protection's defaults fill in the rest.
     */
    override val protection: OVP.Protection = OVP.Protection(
        DrmType.None,
    )
}
