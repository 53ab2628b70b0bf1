package com.sky.core.player.sdk.addon.scte35Parser

import com.sky.core.player.addon.common.scte35Parser.data.MessageType

/** A SCTE-35 message: its splice command's type and the splice info section that carries it. */
internal abstract class AbstractScte35Message {
    abstract val type: MessageType
    var spliceInfo: SpliceInfoSection? = null

    override fun toString(): String = "spliceInfo=" + (spliceInfo ?: "not set")
}

internal class SpliceNullMessage : AbstractScte35Message() {
    override val type: MessageType = MessageType.SPLICE_NULL
}
