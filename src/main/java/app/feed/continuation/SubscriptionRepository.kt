package app.feed.continuation

import app.billing2.AccountClientHolder
import app.billing2.ItemListFetch
import app.billing2.PurchaseRequest
import app.model.Message2
import app.subscription.Subscription
import app.util2.toAppException
import billing.PurchaseState
import billing.PurchaseUpdate
import billing.purchase.PurchaseEntity
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import java.util.concurrent.CancellationException

class SubscriptionRepository(val subscriptionAdapter: AccountClientHolder)
{

    // Event stream that subscribe emits Unit on after each successful result.
    val events = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val eventFlow: SharedFlow<Unit> = events

    // A missing bedrockClient throws inside the try, so it comes back as a failure and is not
    // propagated.
    @Suppress("UNCHECKED_CAST")
    suspend fun connect(): Result<List<Subscription>> {
        return try {
            Result.success(subscriptionAdapter.clientProvider.sendRequest(ItemListFetch()::invoke) as List<Subscription>)
        } catch (cancellation: CancellationException) {
            // Cancellation is rethrown so the Throwable catch below never swallows coroutine
            // cancellation.
            throw cancellation
        } catch (exception: Throwable) {
            Result.failure(exception.toAppException())
        }
    }

    suspend fun subscribe(purchaseUpdate: PurchaseUpdate, ratePlanId: String, name: String): Result<Message2> {
        val result = try {
            Result.success(subscriptionAdapter.clientProvider.sendRequest(
                PurchaseRequest(
                    purchaseUpdate,
                    ratePlanId,
                    name,
                )::invoke
            ) as Message2)
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (exception: Throwable) {
            Result.failure(exception.toAppException())
        }
        // Only successful results trigger an event, and tryEmit never suspends the
        // caller.
        if (result.isSuccess) {
            events.tryEmit(Unit);
        }
        return result
    }

    /** Sends the receipt of a stored purchase, one whose earlier submit failed. */
    suspend fun subscribe(purchase: PurchaseEntity, ratePlanId: String, name: String): Result<Message2> = subscribe(
        PurchaseUpdate(
            purchase.productId, purchase.purchaseToken, purchase.orderId, PurchaseState.PURCHASED, purchase.isAcknowledged,
            purchase.originalJson, purchase.signature, purchase.isAutoRenewing, purchase.obfuscatedAccountId,
            purchase.obfuscatedProfileId, purchase.basePlanId,
        ),
        ratePlanId, name,
    )
}
