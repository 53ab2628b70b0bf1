/*
 * Holds optional asset and user metadata, plus profile and persona id maps, for a session; every
 * field has a default, so an empty instance is valid.
 */
package com.sky.core.player.sdk.data

import com.sky.core.player.addon.common.data.ObfuscatedProfileId
import com.sky.core.player.addon.common.metadata.AssetMetadata
import com.sky.core.player.addon.common.session.UserMetadata

/**
 * The id maps default to empty rather than null, while userInfo and the analytics property map
 * default to null.
 */
data class SessionMetadata(
    val assetMetadata: AssetMetadata? = null,
    val userMetadata: UserMetadata? = null,
    val obfuscatedProfileIds: Map<ObfuscatedProfileId, String> = emptyMap(),
    val obfuscatedPersonaIds: Map<ObfuscatedProfileId, String> = emptyMap(),
    val userInfo: Map<String, Any?>? = null,
    val customAdobeAnalyticsProperties: Map<String, Any?>? = null,
)
