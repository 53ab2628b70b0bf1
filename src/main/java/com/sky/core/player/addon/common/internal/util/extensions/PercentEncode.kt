package com.sky.core.player.addon.common.internal.util.extensions

/** The byte as a percent-encoded octet, upper-case hex: 0x2F gives "%2F". */
internal fun Byte.percentEncode(): String = "%" + String.format("%02X", toInt() and 0xFF)
