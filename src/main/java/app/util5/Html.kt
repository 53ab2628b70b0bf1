package app.util5

import android.text.Html

fun String.unescapeHtml(): String {
    // Html parsing runs only when both '&' and ';' appear. For example, "Tom &amp; Jerry" becomes
    // "Tom & Jerry", while "<b>x</b>" with no entity is returned untouched.
    val hasEscapedChar = contains("&") && contains(";")

    return if (hasEscapedChar) {
        // Trimming happens only on this path, so surrounding whitespace is kept for strings
        // without entities.
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY).toString().trim()
    } else {
        this
    }
}
