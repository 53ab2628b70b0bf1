package com.sky.core.player.addon.common.internal.util.extensions

import io.ktor.utils.io.core.ByteReadPacket

/**
 * Calls block once per unread byte, in order, consuming the packet.
 */
fun ByteReadPacket.forEach(block: (Byte) -> Unit) {
    while (!exhausted()) {
        block(readByte())
    }
}
