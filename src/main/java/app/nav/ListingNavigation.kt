package app.nav

import androidx.navigation.NavController
import androidx.navigation.toRoute
import com.eltevio.android.feature.article.navigation.ArticleRoute
import com.eltevio.android.feature.community.navigation.CommunityNavMode
import com.eltevio.android.feature.community.navigation.CommunityRoute
import com.eltevio.android.feature.listing.navigation.ListingRoute
import com.eltevio.android.feature.videoplaylist.VideoPlaylistRoute
import com.eltevio.android.feature.videoplaylist.VideoPlaylistSource

/**
 * Where the listing screen asks to go: a post's article, a video playlist, a live chat, or (Empty) the listing
 * opened again in place of the one shown.
 */
fun NavController.navigateToListingDestination(route: NavigationRoute) {
    when (route) {
        is Article -> navigate(ArticleRoute(route.id, route.title.orEmpty(), route.url.orEmpty(), route.author.orEmpty(), route.contentType))
        is VideoPlaylist -> navigate(
            VideoPlaylistRoute(route.playListId, route.selectedVideoId, source = VideoPlaylistSource.LISTING, categoryName = route.categoryName),
        )
        is CommunityLiveChat -> navigate(CommunityRoute(CommunityNavMode.LIVE_CHAT, route.containerId, route.title))
        NavigationRoute.Empty -> {
            val listing = currentBackStackEntry?.toRoute<ListingRoute>() ?: return
            navigate(listing) { popUpTo<ListingRoute> { inclusive = true } }
        }
    }
}
