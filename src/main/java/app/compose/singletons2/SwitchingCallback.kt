/*
 * Packs three callbacks into one function object, where kind picks the branch and target is cast
 * to the type that branch needs. Kind 0 marks the listen screen active and returns a
 * DisposeCallback for the session. Kind 1 forwards a drag-and-drop event to the receive-content
 * node. Any other kind logs the exception passed as arg and returns a new H built from the
 * serializer.
 */
package app.compose.singletons2

import android.util.Log
import androidx.compose.foundation.content.ReceiveContentNode
import androidx.compose.ui.draganddrop.DragAndDropEvent
import app.effects.DisposeCallback
import listen.playback.ListenViewModel
import app.store.b_2
import ya.H
import ya.I_2

class SwitchingCallback(private val target: Any, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? =
        when (kind) {
            0 -> {
                val session = target as ListenViewModel
                session.uiState.isListenScreenActive.value = true
                DisposeCallback(session, 7)
            }
            1 -> ReceiveContentNode.a(target as ReceiveContentNode, arg as DragAndDropEvent)
            else -> {
                val ex = arg as b_2
                Log.w("FirebaseSessions", "CorruptionException in session data DataStore", ex)
                val serializer = target as I_2
                H(serializer.a.a(null), null, null)
            }
        }
}
