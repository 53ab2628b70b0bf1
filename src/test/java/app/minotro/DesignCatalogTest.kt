/*
 * Opens the design catalogue screen in a plain activity and scrolls to its Design Tokens section.
 * It checks that each token type has exactly one row and that a component type gets none. Opening
 * a token row is expected to show Not Available. Rows are found by scrolling the one scrollable
 * node, because rows off screen may not be composed yet.
 */
package app.minotro

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import app.compose.lambda.catalogueRow
import app.services.awaitUntil
import app.services.showScreen
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DesignCatalogTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** The design tokens section lists the types that no component row names; a type with no page shows Not Available. */
    @Test
    fun tokensAreTheTypesNoComponentNamesAndHaveNoPage() {
        showScreen { MinoTroScreen {} }
        // Until some node offers a scroll action, the list is not composed and the scroll below
        // would find nothing.
        compose.awaitUntil { compose.onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().isNotEmpty() }

        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasContentDescription("Design Tokens"))
        val tokens = listOf("Typography", "Colors", "Spacing", "Border", "FontSize")
        // Requiring exactly one row per name catches a type that is listed twice, not only one
        // that is missing.
        assertTrue(tokens.all { compose.onAllNodes(catalogueRow(it)).fetchSemanticsNodes().size == 1 })
        // TeamCarousel is named by a component row, so it must not appear among the tokens.
        assertTrue(compose.onAllNodes(catalogueRow("TeamCarousel")).fetchSemanticsNodes().isEmpty())

        // Scrolling to the row first puts it on screen so that the click lands.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(catalogueRow("Typography"))
        compose.onNode(catalogueRow("Typography")).performClick()
        compose.awaitUntil { compose.onAllNodes(hasText("Not Available")).fetchSemanticsNodes().isNotEmpty() }
        // The Typography text is still present after the click, shown next to Not Available.
        assertTrue(compose.onAllNodes(hasText("Typography")).fetchSemanticsNodes().isNotEmpty())
    }
}
