/*
 * Runs one embed survey request on the dispatcher held by config, so the blocking network fetch in
 * EmbedSurveyFetch runs off the calling coroutine's context.
 */
package iterate.network

import android.support.v4.media.session.CardRotationBlock
import com.iteratehq.iterate.data.remote.model.ApiResponse
import com.iteratehq.iterate.model.EmbedContext
import com.iteratehq.iterate.model.EmbedResults
import kotlinx.coroutines.withContext

internal class EmbedFetchLauncher(
    private val config: CardRotationBlock,
    private val context: EmbedContext,
) {
    suspend fun launch(): ApiResponse<EmbedResults> {
        return withContext(config.dispatcher) {
            EmbedSurveyFetch(config, context).fetch()
        }
    }
}
