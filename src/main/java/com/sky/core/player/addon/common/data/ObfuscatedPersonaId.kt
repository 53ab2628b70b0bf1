package com.sky.core.player.addon.common.data

/** The analytics add-ons that receive an obfuscated persona id. */
enum class ObfuscatedPersonaId {
    Adobe
}
