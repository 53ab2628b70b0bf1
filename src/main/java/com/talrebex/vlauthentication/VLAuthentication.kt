/*
 * Acts as the single entry point of the authentication SDK. It holds the configuration and
 * repositories that initSDK sets up, and it forwards each public call to a use case or to a
 * same-named package-level function, usually on a fresh IO coroutine. Tokens and profile fields
 * are kept in SharedPrefsManager, and many calls copy one of them into NetworkModule.accessToken
 * before starting work. retrieveTveMetaDataAndProceed stores MVPD attributes and then picks
 * preauthorization, signInTve or a direct success callback. Google and Apple logins go through
 * callback objects that keep loginCallback until a result arrives and then clear it. initSDK has
 * to run first, because reading a lateinit field earlier throws
 * UninitializedPropertyAccessException.
 */
package com.talrebex.vlauthentication

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.Composable
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Optional
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.talrebex.vlauthentication.data.api.AuthApi
import com.talrebex.vlauthentication.data.api.CountryCodeApi
import com.talrebex.vlauthentication.domain.di.AuthApiModule
import com.talrebex.vlauthentication.domain.di.NetworkModule
import com.talrebex.vlauthentication.domain.di.TVAuthApiModule
import com.talrebex.vlauthentication.domain.di.TVERepositoryUseCaseProvider
import com.talrebex.vlauthentication.domain.di.TveNetworkModule
import com.talrebex.vlauthentication.domain.model.AnonymousUserParams
import com.talrebex.vlauthentication.domain.model.AppleSignInParams
import com.talrebex.vlauthentication.domain.model.AuthUser
import com.talrebex.vlauthentication.domain.model.CountryCodeResponse
import com.talrebex.vlauthentication.domain.model.DeleteOtpVerification
import com.talrebex.vlauthentication.domain.model.RefreshTokenParams
import com.talrebex.vlauthentication.domain.model.SignInGoogleParams
import com.talrebex.vlauthentication.domain.model.SignInTokenResponse
import com.talrebex.vlauthentication.domain.model.UpdateInitialProfileParams
import com.talrebex.vlauthentication.domain.model.tve.Decision
import com.talrebex.vlauthentication.domain.model.tve.Mvpd
import com.talrebex.vlauthentication.domain.model.tve.TveInputParams
import com.talrebex.vlauthentication.domain.model.tve.TveProviders
import com.talrebex.vlauthentication.domain.repository.AuthenticationRepository
import com.talrebex.vlauthentication.domain.repository.UserProfileRepository
import com.talrebex.vlauthentication.domain.schema.TVEProvider
import com.talrebex.vlauthentication.domain.usecase.tve.TveLoginUseCase
import com.talrebex.vlauthentication.domain.usecase.tve.TveLogoutUseCase
import com.talrebex.vlauthentication.extension.value
import com.talrebex.vlauthentication.presentation.authUtils.AuthenticationSDK
import com.talrebex.vlauthentication.presentation.authUtils.AuthCommonUtils
import com.talrebex.vlauthentication.presentation.authUtils.CommonUtils
import com.talrebex.vlauthentication.presentation.callback.AppleLoginCallback
import com.talrebex.vlauthentication.presentation.callback.GoogleLoginCallback
import com.talrebex.vlauthentication.presentation.services.apple.SignInWithAppleResult
import com.talrebex.vlauthentication.presentation.viewmodel.TveMetaData
import com.talrebex.vlauthentication.type.AdobeMetadata
import com.talrebex.vlauthentication.type.AppleSignInInput
import com.talrebex.vlauthentication.type.EntitlementDevice
import com.talrebex.vlauthentication.type.SignInAnonymousInput
import com.talrebex.vlauthentication.type.SignInGoogleInput
import com.talrebex.vlauthentication.type.SignInTveInput
import com.talrebex.vlauthentication.type.SupportedDevices
import com.talrebex.vlauthentication.type.UpdateUserIntitalInput
import com.talrebex.vlauthentication.util.AuthResult
import com.talrebex.vlauthentication.util.SharedPrefsManager
import com.talrebex.vlauthentication.util.TVEUtil
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Deprecation warnings are silenced for every member of this object.
 */
@Suppress("DEPRECATION")
object VLAuthentication {

    /**
     * Stored exactly as passed to initSDK, null included.
     */
    internal var tveProvidersListForFilter: List<TVEProvider?>? = null
    /**
     * Fixed identifier list, returned unchanged by getMvpdListForCustomTab.
     */
    internal val mvpdListForCustomTab: List<String> = listOf(
        "youtubetv", "wow", "cincibell_auth-gateway_net", "armstrong"
    )

    /**
     * Application instance from initSDK. It is used for device ids, fingerprints and building use
     * cases.
     */
    internal lateinit var context: Application
    /**
     * This and userProfileRepository are rebuilt on every initSDK call from the one shared Apollo
     * client. They are public, so callers can reach the repositories directly.
     */
    lateinit var authenticationRepository: AuthenticationRepository
    lateinit var userProfileRepository: UserProfileRepository
    internal var countryCodeResponses: List<CountryCodeResponse>? = null
    /**
     * Default URL for getCountryCodes. initSDK builds it by appending the asset path to
     * apiConfigBaseUrl.
     */
    private var countryCodeUrl: String = ""
    internal var defaultCountry: CountryCodeResponse? = null
    /**
     * Single client shared by both repositories.
     */
    private lateinit var apolloClient: ApolloClient

    /**
     * Caller's listener for the Google or Apple login that is in progress. It is set when a login
     * is launched, and the failure, cancel and dismiss paths below null it after reporting.
     */
    internal var loginCallback: AuthResult<Boolean>? = null
    /**
     * Polling coroutine started by initiateJob. cancelJob cancels it and nulls it, and initiateJob
     * calls cancelJob first, so at most one such job is tracked.
     */
    private var taskJob: Job? = null
    /**
     * Coroutine started by getUserProfileWithCode. If it is still active when that method is
     * called again, it is cancelled before the replacement starts.
     */
    var job: Job? = null


