/*
 * Runs the supplied request block and captures its value or any thrown error as a Result, with a
 * null response turned into a failure by requireNotNull. It then passes that Result and sink to
 * EmbedResponseHandler on the main thread.
 */
package iterate.network

import android.support.v4.media.session.CardRotationBlock
import app.consent7.TypedHolder
import com.iteratehq.iterate.data.remote.model.ApiResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ResultWrappingCall(
    private val config: CardRotationBlock,
    private val sink: TypedHolder,
    private val block: suspend () -> ApiResponse<*>?,
) {
    suspend fun run() {
        val result = runCatching { requireNotNull(block()) }
        withContext(Dispatchers.Main) {
            EmbedResponseHandler(sink, result)
        }
    }
}
