/*
 * Reads the stored "ADS_ID" string from the tracker's preference store, returning empty when
 * absent.
 */
package app.analytics4

class AdsIdLoader(
    private val provider: MParticleEventTracker
) {
    suspend fun load(): String =
        provider.preferenceDataStore.getString("ADS_ID") ?: ""
}
