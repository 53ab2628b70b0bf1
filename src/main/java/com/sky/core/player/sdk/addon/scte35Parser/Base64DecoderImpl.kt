package com.sky.core.player.sdk.addon.scte35Parser

import android.util.Base64

/** Decodes the base64 text of a SCTE-35 cue. */
internal class Base64DecoderImpl {
    fun decode(data: String): ByteArray = Base64.decode(data, Base64.DEFAULT)
}
