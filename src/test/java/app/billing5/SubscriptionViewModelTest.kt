/*
 * Builds SubscriptionViewModel over real collaborators: AccountServerStandIn, Firebase remote
 * config, a BillingRepository and a DataStore-backed PreferenceStore, with a signed-in buyer. The
 * tests then pass a successful PurchaseUpdate straight to handlePurchase. One test shows that a
 * receipt the server refuses is posted, kept in SubscriptionStatusProvider for resending, and
 * reported through a ShowToastMessage event. The other shows that while isPurchasing is true the
 * purchase is neither sent nor kept. Both end with the status Idle.
 */
package app.billing5

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.access.AccessManager
import app.billing2.AccountClientHolder
import app.billing2.ProviderClientHolder
import app.billing2.Repository
import app.billing3.BillingRepository
import app.billing4.SubscriptionProductMapper
import app.billing4.SubscriptionProductRepository
import app.consent7.TypedHolder
import app.debug.DebugRepository
import app.feed.continuation.PreferenceStoreHolder
import app.feed.continuation.SubscriptionRepository
import app.flags.RemoteConfigManager
import app.flow3.PreferenceStore
import app.flow4.NetworkMonitor
import app.services.AccountServerStandIn
import app.services.goOnline
import app.session3.SessionWrapper
import app.subscription.FailedPurchaseHandler
import app.subscription.ReceiptSubmitter
import app.subscription.SubscriptionStatusProvider
import app.user.UserStateHolder
import auth4.AuthRepository
import billing.OfferType
import billing.PurchaseState
import billing.PurchaseUpdate
import billing.SubscriptionOffer
import billing.Success
import com.eltevio.android.core.model.billing.SubscriptionTier
import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import config.AppConfig
import config.remote.ConfigLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import usecase.GetUserUseCase

@RunWith(RobolectricTestRunner::class)
class SubscriptionViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = AccountServerStandIn()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val preferences = PreferenceStore(context)
    /**
     * The status store shares the preferences with the receipt holder built in paywall(), so the
     * test reads back what the view model kept.
     */
    private val store = SubscriptionStatusProvider(preferences)

    /**
     * A MEMBER base-plan offer with the base plan id "monthly" and no pricing phases.
     */
    private val offer = SubscriptionOffer(
        basePlanId = "monthly", offerId = null, offerToken = "offer-token", type = OfferType.BASE_PLAN,
        pricingPhases = emptyList(), percentSavings = null, productId = "msnow.android.subscription.members",
        tier = SubscriptionTier.MEMBER,
    )
    /**
     * The order id "GPA.0001" is what the tests search request bodies for. The update carries no
     * basePlanId, yet the kept purchase reports "monthly", the offer's base plan.
     */
    private val bought = PurchaseUpdate(
        productId = "msnow.android.subscription.members", purchaseToken = "purchase-token", orderId = "GPA.0001",
        state = PurchaseState.PURCHASED, isAcknowledged = false, originalJson = "{}", signature = "sig",
        isAutoRenewing = true, obfuscatedAccountId = null, obfuscatedProfileId = null, basePlanId = null,
    )

    // The preference store is one DataStore for the whole suite: leave no stored purchase behind.
    @After
    fun tearDown() = runBlocking {
        // Both keys are removed even when a test fails. The scope is then cancelled, ending
        // AccessManager work, and the server is stopped last.
        preferences.remove("UNSUBMITTED_PURCHASES")
        preferences.remove("SUBSCRIPTION_RECEIPT_BASE_PLAN_ID")
        scope.cancel()
        server.stop()
    }

    /**
     * The paywall's view model as DI case 31 builds it, over the account server stand-in and unpaid
     * Play Billing, for a signed-in user (a receipt is sent under the user's account).
     */
    private fun paywall(): SubscriptionViewModel {
        goOnline()
        // RemoteConfigManager below calls FirebaseRemoteConfig.getInstance, which needs a
        // FirebaseApp, so the provider is set up first when none exists.
        if (FirebaseApp.getApps(context).isEmpty()) {
            Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.eltevio.android.firebaseinitprovider")
        }
        val remoteConfig = RemoteConfigManager(
            ConfigLoader(FirebaseRemoteConfig.getInstance()), DebugRepository(preferences), AppConfig(context, 0), Dispatchers.IO,
        )
        val sender = server.sender(context)
        server.addAccount("buyer@example.com", "secret-7")
        val auth = AuthRepository(ProviderClientHolder(sender), NetworkMonitor(context, Dispatchers.IO, app.util2.AppConfig(false)))
        // Setup fails here unless the sign-in succeeds, because the receipt is sent under the
        // signed-in account.
        assertTrue(runBlocking { auth.signIn("buyer@example.com", "secret-7") }.isSuccess)
        val subscriptions = SubscriptionRepository(AccountClientHolder(sender))
        val getUser = GetUserUseCase(UserStateHolder(Repository(sender)), subscriptions)
        val products = SubscriptionProductRepository(BillingRepository(context), SubscriptionProductMapper())
        val receipts = PreferenceStoreHolder(preferences)
        // The same products repository also goes into the SessionWrapper. One
        // PreferenceStoreHolder is handed to ReceiptSubmitter, to FailedPurchaseHandler and to the
        // view model itself, so all three share the same stored receipts.
        return SubscriptionViewModel(
            products, remoteConfig, AccessManager(getUser, scope), SubscriptionProductMapper(),
            SessionWrapper().apply { value = products },
            ReceiptSubmitter(subscriptions, receipts, SubscriptionProductMapper(), AppConfig(context, 0)),
            app.usecase.GetUserUseCase(), receipts, FailedPurchaseHandler(store, receipts), store, getUser,
            TypedHolder { null },
        )
    }

    @Test
    fun aPurchaseWhoseReceiptTheServerRefusesIsKeptForResendAndTheUserIsTold() = runBlocking {
        val viewModel = paywall()

        viewModel.handlePurchase(offer, Success(bought))

        // The receipt went to the account server, which refused it.
        assertTrue(server.requests.any { (_, body) -> body?.toString()?.contains("GPA.0001") == true })
        // getOrThrow fails the test if the stored purchases cannot be read, and single requires
        // exactly one kept purchase.
        val kept = store.getPurchases().getOrThrow().single()
        assertEquals("GPA.0001", kept.orderId)
        assertEquals("monthly", kept.basePlanId)
        // first() suspends until the view model emits an event.
        assertTrue(viewModel.events.first() is ShowToastMessage)
        assertEquals(Idle, viewModel.uiState.value.status)
    }

    @Test
    fun aPurchaseArrivingWhileAnotherIsInProgressIsNotSubmittedNorKept() = runBlocking {
        val viewModel = paywall()
        // Setting isPurchasing before handlePurchase marks a purchase as already in progress.
        viewModel.isPurchasing.value = true

        viewModel.handlePurchase(offer, Success(bought))

        // The server received no request body containing the order id.
        assertTrue(server.requests.none { (_, body) -> body?.toString()?.contains("GPA.0001") == true })
        assertTrue(store.getPurchases().getOrThrow().isEmpty())
        assertEquals(Idle, viewModel.uiState.value.status)
    }
}
