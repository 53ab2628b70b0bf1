/*
 * Matches single-segment section links, by custom scheme with host section or on the web, and
 * routes them to the category listing.
 */
package app.deeplink2

import com.eltevio.android.feature.listing.navigation.ListingRoute

data object ListingLink: LinkMatcher() {

    override fun supportedLinks(): List<SupportedLink> {
        return listOf<SupportedLink>(
            SupportedLink(scheme = "newsone", hosts = setOf("section"), pattern = PathPattern(listOf("{section-id}"))),
            SupportedLink(scheme = "newstwo", hosts = setOf("section"), pattern = PathPattern(listOf("{section-id}"))),
            SupportedLink(pattern = PathPattern(listOf("{section-id}"))),
        )
    }

    override fun toRoute(): Any {
        // Every rule has exactly one segment, so index 0 exists after a successful match.
        return ListingRoute(categoryName = uri.pathSegments[0])
    }

}
