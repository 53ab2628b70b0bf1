/*
 * Checks how errorFor maps Play Billing response codes. Codes with their own error type return a
 * shared INSTANCE and ignore the message. Any other code becomes an UnknownBillingError that keeps
 * both code and message. BillingException exposes the error it wraps along with that error's
 * message.
 */
package app.billing3

import com.android.billingclient.api.BillingClient.BillingResponseCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class BillingErrorTest {

    @Test
    fun namedResponseCodesGiveTheirErrorAndOthersKeepCodeAndMessage() {
        // assertSame checks identity, so these errors are single shared objects whatever message
        // is passed in.
        assertSame(NetworkError.INSTANCE, errorFor(BillingResponseCode.NETWORK_ERROR, "ignored"))
        assertSame(BillingUnavailable.INSTANCE, errorFor(BillingResponseCode.BILLING_UNAVAILABLE, "ignored"))
        assertSame(ServiceDisconnected.INSTANCE, errorFor(BillingResponseCode.SERVICE_DISCONNECTED, ""))

        val cancelled = errorFor(BillingResponseCode.USER_CANCELED, "user left")
        assertEquals(UnknownBillingError(BillingResponseCode.USER_CANCELED, "user left"), cancelled)
        // An unknown error's message is "Unknown error: " followed by the text that was passed in.
        assertEquals("Unknown error: user left", cancelled.message)
    }

    @Test
    fun billingExceptionCarriesTheErrorsMessage() {
        val exception = BillingException(errorFor(BillingResponseCode.ITEM_UNAVAILABLE, ""))

        assertEquals("Item unavailable", exception.message)
        assertSame(ItemUnavailable.INSTANCE, exception.error)
    }
}
