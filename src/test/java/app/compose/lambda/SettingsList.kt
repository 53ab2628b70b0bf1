package app.compose.lambda

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ApplicationProvider
import app.flow3.PreferenceStore
import app.minotro.MinoTroScreen
import app.services.showScreen
import app.services.awaitUntil
import com.eltevio.android.start.launchMain
import com.eltevio.android.start.tapTab
import kotlinx.coroutines.runBlocking

/** Opens the Settings tab and scrolls its list until the row tagged [tag] shows. */
fun ComposeTestRule.scrollSettingsTo(tag: String) {
    tapTab("settings")
    awaitUntil { onAllNodes(hasTestTag("settings_header")).fetchSemanticsNodes().isNotEmpty() }
    onNode(hasScrollToNodeAction()).performScrollToNode(hasTestTag(tag))
}

/** On the settings list, opens its debug item: the debug screen. */
fun ComposeTestRule.openDebugItem() {
    onNode(hasScrollToNodeAction()).performScrollToNode(hasTestTag("settings_debug_button"))
    onNodeWithTag("settings_debug_button").performClick()
    awaitUntil { onAllNodes(hasText("Check transaction")).fetchSemanticsNodes().isNotEmpty() }
}

/** Starts with the debug options already turned on, and opens the debug screen from settings. */
fun ComposeTestRule.openDebugScreen(store: PreferenceStore) {
    runBlocking { store.setBoolean("IS_DEBUG_OPTIONS_ENABLED", true) }
    launchMain()
    scrollSettingsTo("settings_about_build_item")
    openDebugItem()
}

/** On the debug screen, opens the debug option labelled [label]. */
fun ComposeTestRule.openDebugOption(label: String) {
    onNode(hasScrollToNodeAction()).performScrollToNode(hasText(label))
    onNodeWithText(label).performClick()
}

/** A row of the design catalogue's list, found by its click label [label]. */
fun catalogueRow(label: String) = SemanticsMatcher("row $label") { it.config.getOrNull(SemanticsActions.OnClick)?.label == label }

/**
 * Opens the design catalogue's row [entry]; [inApp] reaches the catalogue through the app's debug screen, whose
 * activity gives the view models of the app's graph (the debug options are turned off again).
 */
fun ComposeTestRule.openCatalogueEntry(entry: String, inApp: Boolean = false) {
    if (inApp) {
        val store = PreferenceStore(ApplicationProvider.getApplicationContext())
        openDebugScreen(store)
        runBlocking { store.setBoolean("IS_DEBUG_OPTIONS_ENABLED", false) }
        openDebugOption("Design components")
    } else {
        showScreen { MinoTroScreen {} }
    }
    awaitUntil { onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().isNotEmpty() }
    onNode(hasScrollToNodeAction()).performScrollToNode(catalogueRow(entry))
    onNode(catalogueRow(entry)).performClick()
}
