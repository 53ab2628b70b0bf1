/*
 * Holds a storylines block: a nullable list of possibly null posts plus an optional API version.
 */
package app.graphql

data class StorylinesBlock(
    val data: List<SelritiaPost?>?,
    val apiVersion: Int?,
) {
    // Hashes apiVersion first, independent of the constructor order
    override fun hashCode(): Int {
        // Worked example: apiVersion 3 with null data gives 3, then 3 * 31 + 0 = 93.
        var result = apiVersion?.hashCode() ?: 0
        result = result * 31 + (data?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "OnRkvStorylines(apiVersion=$apiVersion, data=$data)"
}
