package com.sky.core.player.addon.common.scte35Parser.data

/** The splice command of a SCTE-35 message. */
enum class MessageType {
    SPLICE_NULL,
    SPLICE_INSERT,
    TIME_SIGNAL,
}
