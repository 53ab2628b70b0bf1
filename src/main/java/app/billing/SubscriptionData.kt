/*
 * Serializable subscription record whose snake_case keys, plus the hyphenated billing-plan key,
 * map to camelCase properties through field-level SerialName annotations.
 */
package app.billing

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so a missing key becomes false, an empty string or an empty Term
 * rather than a decoding error.
 */
@Serializable
@SerialName("com.cnbc.bedrock.v4.client.subscriptions.model.SubscriptionData")
data class SubscriptionData(
  @SerialName("auto_renew") val autoRenew : Boolean = false,
  @SerialName("billing-plan") val billingPlan : String = "",
  @SerialName("next_billing_date") val nextBillingDate : String = "",
  @SerialName("payment_method") val paymentMethod : String = "",
  @SerialName("product_name") val productName : String = "",
  @SerialName("resource_id") val resourceId : String = "",
  @SerialName("subscription_id") val subscriptionId : String = "",
  @SerialName("subscription_source") val subscriptionSource : String = "",
  @SerialName("subscription_status") val subscriptionStatus : String = "",
  val term : Term = Term(),
)
