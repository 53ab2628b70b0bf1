/*
 * Saves the appConfigs entry at urlIndex as the staging URL and triggers a reset, skipping an
 * index with no entry and an unchanged value.
 */
package app.debug2

import kotlinx.coroutines.flow.first

class SetStagingUrlCoroutine(
    private val owner: DebugViewModel,
) {

    suspend fun run(urlIndex: Int) {
        val newUrl = owner.appConfigs.getOrNull(urlIndex) ?: return
        val existingUrl = owner.debugRepository.readString("SELECTED_CONTENT_API_STAGING_URL").first()
        if (newUrl == existingUrl) return
        try {
            owner.debugRepository.writeString("SELECTED_CONTENT_API_STAGING_URL", newUrl)
        } finally {
            // The reset fires even if the write throws.
            owner.emitReset()
        }
    }
}
