package com.sky.core.player.sdk.data

import com.sky.core.player.addon.common.metadata.AssetMetadata

/**
 * Every field has a default, so SessionMetadata() is valid; both id maps default empty, never
 * null.
 */
internal data class SessionMetadata(
    val assetMetadata: AssetMetadata? = null,
    val userMetadata: UserMetadata? = null,
    val obfuscatedProfileIds: Map<*, *> = emptyMap<String, String>(),
    val obfuscatedPersonaIds: Map<*, *> = emptyMap<String, String>(),
    val userInfo: Map<*, *>? = null,
    val analyticsCustomProperties: Map<*, *>? = null,
)
