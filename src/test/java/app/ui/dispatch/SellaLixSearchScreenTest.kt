package app.ui.dispatch

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performTextInput
import app.services.awaitUntil
import com.eltevio.android.start.StartApplication
import com.eltevio.android.start.launchMain
import com.talrebex.vlauthentication.StandInSdk
import com.talrebex.vlauthentication.VLAuthSDK
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.IdentityStandIn.TvProvider

@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class SellaLixSearchScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun startAuthSdk() {
        // The site's TV providers, served by the stand-in behind the auth SDK (its bootstrap list and
        // the TV-provider configuration); the SDK is started as the app's bootstrap starts it.
        StandInSdk.standIn.tvProviders.clear()
        StandInSdk.standIn.tvProviders += listOf(TvProvider("Xfinity", "Xfinity"), TvProvider("DirecTV", "DirecTV"), TvProvider("Dish", "DISH Network"))
        StandInSdk.start()
        VLAuthSDK._isSDKInitialized.value = true
    }

    private fun shows(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    /** The TV-provider search lists the providers that the server gives; typing a name narrows the list to it. */
    @Test
    fun searchListsTheServersProvidersAndTypingNarrowsThem() {
        launchMain(SEARCH_LINK)

        compose.awaitUntil { shows("Xfinity") }
        assertTrue(shows("DirecTV") && shows("DISH Network"))
        assertTrue(StandInSdk.standIn.requests.any { it.endsWith("/configuration") })

        compose.onNode(hasSetTextAction()).performTextInput("dish")
        compose.awaitUntil { !shows("Xfinity") }
        assertTrue(shows("DISH Network") && !shows("DirecTV"))
    }

    private companion object {
        /** The search destination's own link (its route), as the app's navigation registers it. */
        const val SEARCH_LINK = "android-app://androidx.navigation/com.eltevio.android.feature.sellalix.navigation.SellaLixSearchRoute"
    }
}
