/*
 * Reads the stored "AIRSHIP_ID" string from the tracker's preference store, returning empty when
 * absent.
 */
package app.analytics4

class AirshipIdLoader(
    private val provider: MParticleEventTracker
) {
    suspend fun load(): String =
        provider.preferenceDataStore.getString("AIRSHIP_ID") ?: ""
}
