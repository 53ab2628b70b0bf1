/*
 * Holds a subscription's benefits list as a kotlinx-serializable value, identified by a fixed
 * serial name.
 */
package app.serializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.eltevio.android.core.network.firebase.dto.SubscriptionDetailsDto")
data class SubscriptionDetailsDto(
    val benefits: List<AmaListingItem>
)
