package app.compose.lambda

import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.performScrollToNode
import app.services.awaitUntil
import com.eltevio.android.start.tapTab

/** Opens the Settings tab and scrolls its list until the row tagged [tag] shows. */
fun ComposeTestRule.scrollSettingsTo(tag: String) {
    tapTab("settings")
    awaitUntil { onAllNodes(hasTestTag("settings_header")).fetchSemanticsNodes().isNotEmpty() }
    onNode(hasScrollToNodeAction()).performScrollToNode(hasTestTag(tag))
}
