package com.cylara.model.structures

import com.cylara.analytics.VideoInitiate
import java.util.Date

/**
 * What a player needs to play and track one video: a live (linear) stream or a short-form clip.
 */
sealed class VideoInfo {
    abstract val title: String?
    abstract val adobeMap: Map<String, String>

    data class Linear(
        val id: String,
        override val adobeMap: Map<String, String>,
        val nielsenMap: HashMap<String, String>,
        val comscoreMap: HashMap<String, String>,
        val mparticleMap: HashMap<String, String>,
        val date: Date,
        val serviceKey: String,
        override val title: String?,
        val drm: Boolean?,
        val videoUrl: String?,
    ) : VideoInfo()

    /**
     * A clip; the players read some fields under shorter names (id, url, thumbnail, ...), which
     * stand for the fields the clip was built with.
     */
    data class ShortForm(
        val fwSection: String?,
        val position: Int,
        override val adobeMap: Map<String, String>,
        val nielsenMap: HashMap<String, String>,
        val comscoreMap: HashMap<String, String>,
        val mparticleMap: HashMap<String, String>,
        val videoId: String,
        override val title: String?,
        val mvpdVideoId: String?,
        val duration: String?,
        val isLive: Boolean,
        val fileName: String?,
        val videoUrl: String?,
        val tease: String?,
        val captionsUrl: String?,
        val captionsWEBVTTUrl: String?,
        val sourceUrl: String?,
        val description: String?,
        val freewheelParameters: Map<String?, String?>,
        val date: Date?,
    ) : VideoInfo() {
        /** How playback of this clip started, once a player has started it. */
        var initiate: VideoInitiate? = null
        /** Clips played one after another without a stop, this one included. */
        var continuousStreams: Int = 1
        /** The search that led to this clip, if any. */
        var searchTerm: String? = null

        val id: String get() = videoId
        val url: String? get() = sourceUrl
        val contentSrc: String? get() = videoUrl
        val thumbnail: String? get() = tease
        val summary: String? get() = description
        val vttUrl: String? get() = captionsWEBVTTUrl
        val comscore: HashMap<String, String> get() = comscoreMap
        val mparticle: HashMap<String, String> get() = mparticleMap
        val externalId: String? get() = mvpdVideoId
        val videoDuration: String? get() = duration
        val pubDate: Date? get() = date
        val playlistGroup: String? get() = fwSection
        val playlistPosition: Int get() = position
        val targetingMap: Map<String, String>
            get() = freewheelParameters.entries.mapNotNull { (k, v) -> if (k != null && v != null) k to v else null }.toMap()
    }
}
