/*
 * Serializable receipt model whose three fields are nullable and default to null, so absent keys
 * decode as null.
 */
package app.billing

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.cnbc.bedrock.v4.client.subscriptions.model.ReceiptData")
data class ReceiptData(
  val apiVersion: String? = null,
  val signedPayload: String? = null,
  val transactionDetails: TransactionDetails? = null,
)

