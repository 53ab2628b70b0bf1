/*
 * Carries out one subscription purchase for the view model: it raises isPurchasing in the UI
 * state, launches the billing flow for the chosen offer with the current user's id, and turns the
 * result into either a toast event or a call to handlePurchase. SubscriptionViewModel.purchase
 * launches it in viewModelScope, so it runs as a coroutine there.
 */
package app.billing5

import android.app.Activity
import app.billing4.SubscriptionProductRepository
import billing.Error
import billing.Pending
import billing.PurchasesEvent
import billing.Success
import billing.SubscriptionOffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import logging.AppLogger

/**
 * Runs the billing flow for the selected offer and dispatches its result.
 */
internal class PurchaseFlowLambda(
    private val viewModel: SubscriptionViewModel,
    private val hostActivity: Activity,
    private val purchaseParams: SubscriptionOffer,
    ) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel._uiState.update {
            it.copy(isPurchasing = true)
        }
        val productId =  purchaseParams.productId
        val basePlanId =  purchaseParams.offerToken
        // A missing user id is sent to the billing flow as an empty string.
        val userId =  viewModel.userFlow.first() ?: ""

        // purchaseClient.value must hold a SubscriptionProductRepository for this cast to succeed.
        when (val result = (viewModel.purchaseClient.value as SubscriptionProductRepository).billingClientManager.launchPurchaseFlow(
            hostActivity,
            productId,
            basePlanId,
            userId,
            ""
        )) {
            is Error -> viewModel.mutableEvents.emit(ShowToastMessage(message = "Error ${result.errorCode} ${result.errorMessage}"))

            is Pending -> viewModel.mutableEvents.emit(ShowToastMessage(message = "Pending purchase"))

            is Success -> viewModel.handlePurchase(purchase = purchaseParams, success = result)

            // Play Billing reports a finished flow with its purchases: the first is this one.
            is PurchasesEvent -> viewModel.handlePurchase(purchase = purchaseParams, success = Success(result.purchases.first()))
        }
        // Cleared only after the chosen branch, including handlePurchase's verification, has
        // returned.
        viewModel._uiState.update {
            it.copy(isPurchasing = false)
        }
    }
}
