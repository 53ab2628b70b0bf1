package com.sky.core.player.sdk.addon.scte35Parser

/** A run of bits, most significant first, as a SCTE-35 section carries them; [parser] reads its fields in turn. */
internal class BitField private constructor(private val bits: BooleanArray) {

    /** The bits as an unsigned number. */
    fun longValue(): Long = bits.fold(0L) { value, bit -> (value shl 1) or (if (bit) 1L else 0L) }

    fun value(): Int = longValue().toInt()

    fun parser() = Parser()

    /** Reads the field's bits in order; reading past the last bit throws [IndexOutOfBoundsException]. */
    inner class Parser {
        private var position = 0

        fun nextBits(count: Int) = BitField(BooleanArray(count) { bits[position++] })

        fun nextBoolean(): Boolean = bits[position++]

        fun nextByte(): Byte = nextBits(8).value().toByte()

        fun nextInt(count: Int): Long = nextBits(count).longValue()

        fun nextLong(count: Int): Long = nextBits(count).longValue()
    }

    companion object {
        fun valueOfBase64(data: String, decoder: Base64DecoderImpl): BitField {
            val bytes = decoder.decode(data)
            return BitField(BooleanArray(bytes.size * 8) { (bytes[it / 8].toInt() shr (7 - it % 8)) and 1 == 1 })
        }
    }
}
