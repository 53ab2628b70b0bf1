package sle

import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import android.os.Looper
import app.compose.lambda.openCatalogueEntry
import app.services.awaitUntil
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import preview.EventPreviewData
import preview.LoadingState
import preview.SleLivePlayerState
import preview.SleTab
import preview.SleUiStateSuccess
import preview.SleViewModel

/** The live event (SLE) screen as the design catalogue's "Sle Screen" page shows it, over the sample event. */
@RunWith(RobolectricTestRunner::class)
class SleCatalogueTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun shows(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    /** The page shows the event before its show: the player's waiting notice, the conversation, tabs and details; Schedule lists the events. */
    @Test
    fun slePageShowsTheLiveEventsParts() {
        compose.openCatalogueEntry("Sle Screen")
        compose.awaitUntil { shows("About the show") }
        assertTrue(shows("The live stream starts soon."))
        assertTrue(shows("We the People: Dana Whitfield"))
        assertTrue(shows("Join the conversation") || shows("Open comments"))
        assertTrue(shows("Dana Whitfield"))
        compose.onNodeWithText("Schedule").performClick()
        compose.awaitUntil { shows("Live now") }
        assertFalse(shows("About the show"))
        assertTrue(compose.onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().isNotEmpty())
    }

    /** A change made while the event loads is dropped; once loaded, joining the conversation and gating it exclude each other. */
    @Test
    fun conversationJoinAndGateExcludeEachOther() {
        val vm = SleViewModel()
        vm.onTabChange(SleTab.MORE_EVENT)
        assertSame(LoadingState.instance, vm.state.value)

        vm.state.value = SleUiStateSuccess(SleLivePlayerState.NotStarted, EventPreviewData.event, SleTab.DETAIL)
        vm.updateShowRegistration(false)
        vm.updateJoinConversationIsGated(true)
        var details = (vm.state.value as SleUiStateSuccess).details!!
        assertTrue(details.isGated && !details.isCurrentJoinedInConversation && !details.showRegistration)
        vm.updateJoinConversation(true)
        details = (vm.state.value as SleUiStateSuccess).details!!
        assertTrue(!details.isGated && details.isCurrentJoinedInConversation && !details.showRegistration)
    }

    /** The sample event's viewer has not joined the conversation, so the button offers to join it. */
    @Test
    fun viewerWhoHasNotJoinedIsOfferedToJoin() {
        compose.openCatalogueEntry("Sle Screen")
        compose.awaitUntil { shows("About the show") }
        assertTrue(shows("Join the conversation"))
        assertFalse(shows("Open comments"))
    }

    /** A screen that subscribes to the loaded event keeps the tab chosen before. */
    @Test
    fun subscribingKeepsTheChosenTab() {
        val vm = SleViewModel()
        vm.state.value = SleUiStateSuccess(SleLivePlayerState.NotStarted, EventPreviewData.event, SleTab.MORE_EVENT)
        val collector = CoroutineScope(Dispatchers.Unconfined).launch { vm.uiState.collect {} }
        shadowOf(Looper.getMainLooper()).idle()
        collector.cancel()
        assertSame(SleTab.MORE_EVENT, (vm.state.value as SleUiStateSuccess).selectedTab)
    }
}
