package app.debug

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.appinfo.AppInfoRepository
import config.AppConfig
import app.consent7.TypedHolder
import app.debug2.DebugFlagsState
import app.debug2.ShowDialog
import app.debug3.DebugActionId
import app.debug3.DebugFlag
import app.debug3.DebugFlagId
import app.debug3.TabItem
import app.credentials.DebugCredentials
import app.flags.RemoteConfigManager
import app.flow3.PreferenceStore
import app.serializers.DebugSetupDto
import app.settings.items.DefaultSettingItem
import app.settings.items.OpenInCustomTab
import app.settings.items.SendEmail
import app.settings.items.SettingsItemData
import app.settings.items.ShareLink
import app.version.AppVersionInfo
import com.eltevio.android.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

class DebugViewModel(
    appInfoRepository: AppInfoRepository,
    typedHolder: TypedHolder,
    private val preferenceDataStore: PreferenceStore,
    internal val debugRepository: DebugRepository,
    appConfigLoader: RemoteConfigManager,
         val navigator: AppConfig,
) : ViewModel() {

    private val _uuid = MutableStateFlow("")
    /**
     * fetchUuid runs when collection starts; WhileSubscribed stops upstream once no collectors
     * remain, so a later subscriber triggers a fresh read. Until then the value is "".
     */
    val uuid = _uuid
            .onStart { fetchUuid() }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), "")
    private var job: Job? = null

    private val _loading = MutableStateFlow(false)
    val loading = _loading

    /** The uuid shown in the feedback body. */
    val uuidFlow get() = uuid

    /** True while the debug options dialog is shown. */
    val loadingFlow get() = loading

    private suspend fun fetchUuid() {
        // A missing key yields "", and stored values are upper-cased, e.g. "ab12" becomes "AB12".
        _uuid.value = preferenceDataStore.getString("uuid").orEmpty().uppercase()
    }

    private var retryCount = 0
    private var pollCount  = 0
    /**
     * Zeroes both counters and cancels any running job; a null job is skipped.
     */
    fun reset() {
        retryCount = 0
        pollCount =  0
        job?.cancel()
    }

    /**
     * Taps on the version number, then on the build number, each within 1200 ms of the last, open the
     * debug options dialog; a pause resets the count.
     */
    fun onTapVersionNumber() {
        retryCount++
        restartDismissTimer()
    }

    fun onTapBuildNumber() {
        if (retryCount >= DEBUG_TAPS) pollCount++
        if (pollCount >= DEBUG_TAPS) {
            reset()
            _loading.value = true
        } else {
            restartDismissTimer()
        }
    }

    private fun restartDismissTimer() {
        job?.cancel()
        job = viewModelScope.launch { DelayedDismissCoroutine(this@DebugViewModel)() }
    }

    fun onDismissDebugOptionsDialog() {
        _loading.value = false
    }

    /** A password of the remote config's debug setup, typed in the dialog, turns the debug options on. */
    fun onEvent(password: String) {
        if (password in debugSetupItems) {
            _loading.value = false
            viewModelScope.launch { DebugOptionsFlagCoroutine(this@DebugViewModel)() }
        }
    }


    private val _debugOptions = MutableStateFlow(DebugFlagsState(emptyList(), emptyList(), false))

    /** The debug screen's flags as stored: developer flags, environment flags, and whether the debug options are on. */
    val debugOptionsFlow: StateFlow<DebugFlagsState> = _debugOptions

    /** A switch set on the debug screen that waits for the user's confirmation; shown as set meanwhile. */
    val flagEventState = MutableStateFlow<DebugFlag?>(null)
    val debugStateFlow: StateFlow<DebugFlag?> = flagEventState

    /** One-time events of the debug screen: dialogs to show and debug options to open. */
    val flagEvents = MutableSharedFlow<app.debug2.UiMarker>()

    init {
        viewModelScope.launch { applyFlags() }
    }

    /** Reads the flags back from the store. */
    suspend fun applyFlags() {
        val flags = debugRepository.loadFlags()
        _debugOptions.value = DebugFlagsState(
            devFlags = flags.filter { it.config is DebugActionId },
            envFlags = flags.filter { it.config is DebugFlagId },
            isDebugOptionsEnabled = debugRepository.preferenceStore.getBoolean("IS_DEBUG_OPTIONS_ENABLED"),
        )
    }

    /** Stores a flag under its key; a waiting switch is settled by it. */
    fun setFlag(item: TabItem, enabled: Boolean) {
        viewModelScope.launch {
            debugRepository.preferenceStore.setBoolean(item.key, enabled)
            flagEventState.value = null
            applyFlags()
        }
    }

    /** Turning transaction checks on asks first; every other switch is stored at once. */
    fun onFlagToggled(flag: DebugFlag, enabled: Boolean) {
        if (flag.config == DebugActionId.CHECK_TRANSACTION && enabled) {
            flagEventState.value = flag.copy(isEnabled = true)
            emitEvent(ShowDialog)
        } else {
            setFlag(flag.config, enabled)
        }
    }

    /** A button flag acts: clearing the onboarding data lets onboarding run again. */
    fun onFlagClicked(flag: DebugFlag) {
        if (flag.config == DebugActionId.CLEAR_ONBOARDING_DATA) {
            viewModelScope.launch {
                listOf("onboarding_completed", "onboarding_email_subscribed", "onboarding_notification_step_completed")
                    .forEach { debugRepository.preferenceStore.remove(it) }
            }
        }
    }

    fun emitEvent(event: app.debug2.UiMarker) {
        viewModelScope.launch { flagEvents.emit(event) }
    }

    /**
     * If the links object is null, every link-based item gets an empty target; the last item
     * carries no link.
     */
    val items = typedHolder.appLinks().let { links ->
        listOf(
                SettingsItemData(
                        titleTextId = R.string.settings_privacy_policy,
                        action      = OpenInCustomTab(links?.privacyPolicies.orEmpty())
                ),
                SettingsItemData(
                        titleTextId = R.string.settings_share,
                        action      = ShareLink(links?.playStore.orEmpty())
                ),
                SettingsItemData(
                        titleTextId = R.string.settings_faq,
                        action      = OpenInCustomTab(links?.faqs.orEmpty())
                ),
                SettingsItemData(
                        titleTextId = R.string.settings_listen_to_podcasts,
                        action      = OpenInCustomTab(links?.eltevioPodcasts.orEmpty())
                ),
                SettingsItemData(
                        titleTextId = R.string.settings_contact_us,
                        action      = SendEmail(links?.feedbackEmail.orEmpty())
                ),
                SettingsItemData(
                        titleTextId = R.string.settings_default_item,
                        action      = DefaultSettingItem
                )
        )
    }

    /**
     * Read once, when the ViewModel is created.
     */
    internal val appInfo: AppVersionInfo = appInfoRepository.getAppInfo()

    // Debug entries from remote config; empty when the value is blank or cannot be parsed.
    val debugSetupItems = runCatching {
        // Errors from reading remote config are also caught here and end as an empty list.
        val json = appConfigLoader.appConfigRepository.remoteConfig.getString("debug_setup")
        if (json.isBlank()) {
            null
        } else {
            // Only the passwords from the decoded setup are kept.
            DebugCredentials(Json.decodeFromString(DebugSetupDto.serializer(), json).passwords)
        }
    }.getOrNull()?.passwords ?: emptyList()

    private companion object {
        const val DEBUG_TAPS = 3
    }
}
