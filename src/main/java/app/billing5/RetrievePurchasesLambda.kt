/*
 * Started by SubscriptionViewModel.start, it fills the view model's purchases state from the
 * status provider and logs how many there are.
 */
package app.billing5

import kotlinx.coroutines.CoroutineScope
import logging.AppLogger

/**
 * Retrieves the user's existing purchases.
 */
class RetrievePurchasesLambda(        private val viewModel: SubscriptionViewModel,
): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val purchasesResult = viewModel.navigationHelper.getPurchases()
        // A failed result becomes an empty list, so the list never holds stale entries.
        viewModel.purchases.value = purchasesResult.getOrElse { emptyList() }
        AppLogger.debug("retrievePurchases ${viewModel.purchases.value.size}")
    }
}
