/*
 * Gson model of one advice entry: a named policy rule with its attribute, scope and threshold,
 * plus conflict details grouped by key and a terminator detail.
 */
package com.talrebex.vlauthentication.domain.model.tve

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AssociatedAdvice(
    @SerializedName("attribute")
    val attribute: String,
    @SerializedName("conflicts")
    val conflicts: Map<String, List<ConflictDetail>>,
    @SerializedName("message")
    val message: String,
    @SerializedName("policyName")
    val policyName: String,
    @SerializedName("ruleName")
    val ruleName: String,
    @SerializedName("scope")
    val scope: List<Any>,
    @SerializedName("threshold")
    val threshold: Int,
    @SerializedName("type")
    val type: String,
    @SerializedName("terminator")
    val terminator: ConflictDetail
)
