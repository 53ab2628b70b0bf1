/*
 * Time-signal message: carries an optional SpliceTime under type TIME_SIGNAL; toString prints "not
 * set" for a null time, then appends the base message text.
 */
package com.sky.core.player.sdk.addon.scte35Parser

import com.sky.core.player.addon.common.scte35Parser.data.MessageType

internal class TimeSignalMessage : AbstractScte35Message() {
    override val type: MessageType = MessageType.TIME_SIGNAL
    var spliceTime: SpliceTime? = null
    override fun toString(): String {
        return "TimeSignal{" +
                "time=" + (spliceTime ?: "not set") +
                ", " + super.toString() +
                '}'
    }
}
