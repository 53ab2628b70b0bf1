/*
 * With a BillingRepository on the Robolectric context and no store to reach, checks that loading
 * purchases, loading product details and SubscriptionSetup.initialize all fail with
 * BillingException rather than succeeding. Running on Dispatchers.IO inside a 10 s timeout bounds
 * how long the three calls can wait.
 */
package app.billing4

import androidx.test.core.app.ApplicationProvider
import app.billing3.BillingException
import app.billing3.BillingRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import subscription.SubscriptionSetup

@RunWith(RobolectricTestRunner::class)
class SubscriptionProductRepositoryTest {

    @Test
    fun withNoStoreToReachNothingIsPurchasedAndNoProductsLoad() = runBlocking(Dispatchers.IO) {
        val billing = BillingRepository(ApplicationProvider.getApplicationContext())
        val repository = SubscriptionProductRepository(billing, SubscriptionProductMapper())

        withTimeout(10_000) {
            val purchases = repository.loadActiveSubscriptions()
            val products = repository.loadProductDetails(listOf("msnow.android.subscription.members"))
            // The two loads return a Result, while initialize throws. runCatching lets all three
            // be checked the same way.
            val setup = runCatching { SubscriptionSetup(billing).initialize() }

            // The assertion message prints the actual exception when it is not a BillingException.
            assertTrue(purchases.exceptionOrNull().toString(), purchases.exceptionOrNull() is BillingException)
            assertTrue(products.exceptionOrNull() is BillingException)
            assertTrue(setup.exceptionOrNull() is BillingException)
        }
    }
}
