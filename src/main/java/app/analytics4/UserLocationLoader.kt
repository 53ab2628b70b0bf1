/*
 * Reads the stored "user_location" string from the tracker's preference store, returning empty
 * when absent.
 */
package app.analytics4

class UserLocationLoader(
    private val provider: MParticleEventTracker
) {
    suspend fun load(): String =
        provider.preferenceDataStore.getString("user_location") ?: ""
}
