package com.sky.core.player.sdk.addon.adobe

// Null or empty values are stored as "not available"
private fun MutableMap<String, String>.putAndDefaultToNA(key: String, value: String?) =
    put(key, value?.takeIf { it.isNotEmpty() } ?: AdobeMediaConstants.NotAvailable.value)
