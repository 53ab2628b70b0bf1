package app.billing5

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.access.AccessManager
import app.consent7.TypedHolder
import app.feed.continuation.PreferenceStoreHolder
import app.subscription.FailedPurchaseHandler
import billing.purchase.PurchaseEntity
import billing.Success
import billing.SubscriptionOffer
import app.subscription.ReceiptSubmitter
import app.billing4.SubscriptionProductRepository
import config.SubscriptionConfigProvider
import app.billing3.BillingError
import app.billing3.PendingError
import app.flags.RemoteConfigManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.AppLogger
import app.subscription.SubscriptionStatusProvider
import app.session3.SessionWrapper
import usecase.GetUserUseCase

/**
 * ViewModel managing subscription products and purchases.
 */
class SubscriptionViewModel(
    val cmpFragment: SubscriptionProductRepository,
    val purchaseGateway: RemoteConfigManager,
    val accessManager: AccessManager,
    val subscriptionConfigProvider: SubscriptionConfigProvider,
    val purchaseClient: SessionWrapper,
    val purchaseGateway2: ReceiptSubmitter,
    val userUseCase: app.usecase.GetUserUseCase,
    val subscriptionReceiptRepository: PreferenceStoreHolder,
    val purchaseHandler: FailedPurchaseHandler,
    val navigationHelper: SubscriptionStatusProvider,
    getUserUseCase: GetUserUseCase,
    appsInfoProvider: TypedHolder
) : ViewModel() {
    internal val _uiState = MutableStateFlow(
        (SubscriptionUiState(
            status = CardRotationBlock,
            offers = emptyList(),
            products = emptyList(),
            isPurchasing = false
        ))
    )
    val uiState: StateFlow<SubscriptionUiState> = (_uiState).asStateFlow()
    /**
     * replay = 1 hands the latest event to each new collector; with extraBufferCapacity, six
     * events can be held for slow collectors before emit suspends.
     */
    internal val mutableEvents = MutableSharedFlow<PaywallEvent>(
        replay = 1,
        extraBufferCapacity = 5
    )
    val events: SharedFlow<PaywallEvent> = (mutableEvents)
    val userFlow: Flow<String?> = (getUserUseCase().map { user ->
        user?.id
    })
    val termsAndConditionsUrl: String?
    val privacyPolicyUrl: String?

    init {
        val appsInfo = appsInfoProvider.appLinks()
        // Both stay null when getAppsInfo returns null.
        termsAndConditionsUrl = appsInfo?.termOfService
        privacyPolicyUrl = appsInfo?.privacyPolicies
    }

    internal val isPurchasing: MutableState<Boolean> = mutableStateOf(false)
    internal val purchases: MutableState<List<PurchaseEntity>> = mutableStateOf(emptyList())

    init {
        // Placed after isPurchasing and purchases are declared, so both are initialized before the
        // launched observer or loadProducts can read them.
        viewModelScope.launch { observeBilling() }
        loadProducts()
    }

    /**
     * Handles a successful billing result: stores the base plan ID of the receipt, then verifies the purchase.
     * @param purchase Original SubscriptionOffer selected by the user.
     * @param success Success containing purchase details.
     */
    suspend fun handlePurchase(purchase: SubscriptionOffer, success: Success) {
        _uiState.update {
            it.copy(status = CardRotationBlock)
        }
        // A failed write emits a toast and resets status to Idle; processPurchase runs only when
        // the base plan id was stored.
        val result = runCatching {
            subscriptionReceiptRepository.dataStore.setString("SUBSCRIPTION_RECEIPT_BASE_PLAN_ID", purchase.basePlanId)
        }
        result.exceptionOrNull()?.let { error ->
            AppLogger.error(error, "Unable to persist receipt basePlanId")
            mutableEvents.emit(ShowToastMessage(message = "Unable to start subscription purchase"))
            _uiState.update {
                it.copy(status = Idle)
            }
        }
        if (result.isSuccess) {
            processPurchase(success, purchase)
        }
    }

    /**
     * Loads the subscription products.
     */
    fun loadProducts() {
        // Product IDs offered for subscription
        val productIds = listOf("msnow.android.subscription.founders", "msnow.android.subscription.members")
        if (productIds.isEmpty()) {
            setError(IllegalStateException("No product IDs available"))
            return
        }
        _uiState.update {
            it.copy(status = CardRotationBlock)
        }
        // Status is set to CardRotationBlock before launching, so it changes before any product
        // result arrives.
        viewModelScope.launch { loadTierOffers(productIds) }
    }

    /**
     * Shows the error state and clears the products.
     */
    fun setError(error: Throwable) {
        _uiState.update {
            // Products are cleared together with the error status, so both change in one state
            // update.
            it.copy(status = Error(error), products = emptyList())
        }
    }

    /**
     * Verifies the purchase; on success clears the stored base plan ID and navigates to the success screen,
     * otherwise shows the error.
     * @param success Success containing purchase details.
     * @param purchase Original SubscriptionOffer selected by the user.
     */
    suspend fun processPurchase(success: Success, purchase: SubscriptionOffer) {
        // While isPurchasing is true the gateway is not called and verification fails with
        // PendingError.
        val verification = if (!isPurchasing.value) {
            purchaseGateway2.verify(success.purchase)
        } else {
            Result.failure(PendingError(null))
        }
        verification.onSuccess {
            // The stored base plan id is removed only after verification succeeds; a failed
            // verification leaves it stored.
            subscriptionReceiptRepository.dataStore.remove("SUBSCRIPTION_RECEIPT_BASE_PLAN_ID")
            mutableEvents.emit(NavigateToSuccessScreen(purchase.tier))
        }
        // On success this returns, leaving status unchanged.
        val error = verification.exceptionOrNull() ?: return
        // Failures other than BillingError also pass the purchase to handleFailedPurchase; every
        // failure then shows a toast and resets status to Idle.
        if (error !is BillingError) {
            purchaseHandler.handleFailedPurchase(success.purchase)
        }
        // A null or empty message falls back to "Unknown Error".
        val message = error.message.takeUnless { it.isNullOrEmpty() } ?: "Unknown Error"
        mutableEvents.emit(ShowToastMessage(message = message))
        _uiState.update {
            it.copy(status = Idle)
        }
    }

    /** The screen came up: start, then hand each paywall event to the screen. */
    fun handleUiEvent(event: SubscriptionUiEvent, context: Context, navigator: (PaywallEvent) -> Unit) {
        when (event) {
            SubscriptionUiEvent.Initialize -> viewModelScope.launch { collectPaywallEvents(context, navigator) }
        }
    }

    /** Loads the stored purchases that the debug sheet lists. */
    fun start() {
        viewModelScope.launch(block = RetrievePurchasesLambda(this))
    }

    /** A toast is shown here; the success screen and the way back are the screen's navigation. */
    fun handlePaywallEvent(event: PaywallEvent, context: Context, navigator: (PaywallEvent) -> Unit) {
        when (event) {
            is ShowToastMessage -> Toast.makeText(context, event.message, Toast.LENGTH_SHORT).show()
            else -> navigator(event)
        }
    }

    /** Buys [offer] through Play Billing from [activity]. */
    fun purchase(activity: Activity, offer: SubscriptionOffer) {
        viewModelScope.launch(block = PurchaseFlowLambda(this, activity, offer))
    }

    fun onBackClick(settingsInvoker: () -> Unit) = settingsInvoker()

    /** The debug sheet's switch: while on, a purchase's receipt is not sent (see processPurchase). */
    fun updateMockSubmissionValue(value: Boolean) {
        isPurchasing.value = value
    }

    fun onRestorePurchasesClick() {
        viewModelScope.launch { performRestorePurchases() }
    }
}
