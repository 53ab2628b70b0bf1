package app.compose.lambda

import androidx.lifecycle.ViewModel
import analytics.AnalyticsTracker
import app.debug.DebugRepository
import app.player.MediaType2
import app.player.PlayerManager
import app.session.TveSessionRepository
import config.AppConfig

/** The settings screen's model: its clicks are tracked through [analytics]; logout ends the TV provider session. */
class SettingsViewModel(
    val sessionRepository: TveSessionRepository,
    val tveSignOut: TveSignOut,
    val playerManager: PlayerManager,
    val analytics: AnalyticsTracker,
    val debugRepository: DebugRepository,
    val appConfig: AppConfig,
) : ViewModel() {

    /** Live TV needs the provider's session, so its player stops before the session is cleared. */
    suspend fun logout(onLoggedOut: () -> Unit) {
        playerManager.stopPlayer(MediaType2.LIVE_TV)
        tveSignOut.signOut()
        onLoggedOut()
    }
}