    /**
     * Site value sent with most requests. It stays empty until initSDK or setInternalSiteName
     * assigns it.
     */
    internal var internalSiteName = ""
    /**
     * Gates getGoogleAuthLauncher and supplies the id-token audience in getGoogleSignInClient.
     */
    internal var serverClientIdGoogle: String? = null
    /**
     * Together with domainName, this must be non-empty for launchAppleAuth to show anything.
     */
    internal var appleClientId: String? = null
    private var domainName: String? = null
    /**
     * Order matters. Preferences and the TVE network module are initialized first. Next, the
     * static TVE and network settings are written before the Apollo client and APIs are built.
     * Last, both repositories are created. Two background tasks are then started and not awaited:
     * the country-code fetch and an anonymous token request. Calling initSDK again replaces every
     * client and repository.
     */
    fun initSDK(
        context: Application,
        xAPIKey: String,
        baseUrl: String,
        apiConfigBaseUrl: String,
        internalSiteName: String,
        serverClientIdGoogle: String? = null,
        appleClientId: String? = null,
        domainName: String? = null,
        softwareStatementV2: String = "",
        softwareStatement: String = "",
        tveBaseUrl: String = "",
        requestorId: String = "",
        tveProvidersListForFilter: List<TVEProvider>?
    ) {
        // Done before anything else, because the repository setup and the background requests
        // below run after it.
        SharedPrefsManager.init(context)
        TveNetworkModule.init(context)

        TVEUtil.softwareStatement = softwareStatement
        TVEUtil.softwareStatementV2 = softwareStatementV2
        TVEUtil.TVE_BASE_URL = tveBaseUrl
        TVEUtil.requestorId = requestorId
        // A null domainName leaves whatever TVEUtil.domainName already held.
        domainName?.let { TVEUtil.domainName = it }

        NetworkModule.xAPIKey = xAPIKey
        NetworkModule.baseUrl = baseUrl
        this.context = context
        this.tveProvidersListForFilter = tveProvidersListForFilter
        // Plain concatenation. For example, apiConfigBaseUrl "cfg" gives
        // "cfg/assets/CountryDialCodes.json", and a base that ends in a slash produces a double
        // slash.
        this.countryCodeUrl = apiConfigBaseUrl + "/assets/CountryDialCodes.json"
        this.internalSiteName = internalSiteName
        this.serverClientIdGoogle = serverClientIdGoogle
        this.appleClientId = appleClientId
        this.domainName = domainName

        apolloClient = NetworkModule.provideApolloClient(
            context, NetworkModule.provideOkHttpClient()
        )

        val countryCodeApiService: CountryCodeApi = NetworkModule.provideCountryCodeAPI()
        val authAPI: AuthApi = NetworkModule.provideAuthAPI()

        this.authenticationRepository = AuthApiModule.provideAuthenticationRepository(
            apolloClient,
            countryCodeApiService,
            authAPI,
            context
        )

        this.userProfileRepository = AuthApiModule.provideUserProfileRepository(apolloClient, context)

        fetchCountryCodes()
        // The collect body is empty, so it only drives the flow. Its result is not used here, and
        // an exception is not handled in this scope.
        CoroutineScope(Dispatchers.IO).launch {
            getAnonymousAuthToken(getDeviceId()).collect { }
        }
    }

    /**
     * The call is fully qualified so that it reaches the package-level function. An unqualified
     * name here would resolve to this member and call itself.
     */
    private fun fetchCountryCodes() {
        CoroutineScope(Dispatchers.IO).launch {
            com.talrebex.vlauthentication.fetchCountryCodes()
        }
    }

    /**
     * Returns an empty string when no device id is available.
     */
    internal fun getDeviceId(): String {
        return CommonUtils.getDeviceId(context) ?: ""
    }

    /**
     * The default argument is evaluated on each call, so it picks up the URL built by the latest
     * initSDK. A new use case is created each time.
     */
    fun getCountryCodes(url: String = countryCodeUrl): Flow<Result<List<CountryCodeResponse>>> =
        AuthApiModule.provideCountryCodeUseCase(url, authenticationRepository)()

    /**
     * OTP requests use the anonymous token, not the user token. A null tveCode is passed on as an
     * empty string. The package-level function takes tveCode before isTVEFlow, which is the
     * reverse of this signature. authListener is called from the IO coroutine.
     */
    fun generateOTP(
        phoneOrEmail: String,
        isTVEFlow: Boolean = false,
        tveCode: String? = null,
        authListener: AuthResult<String>
    ) {
        NetworkModule.accessToken = SharedPrefsManager.getAnonymousAuthToken() ?: ""
        CoroutineScope(Dispatchers.IO).launch {
            com.talrebex.vlauthentication.generateOTP(phoneOrEmail, tveCode ?: "", isTVEFlow, authListener)
        }
    }

    /**
     * NetworkModule.accessToken is not set here, so the request uses whatever token the last call
     * left there.
     */
    fun resendOTP(phoneOrEmail: String, authListener: AuthResult<String>) {
        CoroutineScope(Dispatchers.IO).launch {
            ResendOtpAction(phoneOrEmail, authListener).run()
        }
    }

