/*
 * Holds a state's name with its senate, house and governor links, all as required strings.
 */
package app.graphql

data class StateLinksAttributes(
    val stateName: String,
    val senateLink: String,
    val houseLink: String,
    val governorLink: String,
) {
    override fun toString(): String {
        return "Attributes6(stateName=$stateName, senateLink=$senateLink, houseLink=$houseLink, governorLink=$governorLink)"
    }
}
