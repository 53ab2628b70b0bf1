/*
 * Applies the result of an API call. A null input bag ends the call at once, and a failure is only
 * logged. On success with results, it stores any auth token in the repository and persists
 * tracking.lastUpdated under LAST_UPDATED. When a survey is present, it merges contact traits and
 * shows the survey, either at once or after a delay chosen by the first trigger. Without results,
 * it logs the joined error messages instead.
 */
package iterate.network

import android.support.v4.media.session.x_2
import android.util.Log
import androidx.fragment.app.i0_2
import com.iteratehq.iterate.data.remote.model.ApiResponse
import com.iteratehq.iterate.model.EmbedResults
import com.iteratehq.iterate.model.StringToAnyMap
import com.iteratehq.iterate.model.TriggerType
import iterate.crypto.StringCipher
import iterate.storage.PreferencesStore
import iterate.survey.IterateSurveys
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Date
import app.consent7.TypedHolder

suspend fun handleEmbedResponse(
    inputBag: TypedHolder?,
    response: Result<ApiResponse<EmbedResults>>
) {
    // With a null bag even a failed response goes unlogged.
    if (inputBag == null) return
    val error = response.exceptionOrNull()
    if (error != null) {
        Log.e("sendEvent error", Exception(error.message, error).toString())
    } else {
        val r = response.getOrThrow()
        if (r.results != null) {
            // The token is handed to the repository's K and also wrapped in a new x_2 assigned to
            // its b field.
            r.results.auth?.token?.let { token ->
                IterateSurveys.iterateRepository.K(token)
                IterateSurveys.iterateRepository.b = x_2(token)
            }
            r.results.tracking?.let { tracking ->
                val lastUpdated = tracking.lastUpdated
                val store = IterateSurveys.iterateRepository.d as PreferencesStore
                val encrypted = store.encrypted
                // With encryption on, the timestamp is stored as an encrypted string instead of a long
                val value = if (encrypted) {
                    (store.cipher as StringCipher).encrypt(lastUpdated.toString())
                } else {
                    lastUpdated.toString()
                }
                // The stored type differs by mode, a string when encrypted and a long otherwise,
                // so any reader must check the same flag before reading LAST_UPDATED.
                val editor = store.preferences().edit()
                if (encrypted) {
                    editor.putString("LAST_UPDATED", value)
                } else {
                    editor.putLong("LAST_UPDATED", lastUpdated)
                }
                editor.apply()
            }
            r.results.survey?.let { survey ->
                val displayTimestamp: Long = Date().time
                val contactTraits: StringToAnyMap = StringToAnyMap()
                // Bag traits go in first and event traits after, so on a duplicate key the event
                // trait's value wins.
                val traitsFromInputBag = inputBag.b as StringToAnyMap?
                if (traitsFromInputBag != null) {
                    contactTraits.putAll(traitsFromInputBag)
                }
                if (r.results.eventTraits != null) {
                    contactTraits.putAll(r.results.eventTraits)
                }
                // An empty map leaves the repository's existing value unchanged. Otherwise a
                // single entry is stored, keyed by this display timestamp.
                if (!contactTraits.isEmpty()) {
                    (IterateSurveys.iterateRepository.c as x_2).c = mapOf(
                        displayTimestamp to contactTraits
                    )
                }
                IterateSurveys.resolveLanguage(survey)
                val triggers = r.results.triggers
                val fm = inputBag.c as i0_2
                // Only the first trigger is examined. SECONDS starts a new scope on
                // Dispatchers.Default that the caller does not await, so this function returns
                // before the delayed survey shows.
                if (triggers != null && triggers.isNotEmpty() && triggers[0].type == TriggerType.SECONDS) {
                    CoroutineScope(Dispatchers.Default).launch {
                        IterateSurveys.showSurveyAfterDelay(r.results, survey, displayTimestamp, fm)
                    }
                } else {
                    IterateSurveys.showSurvey(survey, displayTimestamp, fm)
                }
            }
        } else {
            // errors takes precedence over error. For example, ["a","b"] logs "a\nb".
            val errorMsg = if (r.errors != null) {
                r.errors.joinToString("\n")
            } else if (r.error != null ) {
                r.error.toString()
            } else {
                "Invalid response"
            }
            Log.e("sendEvent error", Exception(errorMsg).toString())
        }
    }
}
