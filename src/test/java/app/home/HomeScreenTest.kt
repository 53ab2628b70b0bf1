package app.home

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import app.services.awaitUntil
import com.eltevio.android.start.StartApplication
import com.eltevio.android.start.launchMain
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.ContentStandIn
import standin.ContentStandInServer

/** The app starts on home, which shows the home page that the GraphQL server (graphql_server_url) answers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class HomeScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** The app's GraphQL server (graphql_server_url, port 8080): the content stand-in that runs use. */
    private val server = ContentStandIn()

    init {
        ContentStandInServer.start(8080, standIn = server)
    }

    @After
    fun tearDown() = ContentStandInServer.stop()

    @Test
    fun theAppStartsOnHomeAndShowsTheHomePageSectionsAndRails() {
        launchMain()

        compose.awaitUntil { compose.onAllNodesWithTag("home-list-item-id-0").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("home-list-id").assertIsDisplayed()
        // The live TV panel comes first, then the top stories under their heading.
        compose.onNodeWithTag("home-list-id").performScrollToNode(hasText(server.stories.first().title))
        compose.onNodeWithText(server.stories.first().title).assertIsDisplayed()
        compose.onNodeWithText("Top stories").assertExists()
        // The feed's videos show as a rail carousel at the end of the list.
        compose.onNodeWithTag("home-list-id").performScrollToNode(hasText(server.videos.first().title, substring = true))
        compose.onNodeWithText(server.videos.first().title, substring = true).assertIsDisplayed()
        // A show panel shows as a small rail of its shows.
        compose.onNodeWithTag("home-list-id").performScrollToNode(hasText("Morning Show"))
        compose.onNodeWithTag("rail-small-id-morning-show").assertIsDisplayed()
    }
}
