package app.billing5

private suspend fun SubscriptionViewModel.performRestorePurchases() {
        purchaseRepository.loadPurchases()
            .onSuccess { purchases ->
                val message = if (purchases.isEmpty()) {
                    "No active subscriptions found."
                } else {
                    "Purchases restored."
                }
                // An empty list still counts as success, with its own message.
                _events.emit(ShowToastMessage(message))
            }
            .onFailure { error ->
                val message = "Unable to restore purchases"
                // The toast goes out before logging, on failure too.
                _events.emit(ShowToastMessage(message))
                AppLogger.d(error, message)
            }
    }
