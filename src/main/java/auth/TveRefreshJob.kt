package auth

import com.google.firebase.messaging.r_2
import tve.TveAuthenticationManager

class TveRefreshJob(
    private val owner: r_2
) {
    suspend fun run(): kotlin.Any? {
        val manager = owner.b as TveAuthenticationManager
        // The result of refreshGrace is returned as is, and its exceptions propagate.
        return manager.refreshGrace()
    }
}
