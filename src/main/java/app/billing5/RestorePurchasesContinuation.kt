/*
 * Reloads the active subscriptions and reports the outcome to the user as a toast event; a failure
 * is also logged.
 */
package app.billing5

import logging.AppLogger

internal suspend fun SubscriptionViewModel.performRestorePurchases() {
        cmpFragment.loadActiveSubscriptions()
            .onSuccess { purchases ->
                val message = if (purchases.isEmpty()) {
                    "No active subscriptions found."
                } else {
                    "Purchases restored."
                }
                // An empty result is still a success and shows the no-subscriptions text.
                mutableEvents.emit(ShowToastMessage(message))
            }
            .onFailure { error ->
                val message = "Unable to restore purchases"
                mutableEvents.emit(ShowToastMessage(message))
                AppLogger.d(error, message)
            }
    }
