package app.feed.continuation

import app.billing2.AccountClientHolder
import app.billing2.ItemListFetch
import app.billing2.PurchaseRequest
import app.bedrock.SaveStateLambda
import app.bedrock.SinkCollectLambda
import app.common.NullValue2
import app.common.Unit
import app.content.ListItemContentFactory
import app.coroutines.DebugLog
import app.flow.FlowCollector2
import app.flow.FlowHandle
import app.model.Message2
import app.util2.toAppException
import billing.PurchaseUpdate
import com.google.android.gms.internal.measurement.A1_2
import java.util.concurrent.CancellationException

class SubscriptionRepository(val subscriptionAdapter: AccountClientHolder): ListItemContentFactory
{

    // Event stream that subscribe emits Unit on after each result that is not NullValue2.
    val events = FlowCollector2.create(1, 5, null)
    val eventFlow: FlowHandle = events

    // A missing bedrockClient throws inside the try, so it comes back through A1_2.p and is not
    // propagated.
    suspend fun connect(): Any? {
        return try {
            DebugLog.runScoped(subscriptionAdapter.clientProvider.bedrockClient?.let { SaveStateLambda(it,
                SinkCollectLambda(ItemListFetch(2, null), null), null
            ) } ?: throw IllegalStateException("BedrockClient not initialized"))
        } catch (cancellation: CancellationException) {
            // Cancellation is rethrown so the Throwable catch below never swallows coroutine
            // cancellation.
            throw cancellation
        } catch (exception: Throwable) {
            A1_2.p(exception.toAppException())
        }
    }

    suspend fun subscribe(purchaseUpdate: PurchaseUpdate?, ratePlanId: String?, name: String?): Any? {
        val result: Any? = try {
            subscriptionAdapter.clientProvider.execute(
                PurchaseRequest(
                    purchaseUpdate,
                    ratePlanId,
                    name,
                    null
                )
            )
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (exception: Throwable) {
            A1_2.p(exception.toAppException())
        }
        // Only results that are not NullValue2 trigger an event, and tryEmit never suspends the
        // caller.
        if (result !is NullValue2) {
            val message = result as Message2;
            events.tryEmit(Unit);
        }
        return result
    }
}
