package auth

import com.google.firebase.messaging.r_2
import app.player.PlayerAnalyticsManager

class TveRefreshJob(
    private val owner: r_2
) {
    suspend fun run(): kotlin.Any? {
        val manager = owner.b as PlayerAnalyticsManager
        // The custom tab's sign-in result is returned as is, and its exceptions propagate.
        return manager.awaitSignInToken()
    }
}
