/*
 * Wraps a Google Play BillingClient for subscription products: it builds and connects the client
 * lazily, queries product details and existing purchases, and runs the purchase flow. Every query
 * and launch first goes through getReadyClient, which creates the client when it is missing and
 * suspends until a client that is not ready finishes setup. Product details must first be fetched
 * with caching, for example through queryAndCacheProducts, because launchPurchaseFlow reads them
 * only from productDetailsCache. The result of a launched flow arrives through the shared
 * PurchasesUpdatedListener, which completes the pending purchaseFlow deferred and emits the same
 * event on purchaseEvents; queryExistingPurchases also emits there. Every purchase record is
 * turned into a PurchaseUpdate by parsePurchase.
 */
package app.billing3

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import billing.Error
import billing.PurchaseResult
import billing.PurchaseState
import billing.PurchaseUpdate
import billing.PurchasesEvent
import billing.SubscriptionProduct
import logging.AppLogger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class BillingRepository(private val context: Context) {

    // ---------------------------------------------------------------------
    // State & Events
    // ---------------------------------------------------------------------
    private val connectionState = MutableStateFlow<PlaybackProgress>(PlaybackProgress.Disconnected)

    /**
     * With no replay, an event passed to tryEmit while no collector is subscribed is not kept for
     * later collectors; tryEmit never suspends the caller.
     */
    private val purchaseEvents = MutableSharedFlow<PurchaseResult>(extraBufferCapacity = 1)

    /**
     * Holds the one launch that is waiting for an answer; launchPurchaseFlow sets it just before
     * launchBillingFlow, and the listener clears it after completing it so the same deferred is
     * not completed twice.
     */
    private var purchaseFlow : CompletableDeferred<PurchaseResult>? = null

    // ---------------------------------------------------------------------
    // BillingClient & Listener
    // ---------------------------------------------------------------------
    private var billingClient: BillingClient? = null

    private val purchasesListener = PurchasesUpdatedListener { result, purchases ->
        if (
            result.responseCode == BillingClient.BillingResponseCode.OK &&
            !purchases.isNullOrEmpty()
        ) {
            // Records without a product ID are dropped, so a list of two purchases where one lacks
            // a product yields a single update.
            val updates = purchases.mapNotNull { record ->
                parsePurchase(record)
            }

            if (updates.isNotEmpty()) {
                val event = PurchasesEvent(updates)
                // The same event goes both to the waiting launcher and to purchaseEvents
                // subscribers.
                purchaseFlow?.complete(event)
                purchaseFlow = null
                purchaseEvents.tryEmit(event)
            }
        } else {
            // Reached for any non-OK code, such as a cancelled dialog, and also for OK with a null
            // or empty list, in which case the Error carries the OK code; failures reach only the
            // waiting launcher, never purchaseEvents.
            purchaseFlow?.complete(Error(result.responseCode, result.debugMessage))
            purchaseFlow = null
        }
    }

    // ---------------------------------------------------------------------
    // Client & Connection Handling
    // ---------------------------------------------------------------------

    private val productDetailsCache = mutableMapOf<String, ProductDetails>()

    /**
     * Returns the existing client when it is ready; otherwise it creates one if needed, starts a
     * connection and suspends until setup finishes. A failed setup becomes a failure holding the
     * errorFor mapping of the code. A disconnect callback only updates connectionState and does
     * not resume the caller.
     */
    suspend fun getReadyClient(): Result<BillingClient> {
        if (billingClient == null) {
            AppLogger.instance.info("BILLING: Client is null, recreating...")
            connectionState.value = PlaybackProgress.Connecting
            billingClient = BillingClient.newBuilder(context)
                .setListener(purchasesListener)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build()
        }

        // billingClient is a mutable property, so it is read once into a local value; the failure
        // branch covers the case where it is still null.
        val client = billingClient ?: return Result.failure(
            BillingException(BillingError.ServiceDisconnected)
        )

        // If not ready, try connecting just this client instance
        return if (client.isReady()) {
            Result.success(client)
        } else {
            AppLogger.instance.info("BILLING: Client not ready, attempting to reconnect...")
            suspendCancellableCoroutine<Result<BillingClient>> { continuation ->
                connectionState.value = PlaybackProgress.Connecting
                client.startConnection(object : BillingClientStateListener {
                    override fun onBillingSetupFinished(result: BillingResult) {
                        // Does not resume a coroutine that was already cancelled while waiting.
                        if (!continuation.isActive) return
                        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                            continuation.resume(Result.success(client))
                        } else {
                            continuation.resume(
                                Result.failure(
                                    BillingException(errorFor(result.responseCode, result.debugMessage))
                                )
                            )
                        }
                    }

                    override fun onBillingServiceDisconnected() {
                        connectionState.value = PlaybackProgress.Disconnected
                    }
                })
            }
        }
    }

    /**
     * Idempotent connect: does nothing when the current client is already ready,
     * otherwise builds a new client and waits for its connection.
     */
    suspend fun connectClient() {
        // Returns early only when a client exists and is ready; a client that exists but is not
        // ready is replaced by a new instance rather than reconnected.
        if (billingClient?.isReady() == true) return

        connectionState.value = PlaybackProgress.Connecting

        val client = BillingClient.newBuilder(context)
            .setListener(purchasesListener)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
        billingClient = client

        // getOrThrow turns a failed setup into a thrown BillingException, so callers must catch
        // it; success simply returns.
        suspendCancellableCoroutine<Result<Unit>> { continuation ->
            client.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(result: BillingResult) {
                    if (!continuation.isActive) return
                    if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                        continuation.resume(Result.success(Unit))
                    } else {
                        continuation.resume(
                            Result.failure(
                                BillingException(errorFor(result.responseCode, result.debugMessage))
                            )
                        )
                    }
                }

                override fun onBillingServiceDisconnected() {
                    connectionState.value = PlaybackProgress.Disconnected
                }
            })
        }.getOrThrow()
    }

    // ---------------------------------------------------------------------
    // Purchase Flow
    // ---------------------------------------------------------------------

    /**
     * Launches the subscription purchase flow for a cached product and waits for the
     * result delivered by the purchases listener.
     */
    suspend fun launchPurchaseFlow(
        activity: Activity,
        productId: String,
        offerToken: String,
        obfuscatedAccountId: String,
        obfuscatedProfileId: String
    ): PurchaseResult {
        // Connection failures become Error(-1, ...), using the BillingError message when one is
        // present and a fixed text otherwise.
        val client = getReadyClient().getOrElse { error ->
            val message = (error as? BillingException)?.error?.message ?: "Billing service disconnected"
            return Error(-1, message)
        }

        // Only products fetched through queryProductDetails with cache = true are found here; the
        // map is keyed by product ID.
        val productDetails = productDetailsCache[productId]
        if (productDetails == null) {
            AppLogger.instance.warn("BILLING_PURCHASE: Product details not found for $productId. Query products first.")
            return Error(
                BillingClient.BillingResponseCode.DEVELOPER_ERROR,
                "Product details not cached. Call queryAndCacheSubscriptionProducts first."
            )
        }

        // A whitespace-only token is rejected before the offer list is searched.
        if (offerToken.isBlank()) {
            AppLogger.instance.warn("BILLING_PURCHASE: No offer token provided for $productId")
            return Error(
                BillingClient.BillingResponseCode.DEVELOPER_ERROR,
                "No subscription offer available for product $productId"
            )
        }

        // A product without subscription offers has a null list, which is treated as empty so that
        // no token matches.
        val offers = productDetails.subscriptionOfferDetails ?: emptyList()
        if (offers.none { it.offerToken == offerToken }) {
            AppLogger.instance.warn("BILLING_PURCHASE: Offer token not found for $productId")
            return Error(
                BillingClient.BillingResponseCode.DEVELOPER_ERROR,
                "Offer token not found for product $productId"
            )
        }

        val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)
            .setOfferToken(offerToken)
            .build()

        val flowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productDetailsParams))
            .setObfuscatedAccountId(obfuscatedAccountId)
            .setObfuscatedProfileId(obfuscatedProfileId)
            .build()

        // The deferred is stored before launching so that the listener has a target to complete
        // once the dialog returns a result.
        val deferred = CompletableDeferred<PurchaseResult>()
        purchaseFlow = deferred

        AppLogger.instance.info("BILLING_PURCHASE: Launching purchase flow for $productId")
        val billingResult = client.launchBillingFlow(activity, flowParams)
        // On a failed launch the slot is cleared and the library's code and message are returned
        // directly.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            purchaseFlow = null
            AppLogger.instance.warn("BILLING_PURCHASE: Failed to launch billing flow: ${billingResult.debugMessage}")
            return Error(billingResult.responseCode, billingResult.debugMessage)
        }

        // Suspends until the listener completes the deferred with a PurchasesEvent or an Error.
        return deferred.await()
    }

    // ---------------------------------------------------------------------
    // Product Query Lazy
    // ---------------------------------------------------------------------
    /**
     * Query and cache subscription products in one go.
     */
    suspend fun queryAndCacheProducts(ids: List<String>): Result<List<SubscriptionProduct>> {
        // Same as queryProductDetails with caching turned on, which is what launchPurchaseFlow
        // depends on.
        return queryProductDetails(ids, cache = true)
    }

    // ---------------------------------------------------------------------
    // Purchases Query Lazy
    // ---------------------------------------------------------------------

    /**
     * Queries existing subscription purchases and emits them as one event when any are found.
     */
    suspend fun queryExistingPurchases(): Result<List<PurchaseUpdate>> {
        // Only subscription purchases are queried (ProductType.SUBS).
        val client = getReadyClient().getOrElse { return Result.failure(it) }
        val result = client.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        )

        return if (result.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            val updates = result.purchasesList.mapNotNull { it -> parsePurchase(it) }

            // Emit event for any purchase found, ensuring previous purchases are known on launch.
            if (updates.isNotEmpty()) {
                AppLogger.instance.info(
                    "BILLING_TRANSACTION: Found ${updates.size} existing purchases on launch"
                )
                // Emitted without touching purchaseFlow, so a pending launch is not completed by
                // this query.
                purchaseEvents.tryEmit(PurchasesEvent(updates))
            }

            // The parsed list is returned even when it is empty; an empty list emits nothing.
            Result.success(updates)
        } else {
            AppLogger.instance.warn("BILLING_TRANSACTION: Failed to query existing purchases: ${result.billingResult.debugMessage}")
            Result.failure(
                BillingException(
                    errorFor(result.billingResult.responseCode, result.billingResult.debugMessage)
                )
            )
        }
    }


        // ---------------------------------------------------------------------
        // Product Query Details
        // ---------------------------------------------------------------------

    suspend fun queryProductDetails(
        ids: List<String>,
        cache: Boolean = false
    ): Result<List<SubscriptionProduct>> {
        // Every requested ID is queried as a subscription product; a failed connection or a non-OK
        // response becomes a failed Result.
        val client = getReadyClient().getOrElse { return Result.failure(it) }

        val productList = ids.map { id ->
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(id)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        }

        val params = QueryProductDetailsParams
            .newBuilder()
            .setProductList(productList)
            .build()

        val queryResult = client.queryProductDetails(params)

        return if (queryResult.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            Result.success(
                queryResult.productDetailsList.orEmpty().mapNotNull { details: ProductDetails ->
                    try {
                        if (cache) {
                            // The entry is stored before mapping, so a product whose mapping
                            // throws stays cached and can still be launched even though it is
                            // missing from the returned list; querying the same ID again replaces
                            // the entry.
                            productDetailsCache[details.productId] = details
                        }

                        toProductDetails(details)
                    } catch (e: Exception) {
                        // Products that fail to map are logged and skipped.
                        AppLogger.instance.error(
                            e,
                            "Failed to map product: ${details.productId}"
                        )
                        null
                    }
                }
            )
        } else {
            AppLogger.instance.warn("Query products failed: ${queryResult.billingResult.debugMessage}")
            Result.failure(
                BillingException(
                    errorFor(
                        queryResult.billingResult.responseCode,
                        queryResult.billingResult.debugMessage
                    )
                )
            )
        }
    }

        // ---------------------------------------------------------------------
        // Purchases
        // ---------------------------------------------------------------------

        companion object {
            /**
             * Converts a `Purchase` to the app's `PurchaseUpdate`.
             * Returns null when the purchase has no product ID.
             */
            fun parsePurchase(purchase: Purchase): PurchaseUpdate? {
                // Only the first product ID is used; a purchase covering several products yields
                // one update for the first.
                val productId = purchase.products.firstOrNull()

                // A purchase without a product ID cannot be tracked, so it is discarded.
                if (productId == null) {
                    AppLogger.instance.warn("BILLING_TRANSACTION: Purchase has no product ID, discarding")
                    return null
                }

                // Any library state other than PURCHASED or PENDING maps to UNSPECIFIED.
                val purchaseState: PurchaseState = when (purchase.purchaseState) {
                    Purchase.PurchaseState.PURCHASED -> PurchaseState.PURCHASED
                    Purchase.PurchaseState.PENDING -> PurchaseState.PENDING
                    else -> PurchaseState.UNSPECIFIED
                }

                AppLogger.instance.info(
                    "BILLING_TRANSACTION: Processing purchase - productId: $productId, " +
                            "orderId: ${purchase.orderId}, state: $purchaseState, " +
                            "acknowledged: ${purchase.isAcknowledged}, " +
                            "autoRenewing: ${purchase.isAutoRenewing}"
                )

                // A missing orderId becomes an empty string, basePlanId is always null here, and
                // the account identifiers stay null when the purchase carries none.
                return PurchaseUpdate(
                    productId = productId,
                    purchaseToken = purchase.purchaseToken,
                    orderId = purchase.orderId ?: "",
                    state = purchaseState,
                    isAcknowledged = purchase.isAcknowledged,
                    originalJson = purchase.originalJson,
                    signature = purchase.signature,
                    isAutoRenewing = purchase.isAutoRenewing,
                    obfuscatedAccountId = purchase.accountIdentifiers?.obfuscatedAccountId,
                    obfuscatedProfileId = purchase.accountIdentifiers?.obfuscatedProfileId,
                    basePlanId = null,
                )
            }
        }

}
