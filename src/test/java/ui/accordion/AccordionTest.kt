/*
 * Compose tests of the accordion. One reaches the catalogue's accordion page through the full app,
 * and the others render accordions directly with showScreen. Only the first test runs under the
 * app's own application class, set on that method rather than on the class. Together they check a
 * header tap toggling its body, the 100-character header cut, and a group keeping one item open.
 */
package ui.accordion

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.compose.lambda.openCatalogueEntry
import app.services.awaitUntil
import app.services.showScreen
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.eltevio.android.start.StartApplication

@RunWith(RobolectricTestRunner::class)
class AccordionTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Counts the nodes whose text equals text exactly, so 0 means hidden and 1 means shown once.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().size

    /** The catalogue's accordion page, reached from the app's debug screen: a header's tap opens its body, a second closes it. */
    @Test
    @Config(application = StartApplication::class)
    fun headerTapOpensAndClosesItsBody() {
        compose.openCatalogueEntry("Accordion", inApp = true)
        compose.awaitUntil { compose.onAllNodes(hasTestTag("accordion-header-id")).fetchSemanticsNodes().isNotEmpty() }
        // The body is absent until the header is tapped.
        assertEquals(0, shown("This is the accordion content"))

        compose.onAllNodesWithTag("accordion-header-id")[0].performClick()
        compose.awaitUntil { shown("This is the accordion content") == 1 }
        // Open, the header offers to collapse only
        compose.onAllNodesWithTag("accordion-header-id")[0]
            .assert(SemanticsMatcher.keyIsDefined(SemanticsActions.Collapse))
            .assert(SemanticsMatcher.keyNotDefined(SemanticsActions.Expand))

        // A second tap on the same header collapses it again.
        compose.onAllNodesWithTag("accordion-header-id")[0].performClick()
        compose.awaitUntil { shown("This is the accordion content") == 0 }
    }

    /** A header of more than 100 characters is cut to 100 and an ellipsis; one of exactly 100 stays whole. */
    @Test
    fun longHeaderIsCut() {
        // 150 characters is over the limit, so this header is expected as 100 'a' followed by an
        // ellipsis.
        val long = "a".repeat(150)
        // Exactly 100 characters is the limit itself, which must not be cut.
        val exact = "b".repeat(100)
        showScreen {
            Column {
                AccordionWithText(header = long, content = "long")
                AccordionWithText(header = exact, content = "exact")
            }
        }
        // Waiting on the exact-length header lets the screen settle and also shows that 100
        // characters stay whole.
        compose.awaitUntil { compose.onAllNodes(hasText(exact)).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(1, shown("a".repeat(100) + "…"))
        // The 150-character text never appears whole.
        assertEquals(0, shown(long))
    }

    /** Accordions of one group open one at a time: opening another closes the open one. */
    @Test
    fun groupKeepsOneOpen() {
        showScreen {
            // Both accordions take their state from one group, keyed "first" and "second".
            val group = rememberAccordionGroupState()
            Column {
                Accordion(header = { Text("First") }, state = group.getState("first")) { Text("First body") }
                Accordion(header = { Text("Second") }, state = group.getState("second")) { Text("Second body") }
            }
        }
        compose.awaitUntil { shown("Second") == 1 }
        compose.onNodeWithText("First").performClick()
        compose.awaitUntil { shown("First body") == 1 }

        compose.onNodeWithText("Second").performClick()
        // Opening Second has to close First, which is why the wait checks both counts.
        compose.awaitUntil { shown("Second body") == 1 && shown("First body") == 0 }
    }
}
