/*
 * Sets contentDescription and stateDescription from four flags; as a Function1 on
 * SemanticsPropertyReceiver, an instance can be passed wherever a semantics block is expected.
 */
package audioplayer

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.stateDescription

class AudioPlayerSemantics (
    private val loading: Boolean,
    private val playing: Boolean,
    private val retryable: Boolean,
    private val unavailable: Boolean
) :  Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // The first true flag wins: loading beats playing, which beats retryable, then
        // unavailable.
        semantics.contentDescription =
            when {
                loading -> "Loading"
                playing -> "Pause"
                retryable -> "Retry"
                unavailable-> "Unavailable"
                else -> "Play"
            }
        semantics.stateDescription =
            when {
                // Retryable and unavailable players both read "Paused".
                loading -> "Buffering"
                playing -> "Playing"
                else -> "Paused"
            }
    }
}
