package com.comcast.helio.source.dash

import com.comcast.helio.ads.Ad
import com.comcast.helio.player.media.Media
import com.google.android.exoplayer2.source.dash.manifest.DashManifest

/** DASH media played from its manifest URL. */
open class DashUrlMedia(override val media: String, override val guid: String = "") : Media {
    override fun equals(other: Any?) = other is DashUrlMedia && other.javaClass == javaClass && media == other.media && guid == other.guid
    override fun hashCode() = 31 * media.hashCode() + guid.hashCode()
    override fun toString() = "${javaClass.simpleName}(media=$media, guid=$guid)"
}

/** A live DASH stream that starts with the pre-roll ad of the break adBreakId. */
class LivePrerollDashUrlMedia(
    media: String,
    val adBreakId: String,
    val ad: Ad,
    guid: String = "",
) : DashUrlMedia(media, guid) {
    override fun equals(other: Any?) = super.equals(other) && other is LivePrerollDashUrlMedia && adBreakId == other.adBreakId && ad == other.ad
    override fun hashCode() = 31 * (31 * super.hashCode() + adBreakId.hashCode()) + ad.hashCode()
}

/** DASH media whose manifest is already at hand; it cannot be built into a source on its own. */
data class DashManifestMedia(override val media: DashManifest, override val guid: String = "") : Media
