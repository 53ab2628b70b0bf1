/*
 * Splice-insert message: carries an optional SpliceInsert payload under type SPLICE_INSERT and
 * prints it, or "not set", ahead of the base message text.
 */
package com.sky.core.player.sdk.addon.scte35Parser

import com.sky.core.player.addon.common.scte35Parser.data.MessageType

internal class SpliceInsertMessage() : AbstractScte35Message() {
    override val type: MessageType = MessageType.SPLICE_INSERT
    var spliceInsert: SpliceInsert? = null
    override fun toString(): String {
        return "SpliceInsert{" +
                "spliceInsert=" + (spliceInsert ?: "not set") +
                ", " + super.toString() +
                '}'
    }
}
