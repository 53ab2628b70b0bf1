/*
 * Saves the trimmed URL for the embedded web view; the confirmation is emitted in finally, even if
 * saving fails.
 */
package app.debug2

class EmbeddedUrlCoroutine(
    private val owner: DebugViewModel,
    private val url: String,
) {

    suspend fun run() {
        try {
            owner.debugRepository.writeString("TEST_EMBEDDED_WEB_VIEW_URL", url.trim())
        } finally {
            owner.emitStringEvent("Embedded URL applied.")
        }
    }
}
