/*
 * Kind 0 returns the playback context's current audio UI state, and any other kind returns a new
 * random UUID string.
 */
package app.compose.singletons2

import java.util.UUID
import audioplayer.AudioPlaybackContext
import ya.j0_2

class ValueSupplier(private val target: Any, private val kind: Int) : () -> Any {
    override fun invoke(): Any =
        when (kind) {
            0 -> (target as AudioPlaybackContext).audioUi
            else -> {
                target as j0_2
                UUID.randomUUID().toString()
            }
        }
}
