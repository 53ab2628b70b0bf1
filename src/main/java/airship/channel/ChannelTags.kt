/*
 * Holds a tag set as a value: equality, hash code and string form all come from the set alone.
 */
package airship.channel

import app.util6.AppHelpers

class ChannelTags(
    val tags: Set<String>,
) : AppHelpers(16) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChannelTags) return false
        // Set equality ignores order, so {a, b} equals {b, a}.
        if (this.tags != other.tags) return false
        return true
    }

    override fun hashCode(): Int = this.tags.hashCode()

    override fun toString(): String = "ChannelTags(tags=" + this.tags + ')'
}