    /**
     * The package-level verifyOtpSignIn takes emailConsent first. The listener is called from the
     * IO coroutine.
     */
    fun verifyOTP(
        otpVerificationKey: String,
        emailConsent: Boolean = false,
        otpValue: String,
        authListener: AuthResult<Boolean>
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            verifyOtpSignIn(emailConsent, otpVerificationKey, otpValue, authListener)
        }

    }

    /**
     * Returns the use case result directly and does not change NetworkModule.accessToken.
     */
    fun deleteAccount(url: String) =
        AuthApiModule.provideDeleteAccountOtpUseCase(authenticationRepository).invoke(
            url
        )

    fun deleteAccountVerify(
        otpVerification: DeleteOtpVerification
    ) =
        AuthApiModule.provideDeleteAccountVerifyOtpUseCase(authenticationRepository).invoke(
            otpVerification
        )

    /**
     * Each of the four fields is wrapped in Optional.Present, so it is sent even when its value is
     * null, unlike Optional.Absent, which would omit it. The callback gets true only for
     * ProfileUpdateResult.Success and runs on the IO thread.
     */
    fun updateProfile(updatedUser: UserProfile, callback: (Boolean) -> Unit) {
        NetworkModule.accessToken = SharedPrefsManager.getAuthToken() ?: ""

        val params = UpdateInitialProfileParams(
            site = internalSiteName,
            input = UpdateUserIntitalInput(
                userId = SharedPrefsManager.getUserId() ?: "",
                name = Optional.Present(updatedUser.name),
                phoneNumber = Optional.Present(updatedUser.phoneNumber),
                emailConsent = Optional.Present(updatedUser.emailConsent),
                vppaCompliance = Optional.Present(updatedUser.vppaCompliance),
            )
        )
        CoroutineScope(Dispatchers.IO).launch {
            UpdateProfileAction(params) { result -> callback(result is ProfileUpdateResult.Success) }.run()
        }
    }

    /**
     * Wraps the Google token input with the site and returns the use case flow unchanged.
     */
    internal fun postGoogleLogin(
        site: String, googleToken: SignInGoogleInput
    ): Flow<Result<SignInTokenResponse>> {
        return AuthApiModule.provideGoogleLoginUseCase(authenticationRepository).invoke(
            SignInGoogleParams(
                site = site,
                input = googleToken
            )
        )
    }

    /**
     * Same shape as postGoogleLogin, but for an Apple identity token.
     */
    internal fun postAppleLogin(
        site: String, appleToken: AppleSignInInput
    ): Flow<Result<SignInTokenResponse>> {
        return AuthApiModule.provideAppleLoginUseCase(authenticationRepository).invoke(
            AppleSignInParams(
                site = site, input = appleToken
            )
        )
    }

    /**
     * The site name is read before the launch, so a later setInternalSiteName does not affect this
     * request. Any exception that escapes profileTask is only printed by
     * coroutineExceptionHandler.
     */
    fun getProfile(callback: (UserProfile?) -> Unit) {
        val siteName = internalSiteName
        NetworkModule.accessToken = SharedPrefsManager.getAuthToken() ?: ""
        CoroutineScope(Dispatchers.IO + coroutineExceptionHandler).launch {
            profileTask(siteName, callback)
        }
    }

    fun deleteUserAccount(url: String) =
        AuthApiModule.provideDeleteUserAccountUseCase(authenticationRepository).invoke(
            url
        )

    /**
     * Passes straight through to the TV device-code use cases and holds no state here.
     */
    fun startSignInPolling(url: String, key: String) =
        TVAuthApiModule.signInPollingUseCase.invoke(url, key)

    fun syncDeviceCode(url: String, site: String) =
        TVAuthApiModule.syncDeviceCodeUseCase.invoke(url, site)

    /**
     * The provider is read from preferences before the launch. The first value reported by the
     * logout job is ignored, and the response is always passed as null.
     */
    fun adobeTveLogout(logoutSuccess: (Boolean, SignInTokenResponse?) -> Unit) {

        NetworkModule.accessToken = SharedPrefsManager.getAuthToken() ?: ""
        val mvpdProvider = SharedPrefsManager.getMvpdProvider() ?: ""
        CoroutineScope(Dispatchers.IO + coroutineExceptionHandler).launch {
            AdobeTveLogoutJob(mvpdProvider) { _, isDone -> logoutSuccess(isDone, null) }.runLogout(this)
        }

    }

    /**
     * The package-level fetchTveProviders takes onErrorMessage before onTVEProviders.
     */
    fun getTVEProviders(
        requesterId: String,
        showLoader: (Boolean) -> Unit = {},
        onTVEProviders: (List<TveProviders>?) -> Unit = {},
        onErrorMessage: (String) -> Unit = {},
    ) {
        CoroutineScope(Dispatchers.IO + coroutineExceptionHandler).launch {
            fetchTveProviders(
                requesterId, showLoader, onErrorMessage, onTVEProviders
            )
        }
    }

    /**
     * This scope has no exception handler, so an exception from tveProviderTask gets default
     * coroutine handling.
     */
    fun getTVEProviderListFromServer(onTVEProvidersFetched: (List<TVEProvider?>?) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            tveProviderTask(onTVEProvidersFetched)
        }
    }

    /**
     * Returns the same value as getTveUserId.
     */
    fun getTVEUerId(): String? {
        return SharedPrefsManager.getTveUserId()
    }

    fun getTveUserId(): String? {
        return SharedPrefsManager.getTveUserId()
    }

    fun setInternalSiteName(internalSiteName: String) {
        this.internalSiteName = internalSiteName
    }

    fun getInternalSiteName(): String {
        return internalSiteName
    }

    fun getServerClientIdGoogle(): String? = serverClientIdGoogle

    fun setServerClientIdGoogle(serverClientIdGoogle: String?) {
        this.serverClientIdGoogle = serverClientIdGoogle
    }

    fun getAppleClientId(): String? = appleClientId

    fun setAppleClientId(apppleClientId: String?) {
        this.appleClientId = apppleClientId
    }

    fun getLoginCallback(): AuthResult<Boolean>? = loginCallback

    fun setLoginCallback(aResult: AuthResult<Boolean>?) {
        loginCallback = aResult
    }

    /**
     * Returns an empty string when the refresh token manager holds no TVE auth.
     */
    fun getTVEAuthToken(): String {
        return TveNetworkModule.tveRefreshTokenManager.getAuth() ?: ""
    }

    /**
     * A stored token that CommonUtils reports as expired is treated as absent. The fallback blocks
     * the calling thread until the anonymous token flow emits or completes. It returns null when
     * that flow is empty, fails, or has no token. The anonymous token is not saved by this method.
     */
    fun getAuthenticationToken(): String? {
        var authToken = SharedPrefsManager.getAuthToken()

        if (CommonUtils.isTokenExpired(authToken)) {
            authToken = null
        }

        if (authToken == null) {
            // No usable user token: fall back to an anonymous token
            authToken = runBlocking {
                // async with await inside runBlocking only moves the request onto the IO
                // dispatcher. The caller still waits.
                async(Dispatchers.IO) {
                    // Only the first emission is used. A failed Result becomes null through
                    // getOrNull.
                    getAnonymousAuthToken(getDeviceId()).firstOrNull()?.getOrNull()?.identitySignInAnonymous?.authorizationToken
                }.await()
            }
        }

        return authToken
    }

    /**
     * Blocks the caller for the whole refresh. A request is made only when a non-empty refresh
     * token is stored. The method then returns whatever auth token preferences hold, so if the
     * refresh stored nothing, the previous token, or null, comes back.
     */
    internal fun refreshToken(): String? = runBlocking {
        val refreshToken = SharedPrefsManager.getRefreshToken().orEmpty()
        if (!refreshToken.isNullOrEmpty()) {
            val params = RefreshTokenParams(
                site = internalSiteName, refreshToken = refreshToken
            )
            // RefreshTokenCollector receives each emission. The lambda given to it here does
            // nothing.
            AuthApiModule.provideRefreshTokenUseCase(authenticationRepository)
                .invoke(params).collect(RefreshTokenCollector { })
        }

        return@runBlocking SharedPrefsManager.getAuthToken()
    }

    fun getAnonymousAuthenticationToken(): String? {
        return SharedPrefsManager.getAnonymousAuthToken()
    }

    /**
     * Only non-null fields overwrite stored values. For example, a response with a new token but a
     * null email keeps the old email. A null response changes nothing.
     */
    internal fun updateAuthUserData(response: SignInTokenResponse?) {
        response?.let {
            it.authorizationToken?.let { SharedPrefsManager.saveAuthToken(it) }
            it.refreshToken?.let { SharedPrefsManager.saveRefreshToken(it) }
            it.userId?.let { SharedPrefsManager.saveUserId(it) }
            it.email?.let { SharedPrefsManager.saveEmailId(it) }
            it.name?.let { SharedPrefsManager.saveUserName(it) }
            it.phoneNumber?.let { SharedPrefsManager.savePhoneNumber(it) }
            it.exitingUser?.let { SharedPrefsManager.setIsExistingUser(it) }
        }
    }

    /**
     * A user counts as logged in whenever any non-empty auth token is stored. Expiry is not
     * checked here, unlike in getAuthenticationToken.
     */
    fun getLoggedInUser(): AuthUser? {
        val authToken = SharedPrefsManager.getAuthToken()
        return if (!authToken.isNullOrEmpty()) {
            AuthUser(
                SharedPrefsManager.getUserId(),
                SharedPrefsManager.getUserName(),
                SharedPrefsManager.getEmailId(),
                SharedPrefsManager.getPhoneNumber(),
                SharedPrefsManager.isExistingUser(),
                SharedPrefsManager.isVppaCompliance()
            )
        } else
            null
    }

    /**
     * onResult runs once per emission, on the IO thread. Missing response data means a null
     * decision list, which becomes UnAuthorized with the default message. The channel ids are
     * echoed back as the third argument.
     */
    fun checkAuthZ(
        mvpd: String,
        contentTVEChannelIds: List<String>,
        onResult: (Boolean, AdobeAuthZDecision, List<String>) -> Unit
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            TVERepositoryUseCaseProvider.authorizationDecisionUseCase(mvpd, TVEUtil.requestorId, contentTVEChannelIds)
                .collect { result ->
                    val decision = checkAuthorizationV2(result.data?.decisions)
                    onResult(decision is AdobeAuthZDecision.Authorized, decision, contentTVEChannelIds)
                }
        }
    }

    /**
     * Reorders the arguments for the package-level preAuthorizationCall, which takes resources
     * before mvpd.
     */
    fun preAuthorizationCall(
        mvpd: String,
        isTempPassMVPD: Boolean = false,
        resources: List<String>,
        onPreAuthSuccess: (List<String>?) -> Unit,
        onPreAuthError: (String) -> Unit = {},
        onTVELoginSuccess: (Boolean, SignInTokenResponse?) -> Unit,
        onErrorMessage: (String) -> Unit = {},
        showLoaderDialog: (Boolean) -> Unit = {},
    ) {
        CoroutineScope(Dispatchers.IO + coroutineExceptionHandler).launch {
            com.talrebex.vlauthentication.preAuthorizationCall(
                resources, mvpd,
                onPreAuthSuccess, isTempPassMVPD, onTVELoginSuccess, onPreAuthError, onErrorMessage, showLoaderDialog
            )
        }
    }

    /**
     * Clears the user and TVE tokens and the profile fields, and resets both flags to false. The
     * anonymous token and the stored TVE provider, zip and MVPD ids are not touched here.
     */
    private fun clearAllData() {
        SharedPrefsManager.saveAuthToken(null)
        SharedPrefsManager.saveTveToken(null)
        SharedPrefsManager.saveRefreshToken(null)
        SharedPrefsManager.saveUserId(null)
        SharedPrefsManager.saveEmailId(null)
        SharedPrefsManager.saveUserName(null)
        SharedPrefsManager.savePhoneNumber(null)
        SharedPrefsManager.setIsExistingUser(false)
        SharedPrefsManager.setVppaCompliance(false)
    }

    /**
     * Local data is cleared right after the repository call returns, whatever that call did.
     */
    fun logoutUser() {
        authenticationRepository.logoutUser(internalSiteName)
        clearAllData()
    }

    /**
     * The site is read at call time. The device id is always sent as Optional.Present.
     */
    fun getAnonymousAuthToken(deviceId: String): Flow<Result<IdentitySignInAnonymousMutation.Data?>> {
        val params = AnonymousUserParams(
            site = internalSiteName, input = SignInAnonymousInput(
                deviceId = Optional.Present(deviceId)
            )
        )
        return AuthApiModule.provideAnonymousAuthTokenUseCase(authenticationRepository)
            .invoke(params)
    }

    /**
     * Walks profiles, then the mvpd key, then attributes. A missing object at any of those levels
     * throws NullPointerException, and a non-object there throws ClassCastException. A missing
     * attribute only gives null. If mvpd starts with "Comcast" in any case, only encryptedZip is
     * read; otherwise only zip is read. hba_status becomes a Boolean only for the exact text
     * "true" or "false", so "True" yields null.
     */
    private fun extractTveMetaData(profile: JsonObject, mvpd: String): TveMetaData {
        val profileDetails = profile.getAsJsonObject("profiles")
        val metaData = profileDetails.getAsJsonObject(mvpd)
        val metaDataAttributes = metaData.getAsJsonObject("attributes")

        val tveProvider = mvpd
        val isComcast = mvpd.startsWith("Comcast", ignoreCase = true)
        val mvpdUserId = metaDataAttributes.getAsJsonObject("userID")?.value
        val upstreamUserID = metaDataAttributes.getAsJsonObject("upstreamUserID")?.value
        val zipCode = if (!isComcast) metaDataAttributes.getAsJsonObject("zip")?.value else null
        val encryptedZip = if (isComcast) metaDataAttributes.getAsJsonObject("encryptedZip")?.value else null
        val householdId = metaDataAttributes.getAsJsonObject("householdID")?.value
        val hbaStatus = metaDataAttributes.getAsJsonObject("hba_status")?.value?.toBooleanStrictOrNull()

        return TveMetaData(
            tveProvider, mvpdUserId, upstreamUserID, zipCode, encryptedZip, householdId, hbaStatus
        )
    }

    fun getMvpdListForCustomTab(): List<String> = mvpdListForCustomTab

    fun getActivationCode(onActivationCodeReceived: (String) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            getActivationCode(onActivationCodeReceived)
        }
    }

    /**
     * The loader is shown first. All extracted values are stored before branching, because
     * signInTve reads the provider, zip, MVPD user id and upstream id back from preferences. When
     * signInData is null, it is passed on as null without metadata. The TVE auth token is read
     * when the callback fires, not when extraction happens.
     */
    internal fun retrieveTveMetaDataAndProceed(
        profile: JsonObject,
        mvpd: String,
        isTempPassMVPD: Boolean = false,
        onPreAuthSuccess: (List<String>?) -> Unit,
        onPreAuthError: (String) -> Unit = {},
        onTveLoginSuccess: (Boolean, SignInTokenResponse?) -> Unit,
        onErrorMessage: (String) -> Unit = {},
        showLoaderDialog: (Boolean) -> Unit = {},
    ) {
        showLoaderDialog(true)
        extractTveMetaData(profile, mvpd).also {
            // Values are saved even when null. A Comcast login therefore saves a null plain zip,
            // and any other login saves a null encrypted zip.
            SharedPrefsManager.saveTveProvider(it.provider)
            SharedPrefsManager.saveZipCode(it.zipCode)
            SharedPrefsManager.saveHbaStatus(it.hbaStatus)
            SharedPrefsManager.saveEncryptedZipCode(it.encryptedZipCode)
            SharedPrefsManager.saveMvpdUserId(it.mvpdUserId)
            SharedPrefsManager.saveTveUpstreamUserId(it.upstreamUserID)
            SharedPrefsManager.saveHouseholdID(it.householdID)

            // The sign-in response is handed on with the TVE metadata, the TVE auth token and the MVPD attached
            if (TVEUtil.resourceIds.isNotEmpty()) {
                preAuthorizationCall(mvpd = mvpd,
                    isTempPassMVPD = isTempPassMVPD,
                    resources = TVEUtil.resourceIds,
                    onPreAuthSuccess = onPreAuthSuccess,
                    onPreAuthError = onPreAuthError,
                    onTVELoginSuccess = { isSuccess, signInData ->
                        onTveLoginSuccess(
                            isSuccess,
                            signInData?.copy(
                                tveMetaData = TveMetaData(
                                    it.provider,
                                    it.mvpdUserId,
                                    it.upstreamUserID,
                                    it.zipCode,
                                    it.encryptedZipCode,
                                    it.householdID,
                                    it.hbaStatus,
                                    TveNetworkModule.tveRefreshTokenManager.getAuth() ?: "",
                                    mvpd
                                )
                            )
                        )
                    },
                    onErrorMessage = onErrorMessage,
                    showLoaderDialog = showLoaderDialog)
            } else if (!isTempPassMVPD) {
                // With no resource ids and no temp pass, sign-in is attempted with no channel ids.
                signInTve(
                    null,
                    onTVELoginSuccess = { isSuccess, signInData ->
                        onTveLoginSuccess(
                            isSuccess,
                            signInData?.copy(
                                tveMetaData = TveMetaData(
                                    it.provider,
                                    it.mvpdUserId,
                                    it.upstreamUserID,
                                    it.zipCode,
                                    it.encryptedZipCode,
                                    it.householdID,
                                    it.hbaStatus,
                                    TveNetworkModule.tveRefreshTokenManager.getAuth() ?: "",
                                    mvpd
                                )
                            )
                        )
                    }, onErrorMessage = onErrorMessage, showLoaderDialog = showLoaderDialog
                )
            } else {
                // A temp-pass MVPD with no resource ids is reported as success with no response,
                // and no TVE sign-in request is sent.
                onTveLoginSuccess(true, null)
            }
        }
    }

    /**
     * getAuthenticationToken is called twice here, and either call may block and request an
     * anonymous token. Zip, encrypted zip and the stored TVE token are sent only when present.
     * Everything else is sent as Present even when it is empty. SignInTveAction runs on a new IO
     * coroutine and reports through the given callbacks.
     */
    fun signInTve(
        authorizedResourceIds: List<String>?,
        onTVELoginSuccess: (Boolean, SignInTokenResponse?) -> Unit,
        onErrorMessage: (String) -> Unit = {},
        showLoaderDialog: (Boolean) -> Unit = {},
    ) {
        val tveSignInUseCase: TveLoginUseCase = AuthApiModule.provideTveLoginUseCase(
            context, authenticationRepository
        )
        val mvpdProvider = SharedPrefsManager.getTveProvider()
        // A request is sent only when a TVE provider is stored and getAuthenticationToken, which
        // may block, returns a token. Otherwise nothing is sent and no callback fires.
        if (!mvpdProvider.isNullOrEmpty() && !getAuthenticationToken().isNullOrEmpty()) {
            // The check above already saw a non-empty token. The anonymous fallback applies only
            // if this second call returns nothing.
            val userToken = getAuthenticationToken()?.takeIf { it.isNotEmpty() }
                ?: getAnonymousAuthenticationToken() ?: ""
            NetworkModule.accessToken = userToken
            val userId = SharedPrefsManager.getUserId() ?: ""
            val userEmail = SharedPrefsManager.getEmailId() ?: ""
            val tveProviderUserId = SharedPrefsManager.getMvpdUserId() ?: ""
            // The stored TVE provider name is sent both as mvpdProvider and as provider.
            val deviceToken = SharedPrefsManager.getTveProvider() ?: ""
            val deviceName: String = AuthCommonUtils.getDeviceName() ?: ""
            val deviceId: String = CommonUtils.getDeviceId(context) ?: ""
            val firstDevice = EntitlementDevice.android_phone
            val secondDevice = SupportedDevices.android_phone
            // Example: a stored zip "12345" is sent as Present("12345"). A null zip is sent as
            // Absent, so the field is left out.
            val zipCode = if (SharedPrefsManager.getZipCode() != null) {
                Optional.Present(SharedPrefsManager.getZipCode() ?: "")
            } else Optional.Absent
            val encryptedZipCode = if (SharedPrefsManager.getEncryptedZipCode() != null) {
                Optional.Present(SharedPrefsManager.getEncryptedZipCode())
            } else Optional.Absent
            val adobeMetadata = AdobeMetadata(
                zip = zipCode, encryptedZip = encryptedZipCode
            )
            val tveUpstreamUserId = SharedPrefsManager.getTveUpstreamUserId()
            // An empty stored TVE token is treated like a missing one and left out.
            val tvenativeAppToken = if (!SharedPrefsManager.getTveToken().isNullOrEmpty()) {
                Optional.Present(SharedPrefsManager.getTveToken())
            } else Optional.Absent
            val fingerPrintInfo = CommonUtils.getDeviceFingerPrint(context)
            var tveSignInInput = SignInTveInput(
                userId = userId,
                tveUserId = Optional.Present(tveProviderUserId),
                mvpdProvider = Optional.Present(deviceToken),
                provider = deviceToken,
                email = Optional.Present(userEmail),
                device = secondDevice,
                platform = firstDevice,
                deviceId = deviceId,
                deviceName = Optional.Present(deviceName),
                upstreamUserId = Optional.Present(tveUpstreamUserId),
                adbAccessToken = tvenativeAppToken,
                adobeMetadata = Optional.Present(adobeMetadata),
                adbDeviceId = Optional.Present(fingerPrintInfo)
            )
            // A null or empty id list leaves channelIds out. copy keeps every other field.
            if (!authorizedResourceIds.isNullOrEmpty()) tveSignInInput =
                tveSignInInput.copy(channelIds = Optional.Present(authorizedResourceIds))

            val requestParams = TveInputParams(site = internalSiteName, input = tveSignInInput)
            CoroutineScope(Dispatchers.IO).launch {
                SignInTveAction(
                    tveSignInUseCase, requestParams, showLoaderDialog, onTVELoginSuccess, onErrorMessage
                ).run()
            }
        }
    }

    /**
     * Sets the user auth token before building the logout use case on an IO coroutine.
     */
    internal fun logoutTveFromServer(logoutSuccess: (Boolean, SignInTokenResponse?) -> Unit) {
        NetworkModule.accessToken = SharedPrefsManager.getAuthToken() ?: ""
        val tveLogoutUseCase: TveLogoutUseCase = AuthApiModule.provideTveLogoutUseCase(
            context, authenticationRepository
        )
        CoroutineScope(Dispatchers.IO + coroutineExceptionHandler).launch {
            // The two-argument call resolves to the package-level function, because this member
            // takes only one argument.
            logoutTveFromServer(tveLogoutUseCase, logoutSuccess)
        }
    }

    /**
     * The first decision with authorized set returns Authorized. Otherwise the message comes from
     * the first decision that has an error, preferring details over message. Example: a decision
     * with no error, then one whose error has details null and message "m", gives
     * UnAuthorized("m"). A null or empty list gives the default message.
     */
    internal fun checkAuthorizationV2(userDecisionV2: List<Decision>?): AdobeAuthZDecision {
        if (!userDecisionV2.isNullOrEmpty()) {
            userDecisionV2.forEach {
                if (it.authorized) return AdobeAuthZDecision.Authorized
            }
        }

        val errorMsg = userDecisionV2?.firstOrNull { it.error != null }?.error?.run {
            details ?: message ?: "TVE Authorization Failed"
        } ?: "TVE Authorization Failed"
        return AdobeAuthZDecision.UnAuthorized(errorMsg)
    }

    /**
     * An active previous job is cancelled before the new poll starts. Cancellation is cooperative,
     * so the old poll stops only at its next suspension point.
     */
    fun getUserProfileWithCode(
        code: String,
        mvpd: String,
        showAdobeV2WebView: (String?) -> Unit,
        onTveLoginSuccess: (Boolean, SignInTokenResponse?) -> Unit,
        onErrorMessage: (String) -> Unit = {},
        showLoaderDialog: (Boolean) -> Unit = {},
        onPreAuthSuccess: (List<String>?) -> Unit,
        onPreAuthError: (String) -> Unit = {}
    ) {
        job?.let {
            if (it.isActive) it.cancel()
        }
        job = CoroutineScope(Dispatchers.IO + coroutineExceptionHandler).launch {
            pollUserProfileWithCode(
                code, showLoaderDialog, onErrorMessage, showAdobeV2WebView, mvpd, onPreAuthSuccess, onPreAuthError, onTveLoginSuccess
            )
        }
    }

    /**
     * The loader is shown on the caller's thread before the fetch is launched.
     */
    internal fun getUserProfileWithMVPD(
        mvpd: String,
        isTempPassMVPD: Boolean = false,
        onTveLoginSuccess: (Boolean, SignInTokenResponse?) -> Unit,
        onErrorMessage: (String) -> Unit = {},
        showLoaderDialog: (Boolean) -> Unit = {},
        onPreAuthSuccess: (List<String>?) -> Unit,
        onPreAuthError: (String) -> Unit = {},
    ) {
        showLoaderDialog(true)
        CoroutineScope(Dispatchers.IO + coroutineExceptionHandler).launch {
            fetchUserProfileWithMvpd(
                mvpd, showLoaderDialog, onErrorMessage, isTempPassMVPD, onPreAuthSuccess, onPreAuthError, onTveLoginSuccess
            )
        }
    }

    /**
     * MVPDs are indexed by id, and a duplicate id keeps the last one. With a filter, the result
     * follows the filter's order and drops null entries and identifiers with no matching MVPD.
     * Example: filter [A, B] with MVPDs {B, C} gives [B]. An empty filter, or a filter with null
     * mvpds, gives an empty list. Only a null filter falls back to every MVPD, each using its own
     * id and logo. If both are null, the result is an empty list.
     */
    internal fun populateMvpdsList(
        mvpds: List<Mvpd>? = null,
        tveProvidersForFilter: List<TVEProvider?>? = null,
        onTVEProviders: (List<TveProviders>) -> Unit,
    ) {
        var filteredList: List<TveProviders>? = null
        val tveProviderComparerList = mvpds?.associateBy { it.id }

        filteredList = tveProvidersForFilter?.mapNotNull { provider ->
            val providerMatch = tveProviderComparerList?.get(provider?.identifier)
            providerMatch?.let { match ->
                TveProviders().apply {
                    title = match.displayName
                    field_mvpd_id = match.id
                    logoUrl = match.logoUrl
                    fwIdentifier = provider?.fwIdentifier
                    identifier = provider?.identifier
                    field_mvpd_logo_dark = provider?.imageUrl
                }
            }
        }
            ?: mvpds?.map {
                TveProviders().apply {
                    title = it.displayName
                    field_mvpd_id = it.id
                    logoUrl = it.logoUrl
                    fwIdentifier = it.id
                    identifier = it.id
                    field_mvpd_logo_dark = it.logoUrl
                }
            }

        onTVEProviders(filteredList ?: emptyList())
    }

    /**
     * Every callback defaults to a no-op, so a caller can pass only the ones it needs.
     */
    fun authenticateTveProvider(
        mvpdId: String,
        isTempPassMVPD: Boolean = false,
        onErrorMessage: (String) -> Unit = {},
        showLoaderDialog: (Boolean) -> Unit = {},
        showAdobeV2WebView: (String?) -> Unit = {},
        onTveLoginSuccess: (Boolean, SignInTokenResponse?) -> Unit = { _, _ -> },
        onPreAuthSuccess: (List<String>?) -> Unit = {},
        onPreAuthError: (String) -> Unit = {}
    ) {
        CoroutineScope(Dispatchers.IO + coroutineExceptionHandler).launch {
            TveProviderSignInJob(
                mvpdId,
                showLoaderDialog,
                isTempPassMVPD,
                onErrorMessage,
                onPreAuthSuccess,
                onPreAuthError,
                onTveLoginSuccess,
                showAdobeV2WebView
            ).invoke()
        }
    }

    /**
     * cancelJob runs first, so an earlier polling job is stopped and replaced rather than left
     * running alongside the new one.
     */
    fun initiateJob(
        onSignupSuccess: (Boolean, SignInTokenResponse?) -> Unit,
        onPreAuthSuccess: (List<String>?) -> Unit,
        onPreAuthError: (String) -> Unit = { _ -> },
        onErrorMessage: (String) -> Unit = {},
        showLoaderDialog: (Boolean) -> Unit = {},
    ) {
        cancelJob()
        taskJob = CoroutineScope(Dispatchers.IO + coroutineExceptionHandler).launch {
            initiateJobPolling(onSignupSuccess, onPreAuthSuccess, onPreAuthError, onErrorMessage, showLoaderDialog)
        }
    }

    /**
     * Safe to call when no job exists. It also nulls the field so the finished job is not kept.
     */
    fun cancelJob() {
        taskJob?.cancel()
        taskJob = null
    }

    /**
     * Suspends until the metadata flow completes. catch prints an upstream failure and ends the
     * flow with no error callback. An exception thrown inside the emitter is not caught by that
     * catch.
     */
    suspend fun signInPolling(
        onSignupSuccess: (Boolean, SignInTokenResponse?) -> Unit,
        onPreAuthSuccess: (List<String>?) -> Unit,
        onPreAuthError: (String) -> Unit = { _ -> },
        onErrorMessage: (String) -> Unit = {},
        showLoaderDialog: (Boolean) -> Unit = {},
    ) {
        TVERepositoryUseCaseProvider.adobeTveProviderRepository.getUserMetadata(
            getDeviceId(), TVEUtil.requestorId
        )
            .catch { it.printStackTrace() }
            .collect(SignInPollingEmitter(onPreAuthSuccess, onPreAuthError, onSignupSuccess, onErrorMessage, showLoaderDialog))
    }

    /**
     * Only prints the stack trace. It applies only to scopes built with it; the plain
     * Dispatchers.IO scopes above use default coroutine handling.
     */
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        throwable.printStackTrace()
    }

    // Google Logins
    private val googleLoginCallback: GoogleLoginCallback = object : GoogleLoginCallback {
        // A missing id token is passed on as an empty string, so the login request is still made.
        override fun onLogin(context: Context, lastSignedInAccount: GoogleSignInAccount) {
            getGoogleLogin(
                googleToken = lastSignedInAccount?.idToken ?: "",
                deviceId = CommonUtils.getDeviceId(context) ?: ""
            )
        }

        override fun onGetResult(
            context: Context,
            signInAccount: GoogleSignInAccount?,
        ) {
            getGoogleLogin(
                googleToken = signInAccount?.idToken ?: "",
                deviceId = CommonUtils.getDeviceId(context) ?: ""
            )
        }

        // Reports cancellation once, then clears the listener so a later event cannot reach it.
        override fun onFailure() {
            loginCallback?.cancelled()
            loginCallback = null
        }

        // Reports the error once, then clears the listener.
        override fun onError(error: ApiException) {
            loginCallback?.failure(error)
            loginCallback = null
        }

        // Qualified with the object name, because an unqualified call inside this anonymous object
        // would resolve to this override and call itself.
        override fun getGoogleSignInClient(context: Context): GoogleSignInClient {
            return VLAuthentication.getGoogleSignInClient(context)
        }
    }

    private fun getGoogleLogin(googleToken: String, deviceId: String) {
        CoroutineScope(Dispatchers.IO).launch {
            googleLoginTask(googleToken, deviceId)
        }
    }

    /**
     * Composable, so it must be called during composition. It returns null without a Google server
     * client id. launchGoogleAuthLauncher then does nothing and never stores the caller's
     * listener.
     */
    @Composable
    fun getGoogleAuthLauncher(): ManagedActivityResultLauncher<Int, *>? {
        return if (!serverClientIdGoogle.isNullOrEmpty()) {
            AuthenticationSDK().GoogleLoginHelper(googleLoginCallback)
        } else null
    }

    /**
     * The listener is stored only when a launcher exists, just before the launch.
     */
    fun launchGoogleAuthLauncher(
        googleAuthLauncher: ManagedActivityResultLauncher<Int, *>?,
        loginCallback: AuthResult<Boolean>
    ) {
        googleAuthLauncher?.let {
            this.loginCallback = loginCallback
            it.launch(1)
        }
    }

    /**
     * Throws NullPointerException if serverClientIdGoogle is null. Requesting the id token is what
     * makes idToken available to the login callback.
     */
    fun getGoogleSignInClient(context: Context): GoogleSignInClient {
        val gso =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(serverClientIdGoogle!!)
                .build()
        return GoogleSignIn.getClient(context, gso)
    }


    // Apple Logins
    private val appleLoginCallback: AppleLoginCallback = object : AppleLoginCallback {
        // Only idToken and the device id are forwarded. The authorization code and user are not
        // used.
        override fun onSuccess(
            context: Context,
            authorizationCode: String,
            idToken: String,
            user: SignInWithAppleResult.User?,
        ) {
            getAppleLogin(
                appleToken = idToken, deviceId = CommonUtils.getDeviceId(context) ?: ""
            )
        }

        // Reports the error once, then clears the listener.
        override fun onError(throwable: Throwable) {
            loginCallback?.failure(throwable)
            loginCallback = null
        }

        // A back press is reported to the caller as a cancellation.
        override fun backPressed() {
            loginCallback?.cancelled()
            loginCallback = null
        }

        override fun onCancel() {
            loginCallback?.cancelled()
            loginCallback = null
        }

        // Clears the listener without notifying the caller.
        override fun onDialogDismiss() {
            loginCallback = null
        }
    }

    /**
     * Runs the Apple login task on a new IO coroutine with no exception handler.
     */
    private fun getAppleLogin(appleToken: String, deviceId: String) {
        CoroutineScope(Dispatchers.IO).launch {
            appleLoginTask(appleToken, deviceId)
        }
    }

    /**
     * Composable. Nothing is shown and the listener is not stored unless both the Apple client id
     * and domainName are non-empty.
     */
    @Composable
    fun launchAppleAuth(
        loginCallback: AuthResult<Boolean>,
    ) {
        if (!appleClientId.isNullOrEmpty() && !domainName.isNullOrEmpty()) {
            this.loginCallback = loginCallback
            AuthenticationSDK().AppleLoginHelper(
                appleClientId, domainName, appleLoginCallback
            )
        }
    }
}
