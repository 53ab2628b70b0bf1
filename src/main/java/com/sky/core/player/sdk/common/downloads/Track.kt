package com.sky.core.player.sdk.common.downloads

import android.os.Parcelable

/**
 * @property id An identifier that must uniquely identify a track within a manifest.
 * @property periodIndex The period index in the manifest, or null for format-specific tracks.
 */
@Suppress("unused")
sealed class Track constructor(
    open val id: String,
    open val label: String,
    open val periodIndex: Int? = null,
    open val isFormatSupported: Boolean = true
) : Parcelable, Comparable<Track> {

    /**
     * Holds a copy of the native manifest info, maintained internally and
     * passed to native library, returned as the original object [any sub class of Parcelable].
     */
    var info: Parcelable? = null
        /**
         * Only code in this module may set info.
         */
        internal set

    /**
     * The base ordering is descending by id, so "b" sorts before "a". Subclasses fall back to this
     * when compared with other track types.
     */
    override fun compareTo(other: Track): Int = id.compareTo(other.id) * -1
}
