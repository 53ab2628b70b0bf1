/*
 * Holds one navigation entry: its key, a content key, metadata and a composable wrapper that
 * Content invokes with the key. The secondary constructor copies everything except the content,
 * which it replaces. Equality compares the three data fields by value but the wrapper by identity.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda

class NavEntry(
    @JvmField val key: Any,
    @JvmField val contentKey: Any,
    @JvmField val metadata: Map<Any, Any>,
    @JvmField val wrapper: (Any, Composer, Int) -> Any?
) {
    constructor(other: NavEntry, content: ComposableLambda) : this(
        other.key,
        other.contentKey,
        other.metadata,
        content
    )

    @Composable
    fun Content() {
        wrapper(key, currentComposer, 0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || other.javaClass != NavEntry::class.java) {
            return false
        }
        other as NavEntry
        return key == other.key &&
            contentKey == other.contentKey &&
            metadata == other.metadata &&
            wrapper === other.wrapper
    }

    /**
     * Each field's hash is multiplied by 31 and the results are summed. Entries that are equal
     * share the same wrapper object, so they hash the same.
     */
    override fun hashCode(): Int {
        return key.hashCode() * 31 +
            contentKey.hashCode() * 31 +
            metadata.hashCode() * 31 +
            wrapper.hashCode() * 31
    }

    override fun toString(): String {
        return "NavEntry(key=$key, contentKey=$contentKey, metadata=$metadata, content=$wrapper)"
    }
}
