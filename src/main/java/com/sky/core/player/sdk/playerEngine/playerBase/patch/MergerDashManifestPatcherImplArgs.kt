package com.sky.core.player.sdk.playerEngine.playerBase.patch

import android.net.Uri

/**
 * Constructor arguments; uriResolver maps a manifest URI, and whether a merged manifest is held
 * already, to the URI to load.
 */
data class MergerDashManifestPatcherImplArgs(
    val dynamicManifestLimit: Boolean,
    val uriResolver: (Uri, Boolean) -> Uri,
)
