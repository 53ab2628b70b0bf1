package app.compose.lambda

import ads.params.AdParamsProvider
import app.player.PlayerAnalyticsManager
import app.session.TveSessionRepository

/** Signs out of the TV provider: the stored session goes and the ad parameters drop its key. */
class TveSignOut(
    val playerAnalyticsManager: PlayerAnalyticsManager,
    val sessionRepository: TveSessionRepository,
    val adParamsProvider: AdParamsProvider,
) {
    suspend fun signOut() {
        sessionRepository.clearSession()
        sessionRepository.setSignedIn(false)
        adParamsProvider.refreshTveProviderKey()
    }
}
