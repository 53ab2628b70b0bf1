/*
 * Five serializable source values, kept from shrinking; VideoPlaylistRoute defaults to WATCH.
 */
package com.eltevio.android.feature.videoplaylist

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
enum class VideoPlaylistSource {
    HOME,
    WATCH,
    LISTING,
    STORYLINE_VIDEO,
    DEEPLINK,
}
