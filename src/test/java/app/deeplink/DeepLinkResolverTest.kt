package app.deeplink

import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import app.services.awaitUntil
import com.eltevio.android.start.StartApplication
import com.eltevio.android.start.launchMain
import com.eltevio.android.feature.article.navigation.ArticleRoute
import com.eltevio.android.feature.home.navigation.HomeRoute
import com.eltevio.android.feature.listen.navigation.ListenRoute
import com.eltevio.android.feature.listing.navigation.ListingRoute
import com.eltevio.android.feature.settings.navigation.SettingsRoute
import com.eltevio.android.feature.videoplaylist.VideoPlaylistRoute
import com.eltevio.android.feature.videoplaylist.VideoPlaylistSource
import com.eltevio.android.ui.dialogs.inappwebview.InAppWebviewRoute
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A link that launches the app, and the link rules the deep-link view model hands every incoming URI to. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkResolverTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val resolver = DeepLinkResolver(0)

    /** A link that Android delivers to MainActivity as it launches opens its route's screen in the nav host. */
    @Test
    @Config(application = StartApplication::class)
    fun aLinkDeliveredAtLaunchOpensItsScreen() {
        launchMain("eltevio://tab/settings")
        compose.awaitUntil { compose.onAllNodesWithTag("settings_legal_header").fetchSemanticsNodes().isNotEmpty() }
    }

    /** An opened link is marked consumed, so the same link delivered again later opens its screen again. */
    @Test
    @Config(application = StartApplication::class)
    fun theSameLinkDeliveredAgainOpensItsScreenAgain() {
        val scenario = launchMain("eltevio://tab/settings")
        val settingsShown = { compose.onAllNodesWithTag("settings_legal_header").fetchSemanticsNodes().isNotEmpty() }
        compose.awaitUntil(settingsShown)
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.awaitUntil { !settingsShown() }
        // As MainActivity's onNewIntent hands a link delivered while it runs to the view model.
        scenario.onActivity { it.deepLinkViewModel.handleDeepLink(Uri.parse("eltevio://tab/settings"), false) }
        compose.awaitUntil(settingsShown)
    }

    private fun resolve(link: String) = resolver.resolve(Uri.parse(link))

    @Test
    fun customSchemesOpenTheirScreens() {
        assertEquals(
            VideoPlaylistRoute("123", "", "", VideoPlaylistSource.DEEPLINK, "123"),
            resolve("newsone://playlist/123"),
        )
        assertEquals(ListingRoute("politics"), resolve("newstwo://section/politics"))
        assertEquals(SettingsRoute, resolve("eltevio://tab/settings"))
        assertEquals(ListenRoute(false), resolve("msnow://tab/listen"))
    }

    @Test
    fun ownWebLinksOpenArticlesAndFallBackToHome() {
        assertEquals(
            ArticleRoute("story-1", "news-page", "https://news-one.example/news/news-page/story-1"),
            resolve("https://news-one.example/news/news-page/story-1"),
        )
        // The ignored parameters are dropped before matching, so they cannot change the result.
        assertEquals(HomeRoute, resolve("https://www.news-two.example/?embedded=true&appVersion=9"))
        // An own-domain link no rule accepts still stays in the app.
        assertEquals(HomeRoute, resolve("https://news-one.example/a/b/c/d/e"))
    }

    @Test
    fun aCategoryLinkWithAVideoIdOpensThatVideo() {
        assertEquals(
            VideoPlaylistRoute("", "42", "", VideoPlaylistSource.DEEPLINK, "shows"),
            resolve("https://news-one.example/shows?videoId=42"),
        )
    }

    @Test
    fun otherLinksOpenInTheWebview() {
        assertEquals(InAppWebviewRoute("https://elsewhere.example/page"), resolve("https://elsewhere.example/page"))
        // A link that asks to bypass the app is handled by no rule.
        assertEquals(
            InAppWebviewRoute("https://elsewhere.example/x?bypass_universal_link=true"),
            resolve("https://elsewhere.example/x?bypass_universal_link=true"),
        )
    }
}
