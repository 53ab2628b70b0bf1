package app.carousel

/**
 * Reads the list element at the given index and yields null.
 */
class ListGetLambda<T>(private val list: List<T>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Indexing throws IndexOutOfBoundsException outside 0 until list.size; the element is
        // discarded.
        list[index]
        return null
    }
}
