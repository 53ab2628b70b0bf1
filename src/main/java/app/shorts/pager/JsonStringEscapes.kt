package app.shorts.pager

/** The JSON escape of each ASCII character that needs one (null: written as is). */
object JsonStringEscapes {
    val replacementChars: Array<String?> = arrayOfNulls<String>(128).apply {
        for (c in 0 until 32) this[c] = String.format("\\u%04x", c)
        this['"'.code] = "\\\""
        this['\\'.code] = "\\\\"
        this['\t'.code] = "\\t"
        this['\b'.code] = "\\b"
        this['\n'.code] = "\\n"
        this['\r'.code] = "\\r"
        this['\u000c'.code] = "\\f"
    }
}
