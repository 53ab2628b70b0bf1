/*
 * Formats one map entry as two spaces, the key name, " = " and the value, with byte arrays printed
 * element by element. For example, key k with bytes 1 and -1 gives "  k = [1, -1]", and a null
 * value prints as null.
 */
package app.internal

import app.util.MiscUtils

object EntryFormatter : Function1<Map.Entry<NamedKey<*>, Any?>, String> {
    override fun invoke(entry: Map.Entry<NamedKey<*>, Any?>): String {
        val valueStr = when (val value = entry.value) {
            is ByteArray -> {
                var i = 0
                buildString {
                    append("[")
                    for (byte in value) {
                        // The counter is 0 only for the first byte, so a separator goes between
                        // elements and never before the first.
                        if (i++ > 0) append(", ")
                        append(byte.toString())
                    }
                    append("]")
                }
            }
            else -> entry.value.toString()
        }
        return MiscUtils.appendAllAndGet(
            sb = StringBuilder("  "),
            a = entry.key.name,
            b = " = ",
            c = valueStr
        )
    }
}
