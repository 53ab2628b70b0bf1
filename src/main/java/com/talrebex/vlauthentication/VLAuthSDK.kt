package com.talrebex.vlauthentication

import android.app.Application
import android.util.Log
import com.talrebex.vlauthentication.domain.di.BootstrapApiProvider
import com.talrebex.vlauthentication.domain.di.NetworkModule
import com.talrebex.vlauthentication.util.TVEUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * VLAuthSDK is the main entry point for authentication SDK initialization and configuration.
 *
 * Usage:
 * 1. Call `initAuthSDK` with required parameters.
 * 2. `initAuthSDK` calls `getBootstrapData` to fetch configuration and initialize authentication.
 * 3. Use `VLAuthentication` for authentication operations after initialization.
 */
object VLAuthSDK {
    /**
     * Set by initAuthSDK. Reading it earlier throws UninitializedPropertyAccessException, and a
     * successful bootstrap passes it to VLAuthentication.initSDK.
     */
    internal lateinit var appContext: Application
    /**
     * Must be assigned before getBootstrapData runs, because the bootstrap request is keyed by it.
     */
    lateinit var siteId: String

    private lateinit var language: String

    private lateinit var device: String

    /**
     * Becomes true only after onSDKInitSuccess has run, and nothing shown resets it. A failed
     * bootstrap leaves it false.
     */
    internal val _isSDKInitialized = MutableStateFlow(false)
    val isSDKInitialized = _isSDKInitialized.asStateFlow()

    /**
     * Fetches bootstrap configuration data from the server and initializes authentication.
     *
     * This method:
     * - Calls the bootstrap API
     * - Parses configuration data (site info, API keys, TVE settings, etc.)
     * - Initializes VLAuthentication with the fetched data
     * - Invokes success or error callback based on result
     *
     * @param onSDKInitSuccess Callback invoked when SDK initialization succeeds.
     * @param onSDKInitError Callback invoked when SDK initialization fails.
     * @param serverClientIdGoogle Optional Google OAuth client ID for web/server.
     * @param appleClientId Optional Apple Sign-In client ID.
     */
    fun getBootstrapData(
        onSDKInitSuccess: () -> Unit,
        onSDKInitError: (Throwable) -> Unit,
        serverClientIdGoogle: String? = null,
        appleClientId: String? = null
    ) {
        val dispatcher = Dispatchers
        // Each call builds a fresh IO scope that nothing keeps or cancels, so repeated calls run
        // independent fetches in parallel.
        val scope = CoroutineScope(dispatcher.IO)
        scope.launch {
            val response = BootstrapApiProvider
                .bootstrapRepositoryImpl
                .getBootstrapData(
                    siteId,
                    if (::language.isInitialized) language else "en",
                    if (::device.isInitialized) device else "ANDROID"
                )
            // Every emitted result is handled. Each success re-runs VLAuthentication.initSDK and
            // invokes onSDKInitSuccess again. Missing bootstrap fields fall back to empty strings,
            // an empty resource list or null.
            response.collect { data ->
                data.fold(
                    onSuccess = { response ->
                        Log.d(
                            "VLAuthSDK",
                            "Bootstrap data fetched successfully: $response"
                        )

                        val bootstrap = response?.data?.bootstrap
                        val bootstrapSite = bootstrap?.site
                        val bootstrapTveSettings = bootstrap?.appcmsPlatform?.tveSettings
                        val apiConfig = bootstrap?.appcmsMain

                        val providers = bootstrapTveSettings?.resourceIds ?: emptyList()
                        TVEUtil.resourceIds = providers

                        VLAuthentication.initSDK(
                            appContext,
                            apiConfig?.apiKeys?.firstOrNull()?.apiKey ?: "",
                            apiConfig?.apiConfig?.apiBaseUrl ?: "",
                            apiConfig?.apiConfig?.apiBaseUrl ?: "",
                            bootstrapSite?.siteInternalName ?: "",
                            serverClientIdGoogle,
                            appleClientId,
                            bootstrapSite?.domainName,
                            bootstrapTveSettings?.softwareStatementV2 ?: "",
                            bootstrapTveSettings?.softwareStatement ?: "",
                            bootstrapTveSettings?.urlScheme ?: "",
                            bootstrapTveSettings?.requestorID ?: "",
                            bootstrapTveSettings?.providers
                        )
                        delay(2000)
                        onSDKInitSuccess()
                        _isSDKInitialized.value = true
                    },
                    onFailure = {
                        onSDKInitError(it)
                        Log.e(
                            "VLAuthSDK",
                            "Error fetching bootstrap data: ${it.message}"
                        )
                    }
                )
            }
        }
    }

    /**
     * Initializes the authentication SDK with the provided application context and configuration.
     *
     * @param context The application context.
     * @param siteId The site ID for bootstrap configuration.
     * @param language language of application.
     * @param device device type (e.g., "ANDROID").
     */
    fun initAuthSDK(context: Application, siteId: String, language: String, device:String,
                    baseUrl:String,
                    serverClientIdGoogle: String? = null, appleClientId: String? = null,
                    onSDKInitSuccess: () -> Unit, onSDKInitError: (Throwable) -> Unit) {
        // These assignments come before getBootstrapData, which reads siteId immediately and
        // appContext on success.
        this.appContext = context
        this.siteId = siteId
        this.language = language
        this.device = device
        // The base URL is set before the bootstrap fetch starts, so that request sees the new
        // value.
        NetworkModule.baseUrl = baseUrl
        // Returns at once. Completion is reported only through the callbacks and isSDKInitialized.
        getBootstrapData(onSDKInitSuccess, onSDKInitError, serverClientIdGoogle, appleClientId)
    }
}
