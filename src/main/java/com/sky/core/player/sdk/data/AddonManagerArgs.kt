package com.sky.core.player.sdk.data

import com.sky.core.player.addon.common.data.ObfuscatedProfileId
import com.sky.core.player.addon.common.AddonManagerDelegate
import com.sky.core.player.sdk.addon.DisplayAddonsConfiguration

/**
 * Delegate and display configuration may be null; both id maps are non-null but may be empty.
 */
data class AddonManagerArgs(
    val addonManagerDelegate: AddonManagerDelegate?,
    val displayAddonsConfiguration: DisplayAddonsConfiguration?,
    val obfuscatedProfileIds: Map<ObfuscatedProfileId, String>,
    val obfuscatedPersonaIds: Map<ObfuscatedProfileId, String>,
)
