package paging

/**
 * Pagination metadata for a loaded page.
 *
 * @property hasNext True if more pages exist.
 * @property endCursor Cursor of the last item in the current page, used to request the next page.
 */
data class PageInfo(
    val hasNext: Boolean,
    val endCursor: String?,
) {
    // hasPrevious is always false and startCursor always null, but both still take part in the hash.
    override fun hashCode(): Int {
        var result = hasNext.hashCode()
        // The fixed terms for hasPrevious and startCursor add the same amount to every hash, so
        // equal instances still hash alike.
        result = result * 31 + false.hashCode()
        result = result * 31 + 0
        result = result * 31 + (endCursor?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists hasPrevious and startCursor with fixed values, though neither is a property.
     */
    override fun toString(): String =
        "PageInfo(hasNext=$hasNext, hasPrevious=false, startCursor=null, endCursor=$endCursor)"
}
