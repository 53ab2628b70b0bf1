/*
 * Holds the planDetails JSON array mapped by Gson; null when absent.
 */
package com.vl.talrebex.playersdk.module.data.api

import com.google.gson.annotations.SerializedName

class PlanDetails {
    // List of PlanDetail
    @SerializedName("planDetails")
    public var planDetails: List<PlanDetail>? = null
}
