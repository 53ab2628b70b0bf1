package minotro.components

import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import app.compose.lambda.openCatalogueEntry
import app.services.awaitUntil
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The design catalogue's primary navigation page: the bar's five destinations, the first one selected to start. */
@RunWith(RobolectricTestRunner::class)
class PrimaryNavCatalogueTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** A tap on another destination selects it in place of the first. */
    @Test
    fun tappedDestinationBecomesSelected() {
        compose.openCatalogueEntry("Primary Navigation")
        compose.awaitUntil { compose.onAllNodes(hasTestTag("primary-nav-item-4")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("primary-nav-item-0").assertIsSelected()
        compose.onNodeWithContentDescription("Downloaded").performClick()
        compose.onNodeWithTag("primary-nav-item-2").assertIsSelected()
        compose.onNodeWithTag("primary-nav-item-0").assertIsNotSelected()
    }
}
