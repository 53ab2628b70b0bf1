/*
 * Lists the DRM kinds; DownloadSessionItem matches metadata strings against these names exactly.
 */
package com.sky.core.player.sdk.data

enum class DrmType {
    PlayReady, Widevine, VGC, None
}
