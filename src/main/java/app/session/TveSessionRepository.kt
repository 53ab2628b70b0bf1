/*
 * Saves and clears a TV-provider sign-in session in a PreferenceStore and exposes the stored
 * provider details as a flow. saveSession derives an advertising key from the auth token, passes
 * it to the ad-parameter provider and writes the provider fields. clearSession writes the stored
 * signed-in flag false and removes the other session keys. signedIn is a separate in-memory flag
 * that none of these store writes touch.
 */
package app.session

import ads.params.AdParamsProvider
import app.flow3.PreferenceStore
import java.math.BigInteger
import java.security.MessageDigest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

class TveSessionRepository(
    val preferenceDataStore: PreferenceStore,
    private val talreBexMacros: AdParamsProvider
) {

    /**
     * Starts false on each construction and is never loaded from the store; it changes only
     * through setSignedIn or a direct write.
     */
    val signedIn = MutableStateFlow(false)

    /**
     * Each key is removed by its own suspending call, so if one call throws, the keys after it
     * stay stored.
     */
    suspend fun clearSession() {
        preferenceDataStore.setBoolean(KEY_SIGNED_IN, false)
        preferenceDataStore.remove(KEY_AUTH_TOKEN)
        preferenceDataStore.remove(KEY_PROVIDER_ID)
        preferenceDataStore.remove(KEY_PROVIDER_NAME)
        preferenceDataStore.remove(KEY_PROVIDER_FULLSCREEN_LOGO)
        preferenceDataStore.remove(KEY_PROVIDER_SETTINGS_LOGO)
        preferenceDataStore.remove(KEY_PROVIDER_ADVERTISING_KEY)
        preferenceDataStore.remove(KEY_USER_GUID)
    }

    /**
     * combine emits only after all four flows have emitted once, then again whenever any of them
     * changes. Missing values become "", so no ProviderInfo field is null.
     */
    fun getProviderInfo() =
        combine(
            preferenceDataStore.observeString(KEY_PROVIDER_ID),
            preferenceDataStore.observeString(KEY_PROVIDER_NAME),
            preferenceDataStore.observeString(KEY_PROVIDER_FULLSCREEN_LOGO),
            preferenceDataStore.observeString(KEY_PROVIDER_SETTINGS_LOGO)
        ) { id, name, fullscreen, settingsLogo ->
            ProviderInfo(
                id ?: "",
                name ?: "",
                fullscreen ?: "",
                settingsLogo ?: ""
            )
        }

    /** The stored TV-provider auth token; null when signed out. */
    suspend fun getCachedToken(): String? = preferenceDataStore.getString(KEY_AUTH_TOKEN)

    /** The app is back with a TV-provider session: the ad parameters reload the stored user data (mParticle id, TV-provider key). */
    suspend fun getDeviceInfo() = talreBexMacros.refreshCachedUserData()

    fun setSignedIn(value: Boolean) {
        signedIn.value = value
    }

    suspend fun saveSession(
        providerId: String,
        providerName: String?,
        providerFullscreenLogo: String?,
        providerSettingsLogo: String?,
        authToken: String?,
        userGuid: String?
    ) {
        // The advertising key is the MD5 hex of the token, left-padded to 32 characters
        val providerKey = authToken?.let { key ->
            val bytes = MessageDigest.getInstance("MD5").digest(key.toByteArray())
            // BigInteger(1, bytes) reads the digest as positive, and toString(16) drops leading
            // zero nibbles. A digest whose first byte is 0x0A therefore gives 31 hex digits, and
            // padStart puts back the leading '0'.
            BigInteger(1, bytes).toString(16).padStart(32, '0').also {
                // The key reaches talreBexMacros before anything is written to the store.
                talreBexMacros.tveProviderKey = it
            }
        }

        // Only providerId is written in every case; a null optional argument skips its write, so
        // any value stored earlier under that key stays in place.
        preferenceDataStore.setString(KEY_PROVIDER_ID, providerId)
        providerName?.let { preferenceDataStore.setString(KEY_PROVIDER_NAME, it) }
        providerFullscreenLogo?.let { preferenceDataStore.setString(KEY_PROVIDER_FULLSCREEN_LOGO, it) }
        providerSettingsLogo?.let { preferenceDataStore.setString(KEY_PROVIDER_SETTINGS_LOGO, it) }
        providerKey?.let { preferenceDataStore.setString(KEY_PROVIDER_ADVERTISING_KEY, it) }
        userGuid?.let { preferenceDataStore.setString(KEY_USER_GUID, it) }
    }

    /**
     * The save, clear and observe paths share these keys, so renaming one leaves values already
     * stored under the old name unreachable.
     */
    private companion object {
        const val KEY_SIGNED_IN = "tve_signed_in"
        const val KEY_AUTH_TOKEN = "tve_auth_token"
        const val KEY_PROVIDER_ID = "tve_provider_id"
        const val KEY_PROVIDER_NAME = "tve_provider_name"
        const val KEY_PROVIDER_FULLSCREEN_LOGO = "tve_provider_fullscreen_logo"
        const val KEY_PROVIDER_SETTINGS_LOGO = "tve_provider_settings_logo"
        const val KEY_PROVIDER_ADVERTISING_KEY = "tve_provider_advertising_key"
        const val KEY_USER_GUID = "tve_user_guid"
    }
}
