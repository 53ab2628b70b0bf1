/*
 * Answers configuration questions from two sources: remote-config values read through
 * ConfigLoader, and debug switches kept in the DebugRepository's preference store. Construction
 * blocks on the given dispatcher until the one-time debug setup has seeded those switches.
 * isFeatureEnabled blocks in the same way to read them back. The credential getters call
 * isFeatureEnabled to choose between staging and production remote-config keys, while the
 * SDK-disable checks and the URL list read remote config directly.
 */
package app.flags

import config.AppConfig
import app.credentials.AmplitudeCredentials
import app.credentials.NewsLetterCredentials
import app.debug.DebugRepository
import app.debug3.DebugFlagId
import config.remote.ConfigLoader
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

class RemoteConfigManager(
    val appConfigRepository: ConfigLoader,
    val debugRepository: DebugRepository,
    val flags: AppConfig,
    val scope: CoroutineDispatcher
) {

    /**
     * Runs after the constructor properties are set and holds the constructing thread until the
     * setup writes finish.
     */
    init {
        runBlocking(scope) {
            runInitialSetup()
        }
    }

    // Turns on the debug options and every debug flag once, until the setup is marked completed.
    suspend fun runInitialSetup() {
        // Non-debug builds skip the setup entirely and leave the stored switches as they are.
        if (!flags.isDebugBuild()) return

        // first() takes the current stored value once instead of collecting later updates.
        val isSetupCompleted = debugRepository.preferenceStore.observeBoolean(IS_INITIAL_SETUP_COMPLETED).first()

        if (!isSetupCompleted) {
            debugRepository.preferenceStore.setBoolean(IS_DEBUG_OPTIONS_ENABLED, true)
            // Each flag is copied with isEnabled set to true, and the copy's value is stored under
            // its config key; the loaded flag objects are not changed.
            debugRepository.loadFlags().forEach { flag ->
                val enabledFlag = flag.copy(isEnabled = true)
                debugRepository.preferenceStore.setBoolean(
                    enabledFlag.config.getKey(),
                    enabledFlag.isEnabled
                )
            }
            // Written last, so if an earlier write throws, the marker stays unset and the whole
            // setup runs again on the next construction.
            debugRepository.preferenceStore.setBoolean(IS_INITIAL_SETUP_COMPLETED, true)
        }
    }

    /**
     * Read straight from remote config with no debug gating, unlike the credential getters;
     * isVelledexDisabled works the same way.
     */
    fun isComscoreDisabled(): Boolean {
        return appConfigRepository.remoteConfig.getBoolean(IS_COMSCORE_SDK_DISABLED)
    }

    fun isVelledexDisabled(): Boolean {
        return appConfigRepository.remoteConfig.getBoolean(IS_VELLEDEX_SDK_DISABLED)
    }

    /**
     * Returns true only when both the stored debug-options switch and the flag are on. For
     * example, debug options off with ANALYTICS on gives false. Both reads block the caller on the
     * dispatcher.
     */
    fun isFeatureEnabled(flag: DebugFlagId): Boolean {
        return runBlocking(scope) {
            val isDebugMode = debugRepository.preferenceStore.observeBoolean(IS_DEBUG_OPTIONS_ENABLED).first()
            val isFlagEnabled = debugRepository.isEnabled(flag)
            isDebugMode && isFlagEnabled
        }
    }

    fun getAmplitudeConfig(): AmplitudeCredentials {
        val isAnalytics = isFeatureEnabled(DebugFlagId.ANALYTICS)
        // Staging keys are used when ANALYTICS passes isFeatureEnabled, production keys otherwise.
        return if (isAnalytics) {
            AmplitudeCredentials(
                apiKey = appConfigRepository.remoteConfig.getString(AMPLITUDE_API_KEY_STAGING),
                secretKey = appConfigRepository.remoteConfig.getString(AMPLITUDE_SECRET_KEY_STAGING),
                deploymentKey = appConfigRepository.remoteConfig.getString(AMPLITUDE_DEPLOYMENT_KEY_STAGING)
            )
        } else {
            AmplitudeCredentials(
                apiKey = appConfigRepository.remoteConfig.getString(AMPLITUDE_API_KEY),
                secretKey = appConfigRepository.remoteConfig.getString(AMPLITUDE_SECRET_KEY),
                deploymentKey = appConfigRepository.remoteConfig.getString(AMPLITUDE_DEPLOYMENT_KEY)
            )
        }
    }

    fun getGraphqlUrls(): List<String> {
        // A blank value, text that does not parse as a JSON string array, or any exception while
        // reading all give an empty list. Entries are trimmed and blank ones dropped, so [" a ",
        // ""] yields ["a"].
        return runCatching {
            appConfigRepository.remoteConfig
                .getString(GRAPHQL_URL_LIST_STAGING)
                .takeUnless { it.isBlank() }
                ?.let { Json.decodeFromString(ListSerializer(String.serializer()), it) }
        }.getOrNull().orEmpty()
            .map { it.trim() }
            .filterNot { it.isBlank() }
    }

    fun getBedrockConfig(): NewsLetterCredentials {
        val isBedrock = isFeatureEnabled(DebugFlagId.BEDROCK)

        // Only the secret and the URL switch to staging; the client id comes from the same key in
        // both branches.
        return if (isBedrock) {
            NewsLetterCredentials(
                clientId = appConfigRepository.remoteConfig.getString(BEDROCK_CLIENT_ID),
                secret = appConfigRepository.remoteConfig.getString(BEDROCK_SECRET_STAGING),
                url = appConfigRepository.remoteConfig.getString(BEDROCK_API_URL_STAGING)
            )
        } else {
            NewsLetterCredentials(
                clientId = appConfigRepository.remoteConfig.getString(BEDROCK_CLIENT_ID),
                secret = appConfigRepository.remoteConfig.getString(BEDROCK_SECRET),
                url = appConfigRepository.remoteConfig.getString(BEDROCK_API_URL)
            )
        }
    }

    /**
     * Reads the local preference store, not remote config, so it returns whatever
     * setSelectedContentApiStagingUrl last stored there.
     */
    fun getSelectedContentApiStagingUrl(): String? {
        return runBlocking(scope) {
            debugRepository.preferenceStore.observeString(SELECTED_CONTENT_API_STAGING_URL).first()
        }
    }

    fun setSelectedContentApiStagingUrl(url: String) {
        runBlocking(scope) {
            debugRepository.preferenceStore.setString(SELECTED_CONTENT_API_STAGING_URL, url)
        }
    }

    private companion object {
        /**
         * The first three names are preference-store keys; all the rest are remote-config keys.
         */
        const val IS_INITIAL_SETUP_COMPLETED = "IS_INITIAL_SETUP_COMPLETED"
        const val IS_DEBUG_OPTIONS_ENABLED = "IS_DEBUG_OPTIONS_ENABLED"
        const val SELECTED_CONTENT_API_STAGING_URL = "SELECTED_CONTENT_API_STAGING_URL"
        const val IS_COMSCORE_SDK_DISABLED = "is_comscore_sdk_disabled"
        const val IS_VELLEDEX_SDK_DISABLED = "is_velledex_sdk_disabled"
        const val AMPLITUDE_API_KEY_STAGING = "amplitude_api_key_staging"
        const val AMPLITUDE_SECRET_KEY_STAGING = "amplitude_secret_key_staging"
        const val AMPLITUDE_DEPLOYMENT_KEY_STAGING = "amplitude_deployment_key_staging"
        const val AMPLITUDE_API_KEY = "amplitude_api_key"
        const val AMPLITUDE_SECRET_KEY = "amplitude_secret_key"
        const val AMPLITUDE_DEPLOYMENT_KEY = "amplitude_deployment_key"
        const val GRAPHQL_URL_LIST_STAGING = "graphql_url_list_staging"
        const val BEDROCK_CLIENT_ID = "bedrock_client_id"
        const val BEDROCK_SECRET_STAGING = "bedrock_secret_staging"
        const val BEDROCK_API_URL_STAGING = "bedrock_api_url_staging"
        const val BEDROCK_SECRET = "bedrock_secret"
        const val BEDROCK_API_URL = "bedrock_api_url"
    }
}
