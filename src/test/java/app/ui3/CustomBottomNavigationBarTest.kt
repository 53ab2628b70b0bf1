package app.ui3

import analytics.AnalyticsTracker
import android.content.Context
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.media.AnalyticsEvent
import app.navigation4.TopLevelDestination
import app.ui.byTag
import app.ui.showInTheme
import app.ui.texts
import config.AppConfig
import events.NavigationBarClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CustomBottomNavigationBarTest {

    /** The app's bottom bar: a tap on another tab navigates there, a tap on the current one reselects it; each tap is tracked. */
    @Test
    fun tappingATabNavigatesAndTappingTheCurrentTabReselectsIt() {
        val navigated = mutableListOf<TopLevelDestination>()
        val reselected = mutableListOf<TopLevelDestination>()
        val events = mutableListOf<AnalyticsEvent>()
        val recorder = object : tracking.AnalyticsTracker {
            override fun track(event: AnalyticsEvent) { events += event }
        }
        val tracker = AnalyticsTracker(listOf(recorder), AppConfig(ApplicationProvider.getApplicationContext<Context>(), 7))

        val root = showInTheme {
            CustomBottomNavigationBar(TopLevelDestination.WATCH, { navigated += it }, { reselected += it }, tracker)
        }
        assertEquals(listOf("Home", "Watch", "Shorts", "Listen", "Settings"), root.texts())

        root.byTag("bottom-nav-listen").config.getOrNull(SemanticsActions.OnClick)!!.action!!.invoke()
        root.byTag("bottom-nav-watch").config.getOrNull(SemanticsActions.OnClick)!!.action!!.invoke()

        assertEquals(listOf(TopLevelDestination.LISTEN), navigated)
        assertEquals(listOf(TopLevelDestination.WATCH), reselected)
        assertEquals(listOf("listen", "watch"), events.map { e -> e.extras.first { it.key == "page name" }.value })
        assertTrue(events.all { it.type == NavigationBarClick })
    }
}
