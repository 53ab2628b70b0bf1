/*
 * Holds a video entry's JSON-filled fields, including nested caption and Freewheel groups; only
 * duration and videoUrl can be set from outside the class.
 */
package com.cylara.model.structures

import com.fasterxml.jackson.annotation.JsonTypeInfo
import java.util.Locale
import kotlinx.serialization.Serializable

/**
 * Jackson builds a plain Video when the JSON carries no type name.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME,
        defaultImpl = Video::class)
@Serializable
/**
 * Video content item parsed from JSON
 */
open class Video : ContentItem() {
    var duration: String? = null
    var videoUrl: String? = null
    var captionLinks: CaptionLinks? = null
        private set
    var mpxID: String? = null
        private set
    var freeWheel: Freewheel? = null
        private set
    var associatedPlaylist: String? = null
        private set

    /**
     * True only when duration equals "live" in any letter case, so "LIVE" gives true and null
     * gives false; Locale.US keeps lowercasing independent of the default locale.
     */
    val isLive: Boolean
        get() = duration?.lowercase(Locale.US) == "live"

    /**
     * Class used as a reference to captions type and URL parsing from JSON
     */
    @Serializable
    class CaptionLinks {
        var srt: String? = null
            private set
        var webvtt: String? = null
            private set
    }

    @Serializable
    class Freewheel {
        var target: Map<String?, String?>? = null
            private set
        var fileName: String? = null
            private set
    }
}
