package app.internal

/**
 * Preference key identified by its name.
 */
class NamedKey<T>(val name: String) {

    /**
     * Equality uses the name only, so keys with different T but the same name are equal.
     */
    override fun equals(other: Any?): Boolean =
        other is NamedKey<*> && name == other.name

    override fun hashCode(): Int = name.hashCode()

    override fun toString(): String = name
}
