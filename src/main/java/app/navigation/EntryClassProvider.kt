package app.navigation

import androidx.compose.runtime.Composer
import kotlin.reflect.KClass

/**
 * Provider for entries of a specific class.
 *
 * @param clazz The class to match against
 * @param contentKey A function that provides the content key for a key
 * @param metadata A function that provides the metadata map for a key
 * @param wrapper The renderable content for the entry
 */
class EntryClassProvider(
    @JvmField val clazz: KClass<*>,
    @JvmField val contentKey: (Any) -> Any,
    @JvmField val metadata: (Any) -> Map<Any, Any>,
    @JvmField val wrapper: (Any, Composer, Int) -> Any?
) {
    /**
     * The three lambdas are compared with their own equals, which for lambdas is normally
     * identity. Two providers built from separate but matching lambdas are therefore unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is EntryClassProvider) {
            return false
        }
        if (clazz != other.clazz) {
            return false
        }
        if (contentKey != other.contentKey) {
            return false
        }
        if (metadata != other.metadata) {
            return false
        }
        if (wrapper != other.wrapper) {
            return false
        }
        return true
    }

    /**
     * The hash uses the same four fields as equals, so equal providers always hash alike.
     */
    override fun hashCode(): Int {
        var result = clazz.hashCode()
        result = 31 * result + contentKey.hashCode()
        result = 31 * result + metadata.hashCode()
        return 31 * result + wrapper.hashCode()
    }

    override fun toString(): String {
        return "EntryClassProvider(clazz=$clazz, " +"clazzContentKey=$contentKey, metadata=$metadata, content=$wrapper)"
    }
}
