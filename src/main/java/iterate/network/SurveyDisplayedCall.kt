/*
 * Reports a survey as displayed by posting an empty object to /surveys/{id}/displayed, running in
 * the coroutine context held in client.d. Exceptions from apiPostRequest propagate to the caller.
 */
package iterate.network

import android.support.v4.media.session.x_2
import com.iteratehq.iterate.data.remote.model.ApiResponse
import com.iteratehq.iterate.model.DismissedResults
import com.iteratehq.iterate.model.Survey
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

suspend fun surveyDisplayedCall(survey: Survey, client: x_2): ApiResponse<DismissedResults> {
    val path = "/surveys/${survey.id}/displayed"
    return withContext(client.d as CoroutineContext) {
        apiPostRequest(client, path, Any())
    }
}
