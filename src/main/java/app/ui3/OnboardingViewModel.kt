/*
 * Runs the app's start sequence and publishes each outcome through uiState: maintenance, forced
 * update, kill switch, consent banner, onboarding or the main app. The steps run in a fixed chain,
 * resolveStartup then fetchDeepLink then startOneTrust then checkOnboarding, and any step can stop
 * the chain by setting a screen state. pendingDestination and pendingDestinationType carry the
 * update result from the first step to the MainApp state built in the last. The same class also
 * holds deep link, app link, tab and loading state for the UI.
 */
package app.ui3

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.consent.ConsentHelper
import app.consent4.ConsentResult
import app.core.MultiHolder
import app.debug.DebugRepository
import app.coroutine2.OnboardingPreferences
import app.debug3.DebugActionId
import app.debug3.DebugFlagId
import app.deeplink.DeepLinkResolver
import app.events.PushNotificationManager
import app.firebase.FirebaseConfigHolder
import app.flags.RemoteConfigManager
import app.flow3.PreferenceStore
import app.gesture.SwipeDismissListener
import app.links.AppLinksLoader
import app.navigation4.TopLevelDestination
import app.credentials.OneTrustCredentials
import app.velledex.VelledexStarter
import app.inappupdate.PlaystoreUpdateChecker
import app.support.AppKillSwitchUseCase
import com.eltevio.android.dependencies.onetrust.OneTrustActivity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.lansano.otpublishers.headless.Public.OTCallback
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.Public.Response.OTResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@OptIn(ExperimentalCoroutinesApi::class)
class OnboardingViewModel internal constructor(
    val coroutineScope: CoroutineScope,
    val onboardingRepository: OnboardingPreferences,
    val notificationManager: PushNotificationManager,
    internal val remoteConfigInitializer: FirebaseConfigHolder,
    val oneTrustHelper: MultiHolder<ConsentHelper, OTPublishersHeadlessSDK, RemoteConfigManager>,
    val messaging: com.google.firebase.messaging.SessionHolder,
    val configRepository: AppKillSwitchUseCase,
    val debugRepository: DebugRepository,
    val appLinkRepository: AppLinksLoader,
    val preferenceDataStore: PreferenceStore,
    val consentManager: ConsentHelper,
    val swipeDismissListener: SwipeDismissListener,
    val velledexInitializer: VelledexStarter,
    val startupRepository: PlaystoreUpdateChecker,
    val deepLinkResolver: DeepLinkResolver,
) : ViewModel() {

    /**
     * Each step of the chain overwrites this value, so the screen shows whichever state was
     * written last.
     */
    val uiState = MutableStateFlow<ScreenCallbacks>(EltevioAppUiState.Loading)

    /**
     * Starts on Loading and only collects uiState while the screen is subscribed.
     */
    val launchState: StateFlow<ScreenCallbacks> = uiState
        .transformLatest { state -> emit(state) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), EltevioAppUiState.Loading)

    /**
     * Stays null until a tab is set; hasActiveTab treats null as no active tab.
     */
    val selectedTab = MutableStateFlow<TopLevelDestination?>(null)
    val inputText = mutableStateOf("")

    /**
     * Set only when the update check succeeds with a code other than 1; if the check fails both
     * stay null and MainApp receives nulls.
     */
    var pendingDestination: AppUpdateInfo? = null
    var pendingDestinationType: Int? = null
    /**
     * True while the consent banner activity is open; checkOnboarding clears it.
     */
    var oneTrustLaunched = false

    /**
     * A null value means no deep link is waiting.
     */
    val pendingEvent = mutableStateOf<DeepLinkData?>(null)
    val appLinkFlow = MutableStateFlow<Any?>(null)
    /**
     * Eagerly shared, so the latest link is held even while nothing collects it;
     * onPushNotifWebUrlIterateEventSent resets it to null.
     */
    val appLinkState: StateFlow<Any?> = appLinkFlow
        .transformLatest { link -> emit(link) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    val isLoading = mutableStateOf(false)

    /**
     * The two coroutines are launched side by side, and nothing here orders one before the other.
     */
    init {
        viewModelScope.launch { resolveStartup() }
        viewModelScope.launch(block = InitialNavigationCoroutine(this))
    }

    /**
     * Entry of the start chain; it is also rerun after a cancelled forced update and on the
     * maintenance action.
     */
    internal suspend fun resolveStartup() {
        // The debug flag FORCE_MAINTENANCE wins: the start shows the maintenance screen and goes no further.
        if (debugRepository.isEnabled(DebugActionId.FORCE_MAINTENANCE)) {
            uiState.value = EltevioAppUiState.Maintenance
            return
        }
        // A failed update check skips update handling and goes straight to the kill switch step.
        val (destination, code) = startupRepository.checkUpdateVersion().getOrNull()
            ?: run {
                fetchDeepLink()
                return
            }

        // Type 1 asks for a forced update before anything else
        if (code == 1) {
            // A forced update ends the chain here; kill switch and consent are reached only when a
            // later rerun gets another code.
            uiState.value = ForceUpdate(destination)
        } else {
            pendingDestination = destination
            pendingDestinationType = code
            fetchDeepLink()
        }
    }

    /**
     * A returned kill switch is shown and the chain stops until onKillSwitchDismissed; with none,
     * consent starts.
     */
    suspend fun fetchDeepLink() {
        configRepository.checkKillSwitch()?.let { ks ->
            uiState.value = KillSwitch(ks.type, ks.title, ks.message)
        } ?: run { startOneTrust() }
    }

    /**
     * Last step of the chain: it reads only the first stored value of onboarding_completed, shows
     * onboarding when it is false and the main app otherwise, then initializes velledexInitializer
     * in both cases after the state is written.
     */
    suspend fun checkOnboarding() {
        oneTrustLaunched = false
        messaging.applyConsent()
        swipeDismissListener.refresh()
        val done = preferenceDataStore.observeBoolean("onboarding_completed").first()
        uiState.value = if (!done) {
            EltevioAppUiState.Showing
        } else {
            MainApp(pendingDestination, pendingDestinationType)
        }
        velledexInitializer.initialize()
    }

    /**
     * Tries the store app first; if no activity handles that package, the same URI is opened by
     * any viewer. NEW_TASK is set because context need not be an activity. Without app links
     * nothing happens.
     */
    fun openStoreLink(context: Context) {
        val link = appLinkRepository.loadAppLinks() ?: return
        val uri = Uri.parse(link.playStore)
        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
            setPackage("com.android.vending")
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(intent)
        } catch (_: ActivityNotFoundException) {
            context.startActivity(Intent(Intent.ACTION_VIEW, uri).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
    }

    /** Keeps the link MainActivity was opened with until the navigation host has opened it. */
    fun handleDeepLink(uri: Uri?, isNotificationClicked: Boolean) {
        // A null uri clears any link still waiting.
        pendingEvent.value = uri?.let { DeepLinkData(it, isNotificationClicked) }
    }

    /**
     * The context is ignored; only the pending link is cleared.
     */
    fun onDeepLinkConsumed(@Suppress("UNUSED_PARAMETER") context: Context) {
        pendingEvent.value = null
    }

    /** The onboarding flow finished: the flag is stored and the app opens (OnboardingFlow's onOnboardingFinished). */
    fun onOnboardingCompleted() {
        viewModelScope.launch(block = OnboardingCompletedCoroutine(this))
    }

    fun onNotificationChange(enabled: Boolean) {
        notificationManager.setUserNotificationsEnabled(enabled)
    }

    fun onPushNotifWebUrlIterateEventSent() {
        appLinkFlow.value = null
    }

    /** A dismissed kill switch lets the start go on to consent. */
    fun onKillSwitchDismissed() {
        // Resumes at consent, so the kill switch is not checked again.
        viewModelScope.launch { startOneTrust() }
    }

    /** A cancelled forced update is checked again: the app goes on only once it is installed. */
    suspend fun onForceUpdateCanceled() {
        // Reruns the whole chain, starting again from the maintenance check.
        resolveStartup()
    }

    fun onMaintenanceActionClick() {
        viewModelScope.launch { resolveStartup() }
        // Restarts both coroutines exactly as init does.
        viewModelScope.launch(block = InitialNavigationCoroutine(this))
    }

    fun hasActiveTab(): Boolean = when (selectedTab.value) {
        TopLevelDestination.HOME, TopLevelDestination.WATCH -> true
        else -> false
    }

    fun setLoading(flag: Boolean) {
        // The flag is written from viewModelScope, not directly on the calling thread.
        viewModelScope.launch { isLoading.value = flag }
    }

    /**
     * Turns the consent SDK's callback into a suspend result. A failed start goes straight to
     * checkOnboarding; a start that wants a banner opens OneTrustActivity and stops, so the chain
     * continues only from code outside this method.
     */
    suspend fun startOneTrust() {
        val result = suspendCoroutine<ConsentResult> { cont ->
            val rcm = oneTrustHelper.configManager as RemoteConfigManager
            // With the ONE_TRUST flag on, the staging id is used; otherwise the regular id, both
            // with the same domain.
            val hasOneTrust = rcm.isFeatureEnabled(DebugFlagId.ONE_TRUST)
            val config = rcm.appConfigRepository
            val credentials = if (hasOneTrust) {
                OneTrustCredentials(
                    config.remoteConfig.getString("onetrust_domain"),
                    config.remoteConfig.getString("onetrust_id_staging"),
                )
            } else {
                OneTrustCredentials(
                    config.remoteConfig.getString("onetrust_domain"),
                    config.remoteConfig.getString("onetrust_id"),
                )
            }

            val sdk = oneTrustHelper.sdk as OTPublishersHeadlessSDK
            // The SDK is started with language "en", and the callback resumes the coroutine once,
            // on either success or failure.
            sdk.startSDK(
                credentials.domain,
                credentials.id,
                "en",
                null,
                false,
                object : OTCallback {
                    override fun onSuccess(response: OTResponse) {
                        cont.resume(ConsentResult.Enabled(sdk.shouldShowBanner()))
                    }

                    override fun onFailure(response: OTResponse) {
                        cont.resume(ConsentResult.Instance)
                    }
                },
            )
        }

        when (result) {
            ConsentResult.Instance -> checkOnboarding()
            is ConsentResult.Enabled -> {
                if (result.shouldShowBanner) {
                    // Marks the banner as open; checkOnboarding later resets it.
                    oneTrustLaunched = true
                    val helper = oneTrustHelper.consentHelper as ConsentHelper
                    val ctx = helper.context
                    Intent(ctx, OneTrustActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        putExtra("SCREEN_TYPE", "TYPE_BANNER")
                    }.also { ctx.startActivity(it) }
                } else {
                    checkOnboarding()
                }
            }
        }
    }
}
