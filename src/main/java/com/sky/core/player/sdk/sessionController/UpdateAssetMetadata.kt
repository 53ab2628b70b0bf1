/*
 * Suspending extension that passes asset metadata, null included, straight to the session
 * controller's addon manager.
 */
package com.sky.core.player.sdk.sessionController

import com.sky.core.player.addon.common.metadata.AssetMetadata

internal suspend fun SessionControllerImpl.updateAssetMetadata(assetMetadata: AssetMetadata?) =
    addonManager.updateAssetMetadata(assetMetadata)
