/*
 * Checks SubscriptionProductMapper in both directions: from a tier and billing period to a store
 * product id, and from a product id back to a tier.
 */
package app.billing4

import billing.BillingPeriod
import com.eltevio.android.core.model.billing.SubscriptionTier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class SubscriptionProductMapperTest {
    private val mapper = SubscriptionProductMapper()

    @Test
    fun tierAndPeriodGiveTheStoreProductOnlyWhereOneIsSold() {
        // Ids take the form msnow.android.subscription.<members|founders>.<monthly|annual>.
        // FOUNDER with MONTHLY gives null, and so does any null period.
        assertEquals("msnow.android.subscription.members.monthly", mapper.toProductId(SubscriptionTier.MEMBER, BillingPeriod.MONTHLY))
        assertEquals("msnow.android.subscription.members.annual", mapper.toProductId(SubscriptionTier.MEMBER, BillingPeriod.ANNUAL))
        assertEquals("msnow.android.subscription.founders.annual", mapper.toProductId(SubscriptionTier.FOUNDER, BillingPeriod.ANNUAL))
        assertNull(mapper.toProductId(SubscriptionTier.FOUNDER, BillingPeriod.MONTHLY))
        assertNull(mapper.toProductId(SubscriptionTier.MEMBER, null))
    }

    @Test
    fun productIdGivesItsTierAndUnknownOtherwise() {
        // toTier only knows ids without a period suffix. For example, ".members" gives MEMBER
        // while ".members.monthly" gives UNKNOWN.
        assertEquals(SubscriptionTier.FOUNDER, mapper.toTier("msnow.android.subscription.founders"))
        assertEquals(SubscriptionTier.MEMBER, mapper.toTier("msnow.android.subscription.members"))
        assertEquals(SubscriptionTier.UNKNOWN, mapper.toTier("msnow.android.subscription.members.monthly"))
    }
}
