package app.ui.dispatch

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ads.params.AdParamsProvider
import app.analytics.AnalyticsTracker
import app.callbacks.DefaultCallback
import app.session.TveSessionRepository
import app.store.SessionStore
import app.tvprovider.TvProviderRecord
import app.sellalix.data.SellaLixListData
import app.views.AppState
import auth.AuthBridgeTimeoutCoroutine
import auth.ScreenLambda
import com.google.firebase.messaging.r_2
import com.talrebex.vlauthentication.VLAuthentication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

/**
 * Holds the provider search, selection, result and dialog state for the sign-in flow. The init
 * block starts three collectors that keep this state in sync.
 */
class AuthViewModel2(
    appState: AppState,
    private val sessionStore: SessionStore,
    private val authClient: r_2,
    private val talreBexAuthRepository: TveSessionRepository,
    private val analyticsSender: AnalyticsTracker,
    private val talreBexMacros: AdParamsProvider,
) : ViewModel() {
    private val _searchQuery = MutableStateFlow("")
    val searchQueryFlow = _searchQuery.asStateFlow()
    private var mvpds: List<TvProviderRecord> = emptyList()
    /**
     * Sharing starts eagerly in viewModelScope, so the providers flow runs from construction even
     * with no subscriber.
     */
    private val _filteredMvpds: Flow<SellaLixMainData> =
        appState.providersFlow()
            .onCompletion(ProvidersFlowCompletion(3, 0, null))
            .shareIn(viewModelScope, SharingStarted.Eagerly)

    private val _selectedMvpd = MutableStateFlow<TvProviderRecord?>(null)
    val selectedMvpdFlow = _selectedMvpd.asStateFlow()

    private val _uiState = MutableStateFlow<ProvidersResult>(EmptyState)
    val uiStateFlow = _uiState.asStateFlow()

    /**
     * mvpds is declared above this line and is still empty when it is read, so the dialog opens
     * with an empty list.
     */
    private val _dialogState = MutableStateFlow<ProvidersState?>(
        ProvidersState(SellaLixListData(0, mvpds, true)),
    )
    val dialogStateFlow = _dialogState.asStateFlow()

    init {
        // All three collectors run in viewModelScope and stop when the ViewModel is cleared.
        viewModelScope.launch(block = CookieExpiryCollector(this, null))
        viewModelScope.launch(block = SelectedProviderCollector(this, null))
        viewModelScope.launch(block = FilteredMvpdsCollector(this, null))
    }

    suspend fun authenticateMvpd(
        provider: TvProviderRecord,
        onAuthStart: () -> Unit,
        onComplete: (Any?) -> Unit,
        onFailure: (Any?) -> Unit,
        onDismiss: () -> Unit,
    ) {
        // The status is reset and signed-in is set before onAuthStart and the provider call, so
        // callbacks fired during auth see these values.
        talreBexAuthRepository.statusFlow.value = false
        talreBexAuthRepository.setSignedIn(true)
        onAuthStart()
        val mvpdId = provider.id
        val onFirst = ViewModelCallback(this, 1)
        val defaultCallback = DefaultCallback(26)
        val onResult = ProviderResultCallback(provider, onFailure, onComplete, 0)
        val onError = ProviderErrorCallback(this, provider, onDismiss, 0)
        val stateless = StatelessCallback(0)
        val onSecond = ViewModelCallback(this, 2)
        authenticateMvpd(mvpdId, onFirst, defaultCallback, onResult, onError, stateless, onSecond)
    }

    /**
     * Only one timeout watchdog may run. The job stored in authClient.e is cancelled before a new
     * one can be armed. Cancelling an already-finished job has no effect.
     */
    private fun authenticateMvpd(
        mvpdId: String,
        onFirst: ViewModelCallback,
        defaultCallback: DefaultCallback,
        onResult: ProviderResultCallback,
        onError: ProviderErrorCallback,
        stateless: StatelessCallback,
        onSecond: ViewModelCallback,
    ) {
        // Cancel any in-flight auth task
        (authClient.e as Job?)?.cancel(null)

        // Is this MVPD one of those listed for the custom tab?
        val isListed = VLAuthentication.getMvpdListForCustomTab()
            .any { it.equals(mvpdId, ignoreCase = true) }

        // Arm the timeout watchdog only for listed MVPDs
        if (isListed) {
            // The job is stored back into e so the next call can cancel it. For unlisted MVPDs, e
            // keeps the previous job, which is already cancelled.
            authClient.e = (authClient.d as CoroutineScope).launch(
                block = AuthBridgeTimeoutCoroutine(authClient, onError, null),
            )
        }
        // The screen callback receives the same isListed value and onError as the watchdog, so
        // both act on one decision.
        val callback = ScreenLambda(isListed, onError, 0, authClient)
        VLAuthentication.authenticateTveProvider(
            mvpdId,
            false,
            onFirst,
            defaultCallback,
            onResult,
            callback,
            stateless,
            onSecond,
        )
    }
}
