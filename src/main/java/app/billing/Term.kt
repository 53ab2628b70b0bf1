/*
 * Serializable plan term whose name, description and plan_periods string list all default to empty
 * when absent.
 */
package app.billing

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.cnbc.bedrock.v4.client.subscriptions.model.Term")
data class Term(
  val description: String = "",
  val name: String = "",
  @SerialName("plan_periods") val planPeriods: List<String> = emptyList()
)
