package app.cast

import app.settings.CastSession
import cast.media.CastMediaRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CastStartCoroutine(
    private val manager: CastManager,
    private val session: CastSession,
    private val request: CastMediaRequest,
) {
    /**
     * Runs on the main dispatcher, because CastManager restricts Cast SDK calls to the main
     * thread.
     */
    suspend fun run() = withContext(Dispatchers.Main) {
        runCastStart(session, manager, request)
    }
}
