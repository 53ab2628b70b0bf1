package app.ui.dispatch

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ads.params.AdParamsProvider
import analytics.AnalyticsTracker
import app.player.CustomTabAuthResult
import app.session.TveSessionRepository
import auth.TveRefreshJob
import app.tvprovider.TvProviderRecord
import app.sellalix.data.SellaLixSearchData
import app.views.AppState
import com.google.firebase.messaging.SessionHolder
import com.talrebex.vlauthentication.VLAuthentication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import logging.AppLogger

/**
 * Holds the provider search, selection, result and dialog state for the sign-in flow. The init
 * block starts three collectors that keep this state in sync.
 */
class SellaLixViewModel(
    appState: AppState,
    val authClient: SessionHolder,
    val talreBexAuthRepository: TveSessionRepository,
    val analyticsSender: AnalyticsTracker,
    val talreBexMacros: AdParamsProvider,
) : ViewModel() {
    val searchQuery = MutableStateFlow("")
    val searchQueryFlow = searchQuery.asStateFlow()
    @JvmField var mvpds: List<TvProviderRecord> = emptyList()
    /**
     * Sharing starts eagerly in viewModelScope, so the providers flow runs from construction even
     * with no subscriber.
     */
    val filteredMvpds: Flow<List<TvProviderRecord>> =
        appState.providersFlow()
            .catch {
                AppLogger.d(it, "Error in TV providers shared flow")
                emit(emptyList())
            }
            .shareIn(viewModelScope, SharingStarted.Eagerly)

    private val _selectedMvpd = MutableStateFlow<TvProviderRecord?>(null)
    val selectedMvpdFlow = _selectedMvpd.asStateFlow()

    val uiState = MutableStateFlow<ProvidersResult>(EmptyState)
    val uiStateFlow = uiState.asStateFlow()

    /**
     * mvpds is declared above this line and is still empty when it is read, so the dialog opens
     * with no results.
     */
    @JvmField val dialogState = MutableStateFlow<ProvidersState>(
        Success(SellaLixSearchData(0, mvpds, true)),
    )
    val dialogStateFlow = dialogState.asStateFlow()

    init {
        // All three collectors run in viewModelScope and stop when the ViewModel is cleared.
        viewModelScope.launch { collectFlowContinuation() }
        viewModelScope.launch { collectProviderFlow() }
        viewModelScope.launch { collectProviders() }
    }

    suspend fun authenticateMvpd(
        provider: TvProviderRecord,
        onAuthStart: () -> Unit,
        onComplete: (Any?) -> Unit,
        onFailure: (Any?) -> Unit,
        onDismiss: () -> Unit,
    ) {
        // Signed-in is set before onAuthStart and the provider call, so callbacks fired during
        // auth see it; a failure clears it.
        talreBexAuthRepository.setSignedIn(true)
        onAuthStart()
        val mvpdId = provider.id
        val onFirst = ViewModelCallback(this, 1)
        // The SDK's own defaults: no loader, nothing done on pre-authorization.
        val defaultCallback: (Boolean) -> Unit = {}
        val onResult = ProviderResultCallback(provider, onFailure, onComplete, 0)
        val onError = ProviderErrorCallback(this, provider, onDismiss, 0)
        val stateless: (List<String>?) -> Unit = {}
        val onSecond = ViewModelCallback(this, 2)
        authenticateMvpd(mvpdId, onFirst, defaultCallback, onResult, onError, stateless, onSecond)
    }

    /**
     * A sign-in still running from an earlier call (its job in authClient.e) is cancelled first.
     * Cancelling an already-finished job has no effect.
     */
    private fun authenticateMvpd(
        mvpdId: String,
        onFirst: ViewModelCallback,
        defaultCallback: (Boolean) -> Unit,
        onResult: ProviderResultCallback,
        onError: ProviderErrorCallback,
        stateless: (List<String>?) -> Unit,
        onSecond: ViewModelCallback,
    ) {
        // Cancel any in-flight auth task
        (authClient.e as Job?)?.cancel(null)
        // A custom-tab provider's sign-in reports back on the app's event bus; its result, awaited
        // for up to ten minutes, goes to the sign-in's result callback.
        if (VLAuthentication.getMvpdListForCustomTab().any { it.equals(mvpdId, ignoreCase = true) }) {
            authClient.e = viewModelScope.launch {
                val result = withTimeoutOrNull(600_000L) { TveRefreshJob(authClient).run() as CustomTabAuthResult }
                onError(result?.isSuccess == true, result?.tokenResponse)
            }
        }

        VLAuthentication.authenticateTveProvider(
            mvpdId,
            false,
            onFirst,
            defaultCallback,
            onResult,
            onError,
            stateless,
            onSecond,
        )
    }
}
