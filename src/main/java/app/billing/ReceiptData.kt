package app.billing

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a body missing any of these keys still decodes instead of
 * failing.
 */
@Serializable
@SerialName("com.cnbc.bedrock.v4.client.subscriptions.model.ReceiptData")
data class ReceiptData(
  val apiVersion: String? = null,
  val signedPayload: String? = null,
  val transactionDetails: TransactionDetails? = null,
)

/**
 * No field has a default, so decoding fails unless all eight keys are present.
 */
@Serializable
@SerialName("com.cnbc.bedrock.v4.client.subscriptions.model.TransactionDetails")
data class TransactionDetails(
  val autoRenewing: Boolean,
  val notificationType: Int,
  val obfuscatedExternalAccountId: String, //An obfuscated account id.
  val obfuscatedExternalProfileId: String, //An obfuscated profile id.
  val orderId: String,
  val packageName: String,
  val productId: String,
  val purchaseToken: String,
)
