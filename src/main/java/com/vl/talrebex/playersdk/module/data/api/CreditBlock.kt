/*
 * Holds one credit block decoded by Gson: the two celebrity flags default to false when absent,
 * and credits stays null rather than empty when missing.
 */
package com.vl.talrebex.playersdk.module.data.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CreditBlock : Serializable {
    @SerializedName("containsHollywoodCelebrities")
    var containsHollywoodCelebrities: Boolean = false

    @SerializedName("containsTVCelebrities")
    var containsTVCelebrities: Boolean = false

    @SerializedName("credits")
    var credits: List<Credit>? = null

    @SerializedName("id")
    var id: Any? = null

    @SerializedName("title")
    var title: String? = null
}
