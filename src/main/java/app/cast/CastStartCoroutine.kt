/*
 * Runs a PendingRequestLoader for one session and request on the main dispatcher; CastManager
 * launches it from onSessionStarted whenever a request is pending.
 */
package app.cast

import com.google.android.gms.cast.framework.CastSession
import cast.media.CastMediaRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CastStartCoroutine(
    private val manager: CastManager,
    private val session: CastSession,
    private val request: CastMediaRequest,
) {
    @Suppress("UNCHECKED_CAST")
    suspend fun run() = withContext(Dispatchers.Main, PendingRequestLoader(null, session, manager, request) as suspend CoroutineScope.() -> Any?)
}
