/*
 * Plain value holder for DRM download folder, storage path and shutdown delay settings.
 */
package com.sky.core.player.sdk.playerEngine.drm

data class DrmConfiguration(
    val downloadFolderName: String?,
    val downloadStoragePath: String?,
    val shutdownDelaySeconds: Int,
)
