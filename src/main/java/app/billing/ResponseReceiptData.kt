/*
 * Serializable reply holding one message string, which decodes as empty when its key is absent.
 */
package app.billing

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.cnbc.bedrock.v4.client.subscriptions.model.ResponseReceiptData")
data class ResponseReceiptData(
  val message : String = ""
)
