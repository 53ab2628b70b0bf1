package com.sky.core.player.addon.common.internal.util.extensions

import io.ktor.utils.io.core.ByteReadPacket
import io.ktor.utils.io.core.internal.ChunkBuffer
import io.ktor.utils.io.core.internal.completeReadHead
import io.ktor.utils.io.core.internal.prepareReadFirstHead
import io.ktor.utils.io.core.internal.prepareReadNextHead

/**
 * Calls block once per unread byte, walking every chunk of the packet in order.
 */
fun ByteReadPacket.forEach(block: (Byte) -> Unit) {
    // The current head is only handed back here when reading from it failed
    var release = true
    var current: ChunkBuffer = prepareReadFirstHead(1) ?: return
    try {
        while (true) {
            while (current.writePosition > current.readPosition) {
                block(current.readByte())
            }
            // Cleared before moving on, so finally leaves an exhausted head alone once no next
            // head exists.
            release = false
            current = prepareReadNextHead(current) ?: break
            release = true
        }
    } finally {
        if (release) {
            completeReadHead(current)
        }
    }
}
