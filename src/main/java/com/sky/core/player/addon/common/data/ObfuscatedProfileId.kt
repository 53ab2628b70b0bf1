package com.sky.core.player.addon.common.data

/** The analytics add-ons that receive an obfuscated profile id. */
enum class ObfuscatedProfileId {
    Adobe,
    MParticle,
    Conviva
}
