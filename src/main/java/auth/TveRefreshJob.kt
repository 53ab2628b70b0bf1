package auth

import com.google.firebase.messaging.SessionHolder
import app.player.PlayerAnalyticsManager

class TveRefreshJob(
    private val owner: SessionHolder
) {
    suspend fun run(): kotlin.Any? {
        val manager = owner.b as PlayerAnalyticsManager
        // The custom tab's sign-in result is returned as is, and its exceptions propagate.
        return manager.awaitSignInToken()
    }
}
