/*
 * Checks that a tracked user interaction reaches Adobe MobileCore as one action. An Adobe-backed
 * AnalyticsTracker is built by hand from a MultiTaskHelper and a RemoteConfigManager, then wrapped
 * in the list-taking AnalyticsTracker that fans events out. One UserInteraction event with the
 * screen name "home" is tracked, and the single recorded action and its page name are checked.
 * Firebase has to be set up before FirebaseRemoteConfig.getInstance is called.
 */
package analytics

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.cache.db.ConsentDispatcher
import app.consent7.TypedHolder
import app.debug.DebugRepository
import app.flags.RemoteConfigManager
import app.flow3.PreferenceStore
import app.media.AnalyticsEvent
import app.media.AnalyticsKey
import app.media.Param
import com.adobe.marketing.mobile.MobileCore
import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import config.AppConfig
import config.remote.ConfigLoader
import events.UserInteraction
import kotlinx.coroutines.Dispatchers
import network.VisitorIdentity
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tasks.MultiTaskHelper

@RunWith(RobolectricTestRunner::class)
class AnalyticsTrackerTest {

    // Other tests' Adobe actions stay in the stand-in: start and end with none.
    @Before
    @After
    fun clearAdobe() {
        MobileCore.actions.clear()
    }

    @Test
    fun aTrackedUserInteractionReachesAdobeAsAnAction() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // What Android does at start with the manifest's Firebase provider (Robolectric creates no providers).
        if (FirebaseApp.getApps(context).isEmpty()) {
            // The getApps guard sets the provider up only when no FirebaseApp exists yet in this
            // process.
            Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.eltevio.android.firebaseinitprovider")
        }
        // This uses the real FirebaseRemoteConfig instance, which is why Firebase must exist
        // first.
        val remoteConfigManager = RemoteConfigManager(
            ConfigLoader(FirebaseRemoteConfig.getInstance()),
            DebugRepository(PreferenceStore(context)),
            AppConfig(context, 7),
            Dispatchers.IO
        )
        val identity = VisitorIdentity(MidRepository())
        // AnalyticsTracker is built two ways here. This one takes a task helper and remote config,
        // the one below takes a list of trackers. Each AppConfig argument is a separate instance.
        val adobe = AnalyticsTracker(
            MultiTaskHelper(ConsentDispatcher(AppConfig(context, 7), identity), TypedHolder(AppConfig(context, 7), identity), 10),
            remoteConfigManager
        )
        // The app's trackers are handed on as one fan-out tracker.
        val tracker = AnalyticsTracker(listOf(adobe), AppConfig(context, 7))

        tracker.track(AnalyticsEvent(UserInteraction, listOf(Param(AnalyticsKey.SCREEN_NAME.key, "home"))))

        // single() fails unless exactly one action was recorded. The action joins the interaction
        // name and the screen with a colon, "user interaction:home". The page name puts
        // "msnow:mobile:" before the screen, giving "msnow:mobile:home".
        val (action, params) = MobileCore.actions.single()
        assertEquals("user interaction:home", action)
        assertEquals("msnow:mobile:home", params!!["msnow.pagename"])
    }
}
