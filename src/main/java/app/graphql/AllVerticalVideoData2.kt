package app.graphql

import p5.H

/**
 * allVerticalVideo is nullable, so the listing may be absent.
 */
data class AllVerticalVideoData2(
    val allVerticalVideo: AllVerticalVideoListing?,
) : H {
    override fun toString(): String {
        return "Data(allVerticalVideo=$allVerticalVideo)"
    }
}
