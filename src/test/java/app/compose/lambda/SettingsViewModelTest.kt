/*
 * Checks the settings screen's logout with real collaborators under Robolectric. A provider
 * session is saved, and live TV is started on a PlayerManager. SettingsViewModel.logout must then
 * stop playback, clear the session and its ad key, and call its callback. The store, ad params and
 * session repository are fields, so the instances that logout clears are the same ones the
 * assertions read and tearDown wipes.
 */
package app.compose.lambda

import ads.params.AdParamsProvider
import analytics.AnalyticsTracker
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.ads.AdEligibility
import app.ads.mediatailor.MediaTailorEventLogger
import app.ads.mediatailor.MediaTailorInitializer
import app.ads.mediatailor.MediaTailorUrlTransformer
import app.bedrock.BedrockRequestSender
import app.billing2.AccountClientHolder
import app.debug.DebugRepository
import app.feed.continuation.SubscriptionRepository
import app.flow3.PreferenceStore
import app.player.MediaType2
import app.player.PlayerAnalyticsManager
import app.player.PlayerManager
import app.session.ProviderInfo
import app.session.TveSessionRepository
import audio.AudioFocusHelper
import config.AppConfig
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsViewModelTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val store = PreferenceStore(context)
    private val adParams = AdParamsProvider(store)
    /**
     * The repository is built on the same store and adParams that TveSignOut receives, so the
     * cleared tveProviderKey can be read straight from adParams.
     */
    private val sessions = TveSessionRepository(store, adParams)

    @After
    fun tearDown() = runBlocking {
        // Clears the session even when an assertion failed, so no saved provider session is left
        // in the store.
        sessions.clearSession()
        // instance is set on PlayerManager's class, not on this test object, so it is nulled to
        // stop one test's player manager from outliving it.
        PlayerManager.instance = null
    }

    /** Settings' logout (ServiceProvider case 27's arguments): live TV stops, the provider session and its ad key go, then the screen is told. */
    @Test
    fun logoutStopsLiveTvAndEndsTheProviderSession() = runBlocking {
        // One analytics manager goes to both PlayerManager and TveSignOut, so playback and
        // sign-out work on the same analytics state.
        val analyticsManager = PlayerAnalyticsManager(context, MediaTailorInitializer(MediaTailorEventLogger()), AppConfig(context, 0), store)
        val players = PlayerManager(
            analyticsManager,
            AudioFocusHelper(context),
            adParams,
            MediaTailorUrlTransformer,
            AdEligibility(SubscriptionRepository(AccountClientHolder(BedrockRequestSender()))),
        )
        val viewModel = SettingsViewModel(
            sessions,
            TveSignOut(analyticsManager, sessions, adParams),
            players,
            AnalyticsTracker(emptyList(), AppConfig(context, 7)),
            DebugRepository(store),
            AppConfig(context, 7),
        )
        // Saves a full session so that logout has something to remove; afterwards all four
        // ProviderInfo fields must read as empty strings.
        sessions.saveSession("provider-a", "Provider A", "full.png", "settings.png", "token-1", "guid-9")
        // Starts live TV first, so the check that it is not playing proves that logout stopped it
        // rather than that it never played.
        players.playPlayer(MediaType2.LIVE_TV)
        var loggedOut = false

        // loggedOut is checked right after this call, so the callback must have run by the time
        // logout returns.
        viewModel.logout { loggedOut = true }

        assertTrue(loggedOut)
        assertFalse(players.getOrCreateHolder(MediaType2.LIVE_TV).playingState.value)
        // first() takes the provider flow's current value, which must be the all-empty
        // ProviderInfo.
        assertEquals(ProviderInfo("", "", "", ""), sessions.getProviderInfo().first())
        assertEquals("", adParams.tveProviderKey)
    }
}
