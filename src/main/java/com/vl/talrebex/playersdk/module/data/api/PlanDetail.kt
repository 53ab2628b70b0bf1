package com.vl.talrebex.playersdk.module.data.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A plan detail as the entitlement ("ads") and content responses carry it; the player reads its
 * pre-roll ad tags.
 */
class PlanDetail : Serializable {
    @SerializedName("preRoll")
    var preRoll: PreRoll? = null
}
