package app.services

import app.auth.AuthRepo
import app.auth.api.AuthPrimary
import app.auth.api.NetworkClient
import auth.model.RegisterForm
import auth.otp.OtpParams
import app.billing.BillingItem
import app.billing2.LinkedAccountFetch
import app.billing2.UserProfileFetch
import app.consent.ConsentService
import app.device.DeviceService
import app.error2.SdkException
import app.fetch.DataFetcher
import app.login.LoginService
import app.profile.ProfileService
import app.registry.ServiceRegistry
import app.session2.SessionManager
import app.subscriptions.repository.StorageRepo

/**
 * Holds no state beyond the resolved services. Every call forwards to one of them, so behaviour
 * depends entirely on what the registry provides.
 */
class CompositeService @Throws(SdkException::class) constructor() :
    AuthPrimary,
    NetworkClient,
    StorageRepo,
    LoginService,
    AuthRepo,
    ProfileService,
    DataFetcher,
    DeviceService,
    ConsentService {

    private val primary: AuthPrimary
    private val session: SessionManager
    private val network: NetworkClient
    private val storage: StorageRepo
    private val auth: AuthRepo
    private val logger: DataFetcher

    init {
        // Every service has to be registered; the first missing one fails construction.
        session = (ServiceRegistry.get<SessionManager>()
            ?: throw SdkException(SessionManager::class)) as SessionManager
        network = (ServiceRegistry.get<NetworkClient>()
            ?: throw SdkException(NetworkClient::class)) as NetworkClient
        (ServiceRegistry.get<LoginService>()
            ?: throw SdkException(LoginService::class)) as LoginService
        primary = (ServiceRegistry.get<AuthPrimary>()
            ?: throw SdkException(AuthPrimary::class)) as AuthPrimary
        storage = (ServiceRegistry.get<StorageRepo>()
            ?: throw SdkException(StorageRepo::class)) as StorageRepo
        logger = (ServiceRegistry.get<DataFetcher>()
            ?: throw SdkException(DataFetcher::class)) as DataFetcher
        auth = (ServiceRegistry.get<AuthRepo>()
            ?: throw SdkException(AuthRepo::class)) as AuthRepo
        (ServiceRegistry.get<ProfileService>()
            ?: throw SdkException(ProfileService::class)) as ProfileService
        (ServiceRegistry.get<DeviceService>()
            ?: throw SdkException(DeviceService::class)) as DeviceService
        (ServiceRegistry.get<ConsentService>()
            ?: throw SdkException(ConsentService::class)) as ConsentService
    }

    /**
     * initialize, saveSession, verifyOtp, register and refreshToken all go to network, so swapping
     * the registered NetworkClient changes all five.
     */
    override suspend fun initialize() = network.initialize()

    override suspend fun saveSession(accessToken: String?, authToken: String?, params: OtpParams) =
        network.saveSession(accessToken, authToken, params)

    override suspend fun verifyOtp(otp: String, params: OtpParams) = network.verifyOtp(otp, params)

    /**
     * clearSession and billing route to auth rather than network or primary.
     */
    override suspend fun clearSession() = auth.clearSession()

    /**
     * Only state observation uses primary, and it returns whatever primary exposes.
     */
    override fun observeState() = primary.observeState()

    override suspend fun register(data: RegisterForm) = network.register(data)

    /**
     * Profile fetches go to storage, while fetchData and loadData go to the DataFetcher held in
     * logger.
     */
    override suspend fun fetchUserProfile(userId: String, params: UserProfileFetch) =
        storage.fetchUserProfile(userId, params)

    override suspend fun fetchData(userId: String?) = logger.fetchData(userId)

    override suspend fun billing(params: BillingItem) = auth.billing(params)

    override suspend fun loadData(userId: String) = logger.loadData(userId)

    override suspend fun refreshToken(
        currentToken: String?,
        refreshToken: String?,
        params: LinkedAccountFetch,
    ) = network.refreshToken(currentToken, refreshToken, params)
}
