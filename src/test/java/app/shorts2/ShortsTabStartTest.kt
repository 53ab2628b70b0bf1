package app.shorts2

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import app.services.awaitUntil
import com.eltevio.android.start.StartApplication
import com.eltevio.android.start.launchMain
import com.eltevio.android.start.tapTab
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class ShortsTabStartTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    /** From the start, the Shorts tab of the bottom bar opens the shorts screen through the nav host and its view model from the graph. */
    @Test
    fun theShortsTabOpensTheShortsScreen() {
        launchMain()
        compose.tapTab("shorts")
        // Without a shorts server the first page is loading or reports its error.
        compose.awaitUntil {
            compose.onAllNodesWithTag("shorts-loading-id").fetchSemanticsNodes().isNotEmpty() ||
                compose.onAllNodesWithTag("error_title_id").fetchSemanticsNodes().isNotEmpty()
        }
    }
}
