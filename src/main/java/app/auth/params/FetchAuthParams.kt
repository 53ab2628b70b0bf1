/*
 * Copies two stored strings into the shared result map under two Parameters keys, read by key from
 * the dispatcher's secondary store, writing an empty string when a key has no value.
 */
package app.auth.params

import app.analytics6.TaggedDispatcher
import app.flow3.PreferenceStore
import com.talrebex.vlanalytics.common.Parameters

class FetchAuthParams(
    private val resultMap: HashMap<Parameters, String>,
    private val tokenSource: TaggedDispatcher
) {
    suspend fun fetch() {
        // Each put replaces any earlier value for that key. The cast throws ClassCastException if
        // secondary is not a PreferenceStore, and then nothing is written for that entry.
        resultMap.put(
            Parameters.ADOBE_VIDEO_PASS_GUID,
            (tokenSource.secondary as PreferenceStore).getString("tve_user_guid") ?: ""
        )
        resultMap.put(
            Parameters.ADOBE_PASS_MVPD,
            (tokenSource.secondary as PreferenceStore).getString("tve_provider_id") ?: ""
        )
    }
}
